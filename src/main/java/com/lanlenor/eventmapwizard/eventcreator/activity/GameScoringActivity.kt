/*
 * Shows a score-entry form for one scheduled game and posts the entered result to a server.
 * onCreate reads the game and event settings from the intent extras, then initData picks one of
 * six layouts (beach soccer, soccer, volleyball, total, halves or quarter) and fills it from the
 * ScoreBoardViewScheduleData. Beach soccer points and volleyball set wins are recalculated on the
 * device as fields change. Each Save view builds the shared params list and sends it through
 * AsyncVolleyRequest; the reply arrives in completeTask, which shows a dialog and closes the
 * screen on success.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1
import com.lanlenor.eventmapwizard.utilities.Config
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector
import com.lanlenor.eventmapwizard.utilities.RecursiveRadioGroup
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.eventmapwizard.ws.Utils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_game_scoring.*

class GameScoringActivity : AppCompatActivity(), View.OnClickListener, CompleteTaskListner1 {

    // Beach soccer result mode chosen by the radio group: 0 for G, 1 for OT, 2 for PK, set in
    // setEdittextStatus. It is sent as scoretype and decides which overtime and PK fields are
    // uploaded; the G text watchers pass edittextType + 1 to setPoints to get back the matching
    // status 1, 2 or 3.
    private var edittextType: Int = 0
    // Number written into the winning team's beach soccer points field by setPoints: 3 in G mode,
    // 2 in OT, 1 in PK. It stays 0 until setEdittextStatus first runs, so if no score-type button
    // is ever checked the winner is given 0.
    private var edittextValue: Int = 0
    // Request code passed to every AsyncVolleyRequest and matched in completeTask; it is never
    // reassigned, so the value compared is always 0.
    private var RESULT_UPDATE_SCORE: Int = 0

    private var listFieldName = ArrayList<String>()
    private val locationNameList = ArrayList<String>()
    private var locationList: ArrayList<EventPointsModel> = ArrayList()
    private var fieldList = ArrayList<EventPointsModel>()
    // Filled from intent extras in getBundleData; eventSportId and eventScoreType choose the
    // layout in initData, and eventMethod chooses the endpoint in every update method.
    private var eventId: String = ""
    private var scoreType: String = ""
    private var eventScoreType: String = ""
    private var eventSportId: String = ""
    private var eventMethod: String = ""
    // Assigned only in getBundleData, and only when the intent has extras; every setXData and
    // update method reads it, so it must be set before initData runs.
    private lateinit var scoreBoardViewScheduleData: ScoreBoardViewScheduleData
    // Checked at the start of every update method; when isConnectingToInternet is false only a
    // toast is shown and no request is built.
    private val cd = ConnectionDetector(this)
    // One request-parameter list used by all six update methods. Each clears it before adding
    // pairs, so a second Save rebuilds it instead of appending to the previous request;
    // AsyncVolleyRequest receives this same list object.
    private val params = ArrayList<Pair<String?, String?>>()

    // Hooks the six beach soccer goal fields so points are recalculated while typing. Watchers
    // fire for setText as well as for user input, and only act when the new text is non-empty, so
    // clearing a field leaves the points as they were. setBeachSoccerData calls this after loading
    // the saved values, so that loading does not trigger a recalculation.
    private fun addTextWatchers() {
        // Goal (G) fields for both teams use the current mode rather than a fixed status.
        etTeam1GBeachSoccer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // edittextType 0, 1, 2 becomes status 1, 2, 3, so a goal edit in OT mode still
                    // adds the OT columns and in PK mode adds OT and PK too.
                    setPoints(edittextType + 1)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etTeam2GBeachSoccer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    setPoints(edittextType + 1)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etTeam1OTBeachSoccer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // OT edits always recompute with status 2, summing G and OT only, whatever
                    // edittextType is.
                    setPoints(2)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etTeam2OTBeachSoccer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    setPoints(2)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etTeam1PKBeachSoccer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // PK edits use status 3, which sums G, OT and PK for each team.
                    setPoints(3)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etTeam2PKBeachSoccer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    setPoints(3)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    // Copies the five string extras and the serialized game into fields. Each string extra must be
    // present: getString returns null for a missing key and the !! then throws. When the intent
    // has no extras at all nothing is assigned and the lateinit game data stays unset.
    private fun getBundleData() {
        val bundle = intent.extras
        if (bundle != null) {
            eventId = bundle.getString("EVENTID")!!
            scoreType = bundle.getString("SCORETYPE")!!
            eventScoreType = bundle.getString("EVENT_SCORE_TYPE")!!
            eventSportId = bundle.getString("EVENT_SPORT_ID")!!
            eventMethod = bundle.getString("EVENT_METHOD")!!
            // The cast requires the UPDATESCORE extra to be a ScoreBoardViewScheduleData; a
            // missing value or another type makes the cast throw.
            scoreBoardViewScheduleData = bundle.getSerializable("UPDATESCORE") as ScoreBoardViewScheduleData
        }
    }

    private fun initData() {
        backimageView.setImageResource(R.drawable.ic_action_back)
        // The back arrow is routed through onClick, which finishes the activity.
        backimageView.setOnClickListener(this)

        toolbar_title.text = resources.getString(R.string.scoring)

        // Sport id is tested before score type, so beach soccer, soccer and volleyball always get
        // their own layout whatever eventScoreType says; only other sports fall through to total,
        // halves or quarter, and those score types compare ignoring case.
        when {
            eventSportId == Utils.event_beach_soccer -> {
                // Beach Soccer
                setLayoutVisibilityBasedOnSport(true, false, false, false, false, false)
                setBeachSoccerData()
            }
            eventSportId == Utils.event_soccer -> {
                // Soccer
                setLayoutVisibilityBasedOnSport(false, true, false, false, false, false)
                setSoccerData()
            }
            eventSportId == Utils.event_volleyball -> {
                // Volley Ball
                setLayoutVisibilityBasedOnSport(false, false, true, false, false, false)
                setVolleyballData()
            }
            eventScoreType.equals("total", ignoreCase = true) -> {
                // Total
                setLayoutVisibilityBasedOnSport(false, false, false, true, false, false)
                setTotalData()
            }
            // Both branches show the same halves layout; setHalvesData decides per sport whether
            // the overtime fields are visible.
            eventScoreType.equals("halves", ignoreCase = true) -> {
                // Halves
                if (eventSportId == Utils.event_football || eventSportId == Utils.event_flagFootball) {
                    // Football
                    setLayoutVisibilityBasedOnSport(false, false, false, false, true, false)
                } else {
                    setLayoutVisibilityBasedOnSport(false, false, false, false, true, false)
                }
                setHalvesData()
            }
            // The quarter layout is shown and filled only for football and flag football; for
            // another sport with this score type this branch changes nothing.
            eventScoreType.equals("quater", ignoreCase = true) -> {
                // Quarter
                if (eventSportId == Utils.event_football || eventSportId == Utils.event_flagFootball) {
                    // Football
                    setLayoutVisibilityBasedOnSport(false, false, false, false, false, true)
                    setQuarterData()
                }
            }
        }
    }

    // Fills the beach soccer layout, then wires the scoring logic in a set order: values are
    // loaded first, text watchers added next, the radio listener after that, and only then is the
    // saved scoretype button checked. Checking that button fires the listener, which runs
    // setEdittextStatus and so enables the right fields and recomputes points from the loaded
    // goals.
    private fun setBeachSoccerData() {
        rbG.gravity = Gravity.CENTER
        rbOT.gravity = Gravity.CENTER
        rbPK.gravity = Gravity.CENTER

        tvDivisionBeachSoccer.text = scoreBoardViewScheduleData.divisionname
        tvFieldNumberBeachSoccer.text = scoreBoardViewScheduleData.fieldname

        // Date and time are joined with " | " when both are present and the date is shown alone
        // when only it is; with no date the label keeps its layout text even if a time exists. The
        // other five layouts use the same rule.
        if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate) && !TextUtils.isEmpty(scoreBoardViewScheduleData.scoretime)) {
            tvDateTimeBeachSoccer.text = scoreBoardViewScheduleData.scoredate + " | " + scoreBoardViewScheduleData.scoretime
        } else if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate)) {
            tvDateTimeBeachSoccer.text = scoreBoardViewScheduleData.scoredate
        }

        tvTeam1BeachSoccer.text = scoreBoardViewScheduleData.team1name
        tvTeam2BeachSoccer.text = scoreBoardViewScheduleData.team2name

        // The saved goal, overtime, PK and points values are loaded before any watcher exists; the
        // radio check at the end then recomputes the points from these goals.
        etTeam1GBeachSoccer.setText(scoreBoardViewScheduleData.team1score)
        etTeam1OTBeachSoccer.setText(scoreBoardViewScheduleData.team1overtimescore)
        etTeam1PKBeachSoccer.setText(scoreBoardViewScheduleData.team1pkscore)
        etTeam1PointsBeachSoccer.setText(scoreBoardViewScheduleData.team1point)

        etTeam2GBeachSoccer.setText(scoreBoardViewScheduleData.team2score)
        etTeam2OTBeachSoccer.setText(scoreBoardViewScheduleData.team2overtimescore)
        etTeam2PKBeachSoccer.setText(scoreBoardViewScheduleData.team2pkscore)
        etTeam2PointsBeachSoccer.setText(scoreBoardViewScheduleData.team2point)

        // Any status other than "0" turns the final switch on, including a null status, since
        // "0".equals(null) is false.
        switchFinalBeachSoccer.isChecked = !"0".equals(scoreBoardViewScheduleData.status, ignoreCase = true)

        tvSaveBeachSoccer.setOnClickListener(this)

        // Added here, after the setText calls above, so those initial values do not run setPoints.
        addTextWatchers()

        rgScoreTypeBeachSoccer.setOnCheckedChangeListener(object : RecursiveRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RecursiveRadioGroup?, checkedId: Int) {
                // Maps the checked button to status 1, 2 or 3 for setEdittextStatus; any other
                // checked id returns without change.
                val button = group!!.findViewById<RadioButton>(checkedId)
                var status = 0
                when (button) {
                    rbG -> status = 1
                    rbOT -> status = 2
                    rbPK -> status = 3
                    else -> return
                }
                setEdittextStatus(status)
            }
        })

        // Saved scoretype "0", "1", "2" selects G, OT, PK, the same numbering as edittextType, so
        // the value sent by updateBeachSoccerScore comes back to the same button. Any other value
        // checks nothing and edittextType and edittextValue stay 0.
        when (scoreBoardViewScheduleData.scoretype) {
            "0" -> rbG.isChecked = true
            "1" -> rbOT.isChecked = true
            "2" -> rbPK.isChecked = true
        }
    }

    // Recounts volleyball set wins whenever the given set field loses focus, reading all ten set
    // fields rather than only the one that changed, so the wins fields reflect the whole grid
    // after each edit.
    private fun setFocusListener(etVolleyball: EditText) {
        etVolleyball.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                setWins(
                    etTeam1S1Volleyball.text.toString(), etTeam2S1Volleyball.text.toString(),
                    etTeam1S2Volleyball.text.toString(), etTeam2S2Volleyball.text.toString(),
                    etTeam1S3Volleyball.text.toString(), etTeam2S3Volleyball.text.toString(),
                    etTeam1S4Volleyball.text.toString(), etTeam2S4Volleyball.text.toString(),
                    etTeam1S5Volleyball.text.toString(), etTeam2S5Volleyball.text.toString()
                )
            }
        }
    }

    // Fills the halves layout with both halves and the total for each team. The overtime fields
    // are filled and shown only for football and flag football; for other sports they are hidden
    // and left unfilled, and updateHalvesScore likewise sends overtime only for those two sports.
    private fun setHalvesData() {
        tvDivisionHalves.text = scoreBoardViewScheduleData.divisionname
        tvFieldNumberHalves.text = scoreBoardViewScheduleData.fieldname

        if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate) && !TextUtils.isEmpty(scoreBoardViewScheduleData.scoretime)) {
            tvDateTimeHalves.text = scoreBoardViewScheduleData.scoredate + " | " + scoreBoardViewScheduleData.scoretime
        } else if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate)) {
            tvDateTimeHalves.text = scoreBoardViewScheduleData.scoredate
        }

        tvTeam1Halves.text = scoreBoardViewScheduleData.team1name
        tvTeam2Halves.text = scoreBoardViewScheduleData.team2name

        etTeam1OneHalves.setText(scoreBoardViewScheduleData.team1h1)
        etTeam1TwoHalves.setText(scoreBoardViewScheduleData.team1h2)
        etTeam1THalves.setText(scoreBoardViewScheduleData.team1t)

        etTeam2OneHalves.setText(scoreBoardViewScheduleData.team2h1)
        etTeam2TwoHalves.setText(scoreBoardViewScheduleData.team2h2)
        etTeam2THalves.setText(scoreBoardViewScheduleData.team2t)

        // Same final-switch rule as the other layouts: anything but "0" means final.
        switchFinalHalves.isChecked = !"0".equals(scoreBoardViewScheduleData.status, ignoreCase = true)

        tvSaveHalves.setOnClickListener(this)

        if (eventSportId == Utils.event_football || eventSportId == Utils.event_flagFootball) {
            etTeam1OTHalves.setText(scoreBoardViewScheduleData.team1overtimescore)
            etTeam2OTHalves.setText(scoreBoardViewScheduleData.team2overtimescore)

            etTeam1OTHalves.visibility = View.VISIBLE
            etTeam2OTHalves.visibility = View.VISIBLE

            tvTeam1OTHalves.visibility = View.VISIBLE
            tvTeam2OTHalves.visibility = View.VISIBLE
        } else {
            etTeam1OTHalves.visibility = View.GONE
            etTeam2OTHalves.visibility = View.GONE

            tvTeam1OTHalves.visibility = View.GONE
            tvTeam2OTHalves.visibility = View.GONE
        }
    }

    // Shows each container whose flag is true and sets every other one to GONE, so earlier
    // visibility does not matter. Every call in initData passes exactly one true flag.
    private fun setLayoutVisibilityBasedOnSport(isBeachSoccer: Boolean, isSoccer: Boolean, isVolleyball: Boolean, isTotal: Boolean, isHalves: Boolean, isQuarter: Boolean) {
        if (isBeachSoccer) {
            llBeachSoccer.visibility = View.VISIBLE
        } else {
            llBeachSoccer.visibility = View.GONE
        }

        if (isSoccer) {
            llSoccer.visibility = View.VISIBLE
        } else {
            llSoccer.visibility = View.GONE
        }

        if (isVolleyball) {
            llVolleyball.visibility = View.VISIBLE
        } else {
            llVolleyball.visibility = View.GONE
        }

        if (isTotal) {
            llTotal.visibility = View.VISIBLE
        } else {
            llTotal.visibility = View.GONE
        }

        if (isHalves) {
            llHalves.visibility = View.VISIBLE
        } else {
            llHalves.visibility = View.GONE
        }

        if (isQuarter) {
            llQuarter.visibility = View.VISIBLE
        } else {
            llQuarter.visibility = View.GONE
        }
    }

    // Fills the quarter layout: four quarters, overtime and total for each team. Unlike halves,
    // the overtime fields are always filled here and updateQuarterScore always sends them. No
    // focus or text listeners are attached, so the totals are whatever the user types.
    private fun setQuarterData() {
        tvDivisionQuarter.text = scoreBoardViewScheduleData.divisionname
        tvFieldNumberQuarter.text = scoreBoardViewScheduleData.fieldname

        if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate) && !TextUtils.isEmpty(scoreBoardViewScheduleData.scoretime)) {
            tvDateTimeQuarter.text = scoreBoardViewScheduleData.scoredate + " | " + scoreBoardViewScheduleData.scoretime
        } else if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate)) {
            tvDateTimeQuarter.text = scoreBoardViewScheduleData.scoredate
        }

        tvTeam1Quarter.text = scoreBoardViewScheduleData.team1name
        tvTeam2Quarter.text = scoreBoardViewScheduleData.team2name

        etTeam1OneQuarter.setText(scoreBoardViewScheduleData.team1q1)
        etTeam1TwoQuarter.setText(scoreBoardViewScheduleData.team1q2)
        etTeam1ThreeQuarter.setText(scoreBoardViewScheduleData.team1q3)
        etTeam1FourQuarter.setText(scoreBoardViewScheduleData.team1q4)
        etTeam1OTQuarter.setText(scoreBoardViewScheduleData.team1overtimescore)
        etTeam1TQuarter.setText(scoreBoardViewScheduleData.team1t)

        etTeam2OneQuarter.setText(scoreBoardViewScheduleData.team2q1)
        etTeam2TwoQuarter.setText(scoreBoardViewScheduleData.team2q2)
        etTeam2ThreeQuarter.setText(scoreBoardViewScheduleData.team2q3)
        etTeam2FourQuarter.setText(scoreBoardViewScheduleData.team2q4)
        etTeam2OTQuarter.setText(scoreBoardViewScheduleData.team2overtimescore)
        etTeam2TQuarter.setText(scoreBoardViewScheduleData.team2t)

        switchFinalQuarter.isChecked = !"0".equals(scoreBoardViewScheduleData.status, ignoreCase = true)

        tvSaveQuarter.setOnClickListener(this)
    }

    // Fills the soccer layout with score and points per team. Points are typed by the user;
    // nothing here derives them from the scores, and on save the winner is chosen from the score
    // fields, not the points.
    private fun setSoccerData() {
        tvDivisionSoccer.text = scoreBoardViewScheduleData.divisionname
        tvFieldNumberSoccer.text = scoreBoardViewScheduleData.fieldname

        if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate) && !TextUtils.isEmpty(scoreBoardViewScheduleData.scoretime)) {
            tvDateTimeSoccer.text = scoreBoardViewScheduleData.scoredate + " | " + scoreBoardViewScheduleData.scoretime
        } else if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate)) {
            tvDateTimeSoccer.text = scoreBoardViewScheduleData.scoredate
        }

        tvTeam1Soccer.text = scoreBoardViewScheduleData.team1name
        tvTeam2Soccer.text = scoreBoardViewScheduleData.team2name

        etTeam1ScoreSoccer.setText(scoreBoardViewScheduleData.team1score)
        etTeam2ScoreSoccer.setText(scoreBoardViewScheduleData.team2score)

        etTeam1PtsSoccer.setText(scoreBoardViewScheduleData.team1point)
        etTeam2PtsSoccer.setText(scoreBoardViewScheduleData.team2point)

        switchFinalSoccer.isChecked = !"0".equals(scoreBoardViewScheduleData.status, ignoreCase = true)

        tvSaveSoccer.setOnClickListener(this)
    }

    // Fills the total layout with a single score per team; these two fields are also what
    // updateTotalScore uses to decide winner or tie.
    private fun setTotalData() {
        tvDivisionTotal.text = scoreBoardViewScheduleData.divisionname
        tvFieldNumberTotal.text = scoreBoardViewScheduleData.fieldname

        if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate) && !TextUtils.isEmpty(scoreBoardViewScheduleData.scoretime)) {
            tvDateTimeTotal.text = scoreBoardViewScheduleData.scoredate + " | " + scoreBoardViewScheduleData.scoretime
        } else if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate)) {
            tvDateTimeTotal.text = scoreBoardViewScheduleData.scoredate
        }

        tvTeam1Total.text = scoreBoardViewScheduleData.team1name
        tvTeam2Total.text = scoreBoardViewScheduleData.team2name

        etTeam1Total.setText(scoreBoardViewScheduleData.team1score)
        etTeam2Total.setText(scoreBoardViewScheduleData.team2score)

        switchFinalTotal.isChecked = !"0".equals(scoreBoardViewScheduleData.status, ignoreCase = true)

        tvSaveTotal.setOnClickListener(this)
    }

    private fun setVolleyballData() {
        // For "3games" the labels and fields of sets 4 and 5 are hidden; they still receive the
        // saved values below and are still uploaded, but setWins counts only sets 1 to 3 in this
        // mode.
        val visibility = if (eventScoreType.equals("3games", ignoreCase = true)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        tvTeam1S4Volleyball.visibility = visibility
        tvTeam2S4Volleyball.visibility = visibility
        tvTeam1S5Volleyball.visibility = visibility
        tvTeam2S5Volleyball.visibility = visibility

        etTeam1S4Volleyball.visibility = visibility
        etTeam2S4Volleyball.visibility = visibility
        etTeam1S5Volleyball.visibility = visibility
        etTeam2S5Volleyball.visibility = visibility

        tvDivisionVolleyball.text = scoreBoardViewScheduleData.divisionname
        tvFieldNumberVolleyball.text = scoreBoardViewScheduleData.fieldname

        if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate) && !TextUtils.isEmpty(scoreBoardViewScheduleData.scoretime)) {
            tvDateTimeVolleyball.text = scoreBoardViewScheduleData.scoredate + " | " + scoreBoardViewScheduleData.scoretime
        } else if (!TextUtils.isEmpty(scoreBoardViewScheduleData.scoredate)) {
            tvDateTimeVolleyball.text = scoreBoardViewScheduleData.scoredate
        }

        tvTeam1Volleyball.text = scoreBoardViewScheduleData.team1name
        tvTeam2Volleyball.text = scoreBoardViewScheduleData.team2name

        etTeam1S1Volleyball.setText(scoreBoardViewScheduleData.team1v1)
        etTeam1S2Volleyball.setText(scoreBoardViewScheduleData.team1v2)
        etTeam1S3Volleyball.setText(scoreBoardViewScheduleData.team1v3)
        etTeam1S4Volleyball.setText(scoreBoardViewScheduleData.team1v4)
        etTeam1S5Volleyball.setText(scoreBoardViewScheduleData.team1v5)
        // Wins start from the saved values and are recomputed only when a set field loses focus or
        // Save is tapped.
        etTeam1WinsVolleyball.setText(scoreBoardViewScheduleData.team1wins)

        etTeam2S1Volleyball.setText(scoreBoardViewScheduleData.team2v1)
        etTeam2S2Volleyball.setText(scoreBoardViewScheduleData.team2v2)
        etTeam2S3Volleyball.setText(scoreBoardViewScheduleData.team2v3)
        etTeam2S4Volleyball.setText(scoreBoardViewScheduleData.team2v4)
        etTeam2S5Volleyball.setText(scoreBoardViewScheduleData.team2v5)
        etTeam2WinsVolleyball.setText(scoreBoardViewScheduleData.team2wins)

        switchFinalVolleyball.isChecked = !"0".equals(scoreBoardViewScheduleData.status, ignoreCase = true)

        tvSaveVolleyball.setOnClickListener(this)

        // All ten set fields get the focus listener, including sets 4 and 5 when they are hidden.
        setFocusListener(etTeam1S1Volleyball)
        setFocusListener(etTeam1S2Volleyball)
        setFocusListener(etTeam1S3Volleyball)
        setFocusListener(etTeam1S4Volleyball)
        setFocusListener(etTeam1S5Volleyball)

        setFocusListener(etTeam2S1Volleyball)
        setFocusListener(etTeam2S2Volleyball)
        setFocusListener(etTeam2S3Volleyball)
        setFocusListener(etTeam2S4Volleyball)
        setFocusListener(etTeam2S5Volleyball)
    }

    // Counts the sets each team won and writes the counts into the wins fields. A set is counted
    // only when both its fields are non-empty; the higher score takes it and an equal score counts
    // for neither. For example, with 3games and sets 25-20, 18-25, 15-10, team1 gets 2 and team2
    // gets 1. Non-numeric text makes toInt throw; the exception is caught before either setText,
    // so the wins fields keep their old values.
    private fun setWins(team1Set1: String?, team2Set1: String?, team1Set2: String?, team2Set2: String?, team1Set3: String?, team2Set3: String?, team1Set4: String?, team2Set4: String?, team1Set5: String?, team2Set5: String?) {
        try {
            var team1Wins = 0
            var team2Wins = 0

            // 3games reads only the first three pairs, ignoring anything in sets 4 and 5; every
            // other score type counts all five pairs.
            if (eventScoreType.equals("3games", ignoreCase = true)) {
                // Set 1
                if (team1Set1 != null && team2Set1 != null && !TextUtils.isEmpty(team1Set1) && !TextUtils.isEmpty(team2Set1)) {
                    if (team1Set1.toInt() > team2Set1.toInt()) {
                        team1Wins++
                    } else if (team1Set1.toInt() < team2Set1.toInt()) {
                        team2Wins++
                    }
                }

                // Set 2
                if (team1Set2 != null && team2Set2 != null && !TextUtils.isEmpty(team1Set2) && !TextUtils.isEmpty(team2Set2)) {
                    if (team1Set2.toInt() > team2Set2.toInt()) {
                        team1Wins++
                    } else if (team1Set2.toInt() < team2Set2.toInt()) {
                        team2Wins++
                    }
                }

                // Set 3
                if (team1Set3 != null && team2Set3 != null && !TextUtils.isEmpty(team1Set3) && !TextUtils.isEmpty(team2Set3)) {
                    if (team1Set3.toInt() > team2Set3.toInt()) {
                        team1Wins++
                    } else if (team1Set3.toInt() < team2Set3.toInt()) {
                        team2Wins++
                    }
                }

                // Written only after all sets are read, so a failed parse leaves both fields
                // untouched.
                etTeam1WinsVolleyball.setText(team1Wins.toString())
                etTeam2WinsVolleyball.setText(team2Wins.toString())
            } else {
                // Set 1
                if (team1Set1 != null && team2Set1 != null && !TextUtils.isEmpty(team1Set1) && !TextUtils.isEmpty(team2Set1)) {
                    if (team1Set1.toInt() > team2Set1.toInt()) {
                        team1Wins++
                    } else if (team1Set1.toInt() < team2Set1.toInt()) {
                        team2Wins++
                    }
                }

                // Set 2
                if (team1Set2 != null && team2Set2 != null && !TextUtils.isEmpty(team1Set2) && !TextUtils.isEmpty(team2Set2)) {
                    if (team1Set2.toInt() > team2Set2.toInt()) {
                        team1Wins++
                    } else if (team1Set2.toInt() < team2Set2.toInt()) {
                        team2Wins++
                    }
                }

                // Set 3
                if (team1Set3 != null && team2Set3 != null && !TextUtils.isEmpty(team1Set3) && !TextUtils.isEmpty(team2Set3)) {
                    if (team1Set3.toInt() > team2Set3.toInt()) {
                        team1Wins++
                    } else if (team1Set3.toInt() < team2Set3.toInt()) {
                        team2Wins++
                    }
                }

                // Set 4
                if (team1Set4 != null && team2Set4 != null && !TextUtils.isEmpty(team1Set4) && !TextUtils.isEmpty(team2Set4)) {
                    if (team1Set4.toInt() > team2Set4.toInt()) {
                        team1Wins++
                    } else if (team1Set4.toInt() < team2Set4.toInt()) {
                        team2Wins++
                    }
                }

                // Set 5
                if (team1Set5 != null && team2Set5 != null && !TextUtils.isEmpty(team1Set5) && !TextUtils.isEmpty(team2Set5)) {
                    if (team1Set5.toInt() > team2Set5.toInt()) {
                        team1Wins++
                    } else if (team1Set5.toInt() < team2Set5.toInt()) {
                        team2Wins++
                    }
                }

                etTeam1WinsVolleyball.setText(team1Wins.toString())
                etTeam2WinsVolleyball.setText(team2Wins.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Sends the beach soccer result. Goals and points are always sent; overtime goals are added
    // when edittextType is 1, and overtime plus PK goals when it is 2, so in G mode neither is
    // sent. With the final switch on, the winner is taken from the points fields, not from the
    // goals.
    private fun updateBeachSoccerScore() {
        if (cd.isConnectingToInternet) {
            params.clear()
            params.add(Pair("eventid", eventId))
            params.add(Pair("id", scoreBoardViewScheduleData.id.toString()))
            params.add(Pair("team1id", scoreBoardViewScheduleData.team1id))
            params.add(Pair("team2id", scoreBoardViewScheduleData.team2id))
            params.add(Pair("token", MyConstants.token))
            params.add(Pair("type", scoreBoardViewScheduleData.type))

            params.add(Pair("fieldname", scoreBoardViewScheduleData.fieldname))
            // Sends edittextType, numbered 0/1/2 for G/OT/PK, which setBeachSoccerData reads back
            // from scoretype to restore the radio button.
            params.add(Pair("scoretype", edittextType.toString()))

            params.add(Pair("team1score", etTeam1GBeachSoccer.text.toString()))
            params.add(Pair("team2score", etTeam2GBeachSoccer.text.toString()))

            if (edittextType == 1) {
                params.add(Pair("team1overtimescore", etTeam1OTBeachSoccer.text.toString()))
                params.add(Pair("team2overtimescore", etTeam2OTBeachSoccer.text.toString()))
            }

            // PK mode also sends overtime goals, since that mode keeps the overtime fields enabled
            // and setPoints counts them.
            if (edittextType == 2) {
                params.add(Pair("team1overtimescore", etTeam1OTBeachSoccer.text.toString()))
                params.add(Pair("team2overtimescore", etTeam2OTBeachSoccer.text.toString()))

                params.add(Pair("team1pkscore", etTeam1PKBeachSoccer.text.toString()))
                params.add(Pair("team2pkscore", etTeam2PKBeachSoccer.text.toString()))
            }

            params.add(Pair("team1point", etTeam1PointsBeachSoccer.text.toString()))
            params.add(Pair("team2point", etTeam2PointsBeachSoccer.text.toString()))

            // Fully qualified because the imported Utils is the ws one, which holds the sport ids;
            // the offset comes from the utilities Utils.
            params.add(Pair("timezone_offset_minutes", com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes().toString()))

            // A final result sends status 1 plus either istie or the winner triple; a result that
            // is not final sends only status 0.
            if (switchFinalBeachSoccer.isChecked) {
                params.add(Pair("status", "1"))

                // For equal points getWinnerIdByScore gives team2id, but isTie is then true and
                // only istie is sent, so that id is not used.
                val winnerId = getWinnerIdByScore(etTeam1PointsBeachSoccer, etTeam2PointsBeachSoccer)

                val team1ScoreEdittext: EditText = etTeam1PointsBeachSoccer
                val team2ScoreEdittext: EditText = etTeam2PointsBeachSoccer

                // Both helpers return "" rather than null when a field is blank; the !! throws
                // only if they return a null team name.
                val winnerTeam = getWinnerTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val looserTeam = getLooserTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val isTie = isTie(team1ScoreEdittext, team2ScoreEdittext)

                // When either points field is blank isTie is false, so winnerid, winnerteam and
                // looserteam are all sent as "".
                if (isTie) {
                    params.add(Pair("istie", "1"))
                } else {
                    params.add(Pair("winnerid", winnerId))
                    params.add(Pair("winnerteam", winnerTeam))
                    params.add(Pair("looserteam", looserTeam))
                }
            } else {
                params.add(Pair("status", "0"))
            }

            val message = resources.getString(R.string.please_wait)

            // League events post to championScoreEdit_url and all others to updateScore_url; the
            // check compares eventMethod with the league string resource ignoring case. The other
            // update methods choose the endpoint the same way.
            if (eventMethod.equals(resources.getString(R.string.league), ignoreCase = true)) {
                // The reply arrives in completeTask with RESULT_UPDATE_SCORE as the response code.
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url)
            } else {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    // Sends both halves and the total per team, adds overtime for football and flag football only,
    // and on a final result picks the winner from the total fields. The typed total is sent as is;
    // nothing here adds up the halves.
    private fun updateHalvesScore() {
        if (cd.isConnectingToInternet) {
            params.clear()
            params.add(Pair("eventid", eventId))
            params.add(Pair("id", scoreBoardViewScheduleData.id.toString()))
            params.add(Pair("team1id", scoreBoardViewScheduleData.team1id))
            params.add(Pair("team2id", scoreBoardViewScheduleData.team2id))
            params.add(Pair("token", MyConstants.token))
            params.add(Pair("type", scoreBoardViewScheduleData.type))

            params.add(Pair("fieldname", scoreBoardViewScheduleData.fieldname))

            params.add(Pair("team1t", etTeam1THalves.text.toString()))
            params.add(Pair("team2t", etTeam2THalves.text.toString()))

            params.add(Pair("team1h2", etTeam1TwoHalves.text.toString()))
            params.add(Pair("team2h2", etTeam2TwoHalves.text.toString()))

            params.add(Pair("team1h1", etTeam1OneHalves.text.toString()))
            params.add(Pair("team2h1", etTeam2OneHalves.text.toString()))

            // Matches setHalvesData, which shows the overtime fields only for these two sports.
            if (eventSportId == Utils.event_football || eventSportId == Utils.event_flagFootball) {
                // Football
                params.add(Pair("team1overtimescore", etTeam1OTHalves.text.toString()))
                params.add(Pair("team2overtimescore", etTeam2OTHalves.text.toString()))
            }

            params.add(Pair("timezone_offset_minutes", com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes().toString()))

            if (switchFinalHalves.isChecked) {
                params.add(Pair("status", "1"))

                // Total fields decide the winner; for a 21-14 total, team1id, team1name and
                // team2name are sent as winnerid, winnerteam and looserteam.
                val winnerId = getWinnerIdByScore(etTeam1THalves, etTeam2THalves)

                val team1ScoreEdittext: EditText = etTeam1THalves
                val team2ScoreEdittext: EditText = etTeam2THalves

                val winnerTeam = getWinnerTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val looserTeam = getLooserTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val isTie = isTie(team1ScoreEdittext, team2ScoreEdittext)

                if (isTie) {
                    params.add(Pair("istie", "1"))
                } else {
                    params.add(Pair("winnerid", winnerId))
                    params.add(Pair("winnerteam", winnerTeam))
                    params.add(Pair("looserteam", looserTeam))
                }
            } else {
                params.add(Pair("status", "0"))
            }

            val message = resources.getString(R.string.please_wait)
            if (eventMethod.equals(resources.getString(R.string.league), ignoreCase = true)) {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url)
            } else {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    // Sends four quarters, overtime and total per team; on a final result the winner comes from
    // the total fields, not from the quarters.
    private fun updateQuarterScore() {
        if (cd.isConnectingToInternet) {
            params.clear()
            params.add(Pair("eventid", eventId))
            params.add(Pair("id", scoreBoardViewScheduleData.id.toString()))
            params.add(Pair("team1id", scoreBoardViewScheduleData.team1id))
            params.add(Pair("team2id", scoreBoardViewScheduleData.team2id))
            params.add(Pair("token", MyConstants.token))
            params.add(Pair("type", scoreBoardViewScheduleData.type))

            params.add(Pair("fieldname", scoreBoardViewScheduleData.fieldname))

            params.add(Pair("team1q1", etTeam1OneQuarter.text.toString()))
            params.add(Pair("team1q2", etTeam1TwoQuarter.text.toString()))
            params.add(Pair("team1q3", etTeam1ThreeQuarter.text.toString()))
            params.add(Pair("team1q4", etTeam1FourQuarter.text.toString()))
            params.add(Pair("team1overtimescore", etTeam1OTQuarter.text.toString()))
            params.add(Pair("team1t", etTeam1TQuarter.text.toString()))

            params.add(Pair("team2q1", etTeam2OneQuarter.text.toString()))
            params.add(Pair("team2q2", etTeam2TwoQuarter.text.toString()))
            params.add(Pair("team2q3", etTeam2ThreeQuarter.text.toString()))
            params.add(Pair("team2q4", etTeam2FourQuarter.text.toString()))
            params.add(Pair("team2overtimescore", etTeam2OTQuarter.text.toString()))
            params.add(Pair("team2t", etTeam2TQuarter.text.toString()))

            params.add(Pair("timezone_offset_minutes", com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes().toString()))

            if (switchFinalQuarter.isChecked) {
                params.add(Pair("status", "1"))

                // Equal totals give team2id here, which is dropped because isTie is then true.
                val winnerId = getWinnerIdByScore(etTeam1TQuarter, etTeam2TQuarter)

                val team1ScoreEdittext: EditText = etTeam1TQuarter
                val team2ScoreEdittext: EditText = etTeam2TQuarter

                val winnerTeam = getWinnerTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val looserTeam = getLooserTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val isTie = isTie(team1ScoreEdittext, team2ScoreEdittext)

                if (isTie) {
                    params.add(Pair("istie", "1"))
                } else {
                    params.add(Pair("winnerid", winnerId))
                    params.add(Pair("winnerteam", winnerTeam))
                    params.add(Pair("looserteam", looserTeam))
                }
            } else {
                params.add(Pair("status", "0"))
            }

            val message = resources.getString(R.string.please_wait)
            if (eventMethod.equals(resources.getString(R.string.league), ignoreCase = true)) {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url)
            } else {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    // Sends scores and points per team; on a final result the winner is decided by the score
    // fields, so the points fields only affect what is stored.
    private fun updateSoccerScore() {
        if (cd.isConnectingToInternet) {
            params.clear()
            params.add(Pair("eventid", eventId))
            params.add(Pair("id", scoreBoardViewScheduleData.id.toString()))
            params.add(Pair("team1id", scoreBoardViewScheduleData.team1id))
            params.add(Pair("team2id", scoreBoardViewScheduleData.team2id))
            params.add(Pair("token", MyConstants.token))
            params.add(Pair("type", scoreBoardViewScheduleData.type))

            params.add(Pair("fieldname", scoreBoardViewScheduleData.fieldname))

            params.add(Pair("team1score", etTeam1ScoreSoccer.text.toString()))
            params.add(Pair("team2score", etTeam2ScoreSoccer.text.toString()))

            params.add(Pair("team1point", etTeam1PtsSoccer.text.toString()))
            params.add(Pair("team2point", etTeam2PtsSoccer.text.toString()))

            params.add(Pair("timezone_offset_minutes", com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes().toString()))

            if (switchFinalSoccer.isChecked) {
                params.add(Pair("status", "1"))

                // Score fields, not points, decide the winner: 2-1 gives team1id whatever the
                // typed points say.
                val winnerId = getWinnerIdByScore(etTeam1ScoreSoccer, etTeam2ScoreSoccer)

                val team1ScoreEdittext: EditText = etTeam1ScoreSoccer
                val team2ScoreEdittext: EditText = etTeam2ScoreSoccer

                val winnerTeam = getWinnerTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val looserTeam = getLooserTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val isTie = isTie(team1ScoreEdittext, team2ScoreEdittext)

                if (isTie) {
                    params.add(Pair("istie", "1"))
                } else {
                    params.add(Pair("winnerid", winnerId))
                    params.add(Pair("winnerteam", winnerTeam))
                    params.add(Pair("looserteam", looserTeam))
                }
            } else {
                params.add(Pair("status", "0"))
            }

            val message = resources.getString(R.string.please_wait)
            if (eventMethod.equals(resources.getString(R.string.league), ignoreCase = true)) {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url)
            } else {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    // Sends one score per team and decides winner or tie from those same two fields.
    private fun updateTotalScore() {
        if (cd.isConnectingToInternet) {
            params.clear()
            params.add(Pair("eventid", eventId))
            params.add(Pair("id", scoreBoardViewScheduleData.id.toString()))
            params.add(Pair("team1id", scoreBoardViewScheduleData.team1id))
            params.add(Pair("team2id", scoreBoardViewScheduleData.team2id))
            params.add(Pair("token", MyConstants.token))
            params.add(Pair("type", scoreBoardViewScheduleData.type))

            params.add(Pair("fieldname", scoreBoardViewScheduleData.fieldname))

            params.add(Pair("team1score", etTeam1Total.text.toString()))
            params.add(Pair("team2score", etTeam2Total.text.toString()))

            params.add(Pair("timezone_offset_minutes", com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes().toString()))

            if (switchFinalTotal.isChecked) {
                params.add(Pair("status", "1"))

                val winnerId = getWinnerIdByScore(etTeam1Total, etTeam2Total)

                val team1ScoreEdittext: EditText = etTeam1Total
                val team2ScoreEdittext: EditText = etTeam2Total

                val winnerTeam = getWinnerTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val looserTeam = getLooserTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val isTie = isTie(team1ScoreEdittext, team2ScoreEdittext)

                if (isTie) {
                    params.add(Pair("istie", "1"))
                } else {
                    params.add(Pair("winnerid", winnerId))
                    params.add(Pair("winnerteam", winnerTeam))
                    params.add(Pair("looserteam", looserTeam))
                }
            } else {
                params.add(Pair("status", "0"))
            }

            val message = resources.getString(R.string.please_wait)
            if (eventMethod.equals(resources.getString(R.string.league), ignoreCase = true)) {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url)
            } else {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    // Sends all five set pairs whatever the score type; on a final result the winner comes from
    // the wins fields, which onClick refreshes with setWins just before this runs. The wins counts
    // themselves are not added to params.
    private fun updateVolleyballScore() {
        if (cd.isConnectingToInternet) {
            params.clear()
            params.add(Pair("eventid", eventId))
            params.add(Pair("id", scoreBoardViewScheduleData.id.toString()))
            params.add(Pair("team1id", scoreBoardViewScheduleData.team1id))
            params.add(Pair("team2id", scoreBoardViewScheduleData.team2id))
            params.add(Pair("token", MyConstants.token))
            params.add(Pair("type", scoreBoardViewScheduleData.type))

            params.add(Pair("fieldname", scoreBoardViewScheduleData.fieldname))

            params.add(Pair("team1v1", etTeam1S1Volleyball.text.toString()))
            params.add(Pair("team1v2", etTeam1S2Volleyball.text.toString()))
            params.add(Pair("team1v3", etTeam1S3Volleyball.text.toString()))
            params.add(Pair("team1v4", etTeam1S4Volleyball.text.toString()))
            params.add(Pair("team1v5", etTeam1S5Volleyball.text.toString()))

            params.add(Pair("team2v1", etTeam2S1Volleyball.text.toString()))
            params.add(Pair("team2v2", etTeam2S2Volleyball.text.toString()))
            params.add(Pair("team2v3", etTeam2S3Volleyball.text.toString()))
            params.add(Pair("team2v4", etTeam2S4Volleyball.text.toString()))
            params.add(Pair("team2v5", etTeam2S5Volleyball.text.toString()))

            params.add(Pair("timezone_offset_minutes", com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes().toString()))

            if (switchFinalVolleyball.isChecked) {
                params.add(Pair("status", "1"))

                // getWinnerId reads the wins fields, so equal wins such as 2-2 give team2id here,
                // which is then dropped because isTie is true.
                val winnerId = getWinnerId()!!

                val team1ScoreEdittext: EditText = etTeam1WinsVolleyball
                val team2ScoreEdittext: EditText = etTeam2WinsVolleyball

                val winnerTeam = getWinnerTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val looserTeam = getLooserTeam(team1ScoreEdittext, team2ScoreEdittext)!!
                val isTie = isTie(team1ScoreEdittext, team2ScoreEdittext)

                if (isTie) {
                    params.add(Pair("istie", "1"))
                } else {
                    params.add(Pair("winnerid", winnerId))
                    params.add(Pair("winnerteam", winnerTeam))
                    params.add(Pair("looserteam", looserTeam))
                }
            } else {
                params.add(Pair("status", "0"))
            }

            val message = resources.getString(R.string.please_wait)
            if (eventMethod.equals(resources.getString(R.string.league), ignoreCase = true)) {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.championScoreEdit_url)
            } else {
                AsyncVolleyRequest(message, this, params, this, RESULT_UPDATE_SCORE, Request.Method.POST, false).execute(Config.updateScore_url)
            }
        } else {
            Toast.makeText(this, resources.getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    // Handles replies from the requests started by the update methods, acting only on code
    // RESULT_UPDATE_SCORE. The JSON body is read into UpdateScoreBean and its message and success
    // flag go to the dialog; a malformed or null body throws inside the try and no dialog appears.
    override fun completeTask(result: String?, response_code: Int) {
        if (response_code == RESULT_UPDATE_SCORE) {
            try {
                val newsFlashBean = Gson().fromJson(result, UpdateScoreBean::class.java)
                dialogUpdateScoreMessage(newsFlashBean.message, newsFlashBean.success)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Shows the server message in a dialog that cannot be cancelled, so only its OK view closes
    // it. On success OK also sets Utils.updateScoreDialogStatus to 1 and finishes with the same
    // slide transition as the back arrow; on failure the form stays open for another try.
    fun dialogUpdateScoreMessage(message: String?, success: Boolean) {
        val dialog = Dialog(this)
        // Transparent window background, so only the dialog_message layout's own background is
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message)
        dialog.findViewById<TextView>(R.id.txtDialogMsg).text = message
        dialog.findViewById<TextView>(R.id.txtDialogOk).setOnClickListener {
            dialog.dismiss()
            if (success) {
                Utils.updateScoreDialogStatus = 1
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
            }
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    // Returns the name of the lower-scoring team, or "" when either field is blank after trimming.
    // Example: 2 and 5 give team1name. Equal scores fall to the else branch and return team2name,
    // the same name getWinnerTeam returns; callers send neither name when isTie is true.
    fun getLooserTeam(etScore1: EditText, etScore2: EditText): String? {

        var looserScore: String? = ""

        if (!TextUtils.isEmpty(etScore1.text.toString().trim { it <= ' ' })
            && !TextUtils.isEmpty(etScore2.text.toString().trim { it <= ' ' })) {
            if (etScore1.text.toString().toInt() < etScore2.text.toString().toInt()) {
                // Team 2 is Winner
                looserScore = scoreBoardViewScheduleData.team1name
            } else {
                // Team 1 is Winner
                looserScore = scoreBoardViewScheduleData.team2name
            }
        }
        return looserScore
    }

    // Volleyball winner id, based on the two wins fields rather than any set score.
    fun getWinnerId(): String? = getWinnerIdByScore(etTeam1WinsVolleyball, etTeam2WinsVolleyball)

    // Returns "" when either field is blank or a parse fails. Equal scores give team2id.
    private fun getWinnerIdByScore(etScore1: EditText, etScore2: EditText): String {
        var winnerId = ""
        try {
            if (!TextUtils.isEmpty(etScore1.text.toString().trim { it <= ' ' })
                && !TextUtils.isEmpty(etScore2.text.toString().trim { it <= ' ' })) {
                // Example: 3 and 1 give team1id; 1 and 3 give team2id.
                if (etScore1.text.toString().toInt() > etScore2.text.toString().toInt()) {
                    winnerId = scoreBoardViewScheduleData.team1id
                } else {
                    winnerId = scoreBoardViewScheduleData.team2id
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return winnerId
    }

    // Returns team1name when the first field holds the larger number and team2name otherwise,
    // including on equal scores; "" when either field is blank after trimming. Example: 4 and 4
    // give team2name, which callers ignore because isTie is true.
    fun getWinnerTeam(etScore1: EditText, etScore2: EditText): String? {

        var winnerScore: String? = ""

        if (!TextUtils.isEmpty(etScore1.text.toString().trim { it <= ' ' })
            && !TextUtils.isEmpty(etScore2.text.toString().trim { it <= ' ' })) {
            if (etScore1.text.toString().toInt() > etScore2.text.toString().toInt()) {
                // Team 1 is Winner
                winnerScore = scoreBoardViewScheduleData.team1name
            } else {
                // Team 2 is Winner
                winnerScore = scoreBoardViewScheduleData.team2name
            }
        }
        return winnerScore
    }

    // True only when both fields are non-blank and parse to the same number; blank fields or a
    // parse failure give false, which the update methods treat as a decided game and so send
    // winner fields.
    fun isTie(etScore1: EditText, etScore2: EditText): Boolean {

        var isTie = false

        try {
            if (!TextUtils.isEmpty(etScore1.text.toString().trim { it <= ' ' })
                && !TextUtils.isEmpty(etScore2.text.toString().trim { it <= ' ' })) {
                if (etScore1.text.toString().toInt() == etScore2.text.toString().toInt()) {
                    isTie = true
                } else {
                    isTie = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isTie
    }

    // Routes the back arrow and the six Save views; a click on any other view does nothing beyond
    // loading the animation.
    override fun onClick(v: View?) {
        val blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha)
        when (v!!.id) {
            R.id.backimageView -> {
                // The blink starts but finish() follows at once; overridePendingTransition after
                // finish applies the slide used when leaving this screen.
                backimageView.startAnimation(blinkAnimation)
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)
            }

            R.id.tvSaveBeachSoccer -> updateBeachSoccerScore()

            R.id.tvSaveHalves -> updateHalvesScore()

            R.id.tvSaveQuarter -> updateQuarterScore()

            R.id.tvSaveSoccer -> updateSoccerScore()

            R.id.tvSaveTotal -> updateTotalScore()

            R.id.tvSaveVolleyball -> {
                // Set wins are recomputed before sending because otherwise they update only on
                // focus loss; a set field that still has focus when Save is tapped would not yet
                // be counted.
                setWins(
                    etTeam1S1Volleyball.text.toString(), etTeam2S1Volleyball.text.toString(),
                    etTeam1S2Volleyball.text.toString(), etTeam2S2Volleyball.text.toString(),
                    etTeam1S3Volleyball.text.toString(), etTeam2S3Volleyball.text.toString(),
                    etTeam1S4Volleyball.text.toString(), etTeam2S4Volleyball.text.toString(),
                    etTeam1S5Volleyball.text.toString(), etTeam2S5Volleyball.text.toString()
                )
                updateVolleyballScore()
            }
        }
    }

    // getBundleData must run before initData: initData branches on eventSportId and eventScoreType
    // and fills the layout from the game data read from the extras.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_scoring)
        getBundleData()
        initData()
    }

    // Applies a beach soccer mode from the radio group: 1 (G) disables and zeroes OT and PK, 2
    // (OT) enables OT and zeroes PK, 3 (PK) enables both and keeps their text. Each mode sets
    // edittextType and edittextValue; another status matches no branch, and setPoints then returns
    // without change.
    fun setEdittextStatus(status: Int) {
        when (status) {
            1 -> {
                // G
                etTeam1OTBeachSoccer.isEnabled = false
                etTeam2OTBeachSoccer.isEnabled = false
                etTeam1PKBeachSoccer.isEnabled = false
                etTeam2PKBeachSoccer.isEnabled = false

                // These setText calls fire the OT and PK watchers, which call setPoints while
                // edittextValue still holds the previous mode's value; the setPoints call at the
                // end runs after the new value is set and overwrites that result.
                etTeam1OTBeachSoccer.setText("0")
                etTeam2OTBeachSoccer.setText("0")
                etTeam1PKBeachSoccer.setText("0")
                etTeam2PKBeachSoccer.setText("0")

                edittextType = 0
                edittextValue = 3
            }

            2 -> {
                // OT
                etTeam1OTBeachSoccer.isEnabled = true
                etTeam2OTBeachSoccer.isEnabled = true
                etTeam1PKBeachSoccer.isEnabled = false
                etTeam2PKBeachSoccer.isEnabled = false

                // Zeroing PK keeps stale penalty goals out of the status 3 sum if the user later
                // switches to PK.
                etTeam1PKBeachSoccer.setText("0")
                etTeam2PKBeachSoccer.setText("0")

                edittextType = 1
                edittextValue = 2
            }

            3 -> {
                // PK
                etTeam1OTBeachSoccer.isEnabled = true
                etTeam2OTBeachSoccer.isEnabled = true
                etTeam1PKBeachSoccer.isEnabled = true
                etTeam2PKBeachSoccer.isEnabled = true

                edittextType = 2
                edittextValue = 1
            }
        }

        // Recompute last, once edittextType and edittextValue match the new mode.
        setPoints(status)
    }

    // Sums the beach soccer goal columns for the given status, gives edittextValue to the higher
    // side and 0 to the other; equal sums give 0 to both. Example: in OT mode (edittextValue 2)
    // with G 3-3 and OT 1-0 the sums are 4 and 3, so team1 points become "2" and team2 "0". An
    // empty or non-numeric field in the summed columns makes toInt throw; the exception is caught
    // and the points stay unchanged.
    fun setPoints(status: Int) {
        try {
            val boldFace = Typeface.defaultFromStyle(Typeface.BOLD)
            val normalFace = Typeface.defaultFromStyle(Typeface.NORMAL)
            var score1 = 0
            var score2 = 0

            // Status 1 uses G only, 2 adds OT, 3 adds OT and PK; any other status returns before
            // touching the points fields.
            when (status) {
                1 -> {
                    // G
                    score1 = etTeam1GBeachSoccer.text.toString().toInt()
                    score2 = etTeam2GBeachSoccer.text.toString().toInt()
                }

                2 -> {
                    // OT
                    score1 = etTeam1GBeachSoccer.text.toString().toInt() + etTeam1OTBeachSoccer.text.toString().toInt()
                    score2 = etTeam2GBeachSoccer.text.toString().toInt() + etTeam2OTBeachSoccer.text.toString().toInt()
                }

                3 -> {
                    // PK
                    score1 = etTeam1GBeachSoccer.text.toString().toInt() + etTeam1OTBeachSoccer.text.toString().toInt() + etTeam1PKBeachSoccer.text.toString().toInt()
                    score2 = etTeam2GBeachSoccer.text.toString().toInt() + etTeam2OTBeachSoccer.text.toString().toInt() + etTeam2PKBeachSoccer.text.toString().toInt()
                }

                else -> return
            }

            if (score1 > score2) {
                // The winner's field gets edittextValue as text, for example "3" in G mode.
                etTeam1PointsBeachSoccer.setText(edittextValue.toString())
                etTeam2PointsBeachSoccer.setText("0")
            } else if (score1 == score2) {
                etTeam1PointsBeachSoccer.setText("0")
                etTeam2PointsBeachSoccer.setText("0")
            } else {
                etTeam1PointsBeachSoccer.setText("0")
                etTeam2PointsBeachSoccer.setText(edittextValue.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
