/*
 * Gathers the string keys, fixed values and request tags shared by the web-service classes and the
 * screens that use them. It extends a library Constant class, so members of both are reached
 * through this one name. Most strings act as lookup keys or as values compared against stored or
 * received data. A code can only find those entries through these exact strings, so changing a
 * value breaks the match with anything saved under the old one. The REQUESTS enum tags each call
 * that CallRequest builds.
 */
package com.lanlenor.eventmapwizard.ws;

import java.util.Arrays;
import java.util.List;

/**
 * Constant.POST_TYPE, which CallRequest uses, is not declared in this class body, so it resolves
 * as a member inherited from this superclass.
 */
public class Constant extends com.lanlenor.libs.Utils.Constant {
    public static final String DEFAULT_MAP_TYPE = "default_map_type";
    public static final String AREA = "area";
    public static final String LENGTH = "length";
    public static final String SYMBOL = "symbol";
    public static final String UNIT_OF_CONVERSION = "unit_of_conversion";
    public static final String MAP_TYPE = "MAPTYPE";
    public static final String SELECTED_COLOR = "selected_color";
    public static final String EVENT_THEME_COLOR = "event_theme_color";
    public static final String EVENT_SPORT_ID = "event_sport_id";
    public static final String SPORT_MODEL = "sport_model";
    /** The font a label goes back to when its font pick is cancelled: a new LabelModel's own. */
    public static final String defaultLabelFont = "Arial";
    public static final String SHOW_DESTINATION_DIALOG = "show_destination_dialog";
    public static final String SHOW_FIELD_NUMBER_DIALOG = "show_field_number_dialog";
    public static final String SHOW_ROTATION_DIALOG = "show_rotation_dialog";
    public static final String SHOW_PLUS_TO_CONTINUE_DIALOG = "show_plus_to_continue_dialog";
    public static final String SHOW_ADD_LOCATION_INFO_DIALOG = "show_add_location_info_dialog";
    public static final String SHOW_OVERLAY_INFO_DIALOG = "show_overlay_info_dialog";
    public static final String SHOW_FIELD_NUMBER_SIZE_INFO_DIALOG = "show_field_number_size_info_dialog";
    public static final String SHOW_SELECT_FIELD_SIZE_DIALOG = "show_select_field_size_dialog";
    public static final String FIELD_LIST = "field_list";
    public static final String FIELD_NAME_LIST = "field_name_list";
    public static final String LOCATION_LIST = "location_list";
    public static final String LOCATION_NAME_LIST = "location_name_list";
    /**
     * MAP_ONLY ("map_only") and EVENT_TYPE_MAP_ONLY ("maponly") are different strings, so one
     * cannot stand in for the other.
     */
    public static final String MAP_ONLY = "map_only";
    public static final String EVENT_POINT_MARKER_LATLONG = "event_point_marker_latlong";
    public static final String FIELD_NUMBER = "field_number";
    public static final String EVENT_SCORE_TYPE = "event_score_type";
    public static final String VIEW_SCHEDULE_DATA_TYPE = "view_schedule_data_type";
    /**
     * TOURNAMENT, LEAGUE and OTHER are capitalised, while the EVENT_TYPE_ values are lowercase.
     * String equality is case-sensitive, so "Tournament" never equals EVENT_TYPE_TOURNAMENT.
     */
    public static final String TOURNAMENT = "Tournament";
    public static final String LEAGUE = "League";
    public static final String OTHER = "Other";
    public static final String DESTINATION_PLACED = "destination_placed";
    public static final String SPORT_ID_CREATION = "sport_id_creation";
    public static final String MAP_ZOOM_LEVEL = "map_zoom_level";
    public static final String MAP_TILT = "map_tilt";
    public static final String MAP_BEARING = "map_bearing";
    public static final String EVENT_TYPE_MAP_ONLY = "maponly";
    public static final String EVENT_TYPE_TOURNAMENT = "tournament";
    public static final String PHOTO_ALBUM = "DCIM/Camera";
    public static final String FIELD_NUMBER_LAT_LONG = "field_number_lat_long";
    public static final String DESTINATION_LAT_LONG = "destination_lat_long";
    public static final String TARGET_LATITUDE = "target_latitude";
    public static final String TARGET_LONGITUDE = "target_longitude";
    public static final String EVENT_TYPE_FESTIVAL = "festival";
    public static final String EVENT_TYPE_OTHER = "other";
    public static final String EVENT_TYPE_LEAGUE = "league";
    /**
     * This value has a capital C, unlike the other dialog keys, so it only matches when read
     * through this constant.
     */
    public static final String SHOW_CIRCLE_TOOL_INFO_DIALOG = "show_Circle_tool_info_dialog";
    public static final String SHOW_LINE_TOOL_INFO_DIALOG = "show_line_tool_info_dialog";
    public static final String SHOW_AREA_TOOL_INFO_DIALOG = "show_area_tool_info_dialog";
    public static final String SPORT_SIZE_UNIQUE_ID = "eventwizard";
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. Because it holds only lowercase entries, contains("JPG") is
     * false unless the caller lowercases the extension first.
     */
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
    public static final String MY_PREF_NAME = "EventWizard";
    /**
     * The stored values spell "contasts", not the names' "contests". Data saved under these keys
     * can only be found with these exact strings.
     */
    public static final String CONTESTSLIST_DATA = "contastsListData";
    public static final String CONTESTSPARTICIPATELIST_DATA = "contastsParticipantListData";
    /**
     * The value is "quater", and any score-type string compared against it must use the same
     * spelling.
     */
    public static final String SCORE_TYPE_QUARTER = "quater";
    public static final String SCORE_TYPE_HALVES = "halves";
    public static final String SCORE_TYPE_TOTAL = "total";
    /**
     * The two volleyball values begin with a digit, so they are not valid Java identifiers and
     * cannot be turned into enum names directly.
     */
    public static final String SCORE_TYPE_VOLLEYBALL_5GAMES = "5games";
    public static final String SCORE_TYPE_VOLLEYBALL_3GAMES = "3games";
    public static final String SHOW_AR_DIALOG = "show_ar_dialog";
    /**
     * The value ends in "times", while the name ends in TIME.
     */
    public static final String SHOW_AR_DIALOG_TIME = "show_ar_dialog_times";
    public static final String SHOW_BOX_INFO_DIALOG = "show_box_info_dialog";
    public static final String SHOW_BRACKETS_DIALOG = "show_brackets_dialog";
    public static final String SHOW_LABEL_INFO_DIALOG = "show_label_info_dialog";
    public static final String SHOW_PIN_INFO_DIALOG = "show_pin_info_dialog";
    public static final String UPDATE_SCORE_DIALOG = "update_score_dialog";


    /**
     * The two codes differ by one, so a result handler can tell the two location requests apart.
     */
    public static final int ACCESS_FINE_COARSE_LOCATION = 820;
    public static final int ACCESS_FINE_LOCATION = 821;

    /**
     * Declaration order fixes each value's ordinal(). Reordering or inserting values changes the
     * ordinals but not name(), so anything that stores or compares ordinals would shift.
     */
    public enum REQUESTS {
        /**
         * Request type for perform different operation in WebService
         */
        addEvent, getEventDetail, getGroups, deleteGroupMember, deleteGroup, addGroupMember, addGroup, updateEventStatus,
        getMyEvents, addCustomFieldSize, getGalleryImages, deleteGalleryImage, uploadGalleryImage, getDivisionData,
        addDivision, deleteDivision, editDivision, deleteEvent, checkUserExist, getScoreKeepers, deleteScoreKeeper,
        getRefereeSchedule, getSchedulersData, deleteScheduler, addScheduler, getPhotographerData, deletePhotographer, addPhotographer,
        getAnnouncerData, deleteAnnouncer, getAnnouncements, addAnnouncement, deleteAnnouncement, editAnnouncement, getDivisionsForScoreboard,
        addAnnouncer, addScoreKeeper, getGeneralManagerEvents, getMapMarkerEvents, addGeneralManager, deleteGeneralManager, addMapMarker,
        getMapMarker, deleteMapMarker, getGeneralManager, getUserProfile, getContests, getContestParticipants, addContestParticipant,
        /**
         * The trailing comma after the last value is legal Java and adds no extra value.
         */
        getARAds, getScheduleList, getUser, getLogin, resultLoginWithFB, getForgotPassword,
    }
}
