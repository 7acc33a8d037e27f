/*
 * Walks a guest through an event's hub content. event creates the organiser's event with RULES;
 * organiserUploads pushes pictures through GalleryActivity and waits until the server's gallery
 * holds them. The main test then opens hub pages in turn through ContentSteps.openPage, checking
 * the gallery grid and slider, the zoom screen, the slide show, the paged news, the rules and the
 * social WebViews. touch builds synthetic gestures, and shownPage reads what a ViewPager tab's
 * WebView loaded.
 */
package com.lanlenor.eventmapwizard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.ContentSteps;
import com.lanlenor.eventmapwizard.activity.GallerySlideShowActivity;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.NewsDetailActivity;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.activity.ZoomInActivity;
import com.lanlenor.eventmapwizard.eventcreator.activity.GalleryActivity;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Gallery;

/**
 * An event's content as a guest reads it in the event's hub: the gallery the organiser filled,
 * a picture zoomed and the slide show, the news a page at a time and one in full, the rules the
 * organiser wrote, the social links.
 */
@RunWith(RobolectricTestRunner.class)
public class EventContentTest {

    /** The event the stand-in's news and social links (data/content.json) are for. */
    static final String NAME = "Lakeside Cup";
    /**
     * HTML as the organiser stores it; the rules page must show it as plain text, without the p
     * tags.
     */
    static final String RULES = "<p>Every player wears shin guards.</p>";

    /**
     * Set by event(). organiserUploads and the hub calls read it, so event must run first.
     */
    private String eventId;
    private ViewEventMapActivity hub;

    /** The organiser's event of that name; the device as a phone has it. */
    private void event(String name) {
        eventId = ContentSteps.organiserWithEvent(name, RULES);
        HomeScreen.device();
    }

    /** The organiser uploads pictures from the event's gallery screen, as the dashboard opens it. */
    private void organiserUploads(int count) {
        // The event id travels in the eventId extra, the key GalleryActivity is launched with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("eventId", eventId);
        GalleryActivity gallery = ScreenDriver.launch(GalleryActivity.class, intent).get();
        ContentSteps.pickInGallery(gallery, R.id.btnUpload, ContentSteps.pictures(count));
        // Waits until the server's gallery for this event holds exactly count pictures, so the
        // screens opened later read all of them.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.server().store().gallery().of(eventId).size() == count, ContentSteps.WAIT_MS));
    }

    private static void touch(View view, int action, long downTime, long time) {
        // Every event uses the same point, 100,100, and no meta state, so each down and up pair
        // lands as one tap.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, 100, 100, 0);
        view.dispatchTouchEvent(event);
        // obtain takes a MotionEvent from a shared pool, and recycle returns it once it has been
        // dispatched.
        event.recycle();
    }

    @Test
    public void aGuestSeesTheGalleryZoomsAPictureRunsTheSlideShowReadsTheNewsTheRulesAndTheSocialLinks() {
        event(NAME);
        organiserUploads(2);
        // The image addresses the server stored, used to check that the zoom screen received one
        // of them.
        List<String> pictures = ScreenDriver.server().store().gallery().of(eventId).stream()
                .map(Gallery.Picture::images).collect(Collectors.toList());
        hub = ContentSteps.openHub(eventId, NAME);

        // the gallery: its two pictures in the grid and the slider
        GalleryFragment gallery = ContentSteps.openPage(hub, "Gallery", GalleryFragment.class);
        GridView grid = gallery.getView().findViewById(R.id.gridview_gallery);
        // Exactly two items, one per uploaded picture. With pictures present, the empty message
        // must be hidden.
        assertTrue(ScreenDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, ContentSteps.WAIT_MS));
        assertEquals(View.GONE, gallery.getView().findViewById(R.id.txtGalleryMsg).getVisibility());

        // the slider's picture, tapped, opens zoomable; a double tap zooms in
        // (the flipper holds each page in a frame of its own)
        ((android.view.ViewGroup) gallery.flipper.getCurrentView()).getChildAt(0).performClick();
        Intent zoom = AccountSteps.assertOpens(ZoomInActivity.class);
        assertTrue(pictures.contains(zoom.getStringExtra("ZOOMURL")));
        ZoomInActivity zoomed = ScreenDriver.launch(ZoomInActivity.class, zoom).get();
        ImageView picture = zoomed.findViewById(R.id.ivZoom);
        // Two taps 150 ms apart on the same point, each lasting 60 or 50 ms from down to up, make
        // a double tap. The picture's scale must then equal DOUBLE_TAP_SCALE within 0.001.
        long t = SystemClock.uptimeMillis();
        touch(picture, MotionEvent.ACTION_DOWN, t, t);
        touch(picture, MotionEvent.ACTION_UP, t, t + 60);
        touch(picture, MotionEvent.ACTION_DOWN, t + 150, t + 150);
        touch(picture, MotionEvent.ACTION_UP, t + 150, t + 200);
        assertEquals(ZoomInActivity.DOUBLE_TAP_SCALE, picture.getScaleX(), 0.001);

        // a grid picture opens the slide show there, which moves on by itself (from the last back to the first)
        grid.performItemClick(null, 1, 1);
        Intent show = AccountSteps.assertOpens(GallerySlideShowActivity.class);
        GallerySlideShowActivity slides = ScreenDriver.launch(GallerySlideShowActivity.class, show).get();
        ViewPager pager = slides.findViewById(R.id.viewPager_gallery);
        assertEquals(2, pager.getAdapter().getCount());
        // The show starts on the tapped picture, index 1, and its timer must wrap it back to 0
        // within 5 seconds.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(ScreenDriver.waitFor(() -> pager.getCurrentItem() == 0, 5000));
        // Cancelling the timer stops further slide changes once the wrap has been seen.
        slides.slideshowTimer.cancel();

        // the news: a first page of 25, the 26th from the next page, and one read in full
        NewsFragment news = ContentSteps.openPage(hub, "News", NewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.rvNews);
        // The first page must hold exactly 25 posts, "Final day: what to know" among them.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25, ContentSteps.WAIT_MS));
        HomeScreen.row(list, "Final day: what to know");
        Button more = news.getView().findViewById(R.id.btnLoadMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter().getItemCount() == 26, ContentSteps.WAIT_MS));
        // Once the 26th post has arrived, Load more is hidden because no further page exists.
        assertEquals(View.GONE, more.getVisibility());
        HomeScreen.row(list, "Welcome to Lakeside Cup").performClick();
        NewsDetailActivity post = ScreenDriver.launch(NewsDetailActivity.class, AccountSteps.assertOpens(NewsDetailActivity.class)).get();
        assertEquals("Welcome to Lakeside Cup", ((TextView) post.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Welcome to Lakeside Cup. More from the organisers at the info tent.",
                ((TextView) post.findViewById(R.id.tvDescription)).getText().toString().trim());

        // the rules the organiser wrote
        RulesFragment rules = ContentSteps.openPage(hub, "Rules", RulesFragment.class);
        // The text must arrive without the p tags that RULES carries.
        assertEquals("Every player wears shin guards.", ((TextView) rules.getView().findViewById(R.id.tvRules)).getText().toString().trim());

        // the social links: Facebook's page first, Instagram's on its tab
        SocialFeedsFragment social = ContentSteps.openPage(hub, "Social Feeds", SocialFeedsFragment.class);
        ViewPager feeds = social.getView().findViewById(R.id.viewPager);
        // The feeds adapter must hold three tabs.
        assertTrue(ScreenDriver.waitFor(() -> feeds.getAdapter() != null && feeds.getAdapter().getCount() == 3, ContentSteps.WAIT_MS));
        // Tab 0, selected when the page opens, loads the Facebook page.
        assertEquals("https://www.facebook.com/lakesidecup", shownPage(social, 0));
        ((TabLayout) social.getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        assertEquals("https://www.instagram.com/lakesidecup", shownPage(social, 2));
    }

    /** The address the social page's WebView at that tab loaded. */
    private static String shownPage(SocialFeedsFragment social, int tab) {
        ViewPager feeds = social.getView().findViewById(R.id.viewPager);
        WebViewFragment[] page = new WebViewFragment[1];
        assertTrue(ScreenDriver.waitFor(() -> {
            // Each poll moves the clock 50 ms, so the pager can settle and the fragment can create
            // its view.
            ScreenDriver.advance(50);
            // The tab's fragment comes from the pager adapter. The one-element array lets the
            // lambda hand it out.
            page[0] = (WebViewFragment) ((SocialFeedsFragment.ViewPagerAdapter) feeds.getAdapter()).getItem(tab);
            // The pager must be on the tab and the fragment must have a view before its WebView
            // can be read.
            return feeds.getCurrentItem() == tab && page[0].getView() != null;
        }, ContentSteps.WAIT_MS));
        WebView web = page[0].getView().findViewById(R.id.wv_addevent);
        return shadowOf(web).getLastLoadedUrl();
    }

    // ---- the rules ----

    @Test
    public void anEventWithoutNewsGetsTheAppsMessageAndNoNextPage() {
        // The nanoTime suffix gives a name that no stored news belongs to.
        event("Harbor Open " + System.nanoTime());
        hub = ContentSteps.openHub(eventId, "Harbor Open");
        NewsFragment news = ContentSteps.openPage(hub, "News", NewsFragment.class);
        // With no news, the app shows a dialog whose message is its news_msg string.
        android.app.Dialog message = AccountSteps.dialogWith(R.id.txtDialogMsg, null);
        assertEquals(hub.getString(R.string.news_msg), ((TextView) message.findViewById(R.id.txtDialogMsg)).getText().toString());
        assertEquals(View.GONE, news.getView().findViewById(R.id.btnLoadMore).getVisibility());
        // No adapter is ever set on the news list when there are no posts.
        assertEquals(null, ((RecyclerView) news.getView().findViewById(R.id.rvNews)).getAdapter());
    }
}
