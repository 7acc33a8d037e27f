package com.lanlenor.eventmapwizard.fragment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import com.lanlenor.emap.ui.home.ServiceCallbacks
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.adapter.EventLocationAdapter
import com.lanlenor.eventmapwizard.base.BaseFragment
import com.lanlenor.eventmapwizard.base.BetterActivityResult
import com.lanlenor.eventmapwizard.eventcreator.adapter.ColorsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.CreateEventComponentMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldNumbersMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter
import com.lanlenor.eventmapwizard.eventcreator.adapter.SymbolsMainAdapter
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel
import com.lanlenor.eventmapwizard.ws.Utils
import com.lanlenor.libs.CompleteTaskListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.Locale

/**
 * Handles the map, location, adapter-selection and activity-result callbacks for the main screen.
 * The dialog builders below read mContext with !!, so it must be set before any of them runs.
 */
class MainFragment : BaseFragment(), OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener,
    CreateEventComponentMainAdapter.ItemClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener,
    FieldNumbersMainAdapter.ItemClickListener, SymbolsMainAdapter.ItemClickListener,
    ColorsMainAdapter.ItemClickListener, GoogleMap.OnGroundOverlayClickListener, GoogleMap.OnPolygonClickListener,
    SportsAdapter.SportInterface, EventLocationAdapter.OnItemClickListener,
    CompleteTaskListener, BetterActivityResult.OnActivityResult<ActivityResult?>,
    ServiceCallbacks {
    var mContext: Activity? = null
    private var sportModel: SportModel? = null

    /**
     * Stays empty until an option in the event-type dialog is picked. selectScoreTypeDialog takes
     * substring(0,1) of it, which throws on an empty string, so a type must be chosen first.
     */
    private var eventType: String = ""

    private var dialogEventType: Dialog? = null
    private var dialogScoreType: Dialog? = null

    fun selectEventTypeDialog() {
        // A new Dialog is built on every call and replaces the stored reference. The click
        // handlers dismiss it through ?. so a cleared reference does nothing.
        dialogEventType = Dialog(mContext!!)
        dialogEventType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogEventType!!.setCancelable(true)
        dialogEventType!!.setCanceledOnTouchOutside(true)
        dialogEventType!!.setContentView(R.layout.dialog_select_event_type)
        // The transparent background removes the default dialog frame so only the layout's own
        // background shows.
        val window = dialogEventType!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme

        val llTournament = dialogEventType!!.findViewById(R.id.llTournament) as LinearLayout
        val llLeague = dialogEventType!!.findViewById(R.id.llLeague) as LinearLayout
        val llFestival = dialogEventType!!.findViewById(R.id.llFestival) as LinearLayout
        val llMapOnly = dialogEventType!!.findViewById(R.id.llMapOnly) as LinearLayout
        val llOther = dialogEventType!!.findViewById(R.id.llOther) as LinearLayout
        val ivClose = dialogEventType!!.findViewById(R.id.ivClose) as ImageView

        llTournament.setOnClickListener {
            eventType = Utils.event_tournament
            dialogEventType?.dismiss()

            // A null result from getSportModel throws here, after the dialog has already been
            // dismissed.
            sportModel = getSportModel(sportId)!!
            // Trial builds are sent to showSportPlaysForTrial instead of continuing the selection.
            if(checkIsTrialVersion())
                showSportPlaysForTrial()
            else
                selectEventTypeDialog()
        }

        llLeague.setOnClickListener {
            eventType = Utils.event_league
            dialogEventType?.dismiss()

            sportModel = getSportModel(sportId)!!
            selectEventTypeDialog()
        }

        llFestival.setOnClickListener {
            eventType = Utils.event_festival
            dialogEventType?.dismiss()

            sportModel = getSportModel(sportId)!!
            if(checkIsTrialVersion())
                showSportPlaysForTrial()
            else
                selectEventTypeDialog()
        }

        llMapOnly.setOnClickListener {
            eventType = Utils.event_other
            dialogEventType?.dismiss()
            // "Map only" and "Other" set the same event type and the same fixed model, with sport
            // id 1 and both names taken from R.string.other.
            sportModel = SportModel(1, mContext!!.getString(R.string.other), mContext!!.getString(R.string.other))

            selectEventTypeDialog()
        }

        llOther.setOnClickListener {
            eventType = Utils.event_other
            dialogEventType?.dismiss()
            sportModel = SportModel(1, mContext!!.getString(R.string.other), mContext!!.getString(R.string.other))

            selectEventTypeDialog()
        }

        ivClose.setOnClickListener {
            dialogEventType?.dismiss()
        }

        dialogEventType!!.show()
    }

    fun selectImage() {
        try{
            // The chosen item is matched by comparing its text with these strings, so the three
            // labels must stay distinct.
            val options = arrayOf<CharSequence>(getString(R.string.take_photo), getString(R.string.choose_from_gallery), getString(R.string.cancel))
            val builder = AlertDialog.Builder(mContext!!)

            builder.setTitle(getString(R.string.select_option)).setCancelable(false)
            builder.setItems(options) { dialog, item ->
                when {
                    options[item] == getString(R.string.take_photo) -> {
                        try{
                            Toast.makeText(mContext, getString(R.string.under_construction), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception){
                            Toast.makeText(mContext, getString(R.string.camera_permission_error), Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                        }
                    }

                    options[item] == getString(R.string.choose_from_gallery) -> {
                        // The launcher is registered on first use and reused after that, so
                        // repeated picks do not register it again.
                        if (activityResult == null)
                            activityResult = BetterActivityResult.registerActivityForResult(this)
                        activityResult!!.launch("galleryExplicit")
                    }

                    options[item] == getString(R.string.cancel) -> dialog.dismiss()
                }
            }

            builder.show()
        }
        catch (e: Exception){
            Toast.makeText(mContext, getString(R.string.camera_permission_error), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Both eventType and sportModel.sportname must be non-empty, because the header capitalizes
     * their first character with substring(0,1). Locale.ROOT keeps that uppercasing the same on
     * every device locale.
     */
    fun selectScoreTypeDialog() {
        dialogScoreType = Dialog(mContext!!)
        dialogScoreType!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogScoreType!!.setCancelable(true)
        dialogScoreType!!.setCanceledOnTouchOutside(true)
        dialogScoreType!!.setContentView(R.layout.dialog_select_score_type)
        val window = dialogScoreType!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes.windowAnimations = R.style.DialogTheme

        val ivBack = dialogScoreType!!.findViewById(R.id.ivBack) as ImageView
        val tvEventType = dialogScoreType!!.findViewById(R.id.tvEventType) as TextView
        val tvByTotals = dialogScoreType!!.findViewById(R.id.tvByTotals) as TextView
        val tvByHalves = dialogScoreType!!.findViewById(R.id.tvByHalves) as TextView
        val tvByQuarter = dialogScoreType!!.findViewById(R.id.tvByQuarter) as TextView
        val tv3Games = dialogScoreType!!.findViewById(R.id.tv3Games) as TextView
        val tv5Games = dialogScoreType!!.findViewById(R.id.tv5Games) as TextView
        val llTotal = dialogScoreType!!.findViewById(R.id.llTotal) as LinearLayout
        val llQuarter = dialogScoreType!!.findViewById(R.id.llQuarter) as LinearLayout
        val llVolleyball = dialogScoreType!!.findViewById(R.id.llVolleyball) as LinearLayout

        ivBack.setOnClickListener {
            dialogScoreType?.dismiss()
        }

        // Header shows "EventType > SportName > " with each part capitalized
        tvEventType.text = eventType.substring(0,1).uppercase(Locale.ROOT) + eventType.substring(1) + " > " +
                sportModel!!.sportname.substring(0,1).uppercase(Locale.ROOT) + sportModel!!.sportname.substring(1) +
                " > "

        // The when has no else branch. A sport id not listed here keeps the visibilities set in
        // the inflated layout.
        when(sportModel!!.sportid){
            Utils.event_basketball, Utils.event_ultimate, Utils.event_beach_ultimate, Utils.event_other -> {
                llTotal.visibility = View.VISIBLE
                llQuarter.visibility = View.GONE
                llVolleyball.visibility = View.GONE
            }

            Utils.event_football, Utils.event_flagFootball -> {
                llTotal.visibility = View.VISIBLE
                llQuarter.visibility = View.VISIBLE
                llVolleyball.visibility = View.GONE
            }

            Utils.event_volleyball -> {
                llTotal.visibility = View.GONE
                llQuarter.visibility = View.GONE
                llVolleyball.visibility = View.VISIBLE
            }
        }

        tvByTotals.setOnClickListener {
            // A non-blank scoreType makes every button in this dialog do nothing. Only the first
            // pick on a model is stored.
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tvByTotals.text.toString()

                if (activityResult == null)
                    activityResult = BetterActivityResult.registerActivityForResult(this)
                // The teams dialog is opened before this dialog is dismissed. The launcher is
                // registered first so the teams step can use it.
                selectTeamsDialog()
                dialogScoreType?.dismiss()
            }
        }

        tvByHalves.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tvByHalves.text.toString()

                if (activityResult == null)
                    activityResult = BetterActivityResult.registerActivityForResult(this)
                selectTeamsDialog()
                dialogScoreType?.dismiss()
            }
        }

        tvByQuarter.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tvByQuarter.text.toString()

                if (activityResult == null)
                    activityResult = BetterActivityResult.registerActivityForResult(this)
                selectTeamsDialog()
                dialogScoreType?.dismiss()
            }
        }

        tv3Games.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                // scoreType is recorded even when the trial path is taken.
                sportModel!!.scoreType = tv3Games.text.toString()

                if(checkIsTrialVersion())
                    showSportPlaysForTrial()
                else{
                    // In non-trial builds the label of this button also replaces the sport name.
                    // Later headers show it as the sport, for example "Abc > <button label> > ".
                    sportModel!!.sportname = tv3Games.text.toString()

                    if (activityResult == null)
                        activityResult = BetterActivityResult.registerActivityForResult(this)
                    selectTeamsDialog()
                }

                // The dialog is dismissed on both the trial and non-trial paths.
                dialogScoreType?.dismiss()
            }
        }

        tv5Games.setOnClickListener {
            if(sportModel!!.scoreType.trim().isBlank()){
                sportModel!!.scoreType = tv5Games.text.toString()

                if(checkIsTrialVersion())
                    showSportPlaysForTrial()
                else{
                    sportModel!!.sportname = tv5Games.text.toString()

                    if (activityResult == null)
                        activityResult = BetterActivityResult.registerActivityForResult(this)
                    selectTeamsDialog()
                }

                dialogScoreType?.dismiss()
            }
        }

        dialogScoreType!!.show()
    }

}
