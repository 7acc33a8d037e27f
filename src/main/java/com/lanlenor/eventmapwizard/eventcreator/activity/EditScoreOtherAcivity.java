/*
 * Lets the user edit one scheduled game passed in through the launching Intent: its date, time,
 * location and field, the two scores, a status switch, a lock switch, and its referee and
 * scorekeeper lists. onCreate reads the extras, builds the location list with a placeholder in
 * front, fills the form through setData, and requests the teams of the game's division; picking a
 * location then rebuilds the field spinner from fieldList. Adding a person runs from the name
 * dialog to checkUserExist and then to onTaskCompleted, which appends the name to the bean's list.
 * Deletions remove entries from those same lists. updateScoreApiCall gathers the form and both
 * lists into the shared params and posts them; completeTask shows the server's message, and on
 * success the activity finishes with Utils.updateScoreDialogStatus set to 1. A separate confirm
 * dialog deletes the whole game with a Volley DELETE request.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EditDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionData;
import com.lanlenor.eventmapwizard.bean.TeamByDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.UpdateScoreBean;
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScoreRefereeAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.EditScoreScoreKeeperAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreRefereeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EditScoreScoreKeeperModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventPointsModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results come back through two channels: AsyncVolleyRequest calls completeTask with a request
 * code, and the user check started by checkUserExist is handled in onTaskCompleted under
 * Constant.REQUESTS.checkUserExist. The adapters call back into onDeleteRefereeClick and
 * onDeleteScoreKeeperClick.
 */
public class EditScoreOtherAcivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1,
        EditScoreRefereeAdapter.OnDelete, EditScoreScoreKeeperAdapter.OnDelete, AsyncTaskListener {

    /**
     * These request codes are passed to AsyncVolleyRequest and matched in completeTask, so each
     * must stay distinct from the other.
     */
    public final int RESULT_UPDATE_SCORE = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    /**
     * Checked before each network call; when offline, a toast is shown and no request is made.
     */
    private final ConnectionDetector cd = new ConnectionDetector(EditScoreOtherAcivity.this);
    /**
     * Parameter list shared by both POST requests. onCreate adds only divisionid for the team
     * lookup, and updateScoreApiCall clears it before refilling, so entries from the earlier
     * request never leak into the update.
     */
    private final List<Pair<String, String>> params = new ArrayList<>();
    private TextView toolbar_title;
    private ImageView backimageView;
    private CardView cardView;
    private SwitchCompat  switchButtonLock_other;
    private Spinner spnFieldName, spnLocationName;
    private TextView txtDate, txtDivisionName, txtPoolName, txtTime, txtTeamOneName, txtTeamTwoName, txtUpdate, tvReferee, tvScoreKeeper;
    private EditText etScoreOne, etScoreTwo;
    private SwitchCompat switchButtonScore;
    private LinearLayout llReferee, llScoreKeeper;
    private View lineReferee, lineScoreKeeper;
    private RecyclerView rvEditScore;
    private Button btnAdd;
    private EditScoreRefereeAdapter editScoreRefereeAdapter;
    private EditScoreScoreKeeperAdapter editScoreScoreKeeperAdapter;
    private String eventId;
    /**
     * Replaced in onCreate by the FIELDNAME_LIST extra, then cleared and rebuilt on every location
     * selection, so the extra's contents do not survive the first selection.
     */
    private ArrayList<String> listFieldName = new ArrayList<>();
    /**
     * Names shown in the location spinner, with the default_destination placeholder at index 0;
     * entry i + 1 names locationList.get(i).
     */
    private final ArrayList<String> locationNameList = new ArrayList<>();
    /**
     * After onCreate filters it, holds only locations with a non-empty name, so it stays aligned
     * with locationNameList shifted by one.
     */
    private ArrayList<EventPointsModel> locationList = new ArrayList<>();
    /**
     * Every field pin for the event; each location selection filters it by location id to fill the
     * field spinner.
     */
    private ArrayList<EventPointsModel> fieldList = new ArrayList<>();
    /**
     * The game being edited. Its referee and scorekeeper lists are edited in place by add and
     * delete, and those lists are what updateScoreApiCall sends.
     */
    private ScoreBoardViewScheduleData bean;
    /**
     * Cleared and refilled each time a teams-by-division response arrives in completeTask.
     */
    private final ArrayList<TeamByDivisionData> listTeamByDivision = new ArrayList<>();
    /**
     * Last trimmed name confirmed in the add dialog; onTaskCompleted reads it to build the new
     * referee or scorekeeper entry.
     */
    private String username = "";
    /**
     * Stays empty unless the SCORETYPE extra is present; the value "ScoreKeeping", in any case,
     * hides the referee and scorekeeper section and disables the lock switch.
     */
    private String scoreType = "";

    /**
     * Shows a small dialog asking for a user name. The dialog does not know whether a referee or a
     * scorekeeper is being added; onTaskCompleted decides that later from btnAdd's current text.
     */
    private void addRefereeOrScoreKeeper() {
        final Dialog forgotPassDialog = new Dialog(this);
        Window window = forgotPassDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        forgotPassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPassDialog.setContentView(R.layout.dialog_add_referee);

        TextView tvHeader = (TextView) forgotPassDialog.findViewById(R.id.tvHeader);
        tvHeader.setText(getResources().getString(R.string.user_name));

        final EditText etUsername = (EditText) forgotPassDialog.findViewById(R.id.etUsername);
        final TextView btnOk = (TextView) forgotPassDialog.findViewById(R.id.btnOk);
        TextView tvCancel = (TextView) forgotPassDialog.findViewById(R.id.tvCancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                forgotPassDialog.dismiss();
                // The dialog is already dismissed at this point, so empty or whitespace-only input
                // simply closes it without sending a request.
                if (!TextUtils.isEmpty(etUsername.getText().toString().trim())) {
                    checkUserExist(etUsername.getText().toString().trim());
                    // Saved for onTaskCompleted, which builds the new list entry from this value
                    // rather than from the response.
                    username = etUsername.getText().toString().trim();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                forgotPassDialog.dismiss();
                // Only the cancel path hides the soft keyboard.
                Utils.hideSoftKeyboard(EditScoreOtherAcivity.this);
            }
        });

        forgotPassDialog.show();
    }

    /**
     * Wires the two tabs. Each tab highlights itself, clears the other, rebinds the list, and sets
     * btnAdd's text. That text doubles as the add mode checked in onTaskCompleted, so the string
     * resources and that comparison must stay in step.
     */
    private void bindWidgetEvents() {
        llReferee.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvReferee.setTextColor(getResources().getColor(R.color.colorPrimary));
                lineReferee.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                tvScoreKeeper.setTextColor(getResources().getColor(R.color.default_font_color));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.transparent));

                btnAdd.setText(getResources().getString(R.string.add_referee));
                setDataInList("Referee");

            }
        });

        llScoreKeeper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tvScoreKeeper.setTextColor(getResources().getColor(R.color.colorPrimary));
                lineScoreKeeper.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                tvReferee.setTextColor(getResources().getColor(R.color.default_font_color));
                lineReferee.setBackgroundColor(getResources().getColor(R.color.transparent));

                btnAdd.setText(getResources().getString(R.string.add_scorekeeper));
                setDataInList("Scorekeeper");

            }
        });
    }

    /**
     * Sends the name with the session token to Config.CHECK_USER_EXIST through CallRequest; the
     * reply is handled in the checkUserExist case of onTaskCompleted.
     */
    private void checkUserExist(String username) {
        Map<String, String> map = new HashMap<>();
        map.put("url", Config.CHECK_USER_EXIST);
        map.put("token", MyConstants.token);
        map.put("username", username);
        new CallRequest(EditScoreOtherAcivity.this).checkUserExist(map);
    }

    /**
     * Creates a new layout manager and a new adapter on each call, bound to the bean's own list,
     * so a tab switch always shows the list's current contents.
     */
    private void setDataInList(String type) {
        RecyclerView.Adapter adapter;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EditScoreOtherAcivity.this, LinearLayoutManager.VERTICAL, false);
        rvEditScore.setLayoutManager(mLayoutManager);

        // Any type other than "Referee" (compared ignoring case) shows the scorekeepers.
        if (type.equalsIgnoreCase("Referee")) {
            editScoreRefereeAdapter = new EditScoreRefereeAdapter(EditScoreOtherAcivity.this, bean.getRefereeList());
            adapter = editScoreRefereeAdapter;

        } else {
            editScoreScoreKeeperAdapter = new EditScoreScoreKeeperAdapter(EditScoreOtherAcivity.this, bean.getScoreKeeperList());
            adapter = editScoreScoreKeeperAdapter;

        }
        rvEditScore.setAdapter(adapter);
        rvEditScore.setHasFixedSize(true);
        rvEditScore.setItemViewCacheSize(20);
        rvEditScore.setDrawingCacheEnabled(true);
        rvEditScore.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvEditScore.setNestedScrollingEnabled(false);
    }

    /**
     * Binds the location names and rebuilds the field spinner whenever a location is selected.
     * Spinner fires onItemSelected for its first selection after layout, so the field spinner is
     * filled on open without any user action.
     */
    private void setLocationAndField() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, locationNameList);
        spnLocationName.setAdapter(adapter);
        spnLocationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // Position 0 is the placeholder, so it lists only the fields that have no
                    // location id.
                    if (position == 0) {
                        listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            if (TextUtils.isEmpty(fieldList.get(j).getLocationid())) {
                                // The "_white" part is removed from each pin name, so "Field
                                // 1_white" is shown as "Field 1".
                                listFieldName.add(fieldList.get(j).getPinName().replace("_white", ""));
                            }
                        }
                    } else {
                        listFieldName.clear();
                        for (int j = 0; j < fieldList.size(); j++) {
                            // A position in the location spinner maps to locationList index position - 1,
                            // because position 0 is the placeholder added in onCreate, which also
                            // drops the unnamed locations from locationList.
                            if (locationList.get(position - 1).getLocationid().equals(fieldList.get(j).getLocationid())) {
                                listFieldName.add(fieldList.get(j).getPinName().replace("_white", ""));
                            }
                        }
                    }
                    // "-" always ends up at index 0. Two matching fields give three entries, and
                    // no matches give just ["-"].
                    if (listFieldName.size() > 0) {
                        Utils.sortDataFieldMap(listFieldName);
                        listFieldName.add(0, "-");
                    } else {
                        listFieldName.add("-");
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EditScoreOtherAcivity.this, R.layout.spinner_item_updatescore, R.id.txtSpinner_updatescore, listFieldName);
                    spnFieldName.setAdapter(adapter);

                    // Preselects the bean's field by a case-insensitive name match; with no match,
                    // the spinner keeps its first entry, "-".
                    for (int j = 0; j < listFieldName.size(); j++) {
                        if (listFieldName.get(j).equalsIgnoreCase(bean.getFieldname())) {
                            spnFieldName.setSelection(j);
                            break;
                        }

                    }

                    // Only "-" is available here. The touch listener shows a toast and returns
                    // false, so the spinner still handles the touch itself.
                    if (listFieldName.size() < 2) {
                        spnFieldName.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                Utils.showToast(EditScoreOtherAcivity.this.getResources().getString(R.string.no_field_available), EditScoreOtherAcivity.this);
                                return false;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void completeTask(String result, int requestCode) {
        if (requestCode == RESULT_UPDATE_SCORE) {
            UpdateScoreBean updateScoreBean;
            try {
                // The response's success flag is passed on to the dialog, which decides whether OK
                // finishes the activity.
                updateScoreBean = new Gson().fromJson(result, UpdateScoreBean.class);
                boolean success = updateScoreBean.getSuccess();
                dialogUpdateScoreMessage(updateScoreBean.getMessage(), success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == RESULT_GET_DIVISIONS_BY_TEAM) {
            // The list is cleared before parsing, so a failed, unsuccessful or empty response
            // leaves it empty rather than stale.
            listTeamByDivision.clear();
            try {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
                TeamByDivisionMainObject mainObject = gson.fromJson(result, TeamByDivisionMainObject.class);
                boolean success = mainObject.getSuccess();
                // Each entry is copied with only its id, name and seeding.
                if (success && mainObject.getData().size() > 0) {
                    for (int d = 0; d < mainObject.getData().size(); d++) {
                        TeamByDivisionData teamByDivisionData = new TeamByDivisionData();
                        teamByDivisionData.setId(mainObject.getData().get(d).getId());
                        teamByDivisionData.setName(mainObject.getData().get(d).getName());
                        teamByDivisionData.setSeeding(mainObject.getData().get(d).getSeeding());
                        listTeamByDivision.add(teamByDivisionData);
                    }

                }
            } catch (NullPointerException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always shows the server's message; only a successful delete closes the screen with the slide
     * transition. A NullPointerException, such as from a null parse result, is printed and the
     * screen stays open.
     */
    public void deleteResponse(String response) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
        EditDivisionMainObject esortMainObject;
        try {
            esortMainObject = gson.fromJson(response, EditDivisionMainObject.class);
            boolean success = esortMainObject.getSuccess();
            Toast.makeText(EditScoreOtherAcivity.this, esortMainObject.getMessage(), Toast.LENGTH_SHORT).show();
            if (success) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The token and the game id travel in the query string of a DELETE request, so nothing is sent
     * in a body.
     */
    public void deleteScheduleApiCall() {

        String URL = Config.championScoreDelete_url + "?token=" + MyConstants.token + "&id=" + bean.getId();

        if (cd.isConnectingToInternet()) {

            // The progress dialog cannot be cancelled by the user, so both the response listener
            // and the error listener dismiss it. The error path shows no message.
            final ProgressDialog progressDialog = new ProgressDialog(EditScoreOtherAcivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            StringRequest sr = new StringRequest(Request.Method.DELETE, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    deleteResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            });
            // A new Volley queue is created for each delete.
            RequestQueue queue = Volley.newRequestQueue(EditScoreOtherAcivity.this);
            queue.add(sr);

        } else {
            Toast.makeText(EditScoreOtherAcivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms the game delete. Yes starts the request before dismissing the dialog, and No only
     * dismisses.
     */
    public void dialogDeleteSchedule() {
        final Dialog dialog = new Dialog(EditScoreOtherAcivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_Schedule_msg));

        final TextView btnNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        btnNo.setText(getResources().getString(R.string.no));

        final TextView btnYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        btnYes.setText(getResources().getString(R.string.yes));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScheduleApiCall();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancellable, so Back or an outside touch cannot close it; one of the two buttons
        // must be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the update result. On success, OK finishes the activity; on failure, it only closes
     * the dialog so the user can correct the form and send again.
     */
    public void dialogUpdateScoreMessage(String message, final boolean success) {
        final Dialog dialog = new Dialog(EditScoreOtherAcivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);

        TextView txtDialogMsg = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(message);

        TextView txtDialogOk = (TextView) dialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (success) {
                    dialog.dismiss();
                    // Set to 1 before finishing; onBackPressed sets the same shared flag to 0.
                    Utils.updateScoreDialogStatus = 1;
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns team 1's name when team 1 scored less, otherwise team 2's. For 2 to 5, this gives
     * team 1. If either field is blank, it returns "". Both fields must parse as int, because only
     * emptiness is checked first.
     */
    public String getLosserTeam() {
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            if (Integer.parseInt(etScoreOne.getText().toString()) < Integer.parseInt(etScoreTwo.getText().toString())) {
                return bean.getTeam1name();
            } else
                return bean.getTeam2name();
        }
        return "";

    }

    /**
     * Returns team 1's id only when team 1 scored more, otherwise team 2's. For 4 to 1, this gives
     * team1id. Equal scores also give team 2, but updateScoreApiCall calls this only when isTie is
     * false.
     */
    public String getWinnerId() {
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            if (Integer.parseInt(etScoreOne.getText().toString()) > Integer.parseInt(etScoreTwo.getText().toString())) {
                return bean.getTeam1id();
            } else
                return bean.getTeam2id();
        }
        return "";
    }

    /**
     * Uses the same comparison as getWinnerId, returning the name instead of the id; for 4 to 1,
     * this gives team 1's name.
     */
    public String getWinnerTeam() {
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            if (Integer.parseInt(etScoreOne.getText().toString()) > Integer.parseInt(etScoreTwo.getText().toString())) {
                return bean.getTeam1name();
            } else
                return bean.getTeam2name();
        }
        return "";

    }

    /**
     * Must run after setContentView, because every lookup reads that layout. It also routes the
     * back, update, date, time and add clicks to onClick.
     */
    public void initUI() {
        backimageView = findViewById(R.id.backimageView);
        backimageView.setImageResource(R.drawable.ic_action_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.edit_game));
        cardView = findViewById(R.id.cardView);
        spnFieldName = findViewById(R.id.spnFieldName);
        spnLocationName = findViewById(R.id.spnLocationName);
        txtDate = findViewById(R.id.txtDate);
        txtDivisionName = findViewById(R.id.txtDivisionName);
        txtPoolName = findViewById(R.id.txtPoolName);
        txtTime = findViewById(R.id.txtTime);
        txtTeamOneName = findViewById(R.id.txtTeamOneName);
        txtTeamTwoName = findViewById(R.id.txtTeamTwoName);
        txtUpdate = findViewById(R.id.txtUpdate);
        etScoreOne = findViewById(R.id.etScoreOne);
        etScoreTwo = findViewById(R.id.etScoreTwo);
        switchButtonScore = findViewById(R.id.switchButtonScore);
        llReferee = findViewById(R.id.llReferee);
        tvReferee = findViewById(R.id.tvReferee);
        lineReferee = findViewById(R.id.lineReferee);
        llScoreKeeper = findViewById(R.id.llScoreKeeper);
        tvScoreKeeper = findViewById(R.id.tvScoreKeeper);
        lineScoreKeeper = findViewById(R.id.lineScoreKeeper);
        rvEditScore = findViewById(R.id.rvEditScore);
        btnAdd = findViewById(R.id.btnAdd);

        backimageView.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        switchButtonLock_other = findViewById(R.id.switchButtonLock_other);
    }

    /**
     * Returns true only when both fields are non-blank and their integer values are equal. A blank
     * score gives false, so an update with one score missing is sent as not a tie, with empty
     * winner and loser values.
     */
    public boolean isTie() {
        if (!TextUtils.isEmpty(etScoreOne.getText().toString().trim()) && !TextUtils.isEmpty(etScoreTwo.getText().toString().trim())) {
            if (Integer.parseInt(etScoreOne.getText().toString()) == Integer.parseInt(etScoreTwo.getText().toString())) {
                return true;
            } else {
                return false;
            }
        }
        return false;

    }

    @Override
    public void onBackPressed() {
        Utils.updateScoreDialogStatus = 0;
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View v) {
        // The animation and today's date are prepared on every click, although only some cases use
        // them.
        final Animation myAnim;
        myAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        final Calendar rightNow = Calendar.getInstance();
        final int Tyear = rightNow.get(Calendar.YEAR);
        final int Tmonth = rightNow.get(Calendar.MONTH);
        final int Tday = rightNow.get(Calendar.DATE);
        switch (v.getId()) {
            case R.id.backimageView:
                backimageView.startAnimation(myAnim);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;
            case R.id.txtDate:
                // Opens on today's date rather than on the game's current date.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The month from DatePicker starts at 0, hence the + 1. The text is
                        // M/d/yyyy with no zero padding, so the seventh day of the third month
                        // shows as 3/7 followed by the year.
                        txtDate.setText(((monthOfYear + 1) + "/" + dayOfMonth + "/" + year));
                    }
                }, Tyear, Tmonth, Tday).show();
                break;
            case R.id.txtTime:
                int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                final int minute = rightNow.get(Calendar.MINUTE);
                // Opens on the current time in 12-hour mode.
                new TimePickerDialog(EditScoreOtherAcivity.this, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minOfHour) {
                        String AM_PM = "AM";
                        // Converts the 0–23 hour to 12-hour text. 15:05 becomes "03:05 PM", 0:30
                        // becomes "12:30 AM", and 12:10 becomes "12:10 PM".
                        if (hourOfDay > 12) {
                            hourOfDay -= 12;
                            AM_PM = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay += 12;
                        } else if (hourOfDay == 12) {
                            AM_PM = "PM";
                        }
                        txtTime.setText((String.format("%02d", hourOfDay) + ":" + String.format("%02d", minOfHour) + " " + AM_PM));
                    }
                }, hour, minute, false).show();
                break;
            case R.id.txtUpdate:
                // Sends whatever the form holds now. No field is validated here beyond the checks
                // inside updateScoreApiCall.
                updateScoreApiCall();
                break;
            case R.id.btnAdd:
                // The dialog does not record which tab was active; onTaskCompleted reads btnAdd's
                // text when the response arrives.
                addRefereeOrScoreKeeper();
                break;
            case R.id.txtDelete:
                dialogDeleteSchedule();
                break;
        }
    }

    /**
     * The order matters: the views must exist before the extras are applied, locationList must be
     * filtered before setData binds the location spinner, and the lock listener is attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_score_other);
        initUI();
        try {
            // A failure part-way through is only printed, and the fields after it keep their
            // initial values.
            Intent intent = getIntent();
            eventId = intent.getStringExtra("EVENTID");
            listFieldName = intent.getStringArrayListExtra("FIELDNAME_LIST");
            bean = (ScoreBoardViewScheduleData) intent.getSerializableExtra("UPDATESCORE");
            locationList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("LOCATION_NAME_LIST");
            fieldList = (ArrayList<EventPointsModel>) intent.getSerializableExtra("FIELD_LIST");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle extras = getIntent().getExtras();
        // getExtras is read again here, outside the try block above.
        if (extras.containsKey("SCORETYPE")) {
            scoreType = extras.getString("SCORETYPE");
        }
        // Index 0 is the placeholder; each named location follows in the order of locationList.
        locationNameList.clear();
        locationNameList.add(getResources().getString(R.string.default_destination));
        for (int i = 0; i < locationList.size(); i++) {
            if (!TextUtils.isEmpty(locationList.get(i).getLocationname())) {
                locationNameList.add(locationList.get(i).getLocationname());
            } else {
                // remove(i--) stays on the same index after a removal. For [A, unnamed, B]: i = 0
                // keeps A; i = 1 removes the unnamed entry, and the loop returns to index 1, which
                // now holds B. The result is names [placeholder, A, B] and locations [A, B].
                locationList.remove(i--);
            }
        }

        // In ScoreKeeping mode, the referee and scorekeeper section and the add button are hidden,
        // and the lock switch cannot be changed.
        if (scoreType.equalsIgnoreCase("ScoreKeeping")) {
            cardView.setVisibility(View.GONE);
            rvEditScore.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
            switchButtonLock_other.setEnabled(false);
        } else {
            cardView.setVisibility(View.VISIBLE);
            rvEditScore.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
            switchButtonLock_other.setEnabled(true);
        }

        bindWidgetEvents();
        // Shows referees first, which also creates editScoreRefereeAdapter before any referee add
        // or delete can refresh it.
        setDataInList("Referee");

        if (cd.isConnectingToInternet()) {
            // The team lookup reuses the shared params; updateScoreApiCall clears this entry
            // before building its own list.
            params.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
            AsyncVolleyRequest callLoginRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherAcivity.this, params, EditScoreOtherAcivity.this, RESULT_GET_DIVISIONS_BY_TEAM, Request.Method.POST, false);
            callLoginRequest.execute(Config.TeamsbyDivision_url);
        } else
            Toast.makeText(EditScoreOtherAcivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        // Errors while filling the form, such as a non-numeric status or locks value, are printed
        // and leave the rest of the form unfilled.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached after setData, so setData's own setChecked call does not trigger it; setData
        // calls setLocks directly instead.
        switchButtonLock_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setLocks();
            }
        });
    }

    @Override
    public void onDeleteRefereeClick(final int pos) {
        final Dialog dialog = new Dialog(EditScoreOtherAcivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_referee_msg));

        final TextView btnNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        btnNo.setText(getResources().getString(R.string.no));

        final TextView btnYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        btnYes.setText(getResources().getString(R.string.yes));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                btnYes.startAnimation(anim);
                // pos comes from the adapter's callback and indexes bean.getRefereeList()
                // directly.
                bean.getRefereeList().remove(pos);
                editScoreRefereeAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                btnNo.startAnimation(anim);

                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onDeleteScoreKeeperClick(final int pos) {
        final Dialog dialog = new Dialog(EditScoreOtherAcivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txtDialogBrackets = (TextView) dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getResources().getString(R.string.delete_scorekeeper_msg));

        final TextView btnNo = (TextView) dialog.findViewById(R.id.txtBracket_no);
        btnNo.setText(getResources().getString(R.string.no));

        final TextView btnYes = (TextView) dialog.findViewById(R.id.txtBracket_yes);
        btnYes.setText(getResources().getString(R.string.yes));

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                btnYes.startAnimation(anim);
                bean.getScoreKeeperList().remove(pos);
                editScoreScoreKeeperAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.3f, 1.0f);
                anim.setDuration(1000);
                btnNo.startAnimation(anim);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onProgressComplete(String message, String progressValues, Constant.REQUESTS requests) {

    }

    @Override
    public void onProgressUpdate(String progressValues, int typeOfProgress) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to MyApplication's tracking each time it comes to the foreground.
        MyApplication.setScreenTracking(this,getResources().getString(R.string.creator_edit_score_screen), "EditScoreOtherAcivity");

    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requests) {
        try {
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (requests) {

                    case checkUserExist:
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            boolean success = jsonRootObject.getBoolean("success");
                            String message;
                            if (success) {
                                // The add mode is read from btnAdd's text; with the add_referee
                                // text showing, the name goes to referees, and any other text
                                // sends it to scorekeepers.
                                if (btnAdd.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_referee))) {
                                    boolean isExist = false;

                                    // The duplicate check compares the saved username with each id
                                    // using case-sensitive equals, so "Sam" and "sam" count as
                                    // different people.
                                    for (int i = 0; i < bean.getRefereeList().size(); i++) {
                                        if (bean.getRefereeList().get(i).getRefid().equals(username)) {
                                            isExist = true;
                                            break;
                                        }
                                    }

                                    if (!isExist) {
                                        EditScoreRefereeModel model = new EditScoreRefereeModel();
                                        model.setRefid(username);
                                        // The new entry holds only the name; the adapter is
                                        // refreshed to show it.
                                        bean.getRefereeList().add(model);
                                        editScoreRefereeAdapter.notifyDataSetChanged();

                                    } else {
                                        Utils.dialogMessage(this, getResources().getString(R.string.referee_exists));
                                    }
                                } else {
                                    boolean isExist = false;
                                    for (int i = 0; i < bean.getScoreKeeperList().size(); i++) {
                                        if (bean.getScoreKeeperList().get(i).getScorekeeperid().equals(username)) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        EditScoreScoreKeeperModel model = new EditScoreScoreKeeperModel();
                                        model.setScorekeeperid(username);
                                        bean.getScoreKeeperList().add(model);
                                        editScoreScoreKeeperAdapter.notifyDataSetChanged();

                                    } else {
                                        Utils.dialogMessage(this, getResources().getString(R.string.scorekeeper_exists));
                                    }
                                }
                            } else {
                                // On failure, the server's message is shown as a toast and neither
                                // list changes.
                                message = jsonRootObject.getString("message");
                                Utils.showToast(message, this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bean into the form. Division and pool fall back to generic labels when they are
     * null or empty, while date, time and scores are shown as given.
     */
    public void setData() {
        setLocationAndField();
        txtDate.setText(bean.getScoredate());
        if (bean.getDivisionname() != null && bean.getDivisionname().length() > 0)
            txtDivisionName.setText(bean.getDivisionname());
        else
            txtDivisionName.setText(getResources().getString(R.string.division));

        if (bean.getPoolname() != null && bean.getPoolname().length() > 0)
            txtPoolName.setText(bean.getPoolname());
        else
            txtPoolName.setText(getResources().getString(R.string.pool_name));


        txtTime.setText(bean.getScoretime());
        txtTeamOneName.setText(bean.getTeam1name());
        txtTeamTwoName.setText(bean.getTeam2name());
        etScoreOne.setText(bean.getTeam1score());
        etScoreTwo.setText(bean.getTeam2score());
        // status and locks must be integer strings; only the value 1 checks a switch, and any
        // other number leaves it as the layout set it.
        if (Integer.parseInt(bean.getStatus()) == 1)
            switchButtonScore.setChecked(true);

        /* Set locks*/
        if (Integer.parseInt(bean.getLocks()) == 1) {
            switchButtonLock_other.setChecked(true);
        }
        setLocks();
    }

    /**
     * With the lock switch on, location, field, date and time are disabled and greyed out; with it
     * off, they are enabled and black. Scores and the status switch are never locked here.
     */
    public void setLocks()
    {
        boolean isEnable = true;
        if (switchButtonLock_other.isChecked()) {
            spnFieldName.setEnabled(false);
            spnLocationName.setEnabled(false);
            txtDate.setEnabled(false);
            txtDate.setTextColor(getResources().getColor(R.color.light_grey_arrow_color));
            isEnable = false;

        } else {
            spnFieldName.setEnabled(true);
            spnLocationName.setEnabled(true);
            txtDate.setEnabled(true);
            txtDate.setTextColor(getResources().getColor(R.color.black_color));
        }
        // Time follows the same flag as the other locked controls, set through isEnable.
        txtTime.setEnabled(isEnable);
        txtTime.setTextColor(getResources().getColor(isEnable ? R.color.black_color : R.color.light_grey_arrow_color));

    }

    /**
     * Posts the whole game to Config.updateScore_url. The reply reaches completeTask under
     * RESULT_UPDATE_SCORE, and that dialog decides whether the screen closes. Offline, only a
     * toast is shown and the edits stay on screen.
     */
    public void updateScoreApiCall() {
        JSONArray refereeBean = new JSONArray();
        JSONArray scorekeeperBean = new JSONArray();
        for (int r = 0; r < bean.getRefereeList().size(); r++) {
            try {
                // Each referee is put under the "referee" key of its own object, and the
                // scorekeeper loop below does the same with "scorekeeper". The arrays hold one
                // object per entry and are sent as "[]" when the list is empty.
                JSONObject refObject = new JSONObject();
                refObject.put("referee", bean.getRefereeList().get(r).getRefid());
                refereeBean.put(refObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int s = 0; s < bean.getScoreKeeperList().size(); s++) {
            try {
                JSONObject scoreObject = new JSONObject();
                scoreObject.put("scorekeeper", bean.getScoreKeeperList().get(s).getScorekeeperid());
                scorekeeperBean.put(scoreObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (cd.isConnectingToInternet()) {
            // Clears the entries left by the team lookup in onCreate or by an earlier update, so
            // no key is sent twice.
            params.clear();
            params.add(new Pair<String, String>("divisionid", bean.getDivisionid()));
            params.add(new Pair<String, String>("eventid", eventId));
            // Sends "-" when the field spinner has no selection, matching the placeholder entry
            // itself.
            params.add(new Pair<String, String>("fieldname", (spnFieldName.getSelectedItem() != null) ? spnFieldName.getSelectedItem().toString() : "-"));
            params.add(new Pair<String, String>("id", String.valueOf(bean.getId())));
            params.add(new Pair<String, String>("scoredate", txtDate.getText().toString()));
            params.add(new Pair<String, String>("scoretime", txtTime.getText().toString()));
            if (switchButtonScore.isChecked())
                params.add(new Pair<String, String>("status", "1"));
            else
                params.add(new Pair<String, String>("status", "0"));
            String locationId = "";
            // Position 0 sends an empty location id; position 2 sends locationList.get(1)'s id,
            // because of the placeholder offset.
            if (spnLocationName.getSelectedItemPosition() != 0)
                locationId = locationList.get(spnLocationName.getSelectedItemPosition() - 1).getLocationid();
            params.add(new Pair<String, String>("locationid", locationId));
            params.add(new Pair<String, String>("team1id", bean.getTeam1id()));
            params.add(new Pair<String, String>("team1score", etScoreOne.getText().toString()));
            params.add(new Pair<String, String>("team2id", bean.getTeam2id()));
            params.add(new Pair<String, String>("team2score", etScoreTwo.getText().toString()));
            params.add(new Pair<String, String>("token", MyConstants.token));
            params.add(new Pair<String, String>("type", bean.getType()));
            params.add(new Pair<String, String>("poolid", bean.getPoolid()));
            params.add(new Pair<String, String>("referee", refereeBean.toString()));
            params.add(new Pair<String, String>("scorekeeper", scorekeeperBean.toString()));
            // Calls the Utils in the utilities package, not the imported ws.Utils.
            String timezone_offset_minutes = String.valueOf(com.lanlenor.eventmapwizard.utilities.Utils.getTimeZoneOffsetInMinutes());
            params.add(new Pair<String, String>("timezone_offset_minutes", timezone_offset_minutes));

            // A decided game sends istie 0 with the loser name, winner id and winner name; a tie
            // sends only istie 1. For 3 to 3, only istie 1 is added.
            if (!isTie()) {
                String winnerId = getWinnerId();
                String winnerTeam = getWinnerTeam();
                String looserTeam = getLosserTeam();
                params.add(new Pair<String, String>("istie", "0"));
                params.add(new Pair<String, String>("looserteam", looserTeam));
                params.add(new Pair<String, String>("winnerid", winnerId));
                params.add(new Pair<String, String>("winnerteam", winnerTeam));
            } else {
                params.add(new Pair<String, String>("istie", "1"));
            }
            // Sends the lock switch's current state as "1" or "0".
            if (switchButtonLock_other.isChecked()) {
                params.add(new Pair<String, String>("locks", "1"));
            } else {
                params.add(new Pair<String, String>("locks", "0"));
            }

            // Uses the same AsyncVolleyRequest path as the team lookup, with a different request
            // code.
            AsyncVolleyRequest callLoginRequest = new AsyncVolleyRequest(getResources().getString(R.string.please_wait), EditScoreOtherAcivity.this, params, EditScoreOtherAcivity.this, RESULT_UPDATE_SCORE, Request.Method.POST, false);
            callLoginRequest.execute(Config.updateScore_url);
        } else
            Toast.makeText(EditScoreOtherAcivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
