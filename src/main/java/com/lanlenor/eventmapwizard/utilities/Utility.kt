/*
 * Gathers map geometry, unit formatting, colour strings, bitmap drawing, dialogs, dates and device
 * details as members of one companion object. Geometry starts from LatLng or Location lists. Area
 * goes through a private chain: each point is projected to metres east and north of the first
 * point, the signed triangle areas are summed, and measureArea formats the total by unit code.
 * Other shapes come from SphericalUtil offsets and headings. A few companion vars are shared
 * mutable state: pinType is overwritten by every getImageFromPinName call, and M_PI feeds deg2rad,
 * rad2deg and locationForAngle. getBitmapFromURL, URL.toBitmap and getLatLng block until their
 * network or geocoder work returns.
 */
package com.lanlenor.eventmapwizard.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.database.DatabaseHelper
import com.lanlenor.libs.Utils.MySharedPref
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.roundToInt

class Utility {

    /**
     * Every member lives here, so the vars below are shared by the whole process and not by any
     * single screen.
     */
    companion object {

        /**
         * A mutable copy of pi that deg2rad, rad2deg and locationForAngle use instead of Math.PI;
         * reassigning it changes every angle conversion in this class.
         */
        var M_PI = 3.14159265358979323846
        @JvmField
        var apiDateFormate = "MM/dd/yyyy"
        var scoreKeepingPage: String = "25"
        var scoreKeepingLength: String = "25"
        var updateScoreDialogStatus = 0

        var routeLatitude: Double = 0.0
        var routeLongitude: Double = 0.0

        /**
         * Written as a side effect by getImageFromPinName: 1 for both rally pins, 11 for
         * parkingpoint and 0 otherwise. Read it right after that call, since the next call
         * overwrites it.
         */
        var pinType: Int = 0
        @JvmField
        val getsportsAPICounter = 20

        /**
         * Signed area of the triangle (origin, (x1, y1), (x2, y2)), half the cross product. It is
         * negative when (x1, y1) to (x2, y2) turns counterclockwise; e.g. (1, 0) and (1, 1) give
         * -0.5.
         */
        private fun calculateAreaInSquareMeters(x1: Double, x2: Double, y1: Double, y2: Double): Double {
            // Summing this over consecutive projected point pairs gives the shoelace formula for
            // the polygon fanned from the first point.
            return (x2 * y1 - x1 * y2) / 2
        }

        // According to Gauss's area formula
        private fun calculateAreaOfGPSPolygonOnEarthInSquareMeters(locations: List<Location>): Double {
            // 6371000 m is the mean Earth radius; the sphere version turns it into a circumference
            // and then into metres per degree.
            return calculateAreaOfGPSPolygonOnSphereInSquareMeters(locations, 6371000.0)
        }

        // According to Gauss's area formula
        private fun calculateAreaOfGPSPolygonOnSphereInSquareMeters(locations: List<Location>, radius: Double): Double {
            // Fewer than three points enclose no area, so 0.0 is returned before any projection;
            // this also keeps locations[0] from being read on an empty list.
            if (locations.size < 3) return 0.0

            // Named diameter but holds the circumference 2πr, which the segment helpers divide by
            // 360 to get metres per degree; for r = 6371000 that is about 111195 m per degree.
            val diameter = radius * 2 * Math.PI
            val listY = ArrayList<Double>()
            val listX = ArrayList<Double>()
            val listArea = ArrayList<Double>()
            // calculate segment x and y in degrees for each point
            val latitudeRef = locations[0].latitude
            val longitudeRef = locations[0].longitude

            val size = locations.size
            if (1 < size) {
                var i = 1
                while (true) {
                    val latitude = locations[i].latitude
                    val longitude = locations[i].longitude
                    listY.add(calculateYSegment(latitudeRef, latitude, diameter))
                    // The east offset is scaled by the cosine of each point's own latitude, so it
                    // shrinks toward the poles where meridians converge.
                    listX.add(calculateXSegment(longitudeRef, longitude, latitude, diameter))
                    val nextIndex = i + 1
                    if (nextIndex < size) {
                        i = nextIndex
                    } else {
                        break
                    }
                }
            }

            // calculate areas for each triangle segment
            val size2 = listX.size
            // Each consecutive pair (i−1, i) forms one fan triangle with the origin. For n points
            // that is n−2 triangles covering points 1..n−1, so no closing pair back to the origin
            // is needed.
            if (1 < size2) {
                var i = 1
                while (true) {
                    val x1 = listX[i - 1]
                    val y1 = listY[i - 1]
                    val x2 = listX[i]
                    val y2 = listY[i]
                    // Arguments are passed as (x1, x2, y1, y2) to match that method's parameter
                    // order, not as (x1, y1, x2, y2).
                    listArea.add(calculateAreaInSquareMeters(x1, x2, y1, y2))
                    val nextIndex = i + 1
                    if (nextIndex >= size2) break
                    i = nextIndex
                }
            }

            // sum areas of all triangle segments
            var areasSum = 0.0
            // Signed triangle areas cancel where the fan folds back over a concave vertex, so the
            // sum is the enclosed area for any outline whose edges do not cross.
            for (areaValue in listArea) {
                areasSum += areaValue
            }

            // get absolute value of area, it can be negative if counter clockwise
            // ordered
            return Math.abs(areasSum)// area in square meters
        }

        /**
         * Metres east of the reference: degrees of longitude times metres per degree, scaled by
         * cos(latitude). For example, 1° at latitude 60 on the Earth circumference is about 55597
         * m.
         */
        private fun calculateXSegment(longitudeRef: Double, longitude: Double, latitude: Double, circumference: Double): Double {
            return circumference * (longitude - longitudeRef) * Math.cos(Math.toRadians(latitude)) / 360.0
        }

        /**
         * Metres north of the reference; 1° of latitude is about 111195 m on the Earth
         * circumference.
         */
        private fun calculateYSegment(latitudeRef: Double, latitude: Double, circumference: Double): Double {
            return circumference * (latitude - latitudeRef) / 360.0
        }

        /**
         * Divides by the square metres in one acre and narrows the result back to Float; 8093.71
         * gives about 2.0.
         */
        fun MetersToAcre(square_meters: Float): Float {
            return (square_meters / 4046.85642).toFloat()
        }


        /**
         * Replaces the alpha byte outright with a 0–255 value, whereas getColorWithFloatAlpha
         * scales the alpha the colour already has.
         */
        fun adjustAlpha(@ColorInt color: Int, alpha: Int): Int {

            return ColorUtils.setAlphaComponent(color, alpha)
        }

        /**
         * Initial great-circle bearing from fromLoc to toLoc, in degrees clockwise from north.
         */
        fun angleFromLocation(fromLoc: LatLng, toLoc: LatLng): Double {
            val fLat = deg2rad(fromLoc.latitude).toFloat()
            val fLong = deg2rad(fromLoc.longitude).toFloat()
            val tLat = deg2rad(toLoc.latitude).toFloat()
            val tLong = deg2rad(toLoc.longitude).toFloat()

            val angle = rad2deg(Math.atan2(Math.sin((tLong - fLong).toDouble()) * Math.cos(tLat.toDouble()), Math.cos(fLat.toDouble()) * Math.sin(tLat.toDouble()) - Math.sin(fLat.toDouble()) * Math.cos(tLat.toDouble()) * Math.cos((tLong - fLong).toDouble())))

            // atan2 returns −180..180, and negative values gain 360 so the bearing lies in 0..360.
            // From (0, 0) to (0, 1) the result is atan2(sin 1°, 0) = 90 (east); to (0, −1) it is
            // −90, which becomes 270.
            return if (angle >= 0) angle else angle + 360
        }

        /**
         * Returns a bitmap filled entirely with bgColor.
         */
        fun colorAsBitmap(width: Int, height: Int, bgColor: Int): Bitmap? {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textAlign = Paint.Align.LEFT

            paint.ascent()

            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
            bgPaint.style = Paint.Style.FILL
            bgPaint.color = bgColor
            bgPaint.isAntiAlias = true
            bgPaint.isSubpixelText = true
            val bitmap: Bitmap
            com.lanlenor.libs.Utils.Utils.e("colorAsBitmap", "width:" + width + " height:" + height)
            // Both sides positive keep width×height. A non-negative width with a negative height
            // gives a strip one pixel tall. Remaining cases with a zero side become 1×1.
            if ((width > 0 && height > 0) || width < 0)
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            else if (height < 0)
                bitmap = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888)
            else
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)


            val canvas = Canvas(bitmap)
            // drawPaint floods the whole canvas, so every pixel becomes bgColor, alpha included.
            canvas.drawPaint(bgPaint)
            return bitmap
        }

        /**
         * Method to decode polyline points
         */
        fun decodePolyLine(encoded: String): List<LatLng> {
            val path = ArrayList<LatLng>()
            val len = encoded.length
            var index = 0
            var lat = 0
            var lng = 0
            // Decodes the encoded polyline format. Each value is a run of 5-bit chunks, low bits
            // first, stored as character code minus 63, with 0x20 marking that another chunk
            // follows. Values are deltas from the previous point, so lat and lng accumulate across
            // iterations. For example, 'A' (65) gives b = 2, result 2 and a delta of +1, i.e.
            // 0.00001°.
            while (index < len) {
                var b: Int
                var shift = 0
                var result = 0
                do {
                    // index advances inside both inner loops, so a string that ends partway
                    // through a value throws StringIndexOutOfBoundsException.
                    b = encoded[index++].toInt() - 63
                    result = result or (b and 0x1f shl shift)
                    shift += 5
                } while (b >= 0x20)
                // The lowest bit is the sign. Odd results become the inverse of the halved value:
                // result 3 gives −2 and result 4 gives 2.
                val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                lat += dlat
                shift = 0
                result = 0
                do {
                    b = encoded[index++].toInt() - 63
                    result = result or (b and 0x1f shl shift)
                    shift += 5
                } while (b >= 0x20)
                val dlng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                lng += dlng
                // Coordinates are integers scaled by 1e5, so a running lat of 3850000 becomes
                // 38.5.
                path.add(LatLng(lat / 100000.0, lng / 100000.0))
            }
            return path
        }

        fun deg2rad(degrees: Double): Double {
            // Uses the mutable M_PI field; 180 becomes M_PI.
            return degrees * (M_PI / 180)
        }

        fun dialogMessage(context: Context?, message: String?) {
            // Shows a one-button message dialog; context!! throws if context is null.
            val dialog = Dialog(context!!)
            // The second background call replaces the transparent ColorDrawable set just before
            // it. requestWindowFeature must run before setContentView, which Android enforces.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_message)
            val txtDialogMsg = dialog.findViewById<TextView>(R.id.txtDialogMsg)
            txtDialogMsg.text = message
            val txtDialogOk = dialog.findViewById<TextView>(R.id.txtDialogOk)
            // The alpha animation starts on the button, but dismiss() runs right after it, so the
            // dialog closes without waiting out the 1000 ms.
            txtDialogOk.setOnClickListener {
                val anim = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 1000
                txtDialogOk.startAnimation(anim)
                dialog.dismiss()
            }
            dialog.show()
        }

        fun generateDatePicker(context: Context?, edtDate: EditText, minimumDate: String?) {
            // Opens a date picker preset to today and writes the chosen date into edtDate as
            // yyyy-MM-dd.
            val calendar = Calendar.getInstance()
            val mYear = calendar.get(Calendar.YEAR)
            val mMonth = calendar.get(Calendar.MONTH)
            val mDay = calendar.get(Calendar.DAY_OF_MONTH)

            // DatePicker months are 0-based, hence the +1. getDateFormat pads single digits, so
            // month 3 and day 5 become 03 and 05, giving yyyy-03-05.
            val datePickerDialog = DatePickerDialog(context!!, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth -> edtDate.setText(year.toString() + "-" + getDateFormat("M", "MM", (monthOfYear + 1).toString()) + "-" + getDateFormat("d", "dd", dayOfMonth.toString())) }, mYear, mMonth, mDay)
            datePickerDialog.show()

            // minimumDate must be yyyy-MM-dd. A parse failure is printed and leaves the picker
            // with no lower bound.
            if (!TextUtils.isEmpty(minimumDate)) {
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val dt: Date
                try {
                    dt = formatter.parse(minimumDate!!)

                    val mcurrentDate = Calendar.getInstance()

                    mcurrentDate.time = dt

                    datePickerDialog.datePicker.minDate = mcurrentDate.timeInMillis
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        }

        /**
         * Renders a drawable resource at its intrinsic size. Drawables that report −1 there, such
         * as plain colours, cannot be used, because createBitmap rejects sizes that are not
         * positive.
         */
        fun getBitmap(context: Context, drawableRes: Int): Bitmap? {
            val drawable = context.resources.getDrawable(drawableRes)
            val canvas = Canvas()
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmap)
            // Drawables paint into their bounds, which start empty, so the bounds must be set
            // before draw.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)

            return bitmap
        }

        /**
         * Downloads and decodes an image synchronously; on the main thread Android throws
         * NetworkOnMainThreadException. A null or malformed src raises MalformedURLException,
         * which is an IOException, so it also returns null; decodeStream returns null for data
         * that is not an image.
         */
        fun getBitmapFromURL(src: String?): Bitmap? {
            try {
                val url = URL(src)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input = connection.inputStream
                return BitmapFactory.decodeStream(input)
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }

        }

        /**
         * Returns the centre of the points' bounding box, not their average. For example, (10,
         * 20), (14, 30), (12, 22) give latitude 12 and longitude 25. An empty list yields (0, 0).
         */
        fun getCenterPointFromList(latLng: ArrayList<LatLng>): Location {

            // One Location serves as scratch for each point in turn and is finally overwritten
            // with the midpoint.
            val clickLocation = Location("clicked")
            var highestLatitudeSoFar = 0.0
            var lowestLatitudeSoFar = 0.0
            var highestLongitudeSoFar = 0.0
            var lowestLongitudeSoFar = 0.0
            val coordinateArray = ArrayList<LatLng>()
            if (latLng.size > 0) {
                for (i in latLng.indices) {
                    coordinateArray.add(latLng[i])
                    clickLocation.latitude = coordinateArray[i].latitude
                    clickLocation.longitude = coordinateArray[i].longitude
                    //If this is the first point added (all bounds still zero), seed the bounds with it
                    if (lowestLatitudeSoFar == 0.0 && lowestLongitudeSoFar == 0.0 && highestLatitudeSoFar == 0.0 && highestLongitudeSoFar == 0.0) {
                        lowestLatitudeSoFar = clickLocation.latitude
                        highestLatitudeSoFar = lowestLatitudeSoFar
                        highestLongitudeSoFar = clickLocation.longitude
                        lowestLongitudeSoFar = highestLongitudeSoFar
                        continue
                    }

                    //If the latitude of the clicked location is lower than the current lowest, set to the new lowest
                    if (lowestLatitudeSoFar > clickLocation.latitude) {
                        lowestLatitudeSoFar = clickLocation.latitude
                    }

                    //If the latitude of the clicked location is higher than the current highest, set to the new highest
                    if (highestLatitudeSoFar < clickLocation.latitude) {
                        highestLatitudeSoFar = clickLocation.latitude
                    }

                    //If the longitude of the clicked location is lower than the current lowest, set to the new lowest
                    if (lowestLongitudeSoFar > clickLocation.longitude) {
                        lowestLongitudeSoFar = clickLocation.longitude
                    }

                    //If the longitude of the clicked location is higher than the current highest, set to the new highest
                    if (highestLongitudeSoFar < clickLocation.longitude) {
                        highestLongitudeSoFar = clickLocation.longitude
                    }

                }

                val midlatitude = lowestLatitudeSoFar + (highestLatitudeSoFar - lowestLatitudeSoFar) / 2

                val midLongtude = lowestLongitudeSoFar + (highestLongitudeSoFar - lowestLongitudeSoFar) / 2

                clickLocation.latitude = midlatitude
                clickLocation.longitude = midLongtude

            } else {

                clickLocation.latitude = 0.0

                clickLocation.longitude = 0.0
            }

            return clickLocation
        }

        /**
         * Formats a radius given in metres in the unit picked by measureType: 0 km, 1 m, 2 mi, 3
         * yd, 4 ft, 5 in and 10 nautical miles. Any other code returns the initial empty areaVal.
         */
        fun getCircleRadius(radius: Float, measureType: Int): String {
            var areaVal = ""

            if (radius.toString().length > 0) {

                val valueRadius = radius.toDouble()
                var valuemeter: Float
                try {

                    when (measureType) {
                        0 -> {

                            // For example, 1500 with code 0 gives 1.50 Killometers. String.format
                            // uses the default locale, so the decimal separator may be a comma.
                            valuemeter = (valueRadius * 0.001).toFloat()
                            areaVal = String.format("%.2f", valuemeter.toDouble()) + " Killometers"
                        }
                        1 -> {
                            valuemeter = radius
                            areaVal = String.format("%.2f", valuemeter) + " Meters"
                        }

                        2 -> {
                            // Each branch divides metres by the length of one target unit in
                            // metres; at 1609.344 m per mile, 3218.688 gives 2.00 Miles.
                            val valuemiles = valueRadius / 1609.344
                            valuemeter = valuemiles.toFloat()
                            areaVal = String.format("%.2f", valuemeter.toDouble()) + " Miles"
                        }
                        3 -> {
                            val valueyard = valueRadius / 0.9144
                            valuemeter = valueyard.toFloat()
                            areaVal = String.format("%.2f", valuemeter.toDouble()) + " Yards"
                        }

                        4 -> {
                            val valuefeet = valueRadius / 0.3048
                            valuemeter = valuefeet.toFloat()
                            areaVal = String.format("%.2f", valuemeter.toDouble()) + " Feet"
                        }

                        5 -> {
                            val valueinches = valueRadius / 0.0254
                            valuemeter = valueinches.toFloat()
                            areaVal = String.format("%.2f", valuemeter.toDouble()) + " Inches"
                        }
                        10 -> {
                            val valuenauticalmiles = valueRadius / 1852
                            valuemeter = valuenauticalmiles.toFloat()
                            areaVal = String.format("%.2f", valuemeter.toDouble()) + " Nauticalmile"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return areaVal
        }


        fun getColorWithFloatAlpha(color: Int, ratio: Float): Int {
            // Scales the colour's existing alpha by ratio and rounds, keeping RGB; alpha 200 with
            // ratio 0.5 gives 100.
            val alpha = (Color.alpha(color) * ratio).roundToInt()
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            return Color.argb(alpha, r, g, b)
        }

        fun getCurrentLocationInAPI(context: Context): DoubleArray {
            // Returns [latitude, longitude] from LocationTrack, or [0.0, 0.0] when
            // canGetLocation() is false, so a caller cannot tell a real (0, 0) from no fix.
            val list = DoubleArray(2)
            val gps = LocationTrack(context)

            // Check if GPS enabled
            if (gps.canGetLocation()) {
                val longitude = gps.longitude
                list[0] = gps.latitude
                list[1] = longitude

            } else {
                list[0] = 0.0
                list[1] = 0.0
            }

            return list
        }

        fun getDateFormat(input: String?, output: String?, mydate: String?): String? {
            // Re-formats mydate from the input pattern to the output pattern. If parsing fails,
            // the original text comes back unchanged: 7 with M to MM gives 07, while x stays x.
            val format1 = SimpleDateFormat(input)
            var formatDate = mydate
            try {
                val dt = format1.parse(mydate)
                formatDate = SimpleDateFormat(output).format(dt)

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return formatDate
        }

        fun getDefaultPrm(mContext: Context): HashMap<String, String> {
            // Builds a fresh map of common request parameters, so callers can add keys. It holds
            // the fixed brand and app id, device model, brand and OS release, the local device
            // time as yyyy-MM-dd HH:mm:ss, and the token saved in MySharedPref under
            // MyConstant.TOKEN.
            val prm = HashMap<String, String>()
            prm["brand"] = "emap"
            prm["appid"] = "YOUR_APP_ID"
            prm["deviceType"] = "Android"
            prm["deviceName"] = Build.MODEL
            prm["companyname"] = Build.BRAND
            prm["devicemodel"] = Build.MODEL
            prm["osversion"] = Build.VERSION.RELEASE
            val date = Date()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val time = dateFormat.format(date)
            prm["devicedatetime"] = time
            prm["token"] = MySharedPref.getString(mContext, MyConstant.TOKEN, "")

            return prm
        }


        /**
         * Returns Settings.Secure.ANDROID_ID; the lint suppression covers reading that identifier.
         */
        @SuppressLint("HardwareIds")
        fun getDeviceUniqueId(context: Context): String {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        }

        /**
         * Moves each point outward by the distance between centerMarker and marker, along the
         * heading from centerMarker to that point. With a 50 m gap, a vertex due north of the
         * centre shifts 50 m further north. Returns a new list; arrayList!! throws on null, and an
         * empty list returns empty.
         */
        fun getDragLatLongList(marker: Marker, arrayList: ArrayList<LatLng>?, centerMarker: Marker): ArrayList<LatLng>? {
            val updatedlistlatLng = ArrayList<LatLng>()
            val distCenterToMarker = SphericalUtil.computeDistanceBetween(centerMarker.position, marker.position)

            var i = 0
            val lastIndex = arrayList!!.size - 1
            if (i <= lastIndex) {
                while (true) {
                    val heading = SphericalUtil.computeHeading(centerMarker.position, arrayList[i])
                    val newmarkerLatlng = SphericalUtil.computeOffset(arrayList[i], distCenterToMarker, heading)
                    updatedlistlatLng.add(newmarkerLatlng)

                    if (i + 1 > lastIndex) {
                        break
                    }
                    i++
                }
            }

            return updatedlistlatLng
        }

        // convert from color to HEX- code
        fun getHexColor(color: Int): String? {
            // Drops alpha and prints lowercase hex, so Color.RED becomes #ff0000.
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            return String.format("#%02x%02x%02x", red, green, blue)
        }

        // convert from color to HEX- code
        fun getHexColor(color: String): String {
            // Reorders hex strings to Android's #AARRGGBB. A 9-character #RRGGBBAA moves its last
            // two digits to the front (#11223344 becomes #44112233). A 7-character #RRGGBB gets
            // alpha 9f prefixed, and anything shorter than 6 gets FFF appended; lengths 6 and 8
            // pass unchanged. A 9-character string without '#' fails at index 1 and the catch
            // returns "".
            var color = color
            try {
                if (color.length == 9) {
                    color = "#" + color.split("#".toRegex())[1].substring(6, 8) + color.split("#".toRegex())[1].substring(0, 6)
                } else if (color.length == 7) {
                    color = "#9f" + color.split("#".toRegex())[1].substring(0, 6)
                } else if (color.length < 6) {
                    color += "FFF"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                color = ""
            }

            return color
        }

        // convert from color to HEX- code
        fun getHexColor2(color: String): String {
            // Runs exactly the same steps as getHexColor(String), with the same results.
            var color = color
            try {
                if (color.length == 9) {
                    color = "#" + color.split("#".toRegex())[1].substring(6, 8) + color.split("#".toRegex())[1].substring(0, 6)
                } else if (color.length == 7) {
                    color = "#9f" + color.split("#".toRegex())[1].substring(0, 6)
                } else if (color.length < 6) {
                    color += "FFF"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                color = ""
            }

            return color
        }

        /**
         * Emits #RRGGBBAA with alpha last, the 9-character form that getHexColor(String) reorders.
         * alpha is a 0..1 fraction truncated to a byte, so 0.5 gives 7f.
         */
        fun getHexColorWithAlpha(color: Int, alpha: Float): String? {
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)

            return String.format("#%02x%02x%02x%02x", red, green, blue, (alpha * 255).toInt())
        }

        fun getImageFromPinName(image_name: String?): Int {
            // Maps a pin name to its drawable and, as a side effect, stores the pin category in
            // pinType; unknown and null names fall back to pin_white with pinType 0.
            return when (image_name) {
                "rally" -> {
                    pinType = 1
                    R.drawable.rally
                }
                "rally_silver" -> {
                    pinType = 1
                    R.drawable.rally_silver
                }

                "parkingpoint" -> {
                    pinType = 11
                    R.drawable.ic_main_parking_point_2
                }

                else -> {
                    pinType = 0
                    R.drawable.pin_white
                }
            }

        }

        fun getImageName(url: String): String {
            // Takes the text after the last '/' and removes every ".png" in it, so icons/flag.png
            // gives flag. Without a slash lastIndexOf is −1, so the whole string is kept.
            return url.substring(url.lastIndexOf('/') + 1, url.length).replace(".png", "")
        }

        fun getInt(doubleAsString: String): Int {
            // Truncates a decimal string at its first dot, so 12.7 gives 12 and -3.9 gives -3. A
            // string starting with '.' leaves nothing before the dot and throws
            // NumberFormatException, as does non-numeric text. The println lines write to standard
            // output.
            if (doubleAsString.contains(".")) {
                var indexOfDecimal = doubleAsString.indexOf(".")
                println("Double Number: $doubleAsString")
                println("Integer Part: " + doubleAsString.substring(0, indexOfDecimal))
                println("Decimal Part: " + doubleAsString.substring(indexOfDecimal))
                return Integer.parseInt(doubleAsString.substring(0, indexOfDecimal))
            } else {
                return Integer.parseInt(doubleAsString)
            }


        }

        // get Lat and Lng From Address
        fun getLatLng(context: Context, address: String): DoubleArray? {
            // values starts as [0.0, 0.0] and is returned unchanged when the address is empty, the
            // geocoder finds nothing or the lookup throws IOException.
            val values = DoubleArray(2)

            if (address.length > 0) {
                val coder = Geocoder(context)
                try {
                    // getFromLocationName blocks until the lookup finishes, and asks for at most
                    // one match.
                    val addresses = coder.getFromLocationName(address, 1)

                    if (addresses.size > 0) {
                        val location = addresses[0]

                        values[0] = location.latitude
                        values[1] = location.longitude

                    }
                } catch (ex: IOException) {
                    // lookup failed: the coordinates stay zero
                }
            } else {
                // Only the empty-address case shows a toast; the other failure cases return zeros
                // silently.
                Toast.makeText(context, context.resources.getString(R.string.please_enter_address), Toast.LENGTH_SHORT).show()
            }
            return values
        }

        //Method to get Lat/Lng From Meter
        fun getLatLongListFromMeters(center: LatLng, height: String, width: String, space: Double): ArrayList<LatLng> {
            val updatedlistlatLng = ArrayList<LatLng>()


            // eastLatLng lies at heading 0 (north) and westLatLng at heading 180 (south), the
            // midpoints of the two edges that the corners branch from.
            val eastLatLng = SphericalUtil.computeOffset(center, (height.toDouble() + space) / 2, 0.0)
            val westLatLng = SphericalUtil.computeOffset(center, (height.toDouble() + space) / 2, 180.0)


            val NorthEastLatLng = SphericalUtil.computeOffset(eastLatLng, (width.toDouble() + space) / 2, 90.0)
            val SouthEastLatLng = SphericalUtil.computeOffset(eastLatLng, (width.toDouble() + space) / 2, -90.0)

            val NorthWestLatLng = SphericalUtil.computeOffset(westLatLng, (width.toDouble() + space) / 2, 90.0)
            val SouthWestLatLng = SphericalUtil.computeOffset(westLatLng, (width.toDouble() + space) / 2, -90.0)



            // Added as top-east, top-west, bottom-west, bottom-east, so consecutive entries trace
            // the outline without crossing.
            updatedlistlatLng.add(NorthEastLatLng)
            updatedlistlatLng.add(SouthEastLatLng)
            updatedlistlatLng.add(SouthWestLatLng)
            updatedlistlatLng.add(NorthWestLatLng)
            return updatedlistlatLng
        }

        //Method to get Lat/Lng From Meter
        fun getLatLongListFromMeters(center: LatLng?, height: String, width: String, space: Double, angle: Int): ArrayList<LatLng>? {

            // Same rectangle as the other overload, rotated clockwise by angle degrees. Every
            // heading adds angle, so 90 turns the height axis east–west.
            val updatedlistlatLng = ArrayList<LatLng>()


            val eastLatLng = SphericalUtil.computeOffset(center, (height.toDouble() + space) / 2, (0 + angle).toDouble())
            val westLatLng = SphericalUtil.computeOffset(center, (height.toDouble() + space) / 2, (180 + angle).toDouble())


            val NorthEastLatLng = SphericalUtil.computeOffset(eastLatLng, (width.toDouble() + space) / 2, (90 + angle).toDouble())
            val SouthEastLatLng = SphericalUtil.computeOffset(eastLatLng, (width.toDouble() + space) / 2, (-90 + angle).toDouble())

            val NorthWestLatLng = SphericalUtil.computeOffset(westLatLng, (width.toDouble() + space) / 2, (90 + angle).toDouble())
            val SouthWestLatLng = SphericalUtil.computeOffset(westLatLng, (width.toDouble() + space) / 2, (-90 + angle).toDouble())



            updatedlistlatLng.add(NorthEastLatLng)
            updatedlistlatLng.add(SouthEastLatLng)
            updatedlistlatLng.add(SouthWestLatLng)
            updatedlistlatLng.add(NorthWestLatLng)


            return updatedlistlatLng
        }

        fun getLineDistance(listLine: ArrayList<LatLng>, measureType: Int): String {
            // Sums Location.distanceBetween over consecutive points to get the line length in
            // metres, then formats it with getCircleRadius's unit codes. One point gives 0.00 and
            // an empty list gives the initial empty areaVal.
            var areaVal = ""
            if (listLine.size > 0) {
                try {
                    val result = FloatArray(1)

                    var totlamount = 0.0
                    if (listLine.size - 1 > 0) {
                        // Indices run 0..size−2, so each pair (index, index+1) is one segment; n
                        // points give n−1 segments.
                        for (index in 0..listLine.size - 1 - 1) {

                            // distanceBetween writes into result[0], so one array is reused for
                            // every segment.
                            Location.distanceBetween(listLine[index].latitude, listLine[index].longitude, listLine[index + 1].latitude, listLine[index + 1].longitude, result)
                            totlamount += result[0]
                        }
                    }

                    // The Float round trip drops precision for every code except 1, which reuses
                    // the Double total.
                    var valuemeter = totlamount.toFloat().toDouble()
                    var valuekillometer: Double
                    var valuemiles: Double
                    var valueyard: Double
                    var valuefeet: Double
                    var valueinches: Double
                    when (measureType) {
                        0 -> {

                            valuekillometer = valuemeter * 0.001
                            areaVal = String.format("%.2f", valuekillometer.toFloat().toDouble()) + " Killometers"
                        }
                        1 -> {
                            valuemeter = totlamount
                            areaVal = String.format("%.2f", valuemeter) + " Meters"
                        }
                        2 -> {
                            // Two points 1000 m apart with code 2 give 1000 / 1609.344 = 0.62
                            // Miles.
                            valuemiles = valuemeter / 1609.344
                            valuemeter = valuemiles.toFloat().toDouble()
                            areaVal = String.format("%.2f", valuemeter) + " Miles"
                        }
                        3 -> {
                            valueyard = valuemeter / 0.9144
                            valuemeter = valueyard.toFloat().toDouble()
                            areaVal = String.format("%.2f", valuemeter) + " Yards"
                        }
                        4 -> {
                            valuefeet = valuemeter / 0.3048
                            valuemeter = valuefeet.toFloat().toDouble()
                            areaVal = String.format("%.2f", valuemeter) + " Feet"
                        }
                        5 -> {
                            valueinches = valuemeter / 0.0254
                            valuemeter = valueinches.toFloat().toDouble()
                            areaVal = String.format("%.2f", valuemeter) + " Inches"
                        }
                        10 -> {
                            valueinches = valuemeter / 1852
                            valuemeter = valueinches.toFloat().toDouble()
                            areaVal = String.format("%.2f", valuemeter) + " Nauticalmile"
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return areaVal
        }

        fun getPolygonColor(sportId: String, mcontext: Context): String? {
            // Reads every sports row, id from column 1 and colour from column 4, into parallel
            // lists. The last matching row wins. No match gives "", and an empty table gives the
            // fixed default #7f00FF00.
            var lstSportId = ArrayList<String>()
            var lstColor = ArrayList<String>()

            // A new DatabaseHelper is created on every call.
            val mDatabaseHelper = DatabaseHelper(mcontext)

            val cursorAllSports = mDatabaseHelper.allSportsData
            if (cursorAllSports != null && cursorAllSports.count > 0) {
                cursorAllSports.moveToFirst()
                do {
                    val sportIdValue: String = cursorAllSports.getString(1)
                    val defaultPolyColorValue = cursorAllSports.getString(4)
                    lstSportId.add(sportIdValue)
                    lstColor.add(defaultPolyColorValue)
                } while (cursorAllSports.moveToNext())
            }
            // The close check dereferences the cursor with !!, so a null cursor from allSportsData
            // throws here.
            if (!cursorAllSports!!.isClosed()) {
                cursorAllSports.close()
            }
            var FilterColor: String? = ""
            if (lstSportId.size > 0) {
                for (i in lstSportId.indices) {
                    if (lstSportId[i] == sportId) {
                        FilterColor = lstColor[i]
                    }

                }
            } else {
                FilterColor = "#7f00FF00"
            }


            return FilterColor

        }

        fun getWidthHeight(locFirst: LatLng, locSecond: LatLng, locThird: LatLng, locFour: LatLng): String {
            // Returns the edge lengths as HxW in whole metres, truncated: height is locFirst to
            // locSecond, width is locSecond to locThird. Lengths of 20.9 and 35.4 give 20x35.
            var Width = 0.0
            var Height = 0.0

            Width = SphericalUtil.computeDistanceBetween(locSecond, locThird)
            Height = SphericalUtil.computeDistanceBetween(locFirst, locSecond)


            return Height.toInt().toString() + "x" + Width.toInt()
        }

        fun hideSoftKeyboard(activity: Activity) {
            // Hides the keyboard only when an input method is accepting text; currentFocus!!
            // throws if no view holds focus at that moment.
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isAcceptingText) {
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        }

        /**
         * Shows the question and hands the user's answer to onAnswer once a button is pressed; the
         * dialog does not wait, so the answer cannot be returned.
         */
        fun isConfirm(mContext: Context, message: String, onAnswer: (Boolean) -> Unit) {
            val dialog = Dialog(mContext)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_confirm)
            val txtDialogMsg = dialog.findViewById<TextView>(R.id.txtDialogMsg)
            txtDialogMsg.text = message
            val no = dialog.findViewById<TextView>(R.id.no)
            val yes = dialog.findViewById<TextView>(R.id.yes)


            // The dialog is dismissed before onAnswer runs, so the callback always sees it closed.
            no.setOnClickListener {
                dialog.dismiss()
                onAnswer(false)
            }

            yes.setOnClickListener {

                dialog.dismiss()
                onAnswer(true)
            }

            dialog.show()

        }

        fun locationForAngle(angle: Double, center: Location, distances: Double): Location {
            // Computes a destination point on a sphere: center moves by distances along bearing
            // angle, in degrees clockwise from north. distances divided by 6.96741E6 gives the
            // angular distance in radians. With angle 0, dlon is atan2(0, …) = 0, so only the
            // latitude changes.
            val angularDistance = distances / 6.96741E6
            val trueCourse = deg2rad(angle)
            val lat1 = deg2rad(center.latitude)
            val lon1 = deg2rad(center.longitude)
            val latResult = Math.asin(Math.sin(lat1) * Math.cos(angularDistance) + Math.cos(lat1) * Math.sin(angularDistance) * Math.cos(trueCourse))
            val dlon = Math.atan2(Math.sin(trueCourse) * Math.sin(angularDistance) * Math.cos(lat1), Math.cos(angularDistance) - Math.sin(lat1) * Math.sin(latResult))
            val lonResult = Math.IEEEremainder(lon1 + dlon + M_PI * 3, M_PI * 2) - M_PI
            val currenLoc = Location("")
            currenLoc.latitude = rad2deg(latResult)
            currenLoc.longitude = rad2deg(lonResult)
            return currenLoc
        }


        // Measures the polygon area in the chosen unit
        fun measureArea(context: Context, listArea: ArrayList<LatLng>, measurementType: Int): String {
            // Unit codes are 0 km², 1 m², 2 mi², 3 yd², 4 ft², 5 in², 6 hectares and 7 acres; e.g.
            // 20000 m² with code 6 gives "2.00 Hectors" followed by the superscript string.
            var areaVal = ""
            // The points must be in outline order. Fewer than three produce an area of 0, which
            // formats as 0.00 in the chosen unit.
            if (listArea.size > 0) {
                try {
                    var area = 0.0
                    val latlong = StringBuilder()
                    val locationsArray = ArrayList<Location>()
                    for (i in listArea.indices) {
                        val loc = Location("")
                        loc.latitude = listArea[i].latitude
                        loc.longitude = listArea[i].longitude
                        locationsArray.add(loc)
                        latlong.append(listArea[i].latitude.toString() + " , " + listArea[i].longitude.toString() + " / ")
                    }
                    // area is in square metres from the projected shoelace sum; valuemeter narrows
                    // it to Float for every code except 1.
                    area = calculateAreaOfGPSPolygonOnEarthInSquareMeters(locationsArray)
                    var valuemeter = area.toFloat()


                    var valuekillometer: Float
                    var valuemiles: Float
                    var valueyard: Float
                    var valuefeet: Float
                    var valueinches: Float

                    var hectors: Float
                    var acre: Float
                    // Most branches divide by the square of a unit length, e.g. 1609.344² m² per
                    // square mile. Feet instead multiplies by 10.764 ft² per m².
                    when (measurementType) {
                        0 -> {

                            valuekillometer = valuemeter / (1000 * 1000)
                            areaVal = String.format("%.2f", valuekillometer) + " Killometers"
                        }
                        1 -> {
                            areaVal = String.format("%.2f", area) + " Meters"
                        }
                        2 -> {
                            valuemiles = (valuemeter / (1609.344 * 1609.344)).toFloat()
                            valuemeter = valuemiles
                            areaVal = String.format("%.2f", valuemeter) + " Miles"
                        }
                        3 -> {
                            valueyard = (valuemeter / (0.9144 * 0.9144)).toFloat()
                            valuemeter = valueyard
                            areaVal = String.format("%.2f", valuemeter) + " Yards"
                        }
                        4 -> {
                            valuefeet = (valuemeter * 10.764).toFloat()
                            valuemeter = valuefeet
                            areaVal = String.format("%.2f", valuemeter) + " Feets"
                        }
                        5 -> {
                            valueinches = (valuemeter / (0.0254 * 0.0254)).toFloat()
                            valuemeter = valueinches
                            areaVal = String.format("%.2f", valuemeter.toDouble()) + " Inches"
                        }
                        6 -> {
                            hectors = valuemeter / (100 * 100)
                            valuemeter = hectors
                            areaVal = String.format("%.2f", valuemeter) + " Hectors"
                        }
                        7 -> {
                            // Acres go through MetersToAcre, so 8093.71 m² shows 2.00 Acres.
                            acre = Utility.MetersToAcre(valuemeter)
                            valuemeter = acre
                            areaVal = String.format("%.2f", valuemeter) + " Acres"
                        }
                    }
                    // The superscript string is appended at most once. An unrecognised code leaves
                    // areaVal blank, so only the superscript comes back.
                    val ch = context.getString(R.string.superscript_sq)
                    if (!areaVal.contains(ch))
                        areaVal += ch

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return areaVal
        }


        fun meterToMiles(kilometer: Double): Double {
            // Divides by 1.609344 km per mile, so the input must be kilometres for the result to
            // be miles; 10 gives about 6.21.
            return kilometer / 1.609344
        }

        fun rad2deg(radians: Double): Double {
            // The inverse of deg2rad, using the same M_PI.
            return radians * (180 / M_PI)
        }

        /**
         * Normalises pin names in place. Entries containing "_white" lose "_white", "_round" and
         * "_hexagon". If any matched, the list is replaced by only those stripped names; otherwise
         * it is left as it was. Duplicates are then removed, so [3_white_round, 3_white, rally]
         * becomes [3].
         */
        fun removeDuplicateRecords(tempListNumberPoints: ArrayList<String>) {
            val lstTempNumberPoints = ArrayList<String>()
            val length = tempListNumberPoints.size
            if (length > 0) {
                for (i in 0 until length) {
                    val numberPoints = tempListNumberPoints[i]

                    if (numberPoints.contains("_white")) {
                        var pinValue = numberPoints.replace("_white", "")
                        pinValue = pinValue.replace("_round", "")
                        pinValue = pinValue.replace("_hexagon", "")
                        lstTempNumberPoints.add(pinValue)
                    }
                }
            }

            // Replace the list with the stripped names
            if (lstTempNumberPoints.size > 0) {
                tempListNumberPoints.clear()
                var idx = 0
                val idxLength = lstTempNumberPoints.size
                while (idx < idxLength) {
                    tempListNumberPoints.add(lstTempNumberPoints[idx])
                    idx++
                }
            }

            // Going through a HashSet leaves the order unspecified; sortDataFieldMap can restore a
            // numeric order.
            val hashSet = HashSet<String>()
            hashSet.addAll(tempListNumberPoints)
            tempListNumberPoints.clear()
            tempListNumberPoints.addAll(hashSet)
        }

        fun removeLastChar(s: String?): String? {
            // Returns null and empty input unchanged; otherwise drops the final character.
            return if (s == null || s.isEmpty()) s else s.substring(0, s.length - 1)
        }

        fun rotateImage(img: Bitmap, degree: Int): Bitmap {
            // createBitmap sizes the result to the rotated bounds, so 90 swaps width and height
            // and 45 makes the bitmap larger; filtering is on.
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            return Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        }

        // get Font from name
        fun setFonts(font: String?, context: Context): Typeface? {

            Typeface.createFromAsset(context.assets, "fonts/Arial.ttf")

            // Maps a font label to an asset file under fonts/; null and unrecognised labels both
            // fall back to Arial.ttf. Each call loads a new Typeface from assets.
            if (font != null) {
                when (font) {
                    "Arial" -> return Typeface.createFromAsset(context.assets, "fonts/Arial.ttf")
                    "Eras Bold" -> return Typeface.createFromAsset(context.assets, "fonts/ErasBold.ttf")
                    "Arial Bold" -> return Typeface.createFromAsset(context.assets, "fonts/ArialBold.ttf")
                    "Impact" -> return Typeface.createFromAsset(context.assets, "fonts/Impact.ttf")
                    "Arial Italic" -> return Typeface.createFromAsset(context.assets, "fonts/ArialNarrowItalic.ttf")
                    "Arial Bold Italic" -> return Typeface.createFromAsset(context.assets, "fonts/ArialBold.ttf")
                    "Arial Narrow" -> return Typeface.createFromAsset(context.assets, "fonts/ArialNarrow.ttf")
                    "Arial Narrow Italic" -> return Typeface.createFromAsset(context.assets, "fonts/ArialNarrowItalic.ttf")
                    "Eras Medium" -> return Typeface.createFromAsset(context.assets, "fonts/ErasMedium.ttf")
                    "Eras Demi" -> return Typeface.createFromAsset(context.assets, "fonts/ErasDemi.ttf")
                    "Eras Light" -> return Typeface.createFromAsset(context.assets, "fonts/ErasLight.ttf")

                }
            } else return Typeface.createFromAsset(context.assets, "fonts/Arial.ttf") //Default
            return Typeface.createFromAsset(context.assets, "fonts/Arial.ttf") //Default
        }

        /**
         * Returns a copy of bitmap clipped to rounded corners, with a border in color. Corner and
         * border sizes are in dp and converted with the display density, so 8 dp at density 2
         * becomes 16 px.
         */
        fun setRoundedCornerBitmap(bitmap: Bitmap, color: Int, cornerDips: Int, borderDips: Int, context: Context): Bitmap? {
            var width: Int
            var height: Int


            val stream = ByteArrayOutputStream()
            // The PNG round trip yields newbitmap, which is used only for its size. PNG ignores
            // the quality value of 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
            val newbitmap = BitmapFactory.decodeStream(ByteArrayInputStream(stream.toByteArray()))

            width = newbitmap.getWidth()
            height = newbitmap.getHeight()

            val output = Bitmap.createBitmap(width,
                    height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)

            val borderSizePx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    borderDips.toFloat(), context.resources.displayMetrics).toInt()
            val cornerSizePx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    cornerDips.toFloat(), context.getResources().getDisplayMetrics()).toInt()
            val paint = Paint()
            val rect = Rect(0, 0, newbitmap.width, newbitmap.height)
            val rectF = RectF(rect)

            // prepare canvas for transfer
            paint.isAntiAlias = true
            // An opaque white rounded rectangle is drawn on the cleared canvas first, to act as
            // the mask.
            paint.color = 0xFFFFFFFF.toInt()
            paint.style = Paint.Style.FILL
            canvas.drawARGB(0, 0, 0, 0)
            canvas.drawRoundRect(rectF, cornerSizePx.toFloat(),
                    cornerSizePx.toFloat(), paint)


            // SRC_IN keeps the source only where the mask already has alpha, so the bitmap shows
            // inside the rounded shape and the corners stay transparent.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))

            canvas.drawBitmap(bitmap, rect, rect, paint)
            paint.setColor(color)
            paint.setStyle(Paint.Style.STROKE)
            paint.setStrokeWidth(borderSizePx.toFloat())
            // The Xfermode is still SRC_IN, so the border stroke also lands only on the masked
            // area. Strokes are centred on the path, so only the inner half of the border stays
            // visible.
            canvas.drawRoundRect(rectF, cornerSizePx.toFloat(), cornerSizePx.toFloat(), paint)
            return output
        }

        fun showPermissionDeniedDialog(msg: String?, context: Context) {
            // Shows msg with an Ok button that opens this app's details page in system settings.
            // There is no cancel button, but the dialog is cancelable by default.
            AlertDialog.Builder(context)
                    .setMessage(msg)
                    .setPositiveButton("Ok") { dialog, _ ->
                        dialog.dismiss()
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        context.startActivity(intent)
                    }
                    .show()
        }

        fun sortDataFieldMap(listNumberPoints: ArrayList<String>?) {
            // Sorts in place by leading integer first, then by plain string order. 9a comes before
            // 10a. When either side lacks leading digits, the whole strings are compared, so 10a
            // precedes abc. A null list throws, as does a leading digit run too long for an Int.
            java.util.Collections.sort(listNumberPoints!!, object : Comparator<String> {
                // The Pattern is compiled once per sort call and shared by all comparisons.
                val p = Pattern.compile("^\\d+")
                override fun compare(object1: String, object2: String): Int {
                    val m1 = p.matcher(object1)

                    if (m1.find()) {

                        val leftNumber = Integer.parseInt(m1.group())

                        val m2 = p.matcher(object2)
                        if (m2.find()) {
                            val rightNumber = Integer.parseInt(m2.group())

                            val comparison = leftNumber.compareTo(rightNumber)

                            // Equal leading numbers fall through to the string comparison, so 2a
                            // sorts before 2b.
                            if (comparison != 0) {
                                return comparison
                            }
                        }
                    }
                    return object1.compareTo(object2)
                }
            })
        }

        fun textAsBitmap(text: String?, textSize: Float, textColor: Int, typeface: Typeface?, bgColor: Int): Bitmap? {
            // Draws text on a bitmap filled with bgColor and sized to the text plus 20 px in each
            // direction, with the text 5 px in from the left and top.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textSize = textSize
            paint.color = textColor
            paint.typeface = typeface
            paint.textAlign = Paint.Align.LEFT
            // Negating the ascent gives the distance from the top to the baseline; the height adds
            // the descent and rounds.
            val baseline = -paint.ascent() // ascent() is negative
            val textWidth = (paint.measureText(text) + 0.5f).toInt() // round
            val textHeight = (baseline + paint.descent() + 0.5f).toInt()


            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
            bgPaint.style = Paint.Style.FILL
            bgPaint.color = bgColor
            bgPaint.isAntiAlias = true
            bgPaint.isSubpixelText = true
            val image = Bitmap.createBitmap(textWidth + 20, textHeight + 20, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(image)

            canvas.drawPaint(bgPaint)
            canvas.drawText(text!!, 5f, baseline + 5, paint)
            return image
        }

        /**
         * Declared inside the companion, so it is callable only where Utility's companion members
         * are in scope. It reads the URL synchronously and returns null on IOException, and
         * decodeStream gives null for undecodable data.
         */
        fun URL.toBitmap(): Bitmap? {
            var bm: Bitmap? = null
            try {
                bm = BitmapFactory.decodeStream(openStream())

            } catch (e: IOException) {
                // unreadable stream: no bitmap
            }

            return bm
        }

        fun unitConversionArea(amount: Double, unit: String?): Double {
            // Converts square metres to the named unit using exact, case-sensitive labels; unknown
            // or null labels return 0.0. 100 with "Feet" gives 1076.39. The label here is
            // "Kilometers", not the "Killometers" text the formatters produce.
            when (unit) {
                "Feet" -> return amount * 10.7639
                "Meters" -> return amount
                "Yards" -> return amount * 1.19599
                "Miles" -> return amount * 3.861e-7
                "Kilometers" -> return amount / (1000 * 1000)
                else -> return 0.0
            }
        }

        fun unitConversionLength(amount: Double, unit: String?): Double {
            // Converts metres to the named length unit; 1000 with "Miles" gives 0.621371, and an
            // unknown or null unit gives 0.0.
            when (unit) {
                "Feet" -> return amount * 3.28084
                "Meters" -> return amount
                "Yards" -> return amount * 1.09361
                "Miles" -> return amount * 0.000621371
                "Kilometers" -> return amount / 1000
                else -> return 0.0
            }
        }

    }

}
