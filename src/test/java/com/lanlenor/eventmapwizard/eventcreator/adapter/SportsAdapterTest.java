/*
 * Checks that sports and their sizes written through DatabaseHelper come back grouped per sport,
 * first through SportsAdapter and then through SportsActivity. Each test seeds the tables
 * directly. The first builds the adapter by hand, creates and binds one row, taps it, and reads
 * what the listener was given. The second launches SportsActivity through ScreenDriver, taps a
 * grid row, and reads the SportModel that the screen sets as its result. A size belongs to the
 * sport whose id is the last argument of insertSportsSizeData.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.activity.SportsActivity;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The sport picker of the map screen reads the sports and each sport's sizes that the welcome
 * screen stored, by the columns DatabaseHelper writes them in.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsAdapterTest {

    @Test
    public void pickerListsTheStoredSportsWithOnlyTheirOwnSizes() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(context);
        db.insertSportsData("s1", "Soccer", "#00ff00", "soccer.png");
        db.insertSportsData("s2", "Volleyball", "#0000ff", "volleyball.png");
        // z1 and z2 point at s1 and z3 at s2, so Soccer must end up with two sizes; a size leaking
        // across sports would make the count three.
        db.insertSportsSizeData("z1", "100x60", "100x60 yd", "u1", "s1");
        db.insertSportsSizeData("z2", "80x50", "80x50 yd", "u1", "s1");
        db.insertSportsSizeData("z3", "9x18", "9x18 m", "u1", "s2");

        List<SportModel> picked = new ArrayList<>();
        // Every tap is collected into picked, so after one click picked.get(0) is the sport that
        // row carried.
        SportsAdapter adapter = new SportsAdapter(context, true, (position, sport) -> picked.add(sport));
        // Only the two sport rows count; the three size rows add no items.
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(context);
        // The FrameLayout serves only as the parent to inflate into, and 0 is passed as the view
        // type.
        SportsAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Position 0 is expected to hold the sport inserted first.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Soccer", holder.tvSportName.getText().toString());
        // The click reaches the lambda given to the constructor, which adds exactly one SportModel
        // to picked.
        holder.itemView.performClick();

        SportModel soccer = picked.get(0);
        assertEquals("s1", soccer.getSportid());
        assertEquals("#00ff00", soccer.getSportcolor());
        assertEquals("soccer.png", soccer.getSportimage());
        // Two sizes, with z1 first, means the sizes keep the order they were inserted in.
        assertEquals(2, soccer.getSportSizeList().size());
        assertEquals("z1", soccer.getSportSizeList().get(0).getSizeid());
        assertEquals("100x60", soccer.getSportSizeList().get(0).getSize());
        assertEquals("100x60 yd", soccer.getSportSizeList().get(0).getDisplaysize());
    }

    @Test
    public void theSportsScreenShowsTheStoredSportsAndHandsBackTheTappedOne() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(context);
        db.insertSportsData("s1", "Soccer", "#00ff00", "soccer.png");
        db.insertSportsData("s2", "Volleyball", "#0000ff", "volleyball.png");
        db.insertSportsSizeData("z3", "9x18", "9x18 m", "u1", "s2");

        // A null intent: the screen needs no extras to list the stored sports.
        SportsActivity screen = ScreenDriver.launch(SportsActivity.class, null).get();
        RecyclerView grid = screen.findViewById(R.id.rvSports);
        assertEquals(List.of("Soccer", "Volleyball"), ScreenDriver.visibleTexts(grid));
        // Child 1 is the second row, Volleyball, which has the single size z3.
        grid.getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The tapped sport comes back serialized under the key "SportModel", with its size list
        // attached.
        SportModel volleyball = (SportModel) result.getSerializableExtra("SportModel");
        assertEquals("s2", volleyball.getSportid());
        assertEquals("9x18", volleyball.getSportSizeList().get(0).getSize());
    }
}
