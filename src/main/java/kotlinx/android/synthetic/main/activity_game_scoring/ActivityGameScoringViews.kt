// The view properties that the kotlin-android-extensions compiler plugin (Gradle only, not in this
// build) would generate for layout activity_game_scoring, written by hand: the ids GameScoringActivity
// uses, typed as the layout declares them.
package kotlinx.android.synthetic.main.activity_game_scoring

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.utilities.RecursiveRadioGroup

/**
 * Every property here is an extension on any Activity, and its getter calls findViewById afresh on
 * each read. Nothing is cached: a view put in place by a new setContentView is picked up, and
 * repeated reads in a loop repeat the search. The declared type is findViewById's type argument,
 * so a layout that puts a view of another class under the id makes the read throw
 * ClassCastException.
 */
val Activity.backimageView: ImageView
    get() = findViewById(R.id.backimageView)

/**
 * toolbar_title keeps its underscore because each property name is the id name verbatim.
 */
val Activity.toolbar_title: TextView
    get() = findViewById(R.id.toolbar_title)

/**
 * rbG, rbOT and rbPK are read as plain RadioButtons. They are separate ids from
 * rgScoreTypeBeachSoccer below.
 */
val Activity.rbG: RadioButton
    get() = findViewById(R.id.rbG)

val Activity.rbOT: RadioButton
    get() = findViewById(R.id.rbOT)

val Activity.rbPK: RadioButton
    get() = findViewById(R.id.rbPK)

/**
 * Typed as the app's RecursiveRadioGroup, so the layout must declare that class, or a subclass of
 * it, under this id.
 */
val Activity.rgScoreTypeBeachSoccer: RecursiveRadioGroup
    get() = findViewById(R.id.rgScoreTypeBeachSoccer)

/**
 * The etTeam1 ids run alphabetically by suffix, from FourQuarter to WinsVolleyball, and each
 * suffix names one field for this team.
 */
val Activity.etTeam1FourQuarter: EditText
    get() = findViewById(R.id.etTeam1FourQuarter)

val Activity.etTeam1GBeachSoccer: EditText
    get() = findViewById(R.id.etTeam1GBeachSoccer)

val Activity.etTeam1OTBeachSoccer: EditText
    get() = findViewById(R.id.etTeam1OTBeachSoccer)

val Activity.etTeam1OTHalves: EditText
    get() = findViewById(R.id.etTeam1OTHalves)

val Activity.etTeam1OTQuarter: EditText
    get() = findViewById(R.id.etTeam1OTQuarter)

/**
 * The Halves fields are OneHalves, TwoHalves, THalves and OTHalves. The Quarter fields are
 * OneQuarter through FourQuarter, plus TQuarter and OTQuarter: six per team.
 */
val Activity.etTeam1OneHalves: EditText
    get() = findViewById(R.id.etTeam1OneHalves)

val Activity.etTeam1OneQuarter: EditText
    get() = findViewById(R.id.etTeam1OneQuarter)

/**
 * These score fields are EditTexts. Their text comes back as an Editable, and turning it into a
 * number is up to whoever reads it.
 */
val Activity.etTeam1PKBeachSoccer: EditText
    get() = findViewById(R.id.etTeam1PKBeachSoccer)

/**
 * BeachSoccer has four fields for each team, with the suffixes G, OT, PK and Points.
 */
val Activity.etTeam1PointsBeachSoccer: EditText
    get() = findViewById(R.id.etTeam1PointsBeachSoccer)

val Activity.etTeam1PtsSoccer: EditText
    get() = findViewById(R.id.etTeam1PtsSoccer)

/**
 * Volleyball has five numbered fields per team, S1 to S5. S4 and S5 also have TextView ids of
 * their own, read further down as tvTeam1S4Volleyball and tvTeam1S5Volleyball.
 */
val Activity.etTeam1S1Volleyball: EditText
    get() = findViewById(R.id.etTeam1S1Volleyball)

val Activity.etTeam1S2Volleyball: EditText
    get() = findViewById(R.id.etTeam1S2Volleyball)

val Activity.etTeam1S3Volleyball: EditText
    get() = findViewById(R.id.etTeam1S3Volleyball)

val Activity.etTeam1S4Volleyball: EditText
    get() = findViewById(R.id.etTeam1S4Volleyball)

val Activity.etTeam1S5Volleyball: EditText
    get() = findViewById(R.id.etTeam1S5Volleyball)

/**
 * Soccer has two EditTexts per team, Pts and Score, besides the TextView tvTeam1Soccer.
 */
val Activity.etTeam1ScoreSoccer: EditText
    get() = findViewById(R.id.etTeam1ScoreSoccer)

val Activity.etTeam1THalves: EditText
    get() = findViewById(R.id.etTeam1THalves)

val Activity.etTeam1TQuarter: EditText
    get() = findViewById(R.id.etTeam1TQuarter)

val Activity.etTeam1ThreeQuarter: EditText
    get() = findViewById(R.id.etTeam1ThreeQuarter)

/**
 * etTeam1Total is an EditText, while tvTeam1Total below is a TextView. They are two distinct ids
 * that differ only in prefix.
 */
val Activity.etTeam1Total: EditText
    get() = findViewById(R.id.etTeam1Total)

val Activity.etTeam1TwoHalves: EditText
    get() = findViewById(R.id.etTeam1TwoHalves)

val Activity.etTeam1TwoQuarter: EditText
    get() = findViewById(R.id.etTeam1TwoQuarter)

val Activity.etTeam1WinsVolleyball: EditText
    get() = findViewById(R.id.etTeam1WinsVolleyball)

/**
 * From here the etTeam2 fields mirror the etTeam1 ones suffix for suffix: 23 EditText ids per
 * team, 46 in all.
 */
val Activity.etTeam2FourQuarter: EditText
    get() = findViewById(R.id.etTeam2FourQuarter)

val Activity.etTeam2GBeachSoccer: EditText
    get() = findViewById(R.id.etTeam2GBeachSoccer)

val Activity.etTeam2OTBeachSoccer: EditText
    get() = findViewById(R.id.etTeam2OTBeachSoccer)

val Activity.etTeam2OTHalves: EditText
    get() = findViewById(R.id.etTeam2OTHalves)

val Activity.etTeam2OTQuarter: EditText
    get() = findViewById(R.id.etTeam2OTQuarter)

val Activity.etTeam2OneHalves: EditText
    get() = findViewById(R.id.etTeam2OneHalves)

val Activity.etTeam2OneQuarter: EditText
    get() = findViewById(R.id.etTeam2OneQuarter)

val Activity.etTeam2PKBeachSoccer: EditText
    get() = findViewById(R.id.etTeam2PKBeachSoccer)

val Activity.etTeam2PointsBeachSoccer: EditText
    get() = findViewById(R.id.etTeam2PointsBeachSoccer)

val Activity.etTeam2PtsSoccer: EditText
    get() = findViewById(R.id.etTeam2PtsSoccer)

val Activity.etTeam2S1Volleyball: EditText
    get() = findViewById(R.id.etTeam2S1Volleyball)

val Activity.etTeam2S2Volleyball: EditText
    get() = findViewById(R.id.etTeam2S2Volleyball)

val Activity.etTeam2S3Volleyball: EditText
    get() = findViewById(R.id.etTeam2S3Volleyball)

val Activity.etTeam2S4Volleyball: EditText
    get() = findViewById(R.id.etTeam2S4Volleyball)

val Activity.etTeam2S5Volleyball: EditText
    get() = findViewById(R.id.etTeam2S5Volleyball)

val Activity.etTeam2ScoreSoccer: EditText
    get() = findViewById(R.id.etTeam2ScoreSoccer)

val Activity.etTeam2THalves: EditText
    get() = findViewById(R.id.etTeam2THalves)

val Activity.etTeam2TQuarter: EditText
    get() = findViewById(R.id.etTeam2TQuarter)

val Activity.etTeam2ThreeQuarter: EditText
    get() = findViewById(R.id.etTeam2ThreeQuarter)

val Activity.etTeam2Total: EditText
    get() = findViewById(R.id.etTeam2Total)

val Activity.etTeam2TwoHalves: EditText
    get() = findViewById(R.id.etTeam2TwoHalves)

val Activity.etTeam2TwoQuarter: EditText
    get() = findViewById(R.id.etTeam2TwoQuarter)

val Activity.etTeam2WinsVolleyball: EditText
    get() = findViewById(R.id.etTeam2WinsVolleyball)

/**
 * The six LinearLayout containers share their suffixes (BeachSoccer, Halves, Quarter, Soccer,
 * Total and Volleyball) with the switchFinal, tvDateTime, tvDivision, tvFieldNumber and tvSave
 * groups that follow. Each group has one id per suffix.
 */
val Activity.llBeachSoccer: LinearLayout
    get() = findViewById(R.id.llBeachSoccer)

val Activity.llHalves: LinearLayout
    get() = findViewById(R.id.llHalves)

val Activity.llQuarter: LinearLayout
    get() = findViewById(R.id.llQuarter)

val Activity.llSoccer: LinearLayout
    get() = findViewById(R.id.llSoccer)

val Activity.llTotal: LinearLayout
    get() = findViewById(R.id.llTotal)

val Activity.llVolleyball: LinearLayout
    get() = findViewById(R.id.llVolleyball)

/**
 * The switchFinal ids are androidx SwitchCompat, not the platform Switch, so the layout must use
 * that class or a subclass of it.
 */
val Activity.switchFinalBeachSoccer: SwitchCompat
    get() = findViewById(R.id.switchFinalBeachSoccer)

val Activity.switchFinalHalves: SwitchCompat
    get() = findViewById(R.id.switchFinalHalves)

val Activity.switchFinalQuarter: SwitchCompat
    get() = findViewById(R.id.switchFinalQuarter)

/**
 * switchFinalSoccer and switchFinalBeachSoccer are separate ids, so each container's switch is
 * read on its own.
 */
val Activity.switchFinalSoccer: SwitchCompat
    get() = findViewById(R.id.switchFinalSoccer)

val Activity.switchFinalTotal: SwitchCompat
    get() = findViewById(R.id.switchFinalTotal)

val Activity.switchFinalVolleyball: SwitchCompat
    get() = findViewById(R.id.switchFinalVolleyball)

/**
 * tvDateTime, tvDivision and tvFieldNumber are TextViews, six of each.
 */
val Activity.tvDateTimeBeachSoccer: TextView
    get() = findViewById(R.id.tvDateTimeBeachSoccer)

val Activity.tvDateTimeHalves: TextView
    get() = findViewById(R.id.tvDateTimeHalves)

val Activity.tvDateTimeQuarter: TextView
    get() = findViewById(R.id.tvDateTimeQuarter)

val Activity.tvDateTimeSoccer: TextView
    get() = findViewById(R.id.tvDateTimeSoccer)

val Activity.tvDateTimeTotal: TextView
    get() = findViewById(R.id.tvDateTimeTotal)

val Activity.tvDateTimeVolleyball: TextView
    get() = findViewById(R.id.tvDateTimeVolleyball)

val Activity.tvDivisionBeachSoccer: TextView
    get() = findViewById(R.id.tvDivisionBeachSoccer)

val Activity.tvDivisionHalves: TextView
    get() = findViewById(R.id.tvDivisionHalves)

val Activity.tvDivisionQuarter: TextView
    get() = findViewById(R.id.tvDivisionQuarter)

val Activity.tvDivisionSoccer: TextView
    get() = findViewById(R.id.tvDivisionSoccer)

val Activity.tvDivisionTotal: TextView
    get() = findViewById(R.id.tvDivisionTotal)

val Activity.tvDivisionVolleyball: TextView
    get() = findViewById(R.id.tvDivisionVolleyball)

val Activity.tvFieldNumberBeachSoccer: TextView
    get() = findViewById(R.id.tvFieldNumberBeachSoccer)

val Activity.tvFieldNumberHalves: TextView
    get() = findViewById(R.id.tvFieldNumberHalves)

val Activity.tvFieldNumberQuarter: TextView
    get() = findViewById(R.id.tvFieldNumberQuarter)

val Activity.tvFieldNumberSoccer: TextView
    get() = findViewById(R.id.tvFieldNumberSoccer)

val Activity.tvFieldNumberTotal: TextView
    get() = findViewById(R.id.tvFieldNumberTotal)

val Activity.tvFieldNumberVolleyball: TextView
    get() = findViewById(R.id.tvFieldNumberVolleyball)

/**
 * The tvSave ids are TextViews, not Buttons, so any click listener on them is set on a TextView.
 */
val Activity.tvSaveBeachSoccer: TextView
    get() = findViewById(R.id.tvSaveBeachSoccer)

val Activity.tvSaveHalves: TextView
    get() = findViewById(R.id.tvSaveHalves)

val Activity.tvSaveQuarter: TextView
    get() = findViewById(R.id.tvSaveQuarter)

val Activity.tvSaveSoccer: TextView
    get() = findViewById(R.id.tvSaveSoccer)

val Activity.tvSaveTotal: TextView
    get() = findViewById(R.id.tvSaveTotal)

val Activity.tvSaveVolleyball: TextView
    get() = findViewById(R.id.tvSaveVolleyball)

/**
 * The tvTeam1 TextViews cover only nine suffixes: BeachSoccer, Halves, OTHalves, Quarter,
 * S4Volleyball, S5Volleyball, Soccer, Total and Volleyball.
 */
val Activity.tvTeam1BeachSoccer: TextView
    get() = findViewById(R.id.tvTeam1BeachSoccer)

val Activity.tvTeam1Halves: TextView
    get() = findViewById(R.id.tvTeam1Halves)

/**
 * tvTeam1OTHalves stands beside the EditText etTeam1OTHalves. The two share a suffix but are
 * different ids of different classes.
 */
val Activity.tvTeam1OTHalves: TextView
    get() = findViewById(R.id.tvTeam1OTHalves)

val Activity.tvTeam1Quarter: TextView
    get() = findViewById(R.id.tvTeam1Quarter)

val Activity.tvTeam1S4Volleyball: TextView
    get() = findViewById(R.id.tvTeam1S4Volleyball)

val Activity.tvTeam1S5Volleyball: TextView
    get() = findViewById(R.id.tvTeam1S5Volleyball)

val Activity.tvTeam1Soccer: TextView
    get() = findViewById(R.id.tvTeam1Soccer)

val Activity.tvTeam1Total: TextView
    get() = findViewById(R.id.tvTeam1Total)

val Activity.tvTeam1Volleyball: TextView
    get() = findViewById(R.id.tvTeam1Volleyball)

/**
 * tvTeam2 repeats the same nine suffixes as tvTeam1.
 */
val Activity.tvTeam2BeachSoccer: TextView
    get() = findViewById(R.id.tvTeam2BeachSoccer)

val Activity.tvTeam2Halves: TextView
    get() = findViewById(R.id.tvTeam2Halves)

val Activity.tvTeam2OTHalves: TextView
    get() = findViewById(R.id.tvTeam2OTHalves)

val Activity.tvTeam2Quarter: TextView
    get() = findViewById(R.id.tvTeam2Quarter)

val Activity.tvTeam2S4Volleyball: TextView
    get() = findViewById(R.id.tvTeam2S4Volleyball)

val Activity.tvTeam2S5Volleyball: TextView
    get() = findViewById(R.id.tvTeam2S5Volleyball)

val Activity.tvTeam2Soccer: TextView
    get() = findViewById(R.id.tvTeam2Soccer)

val Activity.tvTeam2Total: TextView
    get() = findViewById(R.id.tvTeam2Total)

/**
 * The last property. A layout id without a property here can be reached only through findViewById
 * directly.
 */
val Activity.tvTeam2Volleyball: TextView
    get() = findViewById(R.id.tvTeam2Volleyball)
