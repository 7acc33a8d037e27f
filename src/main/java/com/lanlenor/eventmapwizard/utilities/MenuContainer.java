/*
 * Holds the app's fixed menu content as pairs of parallel arrays: one array of titles and one of
 * drawable resource IDs, where entry i of a title array belongs with entry i of its image array.
 * The two top-level pairs use literal English titles. The event-view pairs and the playoff pair
 * get their titles from string resources through MyApplication.getContext(). Those lookups run
 * once, during static initialization, so the first access to any field here needs that context to
 * be usable. A later locale or resource change also leaves the stored titles as they were. The
 * fields are public and not final, so code elsewhere can change them for the whole process.
 */
package com.lanlenor.eventmapwizard.utilities;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.others.MyApplication;

/**
 * There are no methods or constructors of its own; everything is reached through the static
 * fields, so no instance is ever needed.
 */
public class MenuContainer {


    /**
     * Holds eleven literal titles for the full top-level menu; the blank line before Settings only
     * groups the source and adds no entry. Keep the length and order equal to ImageArray, since a
     * title and its icon share an index, e.g. index 4 is "Create Event" with
     * ic_action_create_event.
     */
    public static String[] TitleArray = {
            "Public Events",
            "League Play",
            "Group Events",
            "Favorites",
            "Create Event",
            "My Creations",
            "Manage Events",
            "My Groups",
            "Knowledge Base / FAQ",

            "Settings",
            "About Us",
    };

    /**
     * Holds eleven icons matching TitleArray by position. Inserting or removing one here without
     * the same change there shifts every later icon onto the wrong title.
     */
    public static int[] ImageArray = {
            R.drawable.ic_action_publicevent,
            R.drawable.ic_action_league_play,
            R.drawable.ic_action_groupevent,
            R.drawable.ic_action_favourites,
            R.drawable.ic_action_create_event,
            R.drawable.ic_action_my_event,
            R.drawable.ic_action_manage_events,
            R.drawable.ic_action_mygroup,
            R.drawable.ic_action_faq,

            R.drawable.ic_action_settings,
            R.drawable.ic_action_aboutus,
    };

    /**
     * Holds a nine-entry variant of TitleArray without "Create Event" and "My Creations", so
     * "Manage Events" moves from index 6 to index 4. Any code that maps positions to actions has
     * to use this shorter layout for this list.
     */
    public static String[] TCLCTitleArray = {
            "Public Events",
            "League Play",
            "Group Events",
            "Favorites",
            "Manage Events",
            "My Groups",
            "Knowledge Base / FAQ",

            "Settings",
            "About Us",
    };

    /**
     * Icons for TCLCTitleArray, also nine entries, dropping the same two icons as the titles:
     * ic_action_create_event and ic_action_my_event.
     */
    public static int[] TCLCImageArray = {
            R.drawable.ic_action_publicevent,
            R.drawable.ic_action_league_play,
            R.drawable.ic_action_groupevent,
            R.drawable.ic_action_favourites,
            R.drawable.ic_action_manage_events,
            R.drawable.ic_action_mygroup,
            R.drawable.ic_action_faq,

            R.drawable.ic_action_settings,
            R.drawable.ic_action_aboutus,
    };

    // Titles & Images for ViewMap Tournament Events
    public static String[] ViewMapTournamentTitleArray = {
            MyApplication.getContext().getResources().getString(R.string.event_detail),
            MyApplication.getContext().getResources().getString(R.string.gallery),
            MyApplication.getContext().getResources().getString(R.string.divisions_or_teams),
            MyApplication.getContext().getResources().getString(R.string.schedules_or_scores),
            MyApplication.getContext().getResources().getString(R.string.brackets),
            MyApplication.getContext().getResources().getString(R.string.leaderboard),
            MyApplication.getContext().getResources().getString(R.string.event_map),
            MyApplication.getContext().getResources().getString(R.string.local_sponsors),
            MyApplication.getContext().getResources().getString(R.string.my_teams),
            MyApplication.getContext().getResources().getString(R.string.social_feeds),
            MyApplication.getContext().getResources().getString(R.string.news),
            MyApplication.getContext().getResources().getString(R.string.announcements),

            MyApplication.getContext().getResources().getString(R.string.set_default_event),
            MyApplication.getContext().getResources().getString(R.string.exit_to_main_menu)
    };

    /**
     * Holds fourteen icons paired with ViewMapTournamentTitleArray above. The leaderboard title
     * uses ic_menu_standings, and the last two entries, set default event and exit to main menu,
     * sit at indexes 12 and 13.
     */
    public static int[] ViewMapTournamentImageArray = {
            R.drawable.ic_menu_eventdetails,
            R.drawable.ic_menu_gallery,
            R.drawable.ic_menu_division_teams,
            R.drawable.ic_menu_schedule_scores,
            R.drawable.ic_menu_brackets,
            R.drawable.ic_menu_standings,
            R.drawable.ic_menu_eventmap,
            R.drawable.ic_menu_sponsors,
            R.drawable.ic_menu_my_teams,
            R.drawable.ic_menu_social_feeds,
            R.drawable.ic_menu_news,
            R.drawable.ic_menu_announcement,

            R.drawable.ic_menu_set_default_event,
            R.drawable.ic_menu_exit
    };

    // Titles & Images for ViewMap Tournament Events
    // Tournament With Play off.
    public static String[] ViewMapTournamentTitleArrayWithPlayOff = {
            MyApplication.getContext().getResources().getString(R.string.event_detail),
            MyApplication.getContext().getResources().getString(R.string.gallery),
            MyApplication.getContext().getResources().getString(R.string.divisions_or_teams),
            MyApplication.getContext().getResources().getString(R.string.schedules_or_scores),
            MyApplication.getContext().getResources().getString(R.string.brackets),
            MyApplication.getContext().getResources().getString(R.string.leaderboard),
            MyApplication.getContext().getResources().getString(R.string.play_offs),
            MyApplication.getContext().getResources().getString(R.string.event_map),
            MyApplication.getContext().getResources().getString(R.string.local_sponsors),
            MyApplication.getContext().getResources().getString(R.string.my_teams),
            MyApplication.getContext().getResources().getString(R.string.social_feeds),
            MyApplication.getContext().getResources().getString(R.string.news),
            MyApplication.getContext().getResources().getString(R.string.announcements),

            MyApplication.getContext().getResources().getString(R.string.set_default_event),
            MyApplication.getContext().getResources().getString(R.string.exit_to_main_menu)
    };

    /**
     * Holds fifteen icons for the tournament menu with play-offs. It equals
     * ViewMapTournamentImageArray with ic_menu_playoffs inserted at index 6, so event map and
     * every entry after it sit one index later than in the plain tournament arrays (event map at 7
     * instead of 6).
     */
    public static int[] ViewMapTournamentImageArrayWithPlayOff = {
            R.drawable.ic_menu_eventdetails,
            R.drawable.ic_menu_gallery,
            R.drawable.ic_menu_division_teams,
            R.drawable.ic_menu_schedule_scores,
            R.drawable.ic_menu_brackets,
            R.drawable.ic_menu_standings,
            R.drawable.ic_menu_playoffs,
            R.drawable.ic_menu_eventmap,
            R.drawable.ic_menu_sponsors,
            R.drawable.ic_menu_my_teams,
            R.drawable.ic_menu_social_feeds,
            R.drawable.ic_menu_news,
            R.drawable.ic_menu_announcement,

            R.drawable.ic_menu_set_default_event,
            R.drawable.ic_menu_exit
    };

    // Titles & Images for ViewMap League Events
    // League With Play off.
    public static String[] ViewMapLeagueTitleArrayWithPlayOff = {
            MyApplication.getContext().getResources().getString(R.string.event_detail),
            MyApplication.getContext().getResources().getString(R.string.gallery),
            MyApplication.getContext().getResources().getString(R.string.divisions_or_teams),
            MyApplication.getContext().getResources().getString(R.string.schedules_or_scores),
            MyApplication.getContext().getResources().getString(R.string.leaderboard),
            MyApplication.getContext().getResources().getString(R.string.play_offs),
            MyApplication.getContext().getResources().getString(R.string.event_map),
            MyApplication.getContext().getResources().getString(R.string.local_sponsors),
            MyApplication.getContext().getResources().getString(R.string.my_teams),
            MyApplication.getContext().getResources().getString(R.string.social_feeds),
            MyApplication.getContext().getResources().getString(R.string.news),
            MyApplication.getContext().getResources().getString(R.string.calendar),
            MyApplication.getContext().getResources().getString(R.string.announcements),

            MyApplication.getContext().getResources().getString(R.string.set_default_event),
            MyApplication.getContext().getResources().getString(R.string.exit_to_main_menu)
    };

    /**
     * Holds fifteen icons for the league menu with play-offs. Unlike the tournament layout it has
     * no brackets entry, so play-offs sits at index 5, and it adds ic_menu_calendar at index 11,
     * just before announcements.
     */
    public static int[] ViewMapLeagueImageArrayWithPlayOff = {
            R.drawable.ic_menu_eventdetails,
            R.drawable.ic_menu_gallery,
            R.drawable.ic_menu_division_teams,
            R.drawable.ic_menu_schedule_scores,
            R.drawable.ic_menu_standings,
            R.drawable.ic_menu_playoffs,
            R.drawable.ic_menu_eventmap,
            R.drawable.ic_menu_sponsors,
            R.drawable.ic_menu_my_teams,
            R.drawable.ic_menu_social_feeds,
            R.drawable.ic_menu_news,
            R.drawable.ic_menu_calendar,
            R.drawable.ic_menu_announcement,

            R.drawable.ic_menu_set_default_event,
            R.drawable.ic_menu_exit
    };



    // Titles & Images for ViewMap League Events
    // League Without Play off.
    public static String[] ViewMapLeagueTitleArray = {
            MyApplication.getContext().getResources().getString(R.string.event_detail),
            MyApplication.getContext().getResources().getString(R.string.gallery),
            MyApplication.getContext().getResources().getString(R.string.divisions_or_teams),
            MyApplication.getContext().getResources().getString(R.string.schedules_or_scores),
            MyApplication.getContext().getResources().getString(R.string.leaderboard),
            MyApplication.getContext().getResources().getString(R.string.event_map),
            MyApplication.getContext().getResources().getString(R.string.local_sponsors),
            MyApplication.getContext().getResources().getString(R.string.my_teams),
            MyApplication.getContext().getResources().getString(R.string.social_feeds),
            MyApplication.getContext().getResources().getString(R.string.news),
            MyApplication.getContext().getResources().getString(R.string.calendar),
            MyApplication.getContext().getResources().getString(R.string.announcements),

            MyApplication.getContext().getResources().getString(R.string.set_default_event),
            MyApplication.getContext().getResources().getString(R.string.exit_to_main_menu)
    };

    /**
     * Holds fourteen icons for the league menu without play-offs: the same as
     * ViewMapLeagueImageArrayWithPlayOff minus ic_menu_playoffs. That puts event map at index 5
     * and calendar at index 10, one lower than in the play-off version.
     */
    public static int[] ViewMapLeagueImageArray = {
            R.drawable.ic_menu_eventdetails,
            R.drawable.ic_menu_gallery,
            R.drawable.ic_menu_division_teams,
            R.drawable.ic_menu_schedule_scores,
            R.drawable.ic_menu_standings,
            R.drawable.ic_menu_eventmap,
            R.drawable.ic_menu_sponsors,
            R.drawable.ic_menu_my_teams,
            R.drawable.ic_menu_social_feeds,
            R.drawable.ic_menu_news,
            R.drawable.ic_menu_calendar,
            R.drawable.ic_menu_announcement,

            R.drawable.ic_menu_set_default_event,
            R.drawable.ic_menu_exit
    };


    // Titles & Images for ViewMap Other Events
    public static String[] ViewMapOtherTitleArray = {
            MyApplication.getContext().getResources().getString(R.string.event_detail),
            MyApplication.getContext().getResources().getString(R.string.gallery),
            MyApplication.getContext().getResources().getString(R.string.event_map),
            MyApplication.getContext().getResources().getString(R.string.social_feeds),
            MyApplication.getContext().getResources().getString(R.string.news),
            MyApplication.getContext().getResources().getString(R.string.local_sponsors),
            MyApplication.getContext().getResources().getString(R.string.announcements),
            MyApplication.getContext().getResources().getString(R.string.set_default_event),
            MyApplication.getContext().getResources().getString(R.string.exit_to_main_menu)
    };

    /**
     * Holds nine icons for other event types, which carry no team, schedule or scoring entries.
     * Here social feeds and news come before local sponsors, an order different from the other
     * event menus, and the title array above follows that same order.
     */
    public static int[] ViewMapOtherImageArray = {
            R.drawable.ic_menu_eventdetails,
            R.drawable.ic_menu_gallery,
            R.drawable.ic_menu_eventmap,
            R.drawable.ic_menu_social_feeds,
            R.drawable.ic_menu_news,
            R.drawable.ic_menu_sponsors,
            R.drawable.ic_menu_announcement,

            R.drawable.ic_menu_set_default_event,
            R.drawable.ic_menu_exit
    };

    /**
     * Holds three titles for the play-off submenu, reusing the schedules, brackets and leaderboard
     * strings from the event menus.
     */
    public static String[] PlayoffTitleArray = {
            MyApplication.getContext().getResources().getString(R.string.schedules_or_scores),
            MyApplication.getContext().getResources().getString(R.string.brackets),
            MyApplication.getContext().getResources().getString(R.string.leaderboard),
    };

    /**
     * Icons for PlayoffTitleArray in the same three positions; leaderboard again pairs with
     * ic_menu_standings.
     */
    public static int[] PlayoffImageArray = {
            R.drawable.ic_menu_schedule_scores,
            R.drawable.ic_menu_brackets,
            R.drawable.ic_menu_standings,
    };
}
