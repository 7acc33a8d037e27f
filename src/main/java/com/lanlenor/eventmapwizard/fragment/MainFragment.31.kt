package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.ws.MySharedPref
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.text.DecimalFormat

/**
 * One instance serves as the listener for every map, adapter, location, connection and
 * activity-result interface listed, so all their callbacks arrive on this fragment.
 */
class MainFragment : BaseFragment(), GoogleMap.OnMarkerDragListener,
    GoogleMap.OnGroundOverlayClickListener, SportsAdapter.SportInterface, CreateEventComponentMainAdapter.ItemClickListener,
    SymbolsMainAdapter.ItemClickListener, FieldNumbersMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, View.OnClickListener,
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnPolygonClickListener,
    GoogleMap.OnCameraMoveListener, EventLocationAdapter.OnItemClickListener, ServiceCallbacks,
    CompleteTaskListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    GoogleMap.OnMapClickListener, LocationListener,
    BetterActivityResult.OnActivityResult<ActivityResult> {

    // Lets the user pick the unit in which the measured area or length is shown.
    private fun showUnitConversionDialog(dialog: Dialog) {
        // The dialog's layout must contain all ten ids. Assigning a null findViewById result to
        // these non-null Kotlin types throws at once.
        val llFeet: LinearLayout =
            dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llFeet)
        val imgFeet: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgFeet)
        val llYards: LinearLayout = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llYards)
        val imgYards: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgYards)
        val llMeters: LinearLayout = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llMeters)
        val imgMeters: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgMeters)
        val llKiloMeters: LinearLayout =
            dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llKiloMeters)
        val imgKiloMeters: ImageView =
            dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgKiloMeters)
        val llMiles: LinearLayout = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.llMiles)
        val imgMiles: ImageView = dialog.findViewById(com.lanlenor.eventmapwizard.R.id.imgMiles)

        // Marks the currently saved unit as selected
        when (MySharedPref.getString(
            mContext,
            "unit_of_conversion",
            mContext?.resources?.getString(com.lanlenor.eventmapwizard.R.string.feet)
        )) {
            // There is no else branch. The saved value is the localized label text, so if it
            // matches none of these five strings, no radio image is set here and each keeps what
            // the layout gives it.
            resources.getString(com.lanlenor.eventmapwizard.R.string.feet) -> {
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.yards) -> {
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.meters) -> {
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers) -> {
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
            resources.getString(com.lanlenor.eventmapwizard.R.string.miles) -> {
                imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
                imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
                imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            }
        }


        // Each of the five rows runs the same steps: redraw the measurement in its unit, save the
        // unit, mark its radio image and close the dialog.
        llFeet.setOnClickListener {

            // isArea is tested first, so if both flags are set the area text wins. If neither is
            // set, no text changes, but the unit is still saved below.
            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                // The value is always converted from the stored number, never from the text
                // already shown. Switching units several times therefore does not compound
                // rounding.
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.feet)
                )
                // In update mode the label is left as it is, but the chosen unit is still saved
                // and the radio images still change.
                if (!isUpdate) {
                    // "##.##" keeps at most two decimals, drops trailing zeros and rounds
                    // half-even by default. For example, 1234.567 becomes "1234.57", 3.0 becomes
                    // "3" and 0.5 becomes ".5", since no integer digit is required. tvLatLong must
                    // be set before this runs, or the !! throws.
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_feet
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length, resources.getString(com.lanlenor.eventmapwizard.R.string.feet)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.feet_unit
                        ) + ""
                    )
                }
            }
            // The unit is saved even when no label was redrawn, so later displays of area or
            // length use it.
            imgFeet.startAnimation(animAlpha)
            // The stored value is the localized label, the same text the when block above compares
            // against.
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.feet)
            )
            // Exactly one of the five images shows the selected state, mirroring the matching
            // branch of the when block.
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            // cancel rather than dismiss, so any cancel listener on the dialog also runs.
            dialog.cancel()
        }

        // Same steps as the feet row, using yards and square yards.
        llYards.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.yards)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_yards
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length, resources.getString(com.lanlenor.eventmapwizard.R.string.yards)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.yards_unit
                        ) + ""
                    )
                }
            }
            imgYards.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.yards)
            )
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }

        // Same steps as the feet row, using meters and square meters.
        llMeters.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.meters)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_meters
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length,
                    resources.getString(com.lanlenor.eventmapwizard.R.string.meters)
                )
                if (!isUpdate) {
                    tvLatLong!!.text =
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.meters_unit
                        ) + ""
                }
            }
            imgMeters.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.meters)
            )
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }

        // Same steps as the feet row, using kilometers and square kilometers.
        llKiloMeters.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area,
                    resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_kilometer
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length,
                    resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.kilometer_unit
                        ) + ""
                    )
                }
            }
            imgKiloMeters.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.kilometers)
            )
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }

        // Same steps as the feet row, using miles and square miles.
        llMiles.setOnClickListener {

            if (isArea) {
                var area: Double =
                    MySharedPref.getString(mContext, "area", "0").toDouble()
                area = Utils.unitConversionArea(
                    area, resources.getString(com.lanlenor.eventmapwizard.R.string.miles)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.area) + DecimalFormat(
                            "##.##"
                        ).format(area) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.square_miles
                        ) + ""
                    )
                }
            } else if (isLine) {
                var length: Double =
                    MySharedPref.getString(mContext, "length", "0").toDouble()
                length = Utils.unitConversionLength(
                    length, resources.getString(com.lanlenor.eventmapwizard.R.string.miles)
                )
                if (!isUpdate) {
                    tvLatLong!!.setText(
                        resources.getString(com.lanlenor.eventmapwizard.R.string.distance) + DecimalFormat(
                            "##.##"
                        ).format(length) + resources.getString(
                            com.lanlenor.eventmapwizard.R.string.miles_unit
                        ) + ""
                    )
                }
            }

            imgMiles.startAnimation(animAlpha)
            MySharedPref.setString(
                mContext,
                "unit_of_conversion",
                resources.getString(com.lanlenor.eventmapwizard.R.string.miles)
            )
            imgMiles.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_radio)
            imgFeet.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgYards.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            imgKiloMeters.setImageResource(com.lanlenor.eventmapwizard.R.drawable.ic_action_outerradiobtn)
            dialog.cancel()
        }
    }

    /**
     * The label that shows the converted area or distance. It is dereferenced with !! in the unit
     * dialog whenever isUpdate is false and a shape flag is set.
     */
    private var tvLatLong: TextView? = null
    /**
     * Played on the tapped radio image before the dialog closes.
     */
    private var animAlpha: Animation? = null
    private var mContext: Activity? = null
    /**
     * Selects the area branch in the unit dialog. It takes precedence over isLine.
     */
    private var isArea = false
    private var isLine = false
    /**
     * When true, the unit dialog saves the unit and updates the radio images but leaves tvLatLong
     * unchanged.
     */
    private var isUpdate = false

}
