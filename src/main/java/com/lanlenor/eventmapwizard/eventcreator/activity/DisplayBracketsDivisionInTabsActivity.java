/*
 * Shows a division's brackets as tabs, loads the selected bracket's page into a WebView, and lets
 * the user publish, refresh or delete that bracket. onCreate sends a GET for the bracket list, and
 * every server reply arrives in completeTask, which tells requests apart by the result code handed
 * to AsyncVolleyRequest. The list reply fills listGetBrackets and the tabs in the same order,
 * selects the tab named by the BRACKETS extra and requests its view; the view reply sets the
 * publish switch and loads the page URL. View, publish, refresh and delete all use the selected
 * tab's position as an index into listGetBrackets. A successful delete, a back press or the back
 * icon return to DisplayBracketsDivisionActivity with the event, division and type extras.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.GetBracketMainObject;
import com.lanlenor.eventmapwizard.bean.GetBracketsData;
import com.lanlenor.eventmapwizard.bean.Response;
import com.lanlenor.eventmapwizard.bean.ViewBracketsBean;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

public class DisplayBracketsDivisionInTabsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1, TabLayout.OnTabSelectedListener {
    private ImageView brackets_backimageView, brackets_delete, brackets_refresh;
    /**
     * Filled from intent extras in onCreate; eventId, divisionId, divisionName and type are passed
     * on again whenever the screen navigates back to the division list.
     */
    private String eventId, eventMethod, divisionId, divisionName, bracketPosition, isPublished, type;
    private TabLayout tablayoutBrackets;
    private SwitchCompat switch_brackets;
    private WebView webviewBrackets;
    private ProgressDialog dialog;
    private AlertDialog alertDialog;
    /**
     * Request codes handed to AsyncVolleyRequest; completeTask switches on the same values written
     * as the literals 0 to 3.
     */
    public final int RESULT_GET_BRACKETS = 0;
    public final int RESULT_VIEW_BRACKETS = 1;
    public final int RESULT_PUBLISH_BRACKETS = 2;
    public final int RESULT_DELETE_BRACKETS = 3;
    /**
     * Gates the publish switch: it is false while a view request is pending and becomes true once
     * that reply is handled. Setting the switch from the reply therefore never sends a publish
     * request.
     */
    public Boolean isPublishBracket = false;
    private final ConnectionDetector connectionDetector = new ConnectionDetector(this);
    /**
     * One request-parameter list shared by the view, publish and delete calls. viewBracketApiCall
     * clears it before adding its three pairs.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Kept in the same order as the tabs, so tab position i maps to listGetBrackets.get(i).
     */
    private final ArrayList<GetBracketsData> listGetBrackets = new ArrayList<>();

    // Accessor used by the WebView client to reach the error dialog
    public static AlertDialog getAlertDialog(DisplayBracketsDivisionInTabsActivity displayBracketsDivisionInTabsActivity) {
        return displayBracketsDivisionInTabsActivity.alertDialog;
    }

    /**
     * Posts the event id, the selected bracket's id, the token and the type to the delete
     * endpoint. The reply is handled under RESULT_DELETE_BRACKETS. Until the list has loaded there
     * is no bracket to delete, so the call returns at once.
     */
    public void bracketDeleteApiCall() {
        if (listGetBrackets.isEmpty()) {
            return;
        }
        if (connectionDetector.isConnectingToInternet()) {
            params.add(new Pair<>("eventid", eventId));
            params.add(new Pair<>("id", String.valueOf(listGetBrackets.get(tablayoutBrackets.getSelectedTabPosition()).getId())));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", type));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_DELETE_BRACKETS, Request.Method.POST, false);
            asyncVolleyRequest.execute(Config.deleteBrackets_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the selected bracket's id with the publish flag ("1" or "0" from the switch). It does
     * nothing while the list is empty, and the server's reply is shown in a dialog by completeTask
     * case 2.
     */
    public void bracketPublishApiCall(String isPublished) {
        if (listGetBrackets.size() > 0) {
            int position = tablayoutBrackets.getSelectedTabPosition();
            if (connectionDetector.isConnectingToInternet()) {
                params.add(new Pair<>("id", String.valueOf(listGetBrackets.get(position).getId())));
                params.add(new Pair<>("is_publish", isPublished));
                params.add(new Pair<>("token", MyConstants.token));
                params.add(new Pair<>("type", type));
                AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_PUBLISH_BRACKETS, Request.Method.POST, false);
                asyncVolleyRequest.execute(Config.publishBrackets_url);
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void completeTask(String result, int resultCode) {
        switch (resultCode) {

            // Bracket list reply. The list is cleared first, so a failed or empty reply leaves it
            // empty, and the empty checks in delete, publish and refresh then stop those actions.
            case 0:
                listGetBrackets.clear();
                try {
                    GetBracketMainObject getBracketData = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, GetBracketMainObject.class);
                    boolean success = getBracketData.getSuccess();
                    String message = getBracketData.getMessage();
                    if (success && getBracketData.getData().size() > 0) {
                        // Tabs are rebuilt alongside listGetBrackets in the same loop, which keeps
                        // tab index and list index equal.
                        tablayoutBrackets.removeAllTabs();
                        for (int i = 0; i < getBracketData.getData().size(); i++) {
                            GetBracketsData bracketsData = new GetBracketsData();
                            bracketsData.setId(getBracketData.getData().get(i).getId());
                            bracketsData.setUrl(getBracketData.getData().get(i).getUrl());
                            bracketsData.setName(getBracketData.getData().get(i).getName());
                            bracketsData.setType(getBracketData.getData().get(i).getType());
                            bracketsData.setIsPublish(getBracketData.getData().get(i).getIsPublish());
                            listGetBrackets.add(bracketsData);
                            tablayoutBrackets.addTab(tablayoutBrackets.newTab().setText(getBracketData.getData().get(i).getName()));
                        }
                        // bracketPosition comes from the BRACKETS extra as a string. For example,
                        // "2" selects the third tab and requests the view of the third bracket.
                        tablayoutBrackets.getTabAt(Integer.parseInt(bracketPosition)).select();
                        viewBracketApiCall(listGetBrackets.get(Integer.parseInt(bracketPosition)).getId());
                        // The listener is attached only after the initial tab is selected, so that
                        // selection does not fire onTabSelected and send a second view request.
                        tablayoutBrackets.addOnTabSelectedListener(this);
                    } else {
                        Toast.makeText(DisplayBracketsDivisionInTabsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                break;

            // View reply. The switch is set from is_publish while isPublishBracket is still false,
            // so its change listener sends no publish call. The page URL is used only when success
            // is true.
            case 1:
                String url = "";
                try {
                    ViewBracketsBean getBracketData = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, ViewBracketsBean.class);
                    boolean succes = getBracketData.getSuccess();
                    String message = getBracketData.getMessage();
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    String isPublished = getBracketData.getIsPublish();
                    switch_brackets.setChecked(isPublished.equals("1"));
                    if (succes) {
                        url = getBracketData.getModuleUrl();
                    }
                } catch (NullPointerException | JsonParseException e) {
                    e.printStackTrace();
                }
                // url stays empty when the reply failed or could not be parsed, so nothing is
                // loaded in that case.
                if (url.length() > 0) {
                    loadURL(url);
                }
                // Set whether or not the view succeeded, so after any view reply the switch sends
                // publish requests again.
                isPublishBracket = true;
                break;

            case 2:
                try {
                    Response response = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, Response.class);
                    response.getSuccess();
                    // The server's message is shown in a dialog, whatever the success value.
                    Utils.dialogMessage(DisplayBracketsDivisionInTabsActivity.this, response.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    Response response = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create().fromJson(result, Response.class);
                    boolean success = response.getSuccess();
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();

                    // After a successful delete the screen returns to the division list with the
                    // same extras that onBackPressed sends.
                    if (success) {
                        Intent intent = new Intent(this, DisplayBracketsDivisionActivity.class);
                        intent.putExtra("EVENT_ID", eventId);
                        intent.putExtra("DIVISIONID", divisionId);
                        intent.putExtra("DIVISIONNAME", divisionName);
                        intent.putExtra("TYPE", type);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Asks for confirmation before deleting the selected bracket. The dialog cannot be cancelled,
     * so only Yes or No closes it. Yes runs bracketDeleteApiCall and then dismisses the dialog.
     */
    public void dialogDeleteBrackets() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        final String scoreMessage = getResources().getString(R.string.delete_bracket_msg);
        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(scoreMessage);

        final TextView btnNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        btnNo.setText(getResources().getString(R.string.no));

        final TextView btnYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        btnYes.setText(getResources().getString(R.string.yes));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the pressed label from 30% to full opacity over one second as touch
                // feedback.
                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(1000);
                btnYes.startAnimation(animation);
                bracketDeleteApiCall();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = new AlphaAnimation(0.3f, 1.0f);
                animation.setDuration(1000);
                btnNo.startAnimation(animation);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    public void initUI() {
        brackets_backimageView = (ImageView) findViewById(R.id.brackets_backimageView);
        brackets_delete = (ImageView) findViewById(R.id.brackets_delete);
        brackets_refresh = (ImageView) findViewById(R.id.brackets_refresh);
        switch_brackets = (SwitchCompat) findViewById(R.id.switch_brackets);
        webviewBrackets = (WebView) findViewById(R.id.webviewBrackets);
        tablayoutBrackets = (TabLayout) findViewById(R.id.tablayoutBrackets);
        // Unselected tabs use the black text color and the selected tab uses white.
        tablayoutBrackets.setTabTextColors(getResources().getColor(R.color.black_color), getResources().getColor(R.color.white_color));
        brackets_backimageView.setOnClickListener(this);
        brackets_refresh.setOnClickListener(this);
        brackets_delete.setOnClickListener(this);
    }

    public void loadURL(String url) {
        if (!url.contains("http")) {
            url = "http://" + url;
        }
        webviewBrackets.getSettings().setJavaScriptEnabled(true);
        webviewBrackets.getSettings().setBuiltInZoomControls(true);
        webviewBrackets.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // A new alert dialog is created for each load; the error callback reaches it through
        // getAlertDialog.
        alertDialog = new AlertDialog.Builder(this).create();
        Utils.showProgressDialog(this);
        webviewBrackets.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Utils.hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
                DisplayBracketsDivisionInTabsActivity.getAlertDialog(DisplayBracketsDivisionInTabsActivity.this).setTitle(getResources().getString(R.string.error));
                DisplayBracketsDivisionInTabsActivity.getAlertDialog(DisplayBracketsDivisionInTabsActivity.this).setMessage(description);
                DisplayBracketsDivisionInTabsActivity.getAlertDialog(DisplayBracketsDivisionInTabsActivity.this).setButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                DisplayBracketsDivisionInTabsActivity.getAlertDialog(DisplayBracketsDivisionInTabsActivity.this).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webviewBrackets.loadUrl(url);
    }

    /**
     * Back does not simply return to the previous screen. It starts the division list with the
     * event, division and type extras and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DisplayBracketsDivisionActivity.class);
        intent.putExtra("EVENT_ID", eventId);
        intent.putExtra("DIVISIONID", divisionId);
        intent.putExtra("DIVISIONNAME", divisionName);
        intent.putExtra("TYPE", type);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // The same loaded alpha animation is played on whichever icon was pressed.
        Animation alphaAnimation = AnimationUtils.loadAnimation(DisplayBracketsDivisionInTabsActivity.this, R.anim.alpha);
        switch (v.getId()) {

            // Back icon: does the same navigation as onBackPressed.
            case R.id.brackets_backimageView:
                brackets_backimageView.startAnimation(alphaAnimation);
                Intent intent = new Intent(this, DisplayBracketsDivisionActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("DIVISIONID", divisionId);
                intent.putExtra("DIVISIONNAME", divisionName);
                intent.putExtra("TYPE", type);
                startActivity(intent);
                finish();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;

            case R.id.brackets_refresh:
                brackets_refresh.startAnimation(alphaAnimation);
                // Reloads the bracket for the selected tab; before the tabs have loaded it does nothing.
                if (!listGetBrackets.isEmpty()) {
                    viewBracketApiCall(listGetBrackets.get(tablayoutBrackets.getSelectedTabPosition()).getId());
                }
                break;

            // Opens the confirmation dialog; the delete request is only sent from its Yes button.
            case R.id.brackets_delete:
                brackets_delete.startAnimation(alphaAnimation);
                dialogDeleteBrackets();
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brackets);
        initUI();
        try {
            eventId = getIntent().getStringExtra("EVENT_ID");
            eventMethod = getIntent().getStringExtra("EVENTMETHOD");
            divisionId = getIntent().getStringExtra("DIVISIONID");
            divisionName = getIntent().getStringExtra("DIVISIONNAME");
            type = getIntent().getStringExtra("TYPE");
            bracketPosition = getIntent().getStringExtra("BRACKETS");
            isPublished = getIntent().getStringExtra("ISPUBLISHED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectionDetector.isConnectingToInternet()) {
            String url = Config.getBrackets_url + "?eventid=" + eventId + "&&id=" + divisionId + "&&token=" + MyConstants.token + "&&type=" + type;
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), DisplayBracketsDivisionInTabsActivity.this, params, DisplayBracketsDivisionInTabsActivity.this, RESULT_GET_BRACKETS, Request.Method.GET, false);
            asyncVolleyRequest.execute(url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
        // The switch maps checked to "1" and unchecked to "0". It publishes only when
        // isPublishBracket is true, which skips the changes made while a view reply is applied.
        switch_brackets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String publishValue = isChecked ? "1" : "0";
                if (isPublishBracket) {
                    bracketPublishApiCall(publishValue);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen for analytics on each resume.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_display_brackets_screen), "DisplayBracketsDivisionInTabsActivity");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        viewBracketApiCall(listGetBrackets.get(position).getId());
    }

    /**
     * Clears isPublishBracket before anything else, so switch changes are ignored until the view
     * reply arrives. When offline only a toast is shown, and the flag then stays false, so the
     * switch publishes nothing until a later view succeeds.
     */
    public void viewBracketApiCall(int id) {
        isPublishBracket = false;
        if (connectionDetector.isConnectingToInternet()) {
            params.clear();
            params.add(new Pair<>("id", String.valueOf(id)));
            params.add(new Pair<>("token", MyConstants.token));
            params.add(new Pair<>("type", type));
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, params, this, RESULT_VIEW_BRACKETS, Request.Method.POST, false);
            asyncVolleyRequest.execute(Config.viewBrackets_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
