/*
 * Checks that the web links of the About screen, the TCLC About screen and the sign-up screen's
 * EULA text each open WebViewActivity on the expected address. pageOpenedBy taps a view, lets
 * AccountSteps.assertOpens wait for and check the next started activity, launches WebViewActivity
 * with that intent and reads the WebView's last loaded URL.
 */
package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Help, About and the EULA: each link opens its page in WebViewActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    /** Taps the view, follows the app to WebViewActivity and answers the page it loads. */
    private static String pageOpenedBy(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Fails unless the next started screen is WebViewActivity; the returned intent carries the
        // address extra the tapped screen put.
        Intent web = assertOpens(WebViewActivity.class);
        WebView webView = ScreenDriver.launch(WebViewActivity.class, web).get().findViewById(R.id.webView);
        // Launching with the captured intent makes the loaded page come from the tapped screen's
        // extra.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void aboutHelpAndEulaLinksOpenTheirPagesInTheWebView() {
        Context app = RuntimeEnvironment.getApplication();
        Activity about = ScreenDriver.launch(AboutUsActivity.class, null).get();
        // Expected addresses come from the app's own strings, so the test follows resource
        // changes.
        assertEquals(app.getString(R.string.eventwizard_site), pageOpenedBy(about, R.id.aboutUsWebsiteTv));
        assertEquals(app.getString(R.string.ew_help), pageOpenedBy(about, R.id.aboutUsSupportTv));
        assertEquals(app.getString(R.string.ew_contactus), pageOpenedBy(about, R.id.aboutUsContactUsTv));

        Activity tclcAbout = ScreenDriver.launch(TCLCAboutUsActivity.class, null).get();
        // The TCLC screen reuses the contact view id but must open its own contact string.
        assertEquals(app.getString(R.string.tclc_contactus), pageOpenedBy(tclcAbout, R.id.aboutUsContactUsTv));

        Activity signUp = ScreenDriver.launch(SignUpActivity.class, null).get();
        // The EULA address is compared as a literal, not a resource.
        assertEquals("https://www.app-legal.example/eula.php", pageOpenedBy(signUp, R.id.checkBox_Tv));
    }
}
