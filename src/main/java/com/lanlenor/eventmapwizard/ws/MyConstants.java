/*
 * Process-wide mutable state that any class can read and write directly, even though only the
 * format patterns and the two int codes are final. It holds date patterns, session values, a plain
 * list and a matching marker list for each kind of event-map model, map markers, a bitmap, and
 * navigation flags. Nothing here synchronises access. The lists are created once when the class
 * loads and stay for the life of the process unless some caller clears them.
 */
package com.lanlenor.eventmapwizard.ws;

import android.graphics.Bitmap;

import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel;
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel;
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel;
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel;
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class MyConstants {
    /**
     * Two-digit month, two-digit day and four-digit year, separated by slashes. The backend
     * pattern below orders the same parts year first, with dashes.
     */
    public static final String dateAppFormat = "MM/dd/yyyy";
    public static final String dateBackendFormat = "yyyy-MM-dd";
    /**
     * These two codes are compared by callers, so they must stay distinct from each other.
     */
    public static final int RESULT_GET_SYMBOL = 6;
    public static final int RESULT_GET_NUMBER = 7;

    /**
     * This field is not final, so the colour can be replaced at runtime, unlike the patterns
     * above.
     */
    public static String THEME_COLOR="#47af55";
    /**
     * Each of these starts as null until something assigns it, so readers must handle null.
     */
    public static String eventId;
    public static String themeColor;
    public static String token;
    public static String userId;
    public static String username;
    /**
     * Every list is shared by all readers, so adding or clearing changes it for all of them; each
     * *MarkerList below holds the same element type as its plain counterpart.
     */
    public static ArrayList<FieldModel> fieldList = new ArrayList<>();
    public static ArrayList<OverlayModel> overlayList = new ArrayList<>();
    public static ArrayList<BoxModel> boxList = new ArrayList<>();
    public static ArrayList<OverlayModel> fieldNumberList = new ArrayList<>();
    public static ArrayList<OverlayModel> symbolList = new ArrayList<>();
    public static ArrayList<AreaModel> areaList = new ArrayList<>();
    public static ArrayList<CircleModel> circleList = new ArrayList<>();
    public static ArrayList<LineModel> lineList = new ArrayList<>();
    public static ArrayList<LabelModel> labelList = new ArrayList<>();
    public static ArrayList<AddLocationModel> addLocationList = new ArrayList<>();
    public static ArrayList<FieldModel> fieldPolygonMarkerList = new ArrayList<>();
    public static ArrayList<OverlayModel> fieldNumberMarkerList = new ArrayList<>();
    public static ArrayList<OverlayModel> symbolMarkerList = new ArrayList<>();
    public static ArrayList<AreaModel> areaMarkerList = new ArrayList<>();
    public static ArrayList<CircleModel> circleMarkerList = new ArrayList<>();
    public static ArrayList<LineModel> lineMarkerList = new ArrayList<>();
    public static ArrayList<LabelModel> labelMarkerList = new ArrayList<>();
    public static ArrayList<OverlayModel> overlayMarkerList = new ArrayList<>();
    public static ArrayList<BoxModel> boxMarkerList = new ArrayList<>();
    public static ArrayList<AddLocationModel> addLocationMarkerList = new ArrayList<>();
    /**
     * Unlike eventDetailModel, this starts as an empty OverlayModel rather than null.
     */
    public static OverlayModel eventGraphicData = new OverlayModel();
    public static EventDetailModel eventDetailModel;
    public static Marker eventPointMarker;
    public static Marker mainParkingPointMarker;
    public static Marker destinationMarker;
    public static Marker eventGraphicMarker;
    public static Bitmap eventGraphicBitmap;
    /**
     * Cross-screen flags default to false; a screen sets one and another reads it, so each must be
     * reset after use or it stays set.
     */
    public static boolean isBackToMyEvents=false;
    public static boolean isBackToEventCreator=false;
    public static boolean isBackToCreateBracket=false;
    public static boolean isBackToDisplayBracketDivision=false;
    public static boolean fromFooter=false;
    public static boolean isScheduleAvailable=false;

    public static String appFolderName="EventWizard";


    public static boolean isDrawerOpen=false;

}
