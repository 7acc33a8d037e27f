/*
 * Binds each ARAdsModel to a list row, showing its name and loading its banner with Glide. Tapping
 * a row on Android N (API 24) or later opens ARGeoAdActivity with the model and the event and
 * sport ids as extras; older devices get a toast instead. The list is fixed at construction, so
 * new data needs a new adapter.
 */
package com.lanlenor.eventmapwizard.eventcreator.adapter

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.activity.ARGeoAdActivity
import com.lanlenor.eventmapwizard.eventcreator.model.ARAdsModel
import com.bumptech.glide.Glide
import android.view.View

/**Extends RecyclerView.Adapter to show the individual ar ads*/
class ARAdsAdapter(
    val context: Activity?,
    val arAdsList: List<ARAdsModel>,
    val eventId: String,
    val sportId: String
) : RecyclerView.Adapter<ARAdsAdapter.ViewHolder>() {

    override fun getItemCount() = arAdsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The ViewHolder caches no views, so each bind looks them up with findViewById.
        holder.itemView.findViewById<TextView>(R.id.tvARAd).text = arAdsList[position].adname
        // Throws if the adapter was built with a null context.
        Glide.with(context!!)
            .load(arAdsList[position].adbanner)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivARAd))
        holder.itemView.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val intent = Intent(context, ARGeoAdActivity::class.java)
                // ARAdsModel is passed as a Serializable extra.
                intent.putExtra("ARAd", arAdsList[position])
                intent.putExtra("EventId", eventId)
                intent.putExtra("SportId", sportId)
                context.startActivity(intent)
                // Applied after startActivity so the new screen slides in.
                context.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            } else {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.ar_is_not_supported_in_your_device),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_ar_ads, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
