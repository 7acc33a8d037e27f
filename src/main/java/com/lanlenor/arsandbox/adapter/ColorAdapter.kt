/*
 * Shows a list of color resource ids as oval swatches in a RecyclerView and passes item clicks to
 * an optional ClickListener. onCreateViewHolder inflates item_colors and builds a ViewHolder whose
 * init sets the click handler once per view. onBindViewHolder only redraws the ivColor image for
 * the position.
 */
package com.lanlenor.arsandbox.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.arsandbox.R

/**
 *
 * Adapter for showing color list
 *
 */
class ColorAdapter(val mContext: Context, var colorList: ArrayList<Int>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clickListener: ClickListener? = null

    override fun getItemCount(): Int {
        return colorList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mResource =mContext.resources
        // colorList holds resource ids, not ARGB values, and getColor turns each one into an ARGB
        // int.
        val colorInt=mResource.getColor(colorList[position])

        // Giving both gradient stops the same color yields a flat fill.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                colorInt,
                colorInt
            )
        )
        gradientDrawable.shape = GradientDrawable.OVAL
        // The stroke color -0x1 is 0xFFFFFFFF, which is opaque white. The width 2 is in pixels.
        gradientDrawable.setStroke(2, -0x1)
        holder.itemView.findViewById<ImageView>(R.id.ivColor).setImageDrawable(gradientDrawable)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_colors, parent, false)
        return ViewHolder(view)
    }

    fun setOnItemClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    inner class ViewHolder(b: View) : RecyclerView.ViewHolder(b) {

        init {
            b.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // adapterPosition is read when the click happens, so it follows the holder
                    // after rebinding. With no listener set, the click does nothing.
                    if (clickListener != null) clickListener!!.onItemClick(
                        adapterPosition,
                        b
                    )
                }
            })
        }
    }

    interface ClickListener {
        fun onItemClick(position: Int, v: View?)
    }
}
