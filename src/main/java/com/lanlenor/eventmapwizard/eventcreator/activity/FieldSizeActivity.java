/*
 * Lets the user pick a field or rectangle size for an event and hands it back to the calling
 * screen through setResult and finish. Intent extras choose the mode. For MapOnly, Festival or
 * Other events that are not boxes, a sports spinner fills the list from the local database.
 * Otherwise the list comes from the SportModel passed in (field mode) or from the rectangle rows
 * in the database (box mode). Preset sizes are read as "width x height" in yards and converted
 * with Utils.yardsToMeter before they are returned. A Custom row opens a dialog whose size is
 * posted to the server, and the reply goes through onTaskCompleted, which converts and returns it
 * the same way.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.database.DatabaseHelper;
import com.lanlenor.eventmapwizard.eventcreator.adapter.FieldSizeAdapter;
import com.lanlenor.eventmapwizard.eventcreator.adapter.SportsAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.CustomFieldSizeModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.eventcreator.model.SportSizeModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.JsonParserUniversal;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the size rows, the callback for the server request, and the
 * spinner's selection listener. The progress callbacks and onSportItemClick have empty bodies.
 */
public class FieldSizeActivity extends AppCompatActivity implements FieldSizeAdapter.ItemClickListener, AsyncTaskListener, AdapterView.OnItemSelectedListener, SportsAdapter.SportInterface {

    private LinearLayoutManager layoutManager;
    private FieldSizeAdapter fieldSizeAdapter;
    /**
     * Backs the RecyclerView adapter. It is cleared and refilled on each mode or sport change, and
     * onItemClick indexes into it with the adapter position.
     */
    private ArrayList<SportSizeModel> fieldSizeList = new ArrayList<>();
    private RecyclerView rvFieldSize;
    /**
     * Both flags come from the intent extras. isBox switches between rectangle and field sizes and
     * is echoed back in the result.
     */
    private boolean isUpdate, isBox;
    private EventDetailModel eventDetailModel;
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    /**
     * Only read from the extras when isUpdate is true; otherwise it stays "".
     */
    private String sportId = "";
    /**
     * Starts as an empty SportModel from bindWidgetReference. It is replaced by the SportModel
     * extra or by the sport picked in the spinner, and its id is what addCustomSize posts.
     */
    private SportModel sportModel;
    public String[] sportNames;
    public String eventType;
    private Spinner spSportsName;
    public ArrayAdapter<String> sportAdapter;
    /**
     * Filled from the database. In spinner mode its index must line up with the spinner positions.
     */
    private ArrayList<SportModel> sportList = new ArrayList<>();
    private final DatabaseHelper dbHelper = new DatabaseHelper(this);
    /**
     * Starts as "", which ArrayAdapter.getPosition does not find in sportNames, so it returns -1
     * for it.
     */
    public String selectedSportName = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied after super.onBackPressed has started finishing the
        // screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_size);
        // Widget lookup must come first, because getBundleData already uses spSportsName and
        // rvFieldSize.
        this.bindWidgetReference();
        this.getBundleData();
    }

    private void bindWidgetReference() {
        rvFieldSize = findViewById(R.id.rvFieldSize);
        spSportsName = findViewById(R.id.spSportsName);
        sportModel = new SportModel();
    }

    /**
     * Nothing is shown when the activity is started without extras, since every setup step sits
     * inside the null check.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isUpdate = bundle.getBoolean("isUpdate");
            isBox = bundle.getBoolean("isBox");
            eventDetailModel = (EventDetailModel) bundle.getSerializable("EventDetail");
            eventType = bundle.getString("eventType");
            // Spinner mode is used only for the three event types below and only when isBox is
            // false. Every other case takes one of the two else branches, whose code is the same.
            if (eventType != null && !isBox) {
                if (eventType.equalsIgnoreCase("MapOnly") || eventType.equalsIgnoreCase("Festival") || eventType.equalsIgnoreCase("Other")) {
                    spSportsName.setVisibility(View.VISIBLE);
                    sportNames = new String[]{"Basketball", "Softball", "Baseball", "Soccer", "Beach Soccer", "Ultimate", "Beach Ultimate", "Football", "Flag Football", "Volleyball", "Other Sport"};
                    sportAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sportNames);
                    sportAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spSportsName.setAdapter(sportAdapter);
                    // This load must happen before the listener is set, because onItemSelected
                    // indexes sportList by spinner position.
                    sportList = getSportsDataFromDatabase();
                    // initData is not called in this branch. The action bar title and the info
                    // dialog are set up from onItemSelected, and only for positions 4 to 10.
                    spSportsName.setOnItemSelectedListener(this);
                    if (selectedSportName != null) {
                        int spinnerPosition = sportAdapter.getPosition(selectedSportName);
                        spSportsName.setSelection(spinnerPosition);
                    }
                } else {
                    spSportsName.setVisibility(View.GONE);
                    if (isUpdate) {
                        sportId = bundle.getString("SportId");
                    }
                    // In field mode, addFieldSizeData reads the size list of this serialized
                    // SportModel.
                    sportModel = (SportModel) bundle.getSerializable("SportModel");
                    this.initData();
                    if (isBox) {
                        addRectangleSizeData();
                    } else {
                        addFieldSizeData();
                    }
                }
            } else {
                spSportsName.setVisibility(View.GONE);
                if (isUpdate) {
                    sportId = bundle.getString("SportId");
                }
                sportModel = (SportModel) bundle.getSerializable("SportModel");
                this.initData();
                if (isBox) {
                    addRectangleSizeData();
                } else {
                    addFieldSizeData();
                }
            }
        }
    }

    /**
     * These three static methods forward to the given instance's private list and methods. The
     * list is returned as a raw ArrayList, which is the same object the adapter holds.
     */
    public static ArrayList getFieldSizeList(FieldSizeActivity fieldSizeActivity) {
        return fieldSizeActivity.fieldSizeList;
    }

    public static void showInfoDialogFor(FieldSizeActivity fieldSizeActivity) {
        fieldSizeActivity.showFieldSizeInfoDialog();
    }

    public static void addCustomSizeFor(FieldSizeActivity fieldSizeActivity, String size, String displaySize, String unit) {
        fieldSizeActivity.addCustomSize(size, displaySize, unit);
    }

    /**
     * The size is expected in yards as "WxH", and displaySize in the user's own unit. The endpoint
     * depends on isBox. The reply comes back to onTaskCompleted with the addCustomFieldSize
     * request code.
     */
    private void addCustomSize(String size, String displaySize, String unit) {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("url", isBox ? Config.addRectangle_url : Config.ADD_FIELD_SIZE);
        // In spinner mode sportModel is the sport last picked in the spinner.
        mapData.put("sportid", sportModel.getSportid());
        mapData.put("customsize", size);
        mapData.put("displaysize", displaySize);
        mapData.put("measurementtype", unit);
        mapData.put("token", MyConstants.token);
        mapData.put("user_id", MyConstants.userId);
        new CallRequest(FieldSizeActivity.this).addCustomFieldSize(mapData);
    }

    /**
     * Scans a fresh database load for the first sport whose id equals sportId. If none matches,
     * sportModel keeps its previous value.
     */
    private void getSportModel() {
        sportList = getSportsDataFromDatabase();
        for (int i = 0; i < sportList.size(); i++) {
            if (sportList.get(i).getSportid().equals(sportId)) {
                sportModel = sportList.get(i);
                break;
            }
        }
    }

    /**
     * The title is set twice: once as the normal action bar title, and once in the custom view
     * that then replaces it, since setDisplayShowTitleEnabled(false) hides the normal title.
     */
    private void initData() {
        if (getSupportActionBar() != null) {
            if (isBox) {
                getSupportActionBar().setTitle(getResources().getString(R.string.select_rectangle_size));
            } else {
                getSupportActionBar().setTitle(getResources().getString(R.string.select_field_size));
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            View viewActionBar = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView textviewTitle = viewActionBar.findViewById(R.id.action_bar_title);
            if (isBox) {
                textviewTitle.setText(getResources().getString(R.string.select_rectangle_size));
            } else {
                textviewTitle.setText(getResources().getString(R.string.select_field_size));
            }
            getSupportActionBar().setCustomView(viewActionBar, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The info dialog opens on its own unless the user has ticked its checkbox before. The
        // flag is written in showFieldSizeInfoDialog and shared by field and rectangle mode.
        if (!MySharedPref.getBoolean(FieldSizeActivity.this, "show_select_field_size_dialog", false)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left, or destroyed by a rotation, during the delay.
                    // A dialog shown for it would have no live window to attach to.
                    if (!isFinishing() && !isDestroyed()) {
                        showFieldSizeInfoDialog();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Puts a fresh vertical layout manager and adapter over fieldSizeList. onItemSelected repeats
     * the same RecyclerView setup for the spinner path.
     */
    private void setData() {
        layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFieldSize.setLayoutManager(layoutManager);
        fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
        rvFieldSize.setHasFixedSize(true);
        rvFieldSize.setItemViewCacheSize(20);
        rvFieldSize.setDrawingCacheEnabled(true);
        rvFieldSize.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvFieldSize.setAdapter(fieldSizeAdapter);
    }

    private void showCustomFieldSizeDialog(final int position) {
        // A one-element array is used so the anonymous listeners can change the chosen unit; a
        // local String could not be reassigned from inside them. "yd" is the value used until a
        // radio button is checked.
        final String[] unit = {"yd"};
        final Dialog dialog = new Dialog(FieldSizeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_custom_field_size);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        final EditText etWidth = dialog.findViewById(R.id.etAddWidth);
        final EditText etHeight = dialog.findViewById(R.id.etAddHeight);
        final RadioGroup radioGroup = dialog.findViewById(R.id.rgType);
        final RadioButton rbFeet = dialog.findViewById(R.id.rbFeet);
        final RadioButton rbYards = dialog.findViewById(R.id.rbYards);
        final RadioButton rbMeters = dialog.findViewById(R.id.rbMeters);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is matched by reference against the three buttons looked up
                // above.
                RadioButton radio_button = group.findViewById(checkedId);
                if (radio_button == rbFeet) {
                    unit[0] = "ft";
                } else if (radio_button == rbYards) {
                    unit[0] = "yd";
                } else if (radio_button == rbMeters) {
                    unit[0] = "m";
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String size, unitType = "";
                String sWidth = etWidth.getText().toString().trim();
                String sHeight = etHeight.getText().toString().trim();
                // Only emptiness is checked before Double.parseDouble. The list entry at position
                // is left as it is, so the Custom row still opens this dialog if the server call
                // fails.
                if (!TextUtils.isEmpty(sWidth) && !TextUtils.isEmpty(sHeight)) {
                    if (unit[0].equalsIgnoreCase("ft")) {
                        unitType = "feet";
                        // Feet branch: the server gets yards. For 300 x 150 ft the sent size is
                        // "100x50", through Utils.feetToYards.
                        // "#.##" rounds to at most two decimals and drops trailing zeros, so 100.0
                        // becomes "100" and 91.44 stays "91.44".
                        size = new DecimalFormat("#.##").format(Utils.feetToYards(Double.parseDouble(sWidth))) + "x" + new DecimalFormat("#.##").format(Utils.feetToYards(Double.parseDouble(sHeight)));
                    } else if (unit[0].equalsIgnoreCase("yd")) {
                        unitType = "yards";
                        // Yards branch: the entered numbers are sent as they are.
                        size = new DecimalFormat("#.##").format(Double.parseDouble(sWidth)) + "x" + new DecimalFormat("#.##").format(Double.parseDouble(sHeight));
                    } else if (unit[0].equalsIgnoreCase("m")) {
                        // Meters branch: the sent size goes through Utils.metersToYards.
                        unitType = getResources().getString(R.string.meters_small);
                        size = new DecimalFormat("#.##").format(Utils.metersToYards(Double.parseDouble(sWidth))) + "x" + new DecimalFormat("#.##").format(Utils.metersToYards(Double.parseDouble(sHeight)));
                    } else {
                        // This branch cannot be reached, because unit[0] only ever holds "ft",
                        // "yd" or "m".
                        size = "";
                    }
                    // The display string keeps the user's own unit, for example "100x60yd".
                    String displaySize = sWidth + "x" + sHeight + unit[0];
                    // The dialog is closed before the request starts, so a failed call leaves the
                    // user back on the list.
                    dialog.dismiss();
                    addCustomSizeFor(FieldSizeActivity.this, size, displaySize, unitType);
                } else {
                    // Shown when either box is empty after trimming.
                    Utils.dialogMessage(FieldSizeActivity.this, getResources().getString(R.string.please_enter_proper_field_size));
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent returnIntent;
        // The comparison ignores case, so "custom" also opens the dialog.
        if (fieldSizeList.get(position).getDisplaysize().equalsIgnoreCase("Custom")) {
            showCustomFieldSizeDialog(position);
        } else if (fieldSizeList.get(position).getDisplaysize().equalsIgnoreCase("Freehand")) {
            // Freehand always reports isBox as false and sends empty size and id strings. Only the
            // display size tells the caller which row was picked.
            returnIntent = new Intent();
            returnIntent.putExtra("isBox", false);
            returnIntent.putExtra("field_size", "");
            returnIntent.putExtra("field_display_size", fieldSizeList.get(position).getDisplaysize());
            returnIntent.putExtra("field_size_id", "");
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            // The preset size is split on "x" into width and height in yards. Both parts must
            // parse as doubles, or parseDouble throws out of this click handler.
            String size = fieldSizeList.get(position).getSize();
            String[] StringSize = size.split("x");
            double doubleWidth = Utils.yardsToMeter(Double.parseDouble(StringSize[0]));
            double doubleHeight = Utils.yardsToMeter(Double.parseDouble(StringSize[1]));
            // The converted meter string is written back into the list entry, and the result extra
            // below reads it from there. Each value is rounded to at most two decimals by "#.##".
            fieldSizeList.get(position).setSize((new DecimalFormat("#.##").format(doubleWidth) + "x" + new DecimalFormat("#.##").format(doubleHeight)));
            returnIntent = new Intent();
            returnIntent.putExtra("isBox", isBox);
            returnIntent.putExtra("field_size", fieldSizeList.get(position).getSize());
            returnIntent.putExtra("field_display_size", fieldSizeList.get(position).getDisplaysize());
            returnIntent.putExtra("field_size_id", fieldSizeList.get(position).getSizeid());
            // The same color string is added for all three spinner event types. Other event types
            // get no sport_color extra.
            if (eventType != null) {
                if (eventType.equalsIgnoreCase("MapOnly")) {
                    returnIntent.putExtra("sport_color", "#fff000");
                } else if (eventType.equalsIgnoreCase("Festival")) {
                    returnIntent.putExtra("sport_color", "#fff000");
                } else if (eventType.equalsIgnoreCase("Other")) {
                    returnIntent.putExtra("sport_color", "#fff000");
                }
            }
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * The text depends on isBox. The checkbox state is saved only when "Got it" is tapped; closing
     * the dialog another way leaves the saved flag as it was.
     */
    private void showFieldSizeInfoDialog() {
        final Dialog dialog = new Dialog(FieldSizeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_select_field);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        LinearLayout llGotIt = dialog.findViewById(R.id.llGotIt);
        final CheckBox cbDialog = dialog.findViewById(R.id.cbDialog);
        TextView tvInfo = dialog.findViewById(R.id.tvInfo);
        tvInfo.setText(isBox ? getResources().getString(R.string.rectangle_size_dialog_text) : getResources().getString(R.string.field_size_dialog_text));
        llGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySharedPref.setBoolean(FieldSizeActivity.this, "show_select_field_size_dialog", cbDialog.isChecked());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Keeps only the sport's sizes whose user id is "eventwizard", and appends no Custom or
     * Freehand row of its own. An exception here is printed, and setData is then skipped, so the
     * list shows no rows.
     */
    private void addFieldSizeData() {
        try {
            fieldSizeList.clear();
            for (int i = 0; i < sportModel.getSportSizeList().size(); i++) {
                if (sportModel.getSportSizeList().get(i).getUser_id().equals("eventwizard")) {
                    fieldSizeList.add(sportModel.getSportSizeList().get(i));
                }
            }
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Columns 1 to 4 are read by position as size id, size, display size and user id. Only rows
     * owned by "eventwizard" are kept.
     */
    private void addRectangleSizeData() {
        fieldSizeList.clear();
        Cursor cursor = dbHelper.getAllRectangleSizeData();
        // With no rows, setData is not called and the RecyclerView keeps no adapter, so the screen
        // stays empty.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String sizeId = cursor.getString(1);
                String size = cursor.getString(2);
                String displaySize = cursor.getString(3);
                String userId = cursor.getString(4);
                if (userId.equals("eventwizard")) {
                    SportSizeModel sportSizeModel = new SportSizeModel();
                    sportSizeModel.setSizeid(sizeId);
                    sportSizeModel.setSize(size);
                    sportSizeModel.setDisplaysize(displaySize);
                    sportSizeModel.setUser_id(userId);
                    fieldSizeList.add(sportSizeModel);
                }
            } while (cursor.moveToNext());
            // The two marker rows carry only a display size. They always sit after the database
            // rows, and onItemClick matches them by that text.
            SportSizeModel sportSizeCust = new SportSizeModel();
            sportSizeCust.setDisplaysize("Custom");
            fieldSizeList.add(sportSizeCust);
            SportSizeModel sportSizeFree = new SportSizeModel();
            sportSizeFree.setDisplaysize("Freehand");
            fieldSizeList.add(sportSizeFree);
            setData();
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request_code) {
        try {
            Utils.hideProgressDialog();
            if (response != null && !response.isEmpty()) {
                switch (request_code) {
                    case addCustomFieldSize:
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getBoolean("success")) {
                                JSONObject jsonObject = jObj.getJSONObject("data");
                                // The server's "data" object holds the saved size. It is turned
                                // into a CustomFieldSizeModel by JsonParserUniversal, which fills
                                // the model from the JSON fields.
                                CustomFieldSizeModel customFieldSizeModel = (CustomFieldSizeModel) jsonParserUniversal.parseJson(jsonObject, new CustomFieldSizeModel());
                                String size = customFieldSizeModel.getSize();
                                // The saved size is converted the same way as a preset row in
                                // onItemClick: split on "x", then yards to meters, rounded by
                                // "#.##". So the caller gets meters in both cases.
                                String[] StringSize = size.split("x");
                                double doubleWidth = Utils.yardsToMeter(Double.parseDouble(StringSize[0]));
                                double doubleHeight = Utils.yardsToMeter(Double.parseDouble(StringSize[1]));
                                size = new DecimalFormat("#.##").format(doubleWidth) + "x" + new DecimalFormat("#.##").format(doubleHeight);
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("isBox", isBox);
                                returnIntent.putExtra("field_size", size);
                                returnIntent.putExtra("field_display_size", customFieldSizeModel.getDisplaysize());
                                returnIntent.putExtra("field_size_id", customFieldSizeModel.getSizeid());
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            } else {
                                // When success is false, the server's own message is shown and the
                                // screen stays open, so the user can pick again.
                                Utils.showToast(jObj.getString("message"), FieldSizeActivity.this);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed. The screen stays open with no
                            // message shown.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(String percentage, int currentPage) {
    }

    @Override
    public void onProgressComplete(String result, String filename, Constant.REQUESTS request_code) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * The spinner position is also used as the index into sportList. Database row order must
     * therefore match the order of sportNames.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Spinner positions follow the order of sportNames: 0 is Basketball and 10 is Other Sport.
        // Only cases 0 to 3 update selectedSportName.
        switch (position) {
            case 0:
                selectedSportName = "Basketball";
                fieldSizeList.clear();
                // fieldSizeList becomes a copy of the sport's size list, so a later clear() leaves
                // the SportModel in sportList with its sizes.
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 1:
                selectedSportName = "Softball";
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 2:
                selectedSportName = "Baseball";
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 3:
                selectedSportName = "Soccer";
                // Unlike the other cases, Soccer reloads sportList from the database.
                // fieldSizeList is then set to the sport's own size list, not a copy, so changes
                // to fieldSizeList also change that SportModel.
                sportList.clear();
                sportList = getSportsDataFromDatabase();
                fieldSizeList = sportList.get(position).getSportSizeList();
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 4:
                // Cases 4 to 10 also call initData, which sets the action bar and may post the
                // info dialog again each time one of these sports is picked.
                this.initData();
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 5:
                this.initData();
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 6:
                this.initData();
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 7:
                this.initData();
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 8:
                this.initData();
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 9:
                this.initData();
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            case 10:
                this.initData();
                fieldSizeList.clear();
                fieldSizeList = new ArrayList<>(sportList.get(position).getSportSizeList());
                layoutManager = new LinearLayoutManager(FieldSizeActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvFieldSize.setLayoutManager(layoutManager);
                fieldSizeAdapter = new FieldSizeAdapter(FieldSizeActivity.this, fieldSizeList);
                break;
            default:
                // A position outside 0 to 10 returns here, leaving sportModel and the adapter as
                // they were.
                return;
        }
        // The picked sport is kept, so a custom size added on this screen is sent with its id.
        sportModel = sportList.get(position);
        // These settings repeat setData, and attaching the new adapter last makes it the one the
        // RecyclerView draws.
        rvFieldSize.setHasFixedSize(true);
        rvFieldSize.setItemViewCacheSize(20);
        rvFieldSize.setDrawingCacheEnabled(true);
        rvFieldSize.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvFieldSize.setAdapter(fieldSizeAdapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onSportItemClick(int position, SportModel sportModel) {

    }

    /**
     * The whole asset is read in one read call into a buffer sized by available(). An IOException
     * returns null. Otherwise the result is a list, which is empty if "success" is false, and
     * holds the sports parsed so far if a later entry fails to parse.
     */
    private ArrayList<SportModel> getSportsDataFromAssets() {
        String json;

        try {
            InputStream inputStream = getAssets().open("sports.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<SportModel> sportList = new ArrayList<>();
        try {
            JSONObject jsonRootObject = new JSONObject(json);
            if (jsonRootObject.getBoolean("success")) {
                JSONArray jArray = jsonRootObject.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);
                    SportModel sportModel = (SportModel) jsonParserUniversal.parseJson(object, new SportModel());
                    ArrayList<SportSizeModel> sportSizeList = new ArrayList<>();
                    // Each sport entry must have a "sizes" array. The models it yields are
                    // attached to the SportModel parsed from the same object.
                    JSONArray jSizeArray = object.getJSONArray("sizes");
                    for (int j = 0; j < jSizeArray.length(); j++) {
                        JSONObject sportSize = jSizeArray.getJSONObject(j);
                        SportSizeModel sportSizeModel = (SportSizeModel) jsonParserUniversal.parseJson(sportSize, new SportSizeModel());
                        sportSizeList.add(sportSizeModel);
                    }
                    sportModel.setSportSizeList(sportSizeList);
                    sportList.add(sportModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    private ArrayList<SportModel> getSportsDataFromDatabase() {
        // The field list is emptied first, while the method builds and returns a new local list of
        // the same name. Callers assign that new list back to the field.
        sportList.clear();
        ArrayList<SportModel> sportList = new ArrayList<>();
        try {
            Cursor cursor = dbHelper.getAllSportsData();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Sport rows are read by column position as id, name, image and color. Each
                    // sport then needs its own size query by id.
                    String sportId = cursor.getString(1);
                    String sportName = cursor.getString(2);
                    String sportImage = cursor.getString(3);
                    String sportColor = cursor.getString(4);
                    SportModel sportModel = new SportModel();
                    sportModel.setSportid(sportId);
                    sportModel.setSportname(sportName);
                    sportModel.setSportimage(sportImage);
                    sportModel.setSportcolor(sportColor);
                    ArrayList<SportSizeModel> sportSizeList = new ArrayList<>();
                    Cursor sizeCursor = dbHelper.getSizeFromSportId(sportId);
                    if (sizeCursor != null && sizeCursor.getCount() > 0) {
                        sizeCursor.moveToFirst();
                        do {
                            // Size rows use the same column layout as the rectangle rows in
                            // addRectangleSizeData. Here all user ids are kept, unlike the
                            // "eventwizard" filter used there.
                            String sizeId = sizeCursor.getString(1);
                            String size = sizeCursor.getString(2);
                            String display_size = sizeCursor.getString(3);
                            String user_id = sizeCursor.getString(4);
                            SportSizeModel sportSizeModel = new SportSizeModel();
                            sportSizeModel.setSizeid(sizeId);
                            sportSizeModel.setSize(size);
                            sportSizeModel.setDisplaysize(display_size);
                            sportSizeModel.setUser_id(user_id);
                            sportSizeList.add(sportSizeModel);
                        } while (sizeCursor.moveToNext());
                    }
                    sportModel.setSportSizeList(sportSizeList);
                    sportList.add(sportModel);
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sportList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is tracked again when the user comes back to it.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_field_size_screen), "FieldSizeActivity");
    }
}
