package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.emap.ui.home.ServiceCallbacks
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

class CreateEventActivity : AppCompatActivity(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener, View.OnClickListener, CreateEventComponentAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, FieldNumbersAdapter.ItemClickListener, SymbolsAdapter.ItemClickListener
        , ColorsAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener, AsyncTaskListener, ADListListner, GoogleMap.OnInfoWindowClickListener, CompleteTaskListener, ServiceCallbacks
{

    companion object {
        private var activity: CreateEventActivity? = null
    }

    private var tvLatLong: TextView? = null

    private var animAlpha: Animation? = null

    private var isLine: Boolean = false

    private var isArea: Boolean = false

    private var isUpdate: Boolean = false

    // Shows the dialog where the user picks the unit of measure; the chosen unit is saved and
    // the area or distance label is updated.
    fun showUnitConversionDialog() {
        // The unit is read from the same "unit_of_conversion" key that every click handler writes,
        // so the dialog reopens with the last choice. When no choice has been saved yet, it falls
        // back to the meters string resource.
        var strUnit: String? = MySharedPref.getString(this, "unit_of_conversion", resources.getString(R.string.meters))
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // requestWindowFeature must be called before setContentView. Calling it afterwards makes
        // Android throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_unit_conversion)
        // These views are declared non-null, so every id must exist in dialog_unit_conversion.
        // setContentView above has to run first, or the lookups find nothing.
        val imgFeet: ImageView = dialog.findViewById(R.id.imgFeet)
        val imgYards: ImageView = dialog.findViewById(R.id.imgYards)
        val imgMeters: ImageView = dialog.findViewById(R.id.imgMeters)
        val imgKiloMeters: ImageView = dialog.findViewById(R.id.imgKiloMeters)
        val imgMiles: ImageView = dialog.findViewById(R.id.imgMiles)

        if (strUnit != null) {
            // The branches match the literal names "Feet", "Yards", "Meters", "Kilometers" and
            // "Miles", but the click handlers below save the text of string resources. A radio is
            // pre-marked only when the saved text equals one of these literals. If nothing
            // matches, every icon keeps the image set in the layout.
            when (strUnit) {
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
        }

        imgFeet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // isArea is tested before isLine, so when both are set the area label wins. When
                // neither is set, no label changes, but the unit is still saved and the radios are
                // updated.
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.feet))
                    // While isUpdate is true, the label is left alone. The chosen unit is still
                    // stored below, so it applies to later readings.
                    if (!isUpdate) {
                        // "##.##" keeps at most two decimals and never cuts integer digits. For
                        // example, 3.14159 shows as "3.14" and 1234.5 as "1234.5". Because no
                        // integer digit is required, 0.25 shows as ".25".
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_feet)}"
                    }
                } else if (isLine) {
                    // "length" follows the same rule as "area": non-numeric text throws, and a
                    // missing value reads as 0.
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.feet))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.feet_unit)}"
                    }
                }
                imgFeet.startAnimation(animAlpha)
                // strUnit is one variable captured by all five handlers. Each handler overwrites
                // it before saving, so only the last tap counts.
                strUnit = resources.getString(R.string.feet)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                // Exactly one icon gets the filled radio and the other four get the empty one, so
                // the choices act as a single-select group.
                imgFeet.setImageResource(R.drawable.ic_action_radio)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                // The dialog closes right after a unit is chosen. The saved unit and the label are
                // already updated by then.
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the yards conversion and yards labels.
        imgYards.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.yards))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_yards)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.yards))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.yards_unit)}"
                    }
                }
                imgYards.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.yards)


                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgYards.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the meters conversion and meters labels.
        imgMeters.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.meters))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_meters)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.meters))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.meters_unit)}"
                    }
                }
                imgMeters.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.meters)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgMeters.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the kilometers conversion and kilometer labels.
        imgKiloMeters.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.kilometers))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_kilometer)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.kilometers))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.kilometer_unit)}"
                    }
                }
                imgKiloMeters.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.kilometers)

                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgKiloMeters.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Same steps as the feet handler, using the miles conversion and miles labels.
        imgMiles.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isArea) {
                    val fArea = MySharedPref.getString(this@CreateEventActivity, "area", "0").toDouble()
                    val area = Utils.unitConversionArea(fArea, resources.getString(R.string.miles))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.area)}${DecimalFormat("##.##").format(area)}${resources.getString(R.string.square_miles)}"
                    }
                } else if (isLine) {
                    val fLength = MySharedPref.getString(this@CreateEventActivity, "length", "0").toDouble()
                    val length = Utils.unitConversionLength(fLength, resources.getString(R.string.miles))
                    if (!isUpdate) {
                        tvLatLong!!.text = "${resources.getString(R.string.distance)}${DecimalFormat("##.##").format(length)}${resources.getString(R.string.miles_unit)}"
                    }
                }
                imgMiles.startAnimation(animAlpha)
                strUnit = resources.getString(R.string.miles)


                MySharedPref.setString(this@CreateEventActivity, "unit_of_conversion", strUnit)

                imgMiles.setImageResource(R.drawable.ic_action_radio)
                imgFeet.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(R.drawable.ic_action_outerradiobtn)
                dialog.cancel()
            }
        })

        // Nothing is saved until a unit is tapped. Dismissing the dialog any other way leaves the
        // stored unit and the label unchanged.
        dialog.show()
    }

}
