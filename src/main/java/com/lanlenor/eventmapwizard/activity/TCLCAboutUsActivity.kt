/*
 * An about-us screen that sends each tapped row to a destination. onCreate inflates the layout,
 * tints the status bar on Lollipop and later, then calls initData to make the activity the click
 * listener for six views. onClick chooses an action by view id. Back closes the screen with a
 * slide. Three rows open WebViewActivity with a "URL" extra, one row opens a site in an external
 * app through ACTION_VIEW, and the rate row starts the Google Play in-app review flow. onResume
 * reports the screen to MyApplication's tracking.
 */
package com.lanlenor.eventmapwizard.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.others.MyApplication
import com.google.android.play.core.review.ReviewManagerFactory

class TCLCAboutUsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Asks for a ReviewInfo asynchronously and launches the review flow only when that request
     * succeeds. A failure at either stage is only logged, so the user sees nothing when the flow
     * cannot start.
     */
    private fun askForReview() {
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                // The ReviewInfo must come from this same manager's request. The empty completion
                // listener means the screen carries on the same way whether or not a review was
                // shown.
                manager.launchReviewFlow(this, reviewInfo)
                    .addOnFailureListener { e ->
                        Log.w(
                            "In-app review request",
                            "reason=+$e"
                        )
                    }
                    .addOnCompleteListener {
                    }
            } else {
                // There was some problem, continue regardless of the result.
                Log.w("app review failed", "reason=" + task.exception)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tclc_activity_aboutus)
        // statusBarColor exists only from Lollipop on, and it has no effect unless
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.status_bar_color)
        }
        initData()

    }

    private fun bindWidgetReference() {
    }

    private fun bindWidgetEvents() {

        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvUpdate).setOnClickListener(this)

    }

    /**
     * Every id registered here has a branch in onClick. A view added here without a matching
     * branch would take clicks and do nothing.
     */
    private fun initData() {
        findViewById<TextView>(R.id.aboutUsWebsiteTv).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsSupportTv).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsContactUsTv).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsRateTv).setOnClickListener(this)
        findViewById<ImageView>(R.id.backimageView_aboutus).setOnClickListener(this)
        findViewById<TextView>(R.id.aboutUsEventTv).setOnClickListener(this)
    }

    override fun onClick(view: View?) {

        // The animation is loaded on every click, but only the back branch starts it.
        val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.alpha)
        when (view!!.id) {
            R.id.backimageView_aboutus -> {
                findViewById<ImageView>(R.id.backimageView_aboutus).startAnimation(animation)
                // overridePendingTransition is called right after finish so that the exit uses the
                // slide instead of the default transition.
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
            }
            // Support and Contact us both pass the tclc_contactus string, so they open the same
            // page.
            R.id.aboutUsSupportTv -> {
                val b = Bundle()
                b.putString("URL", resources.getString(R.string.tclc_contactus))
                // WebViewActivity reads the "URL" key with non-null assertions, so this key must
                // match exactly or that screen crashes on open.
                val i = Intent(this, WebViewActivity::class.java)
                i.putExtras(b)
                startActivity(i)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            R.id.aboutUsEventTv -> {
                // ACTION_VIEW hands the link to whichever installed app handles it, not to the
                // in-app web view.
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.eventwizard_site)))
                )
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }

            R.id.aboutUsContactUsTv -> {

                val b = Bundle()
                b.putString("URL", resources.getString(R.string.tclc_contactus))
                val i = Intent(this, WebViewActivity::class.java)
                i.putExtras(b)
                startActivity(i)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            R.id.aboutUsWebsiteTv -> {
                val b = Bundle()
                b.putString("URL", resources.getString(R.string.tclc_web))
                val i = Intent(this, WebViewActivity::class.java)
                i.putExtras(b)
                startActivity(i)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            }
            R.id.aboutUsRateTv -> {
                askForReview()
            }
        }
    }

    private fun showRateUsDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_about_us_rate)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val tv_cancel: TextView = dialog.findViewById(R.id.aboutUsCnclTv)
        val tv_submit: TextView = dialog.findViewById(R.id.aboutUsSubmitTv)

        val ratingBar: RatingBar = dialog.findViewById(R.id.aboutUsRateBar)

        // A rating of exactly 0 hides submit and labels the other button "not now". Any nonzero
        // rating, such as 0.5, shows submit and labels that button "cancel".
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->

            if (rating == 0f) {
                tv_submit.visibility = View.GONE
                tv_cancel.text = resources.getString(R.string.not_now)
            } else {
                tv_submit.visibility = View.VISIBLE
                tv_cancel.text = resources.getString(R.string.cancel)
            }
        }

        tv_cancel.setOnClickListener { dialog.dismiss() }
        tv_submit.setOnClickListener {
        }

        dialog.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed so the system back button closes with the same slide as
        // the on-screen back icon.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }


    override fun onResume() {
        super.onResume()
        // Runs in onResume, so the screen is reported each time it returns to the foreground, not
        // only on first open.
        MyApplication.setScreenTracking(this, resources.getString(R.string.about_us), "AboutUsActivity")
    }


}
