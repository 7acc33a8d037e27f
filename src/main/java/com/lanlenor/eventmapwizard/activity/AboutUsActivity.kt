/*
 * Shows the About screen and routes its taps. onCreate registers the activity itself as the click
 * listener of the back arrow and four text rows, so onClick picks the action by view id. The three
 * link rows resolve a string resource and open it in WebViewActivity through openPage. The rate
 * row starts Google Play's in-app review flow. onResume reports the screen to MyApplication's
 * screen tracking each time the activity comes to the front.
 */
package com.lanlenor.eventmapwizard.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.others.MyApplication
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * About screen of the main menu (HomeActivity and TCLCHomeActivity, "About Us"): the site, the
 * help and contact pages in WebViewActivity, and the in-app review. TCLCAboutUsActivity is its
 * counterpart for the TCLC menu.
 */
class AboutUsActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        // statusBarColor exists from API 21 on, and it only takes effect once the window draws the
        // system bar backgrounds, hence the flag first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.status_bar_color)
        }
        findViewById<ImageView>(R.id.backimageView_aboutus).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsWebsiteTv).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsSupportTv).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsContactUsTv).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsRateTv).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Ids other than these five fall through the when and do nothing.
        when (view!!.id) {
            R.id.backimageView_aboutus -> {
                // The fade starts on the tapped arrow as the activity finishes;
                // overridePendingTransition right after finish swaps the default exit animation
                // for a slide.
                view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha))
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
            }
            R.id.aboutUsWebsiteTv -> openPage(R.string.eventwizard_site)
            R.id.aboutUsSupportTv -> openPage(R.string.ew_help)
            R.id.aboutUsContactUsTv -> openPage(R.string.ew_contactus)
            R.id.aboutUsRateTv -> askForReview()
        }
    }

    /** Opens the page in WebViewActivity, which reads its address from the "URL" extra. */
    private fun openPage(url: Int) {
        // The Int parameter is a string resource id, resolved here, so callers pass R.string ids
        // and never raw addresses.
        val b = Bundle()
        b.putString("URL", resources.getString(url))
        val i = Intent(this, WebViewActivity::class.java)
        i.putExtras(b)
        startActivity(i)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    private fun askForReview() {
        // Two asynchronous steps: requestReviewFlow must succeed and yield a ReviewInfo before
        // launchReviewFlow can use it; a failure at either step is only logged as a warning.
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(this, task.result)
                    .addOnFailureListener { e -> Log.w("In-app review request", "reason=$e") }
            } else {
                Log.w("app review failed", "reason=" + task.exception)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Same slide as the back arrow, so both ways out look alike.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from WebViewActivity, so the screen is
        // reported again each time.
        MyApplication.setScreenTracking(this, resources.getString(R.string.about_us), "AboutUsActivity")
    }
}
