/*
 * Shows one news item, received as a serialized NewsModel extra, with its title, reformatted post
 * date, HTML body and large image loaded through Glide. onCreate first builds the custom action
 * bar, then reads the extras, which also paint the main layout and the action bar in the theme
 * color, and finally fills the views. setData reads newsModel, a lateinit field set in
 * getBundleData, so that order must stay. Back and up navigation leave with a slide animation.
 */
package com.lanlenor.eventmapwizard.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.NewsModel
import com.lanlenor.eventmapwizard.ws.Utils
import com.bumptech.glide.Glide

class NewsDetailActivity : AppCompatActivity() {
    private lateinit var newsModel: NewsModel
    private var themeColor: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)
        initData()
        this.getBundleData()
        this.setData()
    }

    private fun getBundleData() {
        val bundle = intent.extras
        // The extras bundle, the NewsDetail object and THEMECOLOR are all required. A missing
        // bundle or THEMECOLOR throws on the non-null assertion.
        newsModel = bundle!!.getSerializable("NewsDetail") as NewsModel
        themeColor = bundle.getString("THEMECOLOR")!!
        findViewById<LinearLayout>(R.id.llMain)!!
            .setBackgroundColor(Color.parseColor(this.themeColor))
        // This background is applied after initData has installed the custom view, and it colors
        // the bar behind that view.
        supportActionBar!!.setBackgroundDrawable(
            ColorDrawable(
                (Color.parseColor(themeColor))
            )

        )

    }

    private fun initData() {
        supportActionBar!!.title = this.resources.getString(R.string.news)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val viewActionBar: View = layoutInflater.inflate(R.layout.custom_action_bar, null, false)
        val params = ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        viewActionBar.findViewById<TextView>(R.id.mTitleTextView).text =
            this.resources.getString(R.string.news)
        supportActionBar!!.setCustomView(viewActionBar, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun setData() {
        findViewById<TextView>(R.id.tvTitle).text = newsModel.title

        // The patterns describe a 24-hour, year-first timestamp with seconds and a month-first,
        // 12-hour form with an AM/PM marker. getDateFormat receives both, along with postdate.
        findViewById<TextView>(R.id.tvTime).text = Utils.getDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            "MM-dd-yyyy hh:mm a",
            newsModel.postdate
        )

        findViewById<TextView>(R.id.tvDescription).text =
            Html.fromHtml(newsModel.post_body)
        Glide.with(this).load(newsModel.image_large_url).into(findViewById<ImageView>(R.id.ivNews))
    }


    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is routed through onBackPressed for the same exit animation, and true is returned for
        // every item.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

}
