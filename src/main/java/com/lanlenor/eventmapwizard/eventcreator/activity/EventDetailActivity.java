/*
 * Collects an event's details in a form and either saves them together with the drawn map shapes
 * or passes them on unsaved. onCreate runs a fixed chain: the intent's extras set the flags and
 * starting values, the views are bound and wired, and the form is filled. The save button
 * validates the form, then chooses one of two routes. One route goes straight to GroupActivity.
 * The other builds the request from getFormParams plus putShapes and sends it, and onTaskCompleted
 * then forwards the event id to GroupActivity. State is shared through static MyConstants (login
 * token, user, shape lists, the back flag) and MySharedPref (map type, zoom, rally point).
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.model.AddLocationModel;
import com.lanlenor.eventmapwizard.eventcreator.model.AreaModel;
import com.lanlenor.eventmapwizard.eventcreator.model.BoxModel;
import com.lanlenor.eventmapwizard.eventcreator.model.CircleModel;
import com.lanlenor.eventmapwizard.eventcreator.model.EventDetailModel;
import com.lanlenor.eventmapwizard.eventcreator.model.FieldModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LabelModel;
import com.lanlenor.eventmapwizard.eventcreator.model.LineModel;
import com.lanlenor.eventmapwizard.eventcreator.model.OverlayModel;
import com.lanlenor.eventmapwizard.eventcreator.model.SportModel;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncHttpRequest;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.MySharedPref;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event's details form. The map screens (MainFragment, CreateEventActivity) open it on "Save"
 * with the drawn shapes left in MyConstants, and the event dashboard (EventCreatorActivity) opens
 * it on "Event details" with the event. A new event is created with ADD_EVENT, carrying the form
 * and the shapes; an event whose map was edited (fromMain, fromFooter) is saved the same way with
 * UPDATE_EVENT. Then the event, like one whose details alone were edited, goes on to GroupActivity
 * with the form, which shares it with groups and publishes it.
 */
public class EventDetailActivity extends AppCompatActivity implements AsyncTaskListener {

    //Widgets
    private EditText etEventName, etStartDate, etEndDate, etEventDescription, etRules, etVenueName, etStreetAddress,
            etCity, etState, etCountry, etZipCode, etWebsite, etOrganization, etFacility, etMoreDetails, etPhoneNumber,
            etEmail, etLinkToRegister, etEstimatedAudience, etNumberOfTeams, etEventOwner, etRegistrationFee, etAdPrice;
    private CheckBox cbCommission;
    private SwitchCompat switchPublic;
    private LinearLayout llMapOnly;
    private Button btnSaveEvent;

    /**
     * Null for a brand-new event; otherwise it supplies the form's starting text and, on update,
     * the event id.
     */
    private SportModel sportModel;
    private EventDetailModel eventDetailModel;
    /**
     * isUpdate picks UPDATE_EVENT over ADD_EVENT. fromMapScreen decides whether an update must be
     * saved here with its shapes or can go straight to GroupActivity.
     */
    private boolean isUpdate = false, fromMapScreen = false;
    /**
     * These defaults stand only when neither the event model nor the extras supply a value, e.g. a
     * new event with no "PinStatus" extra sends pinstatus "off".
     */
    private String eventType = "", scoreType = "", pinStatus = "off", isPublic = "N", isGroup = "N", eventSportId = "",
            mapType = "", eventLogo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        // A flag left set by a GroupActivity opened elsewhere (the dashboard's "Update") is not
        // meant for this form; see onResume.
        MyConstants.isBackToEventCreator = false;

        // The order matters: getBundleData sets the flags that setData and the save path read, and
        // bindWidgetReference must run before bindWidgetEvents and setData, which dereference the
        // views.
        getBundleData();
        initData();
        bindWidgetReference();
        bindWidgetEvents();
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen by its string resource and class name on every resume, not only on
        // first creation.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_event_detail_screen), "EventDetailActivity");

        // GroupActivity sets this when it goes back after saving a private event: the form is done
        // with, so this screen goes back too.
        if (MyConstants.isBackToEventCreator) {
            MyConstants.isBackToEventCreator = false;
            // The flag is cleared before finishing, so it takes effect once and can't close a
            // later instance of this form.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        // Returning true for every item means no menu item falls through to the default handling.
        return true;
    }

    /**
     * The event (update, or "save as" from the map editor) gives the form's starting values; the
     * extras the map screens and the dashboard send take precedence over it.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras everything keeps its field defaults, and the form behaves as a new event
        // with no shapes context flags.
        if (bundle == null)
            return;
        isUpdate = bundle.getBoolean("isUpdate");
        // The map screens open an update with the edited shapes in MyConstants.
        fromMapScreen = bundle.getBoolean("fromMain") || bundle.getBoolean("fromFooter");
        // getSerializable gives null when the key is absent, and then the model-derived values
        // below are skipped.
        eventDetailModel = (EventDetailModel) bundle.getSerializable("EventDetail");
        sportModel = (SportModel) bundle.getSerializable("SportModel");
        if (eventDetailModel != null) {
            eventType = eventDetailModel.getEventmethod();
            scoreType = eventDetailModel.getScoreType();
            pinStatus = eventDetailModel.getPinstatus();
            isPublic = eventDetailModel.getIspublic();
            isGroup = eventDetailModel.getIsgroup();
            eventSportId = eventDetailModel.getEventsportid();
            mapType = eventDetailModel.getMapType();
        }
        // A sport chosen on the way here replaces the event's stored sport id.
        if (sportModel != null)
            eventSportId = sportModel.getSportid();
        // getString with a default keeps the model's value when the extra is absent or null; e.g.
        // a model pinstatus "on" with no "PinStatus" extra stays "on".
        eventType = bundle.getString("eventType", eventType);
        scoreType = bundle.getString("scoreType", scoreType);
        pinStatus = bundle.getString("PinStatus", pinStatus);
        isPublic = bundle.getString("isPublic", isPublic);
        isGroup = bundle.getString("isGroup", isGroup);
        eventLogo = bundle.getString("eventlogo", eventLogo);
        // A new event is drawn on the map type the map screens keep.
        if (TextUtils.isEmpty(mapType))
            mapType = String.valueOf(MySharedPref.getInt(this, "MAPTYPE", 1));
    }

    private void initData() {
        if (getSupportActionBar() != null) {
            // The view is inflated without a parent because setCustomView attaches it with the
            // params built below.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null);
            // Wrap-content width with CENTER gravity centres the custom title in the action bar.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView title = view.findViewById(R.id.tvHeaderTitle);
            title.setText(getResources().getString(R.string.event_details));
            getSupportActionBar().setCustomView(view, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void bindWidgetReference() {
        etEventName = findViewById(R.id.etEventName);
        etStartDate = findViewById(R.id.etStartDate);
        etEndDate = findViewById(R.id.etEndDate);
        etEventDescription = findViewById(R.id.etEventDescription);
        etRules = findViewById(R.id.etRules);
        etVenueName = findViewById(R.id.etVenueName);
        etStreetAddress = findViewById(R.id.etStreetAddress);
        etCity = findViewById(R.id.etCity);
        etState = findViewById(R.id.etState);
        etCountry = findViewById(R.id.etCountry);
        etZipCode = findViewById(R.id.etZipCode);
        etWebsite = findViewById(R.id.etWebsite);
        llMapOnly = findViewById(R.id.llMapOnly);
        etOrganization = findViewById(R.id.etOrganization);
        etFacility = findViewById(R.id.etFacility);
        etMoreDetails = findViewById(R.id.etMoreDetails);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        etEmail = findViewById(R.id.etEmail);
        etLinkToRegister = findViewById(R.id.etLinkToRegister);
        etEstimatedAudience = findViewById(R.id.etEstimatedAudience);
        etNumberOfTeams = findViewById(R.id.etNumberOfTeams);
        etEventOwner = findViewById(R.id.etEventOwner);
        etRegistrationFee = findViewById(R.id.etRegistrationFee);
        etAdPrice = findViewById(R.id.etAdPrice);
        cbCommission = findViewById(R.id.cbCommission);
        switchPublic = findViewById(R.id.switchPublic);
        btnSaveEvent = findViewById(R.id.btnSaveEvent);
    }

    private void bindWidgetEvents() {
        // The start date has no lower bound, so null is passed as the minimum.
        etStartDate.setOnClickListener(view -> showDatePicker(etStartDate, null));
        // The end date can't be set before the start date.
        etEndDate.setOnClickListener(view -> showDatePicker(etEndDate, text(etStartDate)));
        // Validation runs before either route, so an invalid form neither saves nor opens
        // GroupActivity.
        btnSaveEvent.setOnClickListener(view -> {
            if (!isValid())
                return;
            // A details-only update already has its id and no edited shapes, so GroupActivity
            // receives the form directly. A new event, or one whose map changed, must be saved
            // first so the shapes reach the server and the id is known.
            if (isUpdate && !fromMapScreen)
                openGroupActivity(eventDetailModel.getEventid());
            else
                saveEvent();
        });
    }

    private void setData() {
        if (eventDetailModel != null) {
            etEventName.setText(eventDetailModel.getEventname());
            // Dates from the server are converted to the form's MM/dd/yyyy; empty or zero dates
            // show as blank.
            etStartDate.setText(appDate(eventDetailModel.getStartdate()));
            etEndDate.setText(appDate(eventDetailModel.getEnddate()));
            etEventDescription.setText(eventDetailModel.getEventdesc());
            etRules.setText(eventDetailModel.getRules());
            etVenueName.setText(eventDetailModel.getLocation());
            etStreetAddress.setText(eventDetailModel.getAddress());
            etCity.setText(eventDetailModel.getEventcity());
            etState.setText(eventDetailModel.getEventstate());
            etCountry.setText(eventDetailModel.getEventcountry());
            etZipCode.setText(eventDetailModel.getEventzip());
            etWebsite.setText(eventDetailModel.getWebsite());
            etOrganization.setText(eventDetailModel.getOrganization());
            etFacility.setText(eventDetailModel.getFacility());
            etMoreDetails.setText(eventDetailModel.getEventnotes());
            etPhoneNumber.setText(eventDetailModel.getPhone());
            etEmail.setText(eventDetailModel.getEmail());
            etLinkToRegister.setText(eventDetailModel.getEventregisterlink());
            etEstimatedAudience.setText(eventDetailModel.getAttends());
            etNumberOfTeams.setText(eventDetailModel.getTeams());
            etEventOwner.setText(eventDetailModel.getDirector());
            etRegistrationFee.setText(eventDetailModel.getRegistrationfee());
            etAdPrice.setText(eventDetailModel.getAdprice());
            // Any case of "Y" checks the box; anything else, null included, leaves it unchecked.
            cbCommission.setChecked("Y".equalsIgnoreCase(eventDetailModel.getComissions()));
        }
        // Only a map-only event names its organization and facility.
        llMapOnly.setVisibility(isMapOnly() ? View.VISIBLE : View.GONE);
        // This uses isPublic after the extras had their say, not the model's raw value.
        switchPublic.setChecked("Y".equalsIgnoreCase(isPublic));
    }

    private boolean isMapOnly() {
        // A null eventType compares false, so the event counts as not map-only.
        return "maponly".equalsIgnoreCase(eventType);
    }

    /**
     * Every event needs its name; all but a map-only one (a venue's map, which has no dates) need
     * their start and end dates.
     */
    private boolean isValid() {
        // Only the first missing field is reported; the checks stop at the name if it is empty.
        String message = null;
        if (TextUtils.isEmpty(text(etEventName)))
            message = getResources().getString(R.string.please_enter_event_name);
        else if (!isMapOnly() && TextUtils.isEmpty(text(etStartDate)))
            message = getResources().getString(R.string.please_enter_start_date);
        else if (!isMapOnly() && TextUtils.isEmpty(text(etEndDate)))
            message = getResources().getString(R.string.please_enter_end_date);
        if (message != null)
            Utils.dialogMessage(this, message);
        // True only when no check set a message, i.e. no dialog was shown.
        return message == null;
    }

    private static String text(EditText editText) {
        // Trimming makes a field of only spaces count as empty in isValid and sends no padding to
        // the server.
        return editText.getText().toString().trim();
    }

    /**
     * The server keeps dates as yyyy-MM-dd, and an event without dates as "0000-00-00"; the form
     * shows MM/dd/yyyy.
     */
    private static String appDate(String backendDate) {
        // Both null and empty come back as "", so the date fields never show the zero date.
        if (TextUtils.isEmpty(backendDate) || backendDate.startsWith("0000"))
            return "";
        return Utils.getDateFormat(MyConstants.dateBackendFormat, MyConstants.dateAppFormat, backendDate);
    }

    private static String backendDate(String appDate) {
        // An empty field is sent as "" rather than the zero date.
        return !TextUtils.isEmpty(appDate) ? Utils.getDateFormat(MyConstants.dateAppFormat, MyConstants.dateBackendFormat, appDate) : "";
    }

    /**
     * Opens on the field's date, or today; the chosen date is written as MM/dd/yyyy. minimumDate,
     * if given, is MM/dd/yyyy too.
     */
    private void showDatePicker(EditText editText, String minimumDate) {
        // Calendar.getInstance starts at the current moment, used when neither the field nor the
        // minimum has a date.
        Calendar calendar = Calendar.getInstance();
        // An empty end field falls back to the start date, so the end picker opens where the start
        // date is.
        String current = !TextUtils.isEmpty(text(editText)) ? text(editText) : minimumDate;
        if (!TextUtils.isEmpty(current))
            calendar.setTime(parseAppDate(current));
        // DatePickerDialog months start at 0, hence month + 1: month 0 and day 7 write "01/07/"
        // followed by the four-digit year.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) ->
                editText.setText(String.format("%02d/%02d/%04d", month + 1, dayOfMonth, year)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // setMinDate disables every day before the start date in the end picker.
        if (!TextUtils.isEmpty(minimumDate))
            dialog.getDatePicker().setMinDate(parseAppDate(minimumDate).getTime());
        dialog.show();
    }

    private static java.util.Date parseAppDate(String date) {
        try {
            // Locale.US keeps parsing independent of the device's language settings.
            return new java.text.SimpleDateFormat(MyConstants.dateAppFormat, java.util.Locale.US).parse(date);
        } catch (java.text.ParseException e) {
            // Text that doesn't parse becomes the current moment, so the picker opens on today
            // instead of failing.
            return new java.util.Date();
        }
    }

    /**
     * The form under the names the server takes (those of GroupActivity.updateEvent).
     */
    private Map<String, String> getFormParams() {
        Map<String, String> params = new HashMap<>();
        // Publicity comes from the switch's current state, so a change made on this form wins over
        // the incoming isPublic.
        params.put("ispublic", switchPublic.isChecked() ? "Y" : "N");
        params.put("eventmethod", eventType);
        params.put("pinstatus", pinStatus);
        params.put("eventsportid", eventSportId);
        // Dates are sent in the backend format; an empty field sends "".
        params.put("startdate", backendDate(text(etStartDate)));
        params.put("enddate", backendDate(text(etEndDate)));
        params.put("scoretype", scoreType);
        params.put("query", "");
        // token, user_id and username are read from the static MyConstants at the moment the form
        // is built.
        params.put("token", MyConstants.token);
        params.put("user_id", MyConstants.userId);
        params.put("username", MyConstants.username);
        params.put("eventname", text(etEventName));
        params.put("adprice", text(etAdPrice));
        params.put("attends", text(etEstimatedAudience));
        params.put("director", text(etEventOwner));
        params.put("email", text(etEmail));
        params.put("maptype", mapType);
        params.put("eventcity", text(etCity));
        params.put("eventcountry", text(etCountry));
        params.put("eventstate", text(etState));
        params.put("eventdesc", text(etEventDescription));
        params.put("rules", text(etRules));
        // The zoom comes from shared preferences under "map_zoom_level", with 18 used when none is
        // stored.
        params.put("defaultzoom", String.valueOf(MySharedPref.getInt(this, "map_zoom_level", 18)));
        // Every event is sent as "private" here; whether it is public travels separately in
        // ispublic.
        params.put("eventtype", "private");
        params.put("eventnotes", text(etMoreDetails));
        params.put("eventzip", text(etZipCode));
        params.put("eventregisterlink", text(etLinkToRegister));
        params.put("phone", text(etPhoneNumber));
        params.put("registrationfee", text(etRegistrationFee));
        params.put("teams", text(etNumberOfTeams));
        params.put("comissions", cbCommission.isChecked() ? "Y" : "N");
        params.put("website", text(etWebsite));
        params.put("address", text(etStreetAddress));
        params.put("location", text(etVenueName));
        // Only a map-only event sends organization and facility, and it sends the venue
        // coordinates and place id as empty strings.
        if (isMapOnly()) {
            params.put("organization", text(etOrganization));
            params.put("facility", text(etFacility));
            params.put("venuelat", "");
            params.put("venuelng", "");
            params.put("venueplaceid", "");
        }
        return params;
    }

    /**
     * Creates the event, or updates it, with the form and the shapes the map screen left in
     * MyConstants; the answer comes to onTaskCompleted as addEvent. A logo goes along as a file.
     */
    private void saveEvent() {
        // The form parameters are built first; the keys added below extend that map.
        Map<String, String> params = getFormParams();
        // The endpoint travels inside the parameter map under "url", chosen by isUpdate.
        params.put("url", isUpdate ? Config.UPDATE_EVENT : Config.ADD_EVENT);
        if (isUpdate)
            params.put("eventid", eventDetailModel.getEventid());
        params.put("isgroup", isGroup);
        // The shapes are read from MyConstants at this moment, so whatever the map screen left
        // there is what gets saved.
        putShapes(params);
        // A non-empty logo switches to the multipart POST_WITH_IMAGE request; otherwise
        // CallRequest sends the plain form.
        if (!TextUtils.isEmpty(eventLogo)) {
            params.put("eventlogo", eventLogo);
            new AsyncHttpRequest(this, Constant.REQUESTS.addEvent, Constant.POST_TYPE.POST_WITH_IMAGE, params);
        } else {
            new CallRequest(this).addEvent(params);
        }
    }

    /**
     * GroupActivity takes the form on (fromEventDetail): it sends it with the groups chosen there.
     */
    private void openGroupActivity(String eventId) {
        Intent intent = new Intent(this, GroupActivity.class);
        // This flag tells GroupActivity that the extras below carry the whole form.
        intent.putExtra("fromEventDetail", true);
        intent.putExtra("eventId", eventId);
        // Like getFormParams, this reads the switch's current state as "Y" or "N".
        intent.putExtra("isPublic", switchPublic.isChecked() ? "Y" : "N");
        if (!TextUtils.isEmpty(eventLogo))
            intent.putExtra("eventImage", eventLogo);
        intent.putExtra("eventName", text(etEventName));
        // Dates go in the form's MM/dd/yyyy, not the backend format getFormParams sends.
        intent.putExtra("startDate", text(etStartDate));
        intent.putExtra("endDate", text(etEndDate));
        intent.putExtra("eventDescription", text(etEventDescription));
        intent.putExtra("rules", text(etRules));
        intent.putExtra("country", text(etCountry));
        intent.putExtra("state", text(etState));
        intent.putExtra("city", text(etCity));
        intent.putExtra("zipCode", text(etZipCode));
        intent.putExtra("moreDetails", text(etMoreDetails));
        intent.putExtra("phoneNumber", text(etPhoneNumber));
        intent.putExtra("email", text(etEmail));
        intent.putExtra("linkToRegister", text(etLinkToRegister));
        intent.putExtra("estimatedAudience", text(etEstimatedAudience));
        intent.putExtra("numberOfTeams", text(etNumberOfTeams));
        intent.putExtra("eventOwner", text(etEventOwner));
        intent.putExtra("registrationFee", text(etRegistrationFee));
        intent.putExtra("adPrice", text(etAdPrice));
        // Sent as the string "Y" or "N", not a boolean.
        intent.putExtra("isCommissionChecked", cbCommission.isChecked() ? "Y" : "N");
        intent.putExtra("eventType", eventType);
        intent.putExtra("pinStatus", pinStatus);
        intent.putExtra("eventSportId", eventSportId);
        intent.putExtra("scoreType", scoreType);
        intent.putExtra("mapType", mapType);
        intent.putExtra("venueName", text(etVenueName));
        intent.putExtra("streetAddress", text(etStreetAddress));
        intent.putExtra("website", text(etWebsite));
        // As with the saved params, organization and facility are added only for a map-only event.
        if (isMapOnly()) {
            intent.putExtra("organization", text(etOrganization));
            intent.putExtra("facility", text(etFacility));
        }
        // This screen stays on the stack; onResume closes it once GroupActivity sets
        // MyConstants.isBackToEventCreator.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * A circle as both saves send it (this screen's and the map editor's): centre (its marker's
     * position once dragged), radius, colour with alpha, transparency and z-index.
     */
    static JSONObject circleJson(Resources resources, CircleModel circle) throws JSONException {
        // A circle whose centre marker exists is saved where that marker is now, which covers a
        // drag; otherwise the stored circleLatLng is used.
        LatLng center = circle.centerMarker != null ? circle.centerMarker.getPosition() : circle.circleLatLng;
        // Every number is sent as a string, and the colour resource is merged with the circle's
        // alpha into an upper-case hex string.
        return new JSONObject().put("lat", String.valueOf(center.latitude)).put("lng", String.valueOf(center.longitude))
                .put("radius", String.valueOf(circle.radius))
                .put("circlecolor", Utils.getHexColorWithAlpha(resources.getColor(circle.color), circle.alpha).toUpperCase())
                .put("transparency", String.valueOf(circle.alpha)).put("zindex", String.valueOf(circle.zindex));
    }

    /**
     * The shapes as the map editor's update sends them (CreateEventActivity): each kind a JSON
     * array, or "" when there is none. The rally point is the first of the points, then the
     * parking point and the added locations; the event marker goes alone under ewmarker.
     */
    private void putShapes(Map<String, String> params) {
        // Each shape kind gets its own array; fieldNumberArray collects every point-type pin, not
        // just field numbers.
        JSONArray fieldArray = new JSONArray(), fieldNumberArray = new JSONArray(), areaArray = new JSONArray(),
                circleArray = new JSONArray(), lineArray = new JSONArray(), labelArray = new JSONArray(),
                overlayArray = new JSONArray(), rectangleArray = new JSONArray(), eventMarkerArray = new JSONArray();
        try {
            // The saved destination is stored as "lat,lng", so the comma becomes a space:
            // "12.5,-3.25" becomes "12.5 -3.25". This entry is always added first, so it sits at
            // index 0 and points is never sent empty.
            fieldNumberArray.put(new JSONObject().put("point", MySharedPref.getString(this, "destination_lat_long", "").replace(",", " "))
                    .put("pinname", "rally"));
            // The event marker goes into its own array, which becomes the separate ewmarker
            // parameter.
            if (MyConstants.eventPointMarker != null)
                eventMarkerArray.put(new JSONObject().put("point", point(MyConstants.eventPointMarker)).put("pinname", "ewmarker"));
            // The parking point follows the rally entry, so it is index 1 when present.
            if (MyConstants.mainParkingPointMarker != null)
                fieldNumberArray.put(new JSONObject().put("point", point(MyConstants.mainParkingPointMarker)).put("pinname", "parkingpoint"));

            // Every field carries the event's sport id, whatever sport the field was drawn for.
            for (FieldModel field : MyConstants.fieldPolygonMarkerList) {
                fieldArray.put(new JSONObject().put("sizeid", field.fieldSizeId).put("sportid", eventSportId)
                        .put("degree", field.angle).put("polygon", joinLatLngs(field.innerPolygonList)));
            }
            // isback is always "0" here, and the outline is taken from the area's marker
            // positions.
            for (AreaModel area : MyConstants.areaMarkerList) {
                areaArray.put(new JSONObject()
                        .put("areacolor", Utils.getHexColorWithAlpha(getResources().getColor(area.color), area.alpha).toUpperCase())
                        .put("transparency", String.valueOf(area.alpha)).put("area", joinMarkers(area.markerList))
                        .put("isback", "0").put("zindex", area.zindex));
            }
            // The same builder as the map editor's save, so both send circles identically.
            for (CircleModel circle : MyConstants.circleMarkerList) {
                circleArray.put(circleJson(getResources(), circle));
            }
            // Line colours are sent fully opaque; only the width is taken from the line itself.
            for (LineModel line : MyConstants.lineMarkerList) {
                lineArray.put(new JSONObject().put("polylines", joinMarkers(line.markerList))
                        .put("color", opaqueHexColor(line.color)).put("width", String.valueOf(line.lineWidth)));
            }
            // A label's position is sent twice: as lbl_latitude/lbl_longitude and as a
            // space-separated "point".
            for (LabelModel label : MyConstants.labelMarkerList) {
                labelArray.put(new JSONObject().put("lbl_text", label.labelText).put("lbl_width", String.valueOf(label.width))
                        .put("lbl_fontsize", String.valueOf(label.labelTextSize))
                        .put("lbl_bgcolor", Utils.getHexColorWithAlpha(getResources().getColor(label.labelBgColor), label.backgroundColorAlpha).toUpperCase())
                        .put("lbl_textcolor", opaqueHexColor(label.labelTextColor))
                        .put("lbl_latitude", String.valueOf(label.labelLatLng.latitude))
                        .put("lbl_longitude", String.valueOf(label.labelLatLng.longitude))
                        .put("lbl_height", String.valueOf(label.height)).put("lbl_fontfamily", label.labelFontName)
                        .put("lbl_shadowcolor", "").put("pinname", "label")
                        .put("point", label.labelLatLng.latitude + " " + label.labelLatLng.longitude));
            }
            // The bounds come from the live ground overlay, so a moved or resized overlay is saved
            // as it now lies.
            for (OverlayModel overlay : MyConstants.overlayMarkerList) {
                LatLngBounds bounds = overlay.groundOverlay.getBounds();
                // A field number or symbol is named by its picture; a text overlay is "overlay".
                String pinName = overlay.fieldImageName.length() != 0 ? Utils.getImageName(overlay.fieldImageName)
                        : overlay.symbolImageName.length() != 0 ? Utils.getImageName(overlay.symbolImageName) : "overlay";
                // ovrbounds is "swLat,swLng,neLat,neLng", the same four-number comma layout
                // AdPinTargetFour parses from an ad's bounds.
                overlayArray.put(new JSONObject().put("ovr_text", overlay.overlayText).put("ovr_width", String.valueOf(overlay.width))
                        .put("ovr_fontsize", String.valueOf(overlay.overlayTextSize))
                        .put("ovr_bgcolor", Utils.getHexColorWithAlpha(getResources().getColor(overlay.overlayBgColor), overlay.backgroundColorAlpha).toUpperCase())
                        .put("ovr_textcolor", opaqueHexColor(overlay.overlayTextColor))
                        .put("ovr_latitude", String.valueOf(overlay.overlayLatLng.latitude))
                        .put("ovr_longitude", String.valueOf(overlay.overlayLatLng.longitude))
                        .put("ovr_height", String.valueOf(overlay.height)).put("ovr_fontfamily", overlay.overlayFontName)
                        .put("ovr_angle", overlay.angle)
                        .put("ovrbounds", bounds.southwest.latitude + "," + bounds.southwest.longitude + ","
                                + bounds.northeast.latitude + "," + bounds.northeast.longitude)
                        .put("ovr_shadowcolor", "").put("ispoint", overlay.getisPoint()).put("locationid", overlay.locationId)
                        .put("point", overlay.overlayLatLng.latitude + " " + overlay.overlayLatLng.longitude)
                        .put("pinname", pinName));
            }
            // A box's corners go through joinLatLngs as a "lat lng,..." list together with its
            // angle.
            for (BoxModel box : MyConstants.boxMarkerList) {
                rectangleArray.put(new JSONObject()
                        .put("rct_color", Utils.getHexColorWithAlpha(getResources().getColor(box.color), box.alpha).toUpperCase())
                        .put("rct_angle", String.valueOf(box.angle)).put("rct_bounds", joinLatLngs(box.polygonList)));
            }
            // Added locations come after the rally and parking points, each as "rally_silver" with
            // its id and name.
            for (AddLocationModel location : MyConstants.addLocationMarkerList) {
                fieldNumberArray.put(new JSONObject().put("point", location.locationMarker.getPosition().latitude + " "
                                + location.locationMarker.getPosition().longitude)
                        .put("pinname", "rally_silver").put("locationid", location.locationId)
                        .put("locationname", location.locationName));
            }
        } catch (JSONException e) {
            // A JSONException stops the filling at that shape; the arrays keep what was put before
            // it, and those are still sent.
            e.printStackTrace();
        }
        // Every shape key is always present, holding either a JSON array or "".
        params.put("polygons", jsonOrEmpty(fieldArray));
        params.put("points", jsonOrEmpty(fieldNumberArray));
        params.put("area", jsonOrEmpty(areaArray));
        params.put("circles", jsonOrEmpty(circleArray));
        params.put("polylines", jsonOrEmpty(lineArray));
        params.put("labels", jsonOrEmpty(labelArray));
        params.put("overlays", jsonOrEmpty(overlayArray));
        params.put("rectangles", jsonOrEmpty(rectangleArray));
        params.put("ewmarker", jsonOrEmpty(eventMarkerArray));
    }

    private static String jsonOrEmpty(JSONArray array) {
        // An empty array becomes "" rather than "[]".
        return array.length() > 0 ? array.toString() : "";
    }

    private static String point(Marker marker) {
        // Six decimals, with Locale.US fixing "." as the separator: 12.3456789 becomes
        // "12.345679".
        return String.format(java.util.Locale.US, "%.06f", marker.getPosition().latitude) + " "
                + String.format(java.util.Locale.US, "%.06f", marker.getPosition().longitude);
    }

    /**
     * "lat lng,lat lng,..."
     */
    private static String joinLatLngs(List<LatLng> latLngs) {
        // Unlike point(), this appends each double at full precision.
        StringBuilder joined = new StringBuilder();
        for (LatLng latLng : latLngs)
            joined.append(latLng.latitude).append(" ").append(latLng.longitude).append(",");
        return Utils.removeLastChar(joined.toString());
    }

    private static String joinMarkers(ArrayList<Marker> markers) {
        List<LatLng> latLngs = new ArrayList<>();
        // The markers' current positions are used, so dragged vertices are saved where they now
        // lie.
        for (Marker marker : markers)
            latLngs.add(marker.getPosition());
        return joinLatLngs(latLngs);
    }

    /**
     * A colour resource as "#RRGGBBFF".
     */
    private String opaqueHexColor(int colorRes) {
        // The mask drops the alpha byte and "ff" is appended instead, e.g. 0x80336699 becomes
        // "#336699FF".
        return String.format(java.util.Locale.US, "#%06Xff", ContextCompat.getColor(this, colorRes) & 0x00ffffff).toUpperCase();
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS WHICH_REQUEST_IS_THIS) {
        // The progress dialog is hidden on every answer, including the empty ones ignored just
        // below.
        Utils.hideProgressDialog();
        if (response == null || response.isEmpty())
            return;
        // addEvent is the only request this screen answers; an update also arrives here under that
        // name.
        if (WHICH_REQUEST_IS_THIS == Constant.REQUESTS.addEvent) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getBoolean throws if "success" is missing, which lands in the catch below and
                // leaves the screen unchanged.
                if (jsonObject.getBoolean("success")) {
                    // An update already knows its id; a new event reads its id from data.eventid
                    // in the answer.
                    openGroupActivity(isUpdate ? eventDetailModel.getEventid()
                            : jsonObject.getJSONObject("data").getString("eventid"));
                } else {
                    // A refused save shows the server's own message, and the form stays open for
                    // another try.
                    Utils.showToast(jsonObject.getString("message"), this);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgressUpdate(String message, int WHICH_REQUEST_IS_THIS) {

    }

    @Override
    public void onProgressComplete(String message, String filepath, Constant.REQUESTS WHICH_REQUEST_IS_THIS) {

    }
}
