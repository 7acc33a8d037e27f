/*
 * Runs a foreground service that records a live GPS track and draws it on a GoogleMap, either as a
 * polyline for lineModel or as a growing road polygon for areaModel. GPSTracker must run before
 * location work, because it supplies the context, map and models and resets the drawing state.
 * onStartCommand starts a one-second polling loop only if setCallbacks has already stored
 * callbacks. Each tick broadcasts the recorded points, re-requests GPS updates and refreshes the
 * notification. GPS fixes reach onLocationChanged, which appends far-enough points to the shared
 * latLngArrayList and redraws.
 */
package com.lanlenor.eventmapwizard.service

import android.Manifest
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.activity.HomeActivity
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel
import com.lanlenor.eventmapwizard.utilities.Utility
import com.lanlenor.eventmapwizard.ws.Utils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil

/**
 * Acts as its own LocationListener: getLocation registers this instance with LocationManager, and
 * stopUsingGPS removes it.
 */
class MyService : Service(), LocationListener {
    var i:Int = 0

    /**
     * Every onBind returns this same binder, so in-process clients reach this instance through
     * getService.
     */
    private val binder = LocalBinder()
    /**
     * Acts as a gate: while null, the polling loop does no work and onLocationChanged ignores
     * fixes.
     */
    private var serviceCallbacks: ServiceCallbacks? = null
    /**
     * Shared z-index for the markers and the polygon, so they sit on the same layer as the
     * polyline's literal 50f.
     */
    private val myZindex = 50f
    // flag for GPS status
    private var isGPSEnabled = false

    // flag for whether a location can be obtained
    private var canGetLocation = false

    /**
     * Holds the latest fix, from onLocationChanged or getLastKnownLocation; getLocation clears it
     * before querying again.
     */
    private var location: Location? = null// location
    private var latitude = 0.0// latitude
    private var longitude = 0.0
    var speed = 0.0

    // The minimum distance to change Updates in meters
    private val MIN_DISTANCE_CHANGE_FOR_UPDATES: Long = 1

    // The minimum time between updates in milliseconds
    private val MIN_TIME_BW_UPDATES = (100 ).toLong()
    private var startLocation: Location? = null

    // Declaring a Location Manager
    private var locationManager: LocationManager? = null
    private var googleMap: GoogleMap? = null
    /**
     * Holds the last recorded point, not the last fix; null means the next fix only seeds it.
     */
    private var lastLatLong: LatLng? = null
    private var seconds = 0
    private var mNotificationManager: NotificationManager? = null

    private var mBuilder: NotificationCompat.Builder? = null
    /**
     * The foreground notification and mBuilder share this channel and NOTIF_ID, so
     * updateNotification replaces the foreground notification instead of adding a second one.
     */
    private val NOTIF_CHANNEL_ID = "Channel_Id" // The id of the channel.
    private val NOTIF_ID = 1
    /**
     * Set from outside and inserted into the notification title as it stands on each tick.
     */
    var duration: String? = null

    override fun onBind(intent: Intent): IBinder? {


        addResultValues()


        return binder
    }

    inner class LocalBinder : Binder() {
        fun getService(): MyService {
            // Return this instance of MyService so clients can call public methods
            return this@MyService
        }
    }

    private fun addResultValues() {
    }

    /**
     * Creates mBuilder and mNotificationManager before the loop is posted, because
     * updateNotification dereferences mBuilder with !!.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {


        mContext = this
        addResultValues()
        mBuilder = NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // From Android O on, a channel must exist before a notification is posted, so
        // startMyOwnForeground creates it first; older versions pass a bare Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground()
        } else {
            startForeground(NOTIF_ID, Notification())
        }


        // Without callbacks, any queued runnables from an earlier start are dropped and no new
        // loop is posted.
        if (serviceCallbacks == null) {
            handler.removeCallbacksAndMessages(null)
        }

        if (serviceCallbacks != null) {

            // The runnable posts itself again every delay ms, even while callbacks are null; only
            // removeCallbacksAndMessages in onDestroy ends it.
            handler.postDelayed(object : Runnable {
                override fun run() {


                    if (serviceCallbacks != null) {

                        // Sends the whole point list as its toString text, not as parcelable
                        // points.
                        val latlngList  = latLngArrayList.toString()
                        sendMessageToActivity(latlngList)
                        getLocation()


                        com.lanlenor.libs.Utils.Utils.e("updateNotification", i.toString() + "****" + isAppIsInBackground + "~~~~" + getLatitude())
                        updateNotification()


                    }
                    handler.postDelayed(this, delay.toLong())
                }
            }, delay.toLong())
        }
        // Once the system kills the service, it is not recreated.
        return Service.START_NOT_STICKY
    }

    /**
     * Stops the loop before unregistering, so no tick calls getLocation again and re-registers the
     * listener.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        stopUsingGPS()
        super.onDestroy()
    }





    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * service; runnables run on that thread.
     */
    val handler: Handler = Handler()
    val delay = 1000 //milliseconds

    /**
     * Returns false as soon as any foreground-importance process lists this package; before API 21
     * it instead checks the package of the top running task. Its only use is the log line in the
     * loop.
     */
    private val isAppIsInBackground: Boolean
        get() {
            var isInBackground = true
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                val runningProcesses = am.runningAppProcesses
                for (processInfo in runningProcesses) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (activeProcess in processInfo.pkgList) {
                            if (activeProcess == packageName) {
                                isInBackground = false
                            }
                        }
                    }
                }
            } else {
                val taskInfo = am.getRunningTasks(1)
                val componentInfo = taskInfo[0].topActivity
                if (componentInfo!!.packageName == packageName) {
                    isInBackground = false
                }
            }
            return isInBackground
        }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground() {
        // IMPORTANCE_NONE keeps the ongoing notification from making sound or interrupting the
        // user.
        val channel = NotificationChannel(NOTIF_CHANNEL_ID, "My Background Service", NotificationManager.IMPORTANCE_NONE)
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        val notificationBuilder = NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)


        val notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.icon_livedraw)
                .setContentTitle("Live Location Draw")
                .build()
        startForeground(NOTIF_ID, notification)
    }

    // updates the notification content with the current duration
    fun updateNotification() {
        val notificationIntent = Intent(applicationContext, HomeActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity on tap instead of stacking a
        // new one.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP


        val pendingIntent = PendingIntent.getActivity(this, NOTIF_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)


        // setOnlyAlertOnce keeps the once-a-second re-notify from alerting the user each time.
        mBuilder!!.setSmallIcon(R.drawable.icon_livedraw).setOnlyAlertOnce(true)
        mBuilder!!.setContentIntent(pendingIntent)
        mBuilder!!.setContentTitle("Live Location Draw in Progress ~ $duration")
        mNotificationManager?.notify(NOTIF_ID, mBuilder!!.build())
    }
    /**
     * LocalBroadcastManager delivers only to receivers in this process that registered for the
     * "LATLONG" action.
     */
    private fun sendMessageToActivity(msg: String) {
        val intent = Intent("LATLONG")
        // You can also include some extra data.
        intent.putExtra("LATLONG", msg)
        LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(intent)
    }


    // Start of New Location Update

    /**
     * Function to get latitude
     */
    fun getLatitude(): Double {
        // Falls back to the cached value when no fix exists, which is 0.0 until a fix arrives.
        if (location != null) {
            latitude = location!!.latitude
        }

        return latitude
    }

    /**
     * Function to get longitude
     */
    fun getLongitude(): Double {
        if (location != null) {
            longitude = location!!.longitude
        }

        return longitude
    }

    /**
     * Function to check whether a location can be obtained
     *
     * @return boolean
     */
    fun canGetLocation(): Boolean {
        return canGetLocation
    }

    /**
     * Function to show settings alert dialog
     */
    fun showSettingsAlert() {
        val alertDialog = AlertDialog.Builder(mContext)

        // Setting Dialog Title
        alertDialog.setTitle("GPS is settings")

        // Setting Dialog Message
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?")

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings") { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            mContext!!.startActivity(intent)
        }

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }

        // Showing Alert Message
        alertDialog.show()
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app.
     */
    fun stopUsingGPS() {
        // Unregisters this listener only if getLocation has created a locationManager.
        if (locationManager != null) {
            locationManager!!.removeUpdates(this@MyService)
        }
    }

    /**
     * Starts a new drawing: later fixes are drawn onto this map and these models, and the line and
     * area state from the last drawing is cleared.
     */
    fun GPSTracker(context: Context, googleMap: GoogleMap?, lineModel: LineModel?, areaModel: AreaModel?) {
        mContext = context
        this.googleMap = googleMap
        MyService.lineModel = lineModel
        MyService.areaModel = areaModel
        // A new drawing walks from here: the last drawing's points and fix are not part of it.
        latLngArrayList = ArrayList()
        lastLatLong = null
        isNewArea = true
        lastLiveLoc = null
    }

    /**
     * Calling this again re-registers this listener for GPS updates and re-reads the last known
     * GPS fix.
     */
    fun getLocation(): Location? {
        try {
            locationManager = mContext!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            // getting GPS status
            isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            com.lanlenor.libs.Utils.Utils.e("isGPSEnabled", "=" + isGPSEnabled)



            // With GPS off, a dialog asks to open location settings; location is not cleared, and
            // its current value is returned.
            if (!isGPSEnabled) {
                showSettingsAlert()
            } else {
                this.canGetLocation = true
                // get lat/long using GPS Services

                location = null
                // Returns null only when both fine and coarse permission are missing.
                if (ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ) {
                    // TODO: Consider calling
                    //    ActivityCompat#requestPermissions
                    // here to request the missing permissions, and then overriding
                    //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                    //                                          int[] grantResults)
                    // to handle the case where the user grants the permission. See the documentation
                    // for ActivityCompat#requestPermissions for more details.
                    return null
                }
                // Asks for fixes at most every 100 ms and only after a move of at least 1 m; they
                // arrive in onLocationChanged.
                locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(), this)
                if (locationManager != null) {
                    // The last known fix gives callers an immediate value until onLocationChanged
                    // delivers a new one.
                    location = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    if (location != null) {
                        latitude = location!!.latitude
                        longitude = location!!.longitude
                        startLocation = location
                    }
                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return location
    }




    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun onLocationChanged(pLocation: Location) {

        if (serviceCallbacks != null) {
            val laln = LatLng(pLocation.latitude, pLocation.longitude)
            location = pLocation
            if (lastLatLong != null) {

                val dist = Utils.CalculationByDistance(lastLatLong!!, laln)
                if (dist > 0.007) {

                    // The point is added before addLine runs, so the redrawn polyline already ends
                    // at it.
                    latLngArrayList.add(LatLng(pLocation.latitude, pLocation.longitude))
                    if (lineModel != null)
                        addLine(laln)
                    if (areaModel != null)
                        addRoadLine(laln)
                    lastLatLong = laln
                }
            }

            // lastLatLong advances only when a point is recorded. The 0.007 test therefore
            // compares against the last recorded point, not the previous fix.
            if (lastLatLong == null) lastLatLong = laln
        }

    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    // End of New Location Update

    private fun addLine(laln: LatLng) {
        // remove the previous polyline before redrawing it
        if (lineModel!!.polyline != null)
            lineModel!!.polyline!!.remove()

        val last = latLngArrayList.size - 1
        if (last >= 0) {
            Utils.CalculationByDistance(LatLng(latLngArrayList[last].latitude, latLngArrayList[last].longitude), LatLng(laln.latitude, laln.longitude))
        }


        var markerOptions = MarkerOptions()
        markerOptions.position(laln).zIndex(myZindex)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
        // Each recorded point also gets its own fixed marker, kept in lineModel.markerList.
        lineModel!!.markerList.add(googleMap!!.addMarker(markerOptions.draggable(false)))
        lineModel!!.polyline = googleMap!!.addPolyline(PolylineOptions()
                .addAll(latLngArrayList)
                .width(lineModel!!.lineWidth.toFloat())
                .color(if (lineModel!!.isAddMyMAp) lineModel!!.color else ContextCompat.getColor(this@MyService, lineModel!!.color))
                .zIndex(50f).geodesic(true)
        )

    }

    /**
     * Together these track the area drawing: isNewArea marks that the next point is the first, and
     * lastLiveLoc is the previous point used for the heading.
     */
    private var isNewArea = true
    private var lastLiveLoc: LatLng? = null

    /**
     * Widens the path into a road outline: each new point adds two markers half of roadWidth to
     * either side, at right angles to the heading back to the previous point. The left marker goes
     * to the front of the list and the right one to the end, so the list traces one edge backwards
     * and the other forwards. Example: [P0] becomes [L1, R1], then [L2, L1, R1, R2].
     */
    private fun addRoadLine(latLng: LatLng) {
        try {
            if (areaModel != null) {
                var markerOptions = MarkerOptions()
                // Add first circle
                if (isNewArea) {
                    markerOptions.position(latLng).zIndex(myZindex)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    areaModel!!.markerList.add(googleMap!!.addMarker(markerOptions.draggable(true)))

                    drawRoadLine()
                    isNewArea = false
                    lastLiveLoc = latLng

                } else {
                    // The single centre marker from the first point is removed once side markers
                    // exist, so only edge markers form the outline.
                    if (areaModel!!.markerList.size == 1) {
                        areaModel!!.markerList[0].remove()
                        areaModel!!.markerList.removeAt(0)
                    }
                    val angle = SphericalUtil.computeHeading(latLng, lastLiveLoc!!)
                    val latLngLeft = SphericalUtil.computeOffset(latLng, areaModel!!.roadWidth / 2.0, angle - 90)
                    val latLngRight = SphericalUtil.computeOffset(latLng, areaModel!!.roadWidth / 2.0, angle + 90)
                    // Add left circle
                    markerOptions.position(latLngLeft).zIndex(myZindex)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val leftMarker = googleMap!!.addMarker(markerOptions.draggable(true))

                    // Add right circle
                    markerOptions.position(latLngRight).zIndex(myZindex)
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_magenta))
                    val rightMarker = googleMap!!.addMarker(markerOptions.draggable(true))

                    areaModel!!.markerList.add(0, leftMarker)
                    areaModel!!.markerList.add(rightMarker)
                    lastLiveLoc = latLng
                    drawRoadLine()
                }



            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds the polygon from marker positions in list order. With fewer than 3 markers, the old
     * polygon is removed and none is drawn, so the area first appears after the third recorded
     * point.
     */
    fun drawRoadLine() {
        if (areaModel!!.polygon != null)
            areaModel!!.polygon!!.remove()
        val points = ArrayList<LatLng>()
        var i = 0
        val size = areaModel!!.markerList.size - 1
        while (i <= size) {
            points.add(areaModel!!.markerList[i].position)
            i++
        }

        if (areaModel!!.markerList.size >= 3) {
            val polygon = googleMap!!.addPolygon(
                    PolygonOptions().addAll(points)
                            .fillColor(if (areaModel!!.isAddMyMAp) areaModel!!.color else Utility.getColorWithFloatAlpha(ContextCompat.getColor(mContext!!, areaModel!!.color), areaModel!!.alpha))
                            .strokeColor(resources.getColor(R.color.black))
                            .strokeWidth(5f)
                            .zIndex(myZindex)
            )
            areaModel!!.polygon = polygon
            areaModel!!.zindex = myZindex.toInt()
        }

    }


    /**
     * Calls doSomething right away on the new callbacks. Passing null pauses recording and the
     * loop's work, but the loop keeps running.
     */
    fun setCallbacks(callbacks: ServiceCallbacks?) {
        serviceCallbacks = callbacks
        serviceCallbacks?.doSomething()
    }

    companion object {
        /**
         * Shared across all instances of the service; GPSTracker gives it a new empty list for
         * each new drawing.
         */
        var latLngArrayList: ArrayList<LatLng> = ArrayList()


        /**
         * Set by both onStartCommand and GPSTracker, whichever runs last; getLocation, the dialog
         * and the broadcasts all dereference it with !!.
         */
        private var mContext: Context? = null

        var areaModel: AreaModel? = null
        var lineModel: LineModel? = null
    }


}
