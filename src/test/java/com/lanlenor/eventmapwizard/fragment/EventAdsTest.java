/*
 * Tests banners and sponsor lists on the pages of an event's hub. setUp creates an organiser with
 * one event, prepares the device, and opens that event's hub, which every test except one reuses.
 * tapBanner waits until a page's banner becomes clickable, taps it, and returns the URL extra of
 * the screen that opens. sponsors reads titles straight from the ListView's adapter. Because lists
 * and banners fill in later, results are awaited with ScreenDriver.waitFor.
 */
package com.lanlenor.eventmapwizard.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.tabs.TabLayout;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.AccountSteps;
import com.lanlenor.eventmapwizard.activity.ContentSteps;
import com.lanlenor.eventmapwizard.activity.EventDetailViewEventWebview;
import com.lanlenor.eventmapwizard.activity.HomeScreen;
import com.lanlenor.eventmapwizard.activity.ViewEventMapActivity;
import com.lanlenor.eventmapwizard.activity.WebViewAddsActivity;
import com.lanlenor.eventmapwizard.adapter.AdSliderAdapter;
import com.lanlenor.eventmapwizard.bean.AdListData;
import com.lanlenor.eventmapwizard.start.ScreenDriver;
import com.lanlenor.eventmapwizard.utilities.AdListAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Sponsors and ads in an event's hub: the event's banner on a page that shows ads, its tap
 * opening the advertiser's page, and the local sponsors by category. The ads are the stand-in's
 * (data/ads.json) for the event named Lakeside Cup.
 */
@RunWith(RobolectricTestRunner.class)
public class EventAdsTest {

    /**
     * Set fresh in setUp before each test and opened on the event created there.
     */
    private ViewEventMapActivity hub;

    @Before
    public void setUp() {
        // The hub can only be opened with the id this returns, so the event must exist first.
        String eventId = ContentSteps.organiserWithEvent(EventContentTest.NAME, EventContentTest.RULES);
        HomeScreen.device();
        hub = ContentSteps.openHub(eventId, EventContentTest.NAME);
    }

    /** Waits for the page's banner and taps it; answers the address the screen it opens is given. */
    private static String tapBanner(View page) {
        ImageView banner = page.findViewById(R.id.imgBannerAd);
        // Waits for a click listener rather than an image: until the ad is bound, performClick
        // would do nothing. The wait fails with "no banner" after WAIT_MS.
        assertTrue("no banner", ScreenDriver.waitFor(banner::hasOnClickListeners, ContentSteps.WAIT_MS));
        banner.performClick();
        // assertOpens fails unless the next screen started is EventDetailViewEventWebview, and it
        // returns that screen's intent.
        return AccountSteps.assertOpens(EventDetailViewEventWebview.class).getStringExtra("WEBSITEURL");
    }

    private static List<String> tabs(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        return names;
    }

    private static List<String> sponsors(ListView list) {
        List<String> names = new ArrayList<>();
        // Before the list gets an adapter this returns an empty list instead of throwing, so the
        // size checks in waitFor keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((com.lanlenor.eventmapwizard.bean.AdListData) list.getAdapter().getItem(i)).getTitle());
        }
        return names;
    }

    @Test
    public void theGalleryShowsTheEventsBannerWhoseTapOpensTheAdvertisersPageAndTheSponsorsAreListedByCategory() {
        GalleryFragment gallery = ContentSteps.openPage(hub, "Gallery", GalleryFragment.class);
        // The banner's URL goes into a new intent so the web screen can be launched directly,
        // since only the intent was recorded.
        Intent page = new Intent(hub, EventDetailViewEventWebview.class).putExtra("WEBSITEURL", tapBanner(gallery.getView()));
        assertEquals("https://lakeside-grill.example/", page.getStringExtra("WEBSITEURL"));
        EventDetailViewEventWebview advertiser = ScreenDriver.launch(EventDetailViewEventWebview.class, page).get();
        WebView web = advertiser.findViewById(R.id.webview_evendetail_viewevent);
        // The web view must load exactly the URL it was handed.
        assertEquals("https://lakeside-grill.example/", shadowOf(web).getLastLoadedUrl());

        LocalSponsorsFragment sponsors = ContentSteps.openPage(hub, "Local Sponsors", LocalSponsorsFragment.class);
        TabLayout tabs = sponsors.getView().findViewById(R.id.tablayout_event_advertisers);
        ListView list = sponsors.getView().findViewById(R.id.listview_advertisers);
        // The tabs are read only after all three sponsors are in, so "All" and every category are
        // present.
        assertTrue(ScreenDriver.waitFor(() -> sponsors(list).size() == 3, ContentSteps.WAIT_MS));
        assertEquals(List.of("All", "Food and drink", "Sports shops", "Lodging"), tabs(tabs));
        assertEquals(List.of("Lakeside Grill", "Sunrise Sports Store", "Harbor Inn"), sponsors(list));
        // Tab 3 is Lodging, which holds a single sponsor.
        tabs.getTabAt(3).select();
        assertTrue(ScreenDriver.waitFor(() -> sponsors(list).equals(List.of("Harbor Inn")), ContentSteps.WAIT_MS));
        // A tapped sponsor row opens WebViewAddsActivity, not the banner's screen, with the
        // sponsor's own URL.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("https://harbor-inn.example/", AccountSteps.assertOpens(WebViewAddsActivity.class).getStringExtra("WEBSITEURL"));
    }

    @Test
    public void anAdvertisersPageThatFailsAfterItsScreenWasLeftShowsNoErrorDialog() {
        // This is the EventDetailViewEventWebview from eventcreator.activity, a different class
        // from the one imported above.
        ActivityController<?> advertiser = ScreenDriver.launch(com.lanlenor.eventmapwizard.eventcreator.activity.EventDetailViewEventWebview.class,
                new Intent().putExtra("WEBSITEURL", "https://lakeside-grill.example/"));
        WebView web = advertiser.get().findViewById(R.id.webview_evendetail_viewevent);
        // back closes the loading dialog, back again the screen, while the page still loads
        ScreenDriver.shownDialog().cancel();
        advertiser.get().onBackPressed();
        // The screen runs through pause, stop and destroy before the page reports its error.
        advertiser.pause().stop().destroy();

        // A timeout reaches the web client only after the screen is gone; no dialog may appear in
        // response.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_TIMEOUT, "timed out", "https://lakeside-grill.example/");
        assertNull(ScreenDriver.shownDialog());
    }

    // ---- the rules ----

    @Test
    public void theBannersTakeTurnsAcrossPagesAndStartAgainFromTheFirstOnAPageWithFewer() {
        // Harbor Games' gallery and social feeds show three banners, its news page two
        String eventId = ContentSteps.organiserWithEvent("Harbor Games", EventContentTest.RULES);
        ViewEventMapActivity harbor = ContentSteps.openHub(eventId, "Harbor Games");
        // bannerIndex is static and shared by all pages, so earlier tests may have moved it on.
        AdListAPI.bannerIndex = 0; // as a fresh start of the app has it
        // The banners come in turn: gallery, then social, then news. The news page has only two,
        // so it starts again from its first.
        assertEquals("https://sunrise-sports.example/", tapBanner(ContentSteps.openPage(harbor, "Gallery", GalleryFragment.class).getView()));
        SocialFeedsFragment social = ContentSteps.openPage(harbor, "Social Feeds", SocialFeedsFragment.class);
        assertEquals("https://harbor-inn.example/", tapBanner(social.getView()));
        ViewPager feeds = social.getView().findViewById(R.id.viewPager);
        // The social page's feeds are awaited before the test moves to the next page.
        assertTrue(ScreenDriver.waitFor(() -> feeds.getAdapter() != null, ContentSteps.WAIT_MS));
        assertEquals("https://lakeside-grill.example/", tapBanner(ContentSteps.openPage(harbor, "News", NewsFragment.class).getView()));
    }

    @Test
    public void eachPageShowsTheBannerOfItsOwnScreenAndAllListsEverySponsorAgainAfterACategory() {
        // the gallery's banner is the grill's, the news page's the sports store's
        assertEquals("https://lakeside-grill.example/", tapBanner(ContentSteps.openPage(hub, "Gallery", GalleryFragment.class).getView()));
        // (the news page is left before its posts are in)
        assertEquals("https://sunrise-sports.example/", tapBanner(ContentSteps.openPage(hub, "News", NewsFragment.class).getView()));

        LocalSponsorsFragment sponsors = ContentSteps.openPage(hub, "Local Sponsors", LocalSponsorsFragment.class);
        TabLayout tabs = sponsors.getView().findViewById(R.id.tablayout_event_advertisers);
        ListView list = sponsors.getView().findViewById(R.id.listview_advertisers);
        assertTrue(ScreenDriver.waitFor(() -> sponsors(list).size() == 3, ContentSteps.WAIT_MS));
        // Tab 2 is Sports shops, which holds one sponsor.
        tabs.getTabAt(2).select();
        assertTrue(ScreenDriver.waitFor(() -> sponsors(list).equals(List.of("Sunrise Sports Store")), ContentSteps.WAIT_MS));
        // Tab 0 is All, which must list all three sponsors again rather than keep the last
        // category's filter.
        tabs.getTabAt(0).select();
        assertTrue("All still lists one category", ScreenDriver.waitFor(() -> sponsors(list).size() == 3, ContentSteps.WAIT_MS));
    }

    @Test
    public void aSliderOfOneAdLoadsItsBannerAndAsksForMore() {
        AdListData ad = new AdListData();
        ad.setAdbanner("https://lakeside-grill.example/banner.png");
        int[] asked = {0};
        // load is overridden to count calls, so the test sees whether binding asks for more ads.
        AdSliderAdapter slider = new AdSliderAdapter(hub, List.of(ad)) {
            @Override
            public void load() {
                asked[0]++;
            }
        };
        AdSliderAdapter.CustomViewHolder row = slider.onCreateViewHolder(new FrameLayout(hub), 0);
        slider.onBindViewHolder(row, 0);
        // Binding the only row, which is also the last one, must ask for more exactly once.
        assertEquals(1, asked[0]);
        // A DrawableImageViewTarget reads the request Glide stored on the image view; null would
        // mean no banner load was started.
        assertNotNull("no banner requested", new DrawableImageViewTarget(row.image).getRequest());
    }
}
