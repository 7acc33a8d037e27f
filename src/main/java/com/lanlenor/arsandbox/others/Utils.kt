/*
 * Holds small Android UI helpers for a message dialog, bitmap mirroring and padding, and hiding
 * the keyboard. Each instance method works on its own, except that makeJumbotronImageTransparent
 * calls flip when mirroring is requested. The companion object keeps three color resource IDs as
 * shared state for the whole process, and setColors replaces all three at once.
 */
package com.lanlenor.arsandbox.others

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.lanlenor.arsandbox.R

class Utils {

    fun dialogMessage(context: Context?, message: String?) {
        val dialog = Dialog(context!!)
        // The window background is made transparent so only the dialog_message layout's own shapes
        // and colors show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Android requires window features to be requested before setContentView adds content, so
        // this call has to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)
        val txtDialogTitle = dialog.findViewById<View>(R.id.txtDialogMsg) as TextView
        txtDialogTitle.text = message
        val txtDialogScanCancel = dialog.findViewById<TextView>(R.id.txtDialogOk)
        txtDialogScanCancel.setOnClickListener {
            // The fade from 30% to full opacity over 1000 ms starts in the same click that
            // dismisses the dialog.
            val btn_click = AlphaAnimation(0.3f, 1.0f)
            btn_click.duration = 1000
            txtDialogScanCancel.startAnimation(btn_click)
            dialog.dismiss()
        }
        dialog.show()
    }


    fun flip(d: Bitmap): Bitmap? {
        val m = Matrix()
        // preScale(-1, 1) mirrors along the x axis only, so the result is the source flipped left
        // to right at the same size.
        m.preScale(-1f, 1f)
        val dst = Bitmap.createBitmap(d, 0, 0, d.width, d.height, m, false)
        // Setting the result to DENSITY_DEFAULT (160 dpi) keeps later density scaling consistent
        // whatever density the source bitmap had.
        dst.density = DisplayMetrics.DENSITY_DEFAULT
        return dst
    }

    fun makeJumbotronImageTransparent(context: Context, textureBitmap: Bitmap, isMirror: Boolean): Bitmap? {

        // The width is widened by 2% and the height is kept. For example, a 1000x500 texture
        // becomes 1020x500. The copied pixels are then erased to transparent.
        var scaledBitmap = Bitmap.createScaledBitmap(
            textureBitmap,
            (textureBitmap.width + (textureBitmap.width * 2 * 0.01)).toInt(),
            textureBitmap.height, false
        )
        scaledBitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(scaledBitmap)
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = context.resources.getColor(android.R.color.transparent)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.isAntiAlias = true
        canvas.drawRect(
            0f,
            0f,
            (textureBitmap.width + (textureBitmap.width * 2 * 0.01)).toFloat(),
            textureBitmap.height.toFloat(),
            paint
        )
        // For a 1000x500 source, this rectangle spans x 10..1000 and y 155..500. The texture is
        // squeezed into it, which leaves the top 31%, a 10 px left strip and a 20 px right strip
        // transparent.
        val topOfDest =
            Rect(
                (textureBitmap.width * 0.01).toInt(), (textureBitmap.height * 0.31).toInt(),
                textureBitmap.width, textureBitmap.height
            )
        canvas.drawBitmap(
            if (isMirror) flip(textureBitmap)!! else textureBitmap,
            null,
            topOfDest,
            null
        )

        return scaledBitmap
    }

    fun hideSoftKeyboard(mActivity: Activity) {

        val inputManager: InputMethodManager =
            mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when it is currently accepting text, and the currently
        // focused view's window token is used to hide it.
        if (inputManager.isAcceptingText) {
            inputManager.hideSoftInputFromWindow(
                mActivity.currentFocus!!.windowToken, 0
            )
        }

    }

    /**
     * These values are resource IDs, not color ints, and every caller of Utils shares them.
     */
    companion object {
        var bgColor: Int = R.color.colorPrimary
        var textColor: Int = R.color.white
        var iconColor: Int = R.color.white

        fun setColors(bgColor: Int, textColor: Int, iconColor: Int) {
            Companion.bgColor = bgColor
            Companion.textColor = textColor
            Companion.iconColor = iconColor
        }
    }
}
