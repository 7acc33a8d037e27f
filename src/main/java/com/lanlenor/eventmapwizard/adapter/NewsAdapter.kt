/*
 * Binds a list of NewsModel items to RecyclerView rows inflated from list_item_news. Each row
 * shows the title, the shortened body, the reformatted post date and an image loaded with Glide,
 * and the read-more label is tinted with the theme color. Tapping a row opens NewsDetailActivity
 * with that item and the theme color as extras, then plays a slide transition. The adapter reads
 * newsList directly, so callers must notify it after changing the list.
 */
package com.lanlenor.eventmapwizard.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.activity.NewsDetailActivity
import com.lanlenor.eventmapwizard.bean.NewsModel
import com.lanlenor.eventmapwizard.ws.Utils
import com.bumptech.glide.Glide

/**
 * themeColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or binding throws
 * IllegalArgumentException. context must be non-null once rows are bound, because both binding and
 * clicks force-unwrap it.
 */
class NewsAdapter(val context: Activity?, val newsList: ArrayList<NewsModel>, val themeColor : String) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return newsList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = newsList[position].title
        holder.itemView.findViewById<TextView>(R.id.tvDescription).text = newsList[position].post_body_limited
        // Passes the stored 24-hour, year-first pattern and the 12-hour, month-first display
        // pattern for postdate to Utils.getDateFormat.
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = Utils.getDateFormat("yyyy-MM-dd HH:mm:ss", "MM-dd-yyyy hh:mm a", newsList[position].postdate)
        holder.itemView.findViewById<TextView>(R.id.tvReadMore).setBackgroundColor(Color.parseColor(themeColor))
        Glide.with(context!!).load(newsList[position].image_large_url).into(holder.itemView.findViewById<ImageView>(R.id.ivNews))

        holder.itemView.setOnClickListener {
            val intent = Intent(context, NewsDetailActivity::class.java)
            // NewsModel is passed as a Serializable extra; the extra keys must match those read by
            // NewsDetailActivity.
            intent.putExtra("NewsDetail", newsList[position])
            intent.putExtra("THEMECOLOR", themeColor)
            context!!.startActivity(intent)
            // Called right after startActivity so the slide animations replace the default
            // activity transition.
            context.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // parent is passed so the XML layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        val view : View = LayoutInflater.from(parent.context).inflate(R.layout.list_item_news, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holds no view references, so every bind looks up its views with findViewById again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
