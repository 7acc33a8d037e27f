/*
 * Settings screen that lets the user pick a map type and a distance unit, clear the default event,
 * and open the AR sandbox, notification and profile screens. onCreate inflates the layout and then
 * calls initUI, which loads the shared tap animation and routes the back icon and every row to
 * this activity's onClick. onClick checks the tapped view id and either builds a dialog or starts
 * another activity. The dialogs keep no state of their own. Each reads the current choice from
 * prefManager when it is built, writes the new choice back on a tap and closes, so the next dialog
 * opened shows the updated value.
 */
package com.lanlenor.eventmapwizard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.arsandbox.activity.ARSandboxActivityNew;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Utils;

public class SettingsActivity extends AppCompatActivity implements OnClickListener {
    /**
     * Shared by every dialog and click handler; it holds the map type code (1 to 4), the measure
     * type code (1 to 5) and the default event id that this screen reads and writes.
     */
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Loaded once in initUI and reused for every tap, so initUI must run before any click or
     * dialog handler passes it to startAnimation.
     */
    public Animation animation;
    private ImageView backimageView;
    private TextView toolbar_title;

    private RelativeLayout layoutResetEvent;
    private RelativeLayout layoutARSandbox;
    private RelativeLayout layoutMaptype;
    private RelativeLayout layoutMeasurementType;
    private RelativeLayout layoutNotification;
    private RelativeLayout layoutProfile;


    /********************************************************
     * function used for choose map type in dialog
     *********************************************************/
    public void dialogMapType() {
        // Read once when the dialog is built; taps write through prefManager and do not change
        // this local copy.
        final int mapType = prefManager.getEventDetailMapType();
        final Dialog dialog = new Dialog(SettingsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eventdetail_maptype);

        final ImageView imgMapTypeNormal = (ImageView) dialog.findViewById(R.id.imgMapType_normal);
        final ImageView imgMapTypeSatellite = (ImageView) dialog.findViewById(R.id.imgMapType_satellite);
        final ImageView imgMapTypeHybrid = (ImageView) dialog.findViewById(R.id.imgMapType_hybrid);
        final ImageView imgMapTypeTerrain = (ImageView) dialog.findViewById(R.id.imgMapType_terrain);

        // Marks the stored choice with the filled icon and the other three with the outline icon;
        // codes 1 to 4 match the normal, satellite, hybrid and terrain image ids. For example, a
        // stored 3 fills the hybrid icon and outlines the other three. A value outside 1 to 4
        // matches no case, so every icon keeps what the layout defines.
        switch (mapType) {
            case 1:
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round);
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeHybrid.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round_outer);
                break;
            case 2:
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round);
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeHybrid.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round_outer);
                break;

            case 3:
                imgMapTypeHybrid.setImageResource(R.drawable.ic_action_round);
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round_outer);
                break;
            case 4:
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round);
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeHybrid.setImageResource(R.drawable.ic_action_round_outer);
                break;
        }
        // Each option listener starts the tap animation, saves its code, redraws the icons and
        // cancels the dialog, so a single tap both stores the choice and closes.
        imgMapTypeNormal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMapTypeNormal.startAnimation(animation);
                prefManager.setEventDetailMapType(1);
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round);
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeHybrid.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        // Stores code 2 for satellite and fills only the satellite icon before closing.
        imgMapTypeSatellite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMapTypeSatellite.startAnimation(animation);
                prefManager.setEventDetailMapType(2);
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round);
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeHybrid.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        // Stores code 3 for hybrid and outlines the normal, satellite and terrain icons before
        // closing.
        imgMapTypeHybrid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMapTypeHybrid.startAnimation(animation);
                prefManager.setEventDetailMapType(3);
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        // Stores code 4 for terrain and fills only the terrain icon before closing.
        imgMapTypeTerrain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMapTypeTerrain.startAnimation(animation);
                prefManager.setEventDetailMapType(4);
                imgMapTypeTerrain.setImageResource(R.drawable.ic_action_round);
                imgMapTypeHybrid.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeSatellite.setImageResource(R.drawable.ic_action_round_outer);
                imgMapTypeNormal.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        // Shown only after all four listeners are attached.
        dialog.show();
    }

    /********************************************************
     * function used for choose distance in dialog
     *********************************************************/
    public void dialogDistance() {
        // Follows the same pattern as dialogMapType but with five unit codes, matched to the image
        // ids: 1 feet, 2 yards, 3 meters, 4 kilometers, 5 miles.
        int measureType = prefManager.getMeasureType();
        final Dialog dialog = new Dialog(SettingsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_distance);

        final ImageView imgFeet = (ImageView) dialog.findViewById(R.id.imgFeet);
        final ImageView imgYards = (ImageView) dialog.findViewById(R.id.imgYards);
        final ImageView imgMeters = (ImageView) dialog.findViewById(R.id.imgMeters);
        final ImageView imgKiloMeters = (ImageView) dialog.findViewById(R.id.imgKiloMeters);
        final ImageView imgMiles = (ImageView) dialog.findViewById(R.id.imgMiles);

        // Fills the icon for the stored unit and outlines the other four; for a stored 4 the
        // kilometers icon is filled. A value outside 1 to 5 matches no case and leaves the
        // layout's own icons.
        switch (measureType) {
            case 1:
                imgFeet.setImageResource(R.drawable.ic_action_round);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                break;
            case 2:
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgYards.setImageResource(R.drawable.ic_action_round);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                break;

            case 3:
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                break;
            case 4:
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                break;
            case 5:
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round);
                break;

        }
        // Each unit listener writes its code to prefManager before it cancels the dialog, so the
        // new unit is already saved by the time the dialog closes.
        imgFeet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgFeet.startAnimation(animation);
                prefManager.setMeasureType(1);
                imgFeet.setImageResource(R.drawable.ic_action_round);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        imgYards.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgYards.startAnimation(animation);
                prefManager.setMeasureType(2);
                imgYards.setImageResource(R.drawable.ic_action_round);
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        imgMeters.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMeters.startAnimation(animation);
                prefManager.setMeasureType(3);
                imgMeters.setImageResource(R.drawable.ic_action_round);
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        imgKiloMeters.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgKiloMeters.startAnimation(animation);
                prefManager.setMeasureType(4);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round);
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgMiles.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        imgMiles.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgMiles.startAnimation(animation);
                prefManager.setMeasureType(5);
                imgMiles.setImageResource(R.drawable.ic_action_round);
                imgFeet.setImageResource(R.drawable.ic_action_round_outer);
                imgYards.setImageResource(R.drawable.ic_action_round_outer);
                imgMeters.setImageResource(R.drawable.ic_action_round_outer);
                imgKiloMeters.setImageResource(R.drawable.ic_action_round_outer);
                dialog.cancel();
            }
        });
        // Shown only after all five listeners are attached.
        dialog.show();
    }

    /**
     * Confirmation dialog that onClick opens only when a default event id is stored. It uses the
     * dialog_set_defaultevent layout, which holds a single OK group and a reset/cancel group, and
     * switches it to the reset/cancel pair.
     */
    public void dialogResetEvet() {
        final Dialog dialog = new Dialog(SettingsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_defaultevent);
        // Not cancelable, so the back key and taps outside do not close it; the user has to pick
        // reset or cancel.
        dialog.setCancelable(false);

        LinearLayout layoutResetEventOK = (LinearLayout) dialog.findViewById(R.id.layoutResetEventOK);
        // Hides the OK group and shows the reset/cancel group of the shared layout. dialogMessage
        // and dialogChooseEvent do not toggle these groups, so they show whatever the layout makes
        // visible.
        layoutResetEventOK.setVisibility(View.GONE);
        LinearLayout layoutResetEvent = (LinearLayout) dialog.findViewById(R.id.layoutResetEvent);
        layoutResetEvent.setVisibility(View.VISIBLE);

        TextView dialog_message_one = (TextView) dialog.findViewById(R.id.dialog_message_one);
        dialog_message_one.setText(getResources().getString(R.string.reset_event));

        TextView dialog_message_two = (TextView) dialog.findViewById(R.id.dialog_message_two);
        dialog_message_two.setText(getResources().getString(R.string.event_shown_opening));

        TextView txtEventReset = (TextView) dialog.findViewById(R.id.txtEventReset);
        // Only these two buttons are wired here; the hidden OK group gets no listener in this
        // dialog.
        TextView txtEventCancel = (TextView) dialog.findViewById(R.id.txtEventCancel);

        txtEventReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored default event by saving an empty id, which onClick treats as
                // "no event" because it requires a length above zero.
                prefManager.setDefaultEventId("");
                // Opens the follow-up dialog before dismissing this one. They are separate Dialog
                // objects, so closing this one leaves the new one on screen.
                dialogChooseEvent();
                dialog.dismiss();
            }
        });
        txtEventCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and leaves the stored default event unchanged.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*************************************************
     * Function used to show that no event is set
     *************************************************/

    public void dialogMessage() {
        // Shown from onClick when no default event id is stored. It uses the same layout as
        // dialogResetEvet but fills in the no-event texts.
        final Dialog dialog = new Dialog(SettingsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_defaultevent);
        // With back and outside taps disabled, the OK button wired below is the only way to close
        // it.
        dialog.setCancelable(false);

        TextView dialog_message_one = (TextView) dialog.findViewById(R.id.dialog_message_one);
        dialog_message_one.setText(getResources().getString(R.string.no_event));

        TextView dialog_message_two = (TextView) dialog.findViewById(R.id.dialog_message_two);
        dialog_message_two.setText(getResources().getString(R.string.no_event_found));

        TextView txtResetEventOk = (TextView) dialog.findViewById(R.id.txtResetEventOk);
        txtResetEventOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*******************************************
     * function used for initilize all ui view
     *******************************************/
    public void initUI() {
        // Loaded before any listener is set, since every handler in this class starts this
        // animation on a tap.
        animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        backimageView = (ImageView) findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.settings));

        layoutMaptype = (RelativeLayout) findViewById(R.id.layoutMaptype);
        layoutMeasurementType = (RelativeLayout) findViewById(R.id.layoutMeasurementType);
        layoutNotification = (RelativeLayout) findViewById(R.id.layoutNotification);
        layoutProfile = (RelativeLayout) findViewById(R.id.layoutProfile);
        layoutResetEvent = (RelativeLayout) findViewById(R.id.layoutResetEvent);
        layoutARSandbox = (RelativeLayout) findViewById(R.id.layoutARSandbox);

        // The six rows and the back icon all route to this activity's onClick, which tells them
        // apart by view id.
        layoutProfile.setOnClickListener(this);
        backimageView.setOnClickListener(this);
        layoutMaptype.setOnClickListener(this);
        layoutMeasurementType.setOnClickListener(this);
        layoutNotification.setOnClickListener(this);
        layoutResetEvent.setOnClickListener(this);
        layoutARSandbox.setOnClickListener(this);


        // The measurement row is always made visible. The profile row is shown only when
        // getEventDetailMapActivityType returns 1; otherwise it keeps the visibility the layout
        // gives it.
        layoutMeasurementType.setVisibility(View.VISIBLE);
        if (prefManager.getEventDetailMapActivityType() == 1) {
            layoutProfile.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // Closes the screen, then replaces the default exit transition with the slide animations;
        // overridePendingTransition must follow finish to apply to this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // Each case starts the tap animation on the tapped view, then opens a dialog or a screen.
        // The back icon case repeats the finish and transition steps of onBackPressed.
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(animation);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.layoutResetEvent:
                layoutResetEvent.startAnimation(animation);
                // A stored id with at least one character means a default event exists, so the
                // reset confirmation opens. An empty id shows the no-event message instead.
                if (prefManager.getDefaultEventId().length() > 0)
                    dialogResetEvet();
                else {
                    dialogMessage();
                    prefManager.setDefaultEventId("");
                }
                break;
            case R.id.layoutARSandbox:
                layoutARSandbox.startAnimation(animation);
                // The AR sandbox opens only on Android 7.0 (API 24, VERSION_CODES.N) or later.
                // Older devices get a short toast and stay on this screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Intent ARSandboxIntent = new Intent(SettingsActivity.this,
                            ARSandboxActivityNew.class);
                    startActivity(ARSandboxIntent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } else {
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.ar_is_not_supported_in_your_device), Toast.LENGTH_SHORT).show();
                }

                break;
            // Opens the map type picker; the choice is saved from inside the dialog, not here.
            case R.id.layoutMaptype:
                layoutMaptype.startAnimation(animation);
                dialogMapType();
                break;
            case R.id.layoutMeasurementType:
                layoutMeasurementType.startAnimation(animation);
                dialogDistance();
                break;
            case R.id.layoutNotification:
                layoutNotification.startAnimation(animation);
                // Uses the same "equals 1" check that initUI uses to show the profile row. When it
                // holds, the notification list opens; otherwise Utils.dialogLogIn is called with
                // this activity.
                if (prefManager.getEventDetailMapActivityType() == 1) {
                    Intent i = new Intent(SettingsActivity.this,
                            SettingsNotificationActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    Utils.dialogLogIn(SettingsActivity.this);
                }
                break;
            case R.id.layoutProfile:
                layoutProfile.startAnimation(animation);
                // Opens the profile screen directly, without the getEventDetailMapActivityType
                // check that the notification row makes.
                Intent i = new Intent(SettingsActivity.this,
                        UpdateProfileActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;

        }
    }

    /*****************************************
     * function used for choose event in dialog
     *********************************************/
    public void dialogChooseEvent() {
        // Follow-up dialog that the reset button in dialogResetEvet opens after clearing the
        // default event id. It shows the reset title and the choose-event text, and its OK button
        // only closes it.
        final Dialog dialog = new Dialog(SettingsActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_defaultevent);
        dialog.setCancelable(false);

        TextView dialog_message_one = (TextView) dialog.findViewById(R.id.dialog_message_one);
        dialog_message_one.setText(getResources().getString(R.string.reset_title));

        TextView dialog_message_two = (TextView) dialog.findViewById(R.id.dialog_message_two);
        dialog_message_two.setText(getResources().getString(R.string.choose_event));

        // The only listener in this dialog; it dismisses without writing any preference.
        TextView txtResetEventOk = (TextView) dialog.findViewById(R.id.txtResetEventOk);
        txtResetEventOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because initUI looks up every view by id and
        // calls methods on the results.
        setContentView(R.layout.activity_settings);

        // Status bar colouring needs API 21 (Lollipop), and setStatusBarColor takes effect only
        // when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including returns from the notification, profile and AR screens,
        // so each return reports this screen again.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.settings_screen), "SettingsActivity");
    }
}
