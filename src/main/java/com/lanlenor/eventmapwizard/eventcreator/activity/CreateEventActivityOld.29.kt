package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsAdapter
import com.lanlenor.eventmapwizard.utilities.ADListListner
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.text.DecimalFormat

/**
 * The activity itself is the callback for the map, location client, list adapters, async tasks and
 * info-window clicks. The dialog below uses it as the Context for preferences and views.
 */
class CreateEventActivityOld : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener, ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener {

    companion object {
        @JvmField
        var activity: CreateEventActivityOld? = null
    }

    // Shows the unit conversion dialog, which lets the user pick a unit and shows the area or length in that unit.
    fun showUnitConversionDialog() {
        // The stored value is written from resources.getString for the chosen unit, while the when
        // below matches the literal English names. If the stored text equals none of them, no
        // radio image is changed and all five keep their layout defaults. The default is the
        // meters string.
        var unitsOfMeasurements = MySharedPref.getString(this, "unit_of_conversion", resources.getString
        (R.string.meters))
        val dialog = Dialog(this)
        // A Dialog built from an Activity context has a window before show(), so the !! assertion
        // holds here.
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature must run before setContentView, or Android throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_unit_conversion)
        // Views are looked up on the dialog after setContentView. Each cast throws if the layout
        // lacks the id or the view is not an ImageView.
        val imgFeet = dialog.findViewById<View>(R.id.imgFeet) as ImageView
        val imgYards = dialog.findViewById<View>(R.id.imgYards) as ImageView
        val imgMeters = dialog.findViewById<View>(R.id.imgMeters) as ImageView
        val imgKiloMeters = dialog.findViewById<View>(R.id.imgKiloMeters) as ImageView
        val imgMiles = dialog.findViewById<View>(R.id.imgMiles) as ImageView
        // Exactly one of the five images gets ic_action_radio, so the dialog opens with the saved
        // unit marked.
        when (unitsOfMeasurements) {
            "Feet" -> {
                imgFeet.setImageResource(R.drawable.ic_action_radio)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }
            "Yards" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_radio)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }
            "Meters" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_radio)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }
            "Kilometers" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_radio)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            }
            "Miles" -> {
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_radio)
            }
        }

        // Area mode is checked first, so line mode is used only when area mode is off. If neither
        // is on, the click only saves the unit and moves the radio mark.
        imgFeet.setOnClickListener {
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInFeet = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.feet))
                // While updating, the label keeps its current text, but the unit choice below is
                // still saved.
                if (!isUpdate(this@CreateEventActivityOld))
                    // DecimalFormat("##.##") keeps at most two decimals and shows no leading zero:
                    // 1234.5678 becomes "1234.57" and 0.5 becomes ".5".
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInFeet) + resources.getString(R.string.square_feet)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                // The "length" preference follows the same string-to-double rule as "area",
                // defaulting to "0".
                val lengthInFeet = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.feet))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInFeet) + resources.getString(R.string.feet_unit)
            }
            imgFeet.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.feet))
            // Radio images are reset by hand because the five ImageViews are not part of a
            // RadioGroup. Every other unit must be set back to the outer ring.
            imgFeet.setImageResource(R.drawable.ic_action_radio)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            // The dialog closes only after the preference and images are updated. Reopening shows
            // the new choice.
            dialog.cancel()
        }

        // Same steps as the feet handler, using the yards strings for the conversion, label suffix
        // and saved preference.
        imgYards.setOnClickListener{
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInYards = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.yards))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInYards) + resources.getString(R.string.square_yards)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInYards = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.yards))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInYards) + resources.getString
                    (R.string.yards_unit)
            }

            imgYards.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.yards))

            imgYards.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // Same steps as the feet handler, using the meters strings.
        imgMeters.setOnClickListener{
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInMeters = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.meters))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInMeters) + resources.getString
                    (R.string.square_meters)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInMeters = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.meters))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInMeters) + resources
                            .getString(R.string.meters_unit)
            }

            imgMeters.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.meters))

            imgMeters.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // Same steps as the feet handler, using the kilometers strings. The area suffix is
        // square_kilometer.
        imgKiloMeters.setOnClickListener {
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInKiloMeters = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.kilometers))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInKiloMeters) + resources.getString
                    (R.string.square_kilometer)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInKilometers = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.kilometers))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInKilometers) + resources
                            .getString
                            (R.string.kilometer_unit)
            }
            imgKiloMeters.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.kilometers))

            imgKiloMeters.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // Same steps as the feet handler, using the miles strings.
        imgMiles.setOnClickListener{
            if (isAreaMode(this@CreateEventActivityOld)) {
                val areaInMiles = Utils.unitConversionArea(MySharedPref.getString(this@CreateEventActivityOld,
                        "area", "0").toDouble(), resources.getString(R.string.miles))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.area) + DecimalFormat("##.##").format(areaInMiles) + resources.getString(R.string
                            .square_miles)
            } else if (isLineMode(this@CreateEventActivityOld)) {
                val lengthInMiles = Utils.unitConversionLength(MySharedPref.getString(this@CreateEventActivityOld,
                        "length", "0").toDouble(), resources.getString(R.string.miles))
                if (!isUpdate(this@CreateEventActivityOld))
                    getLatLongTextView(this@CreateEventActivityOld).text = resources.getString(R.string.distance) + DecimalFormat("##.##").format(lengthInMiles) + resources.getString(R
                            .string.miles_unit)
            }
            imgMiles.startAnimation(getAnimAlpha(this@CreateEventActivityOld))
            MySharedPref.setString(this@CreateEventActivityOld, "unit_of_conversion", resources.getString(R.string.miles))

            imgMiles.setImageResource(R.drawable.ic_action_radio)
            imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
        // show() comes after every click listener is set, so no tap can reach an unwired image.
        dialog.show()
    }
}
