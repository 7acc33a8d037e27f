/*
 * Robolectric tests call static helpers of ws.Utils and utilities.Utils with hand-built inputs and
 * compare the results with worked values. The values cover unit conversions, the order of the sort
 * helpers and date reformatting. Unit names come from the app's string resources, so the tests use
 * the same text the screens pass in.
 */
package com.lanlenor.eventmapwizard.ws;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.MyEventsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The rules ws.Utils holds for its callers: unit conversions, sorts and date formats; and the
 * order utilities.Utils gives the schedule screens' games.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void lengthsAndAreasConvertInTheUnitsTheScreensName() {
        // FieldSizeActivity sends custom sizes in yards and reads stored ones back in meters.
        assertEquals(100, Utils.feetToYards(300), 1e-9);
        // One yard is 0.9144 m, so 91.44 m is exactly 100 yd.
        assertEquals(100, Utils.metersToYards(91.44), 1e-9);
        assertEquals(91.44, Utils.yardsToMeter(100), 1e-9);
        // The map screens pass the unit names of the strings resources.
        Context context = RuntimeEnvironment.getApplication();
        // 100 m² times 10.7639 ft² per m² gives 1076.39, so the area input is taken in square
        // meters.
        assertEquals(1076.39, Utils.unitConversionArea(100, context.getString(R.string.feet)), 0.01);
        // 100 m² is 100 / 1,000,000 km² = 0.0001.
        assertEquals(0.0001, Utils.unitConversionArea(100, context.getString(R.string.kilometers)), 1e-12);
        // 1000 m gives 0.621371 miles, so the length input is taken in meters.
        assertEquals(0.621371, Utils.unitConversionLength(1000, context.getString(R.string.miles)), 1e-6);
        // 100 m divided by 0.9144 gives 109.361 yards.
        assertEquals(109.361, Utils.unitConversionLength(100, context.getString(R.string.yards)), 1e-3);
        // A unit name the helper does not know gives exactly 0, hence the zero tolerance.
        assertEquals(0, Utils.unitConversionLength(100, "furlongs"), 0);
    }

    @Test
    public void sortsOrderWhatTheirListsShow() {
        ArrayList<EditScoreRefereeModel> referees = new ArrayList<>();
        for (String name : new String[]{"walter", "Anna", "bob"}) {
            EditScoreRefereeModel referee = new EditScoreRefereeModel();
            referee.setRefid(name);
            referees.add(referee);
        }
        // The helper sorts the referees in place by refid, alphabetically.
        Utils.sortDataReferee(referees);
        assertEquals(Arrays.asList("Anna", "bob", "walter"),
                Arrays.asList(referees.get(0).getRefid(), referees.get(1).getRefid(), referees.get(2).getRefid()));

        ArrayList<MyEventsModel> events = new ArrayList<>();
        for (String start : new String[]{"2024-03-01", "2025-01-15", "2024-11-30"}) {
            MyEventsModel event = new MyEventsModel();
            event.setStartdate(start);
            events.add(event);
        }
        // The events come back newest start date first, the reverse of their text order.
        Utils.sortMyEvents(events);
        assertEquals(Arrays.asList("2025-01-15", "2024-11-30", "2024-03-01"),
                Arrays.asList(events.get(0).getStartdate(), events.get(1).getStartdate(), events.get(2).getStartdate()));

        // Kotlin callers hand in a fixed-size list view over the asset names.
        List<String> fieldNumbers = Arrays.asList("10_white", "2_white", "1_white", "B_white");
        // The sort has to work in place, because a list from Arrays.asList cannot grow or shrink.
        // The numeric prefixes compare as numbers: plain text order would put "10_white" before
        // "2_white". A name without a number, "B_white", goes last.
        Utils.sortDataFieldMap(fieldNumbers);
        assertEquals(Arrays.asList("1_white", "2_white", "10_white", "B_white"), fieldNumbers);
    }

    @Test
    public void gamesAtOneTimeAreOrderedByFieldNumberAndAFieldWithoutANumberComesLast() {
        ArrayList<ScoreBoardViewScheduleData> games = new ArrayList<>();
        for (String field : new String[]{"Field 12", "Main", "Field 3"}) {
            ScoreBoardViewScheduleData game = new ScoreBoardViewScheduleData();
            // Every game gets the same time, Date(0), so only the field name can decide the order.
            game.setDateTime(new Date(0));
            game.setFieldname(field);
            games.add(game);
        }
        com.lanlenor.eventmapwizard.utilities.Utils.sortAllDataList(games);
        // "Field 3" comes before "Field 12" by the number in the name, not by text order, and
        // "Main" has no number, so it goes last.
        assertEquals(Arrays.asList("Field 3", "Field 12", "Main"),
                Arrays.asList(games.get(0).getFieldname(), games.get(1).getFieldname(), games.get(2).getFieldname()));
    }

    @Test
    public void datesAreReformattedAndUnparsableTextIsKept() {
        assertEquals("03/09/2025", Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", "2025-03-09"));
        assertEquals("2025-03-09", Utils.getDateFormat("MM/dd/yyyy", "yyyy-MM-dd", "03/09/2025"));
        // With hh and a, the 24-hour time 13:05 becomes 01:05 PM.
        assertEquals("03-09-2025 01:05 PM",
                Utils.getDateFormat("yyyy-MM-dd HH:mm:ss", "MM-dd-yyyy hh:mm a", "2025-03-09 13:05:00"));
        // Text that does not parse with the input pattern is returned unchanged, not null.
        assertEquals("soon", Utils.getDateFormat("yyyy-MM-dd", "MM/dd/yyyy", "soon"));
    }
}
