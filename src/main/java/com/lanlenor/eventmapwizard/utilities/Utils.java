/*
 * Collects the app's shared helpers: modal prompts, saving a login response into preferences,
 * loading the bundled country, state and city lists, shaping bitmaps, decoding encoded polylines,
 * bearing and destination math on a sphere, distance unit conversion, and in-place sorts of
 * schedule and event lists. Most members are static and independent of each other. Some static
 * fields are process-wide mutable state; pinType, for example, is overwritten by every
 * getImageFromPinName call. An instance is needed only for the login path: completeTask receives a
 * response tagged RESULT_LOGIN, checks its success flag through Gson, and then passes the raw JSON
 * to saveData, which writes the session into PrefManager and logs an analytics login event. The
 * geometry helpers all convert angles through deg2rad and rad2deg, which share M_PI.
 */
package com.lanlenor.eventmapwizard.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.activity.WelcomeActivity;
import com.lanlenor.eventmapwizard.base.BetterActivityResult;
import com.lanlenor.eventmapwizard.bean.CityBeanData;
import com.lanlenor.eventmapwizard.bean.CityMainObjectBean;
import com.lanlenor.eventmapwizard.bean.CountryBeanData;
import com.lanlenor.eventmapwizard.bean.CountryMainObjectBean;
import com.lanlenor.eventmapwizard.bean.CurrentEventData;
import com.lanlenor.eventmapwizard.bean.ListData;
import com.lanlenor.eventmapwizard.bean.ListSection;
import com.lanlenor.eventmapwizard.bean.LoginBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPoolPlayData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardViewScheduleData;
import com.lanlenor.eventmapwizard.bean.ScoreKeeperData;
import com.lanlenor.eventmapwizard.bean.StateBeanData;
import com.lanlenor.eventmapwizard.bean.StateMainObjectBean;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only completeTask, saveData, wordsToNumber and resizeBitmap use the instance; every other member
 * is static and can be called without constructing Utils.
 */
@SuppressLint({"NewApi", "InlinedApi"})
@SuppressWarnings("ALL")
public class Utils implements CompleteTaskListner1, BetterActivityResult.OnActivityResult<ActivityResult> {

    // apiDateFormate is the date pattern passed to the Gson builders in getState, getCity and
    // getCountry. It is a mutable public static, so changing it affects every later load.
    public static String apiDateFormate = "MM/dd/yyyy";

    private static List<Pair<String, String>> params = new ArrayList<>();
    // M_PI aliases Math.PI and feeds deg2rad, rad2deg and the longitude wrap in locationForAngle.
    // It is not final, so reassigning it would change all of them.
    public static double M_PI = Math.PI;
    public static String scoreKeepingLength = "25";
    public static String scoreKeepingPage = "25";
    public static int getsportsAPICounter = 20;
    private static CheckBox checkBox_remember_me;

    public static String event_soccer = "0oIebfH5be";
    public static String event_golf = "e1uLTamCxq";
    public static String event_baseball = "M2eHsbwgZJ";
    public static String event_basketball = "1547637399LXzi";
    public static String event_football = "6YQ8VmLzHx";
    public static String event_ultimate = "O9r9DVgBjl";
    public static String event_softball = "tBL49Eo1LM";
    public static String event_volleyball = "m7fQxWeU6U";
    public static String event_beachsoccer = "2o1HwRwtWf";
    public static String event_beach_ultimate = "mR5cBfko70";
    public static String event_flagFootball = "PQedMCYNCQ";
    public static String event_disc_golf = "86fV49ckNF";
    public static String event_other = "416RAX9lxU";

    // routeLongitude, routeLatitude, isRoute, updateScoreDialogStatus, fragmentName and
    // defaultEventFlag are mutable statics. Each holds one value for the whole process, and no
    // synchronization guards them.
    public static double routeLongitude;
    public static double routeLatitude;
    public static int isRoute;
    public static int updateScoreDialogStatus;
    public static String fragmentName = "";
    public static boolean defaultEventFlag = false;
    // completeTask acts only on RESULT_LOGIN. Any other result type, RESULT_REGISTER included,
    // passes through completeTask with no effect.
    public static final int RESULT_LOGIN = 3;
    public static final int RESULT_REGISTER = 4;
    private static AlertDialog dialogSignup, dialogLogin;
    private static CircleImageView imgCircleProfile;

    public Context context;
    // pinType is set as a side effect of getImageFromPinName. A caller must read it right after
    // that call, before another lookup overwrites it.
    public static int pinType;
    // The context is kept for the toast and string lookup in completeTask and saveData. The
    // PrefManager built from it is where saveData writes the login session.
    public Utils(Context context) {
        prefrence = new PrefManager(context);
        this.context = context;
    }


    private PrefManager prefrence;

    // Multiplies by pi/180, so 180 becomes pi and 90 becomes about 1.5708. rad2deg below applies
    // the inverse factor.
    public static double deg2rad(double deg) {
        return deg * (M_PI / 180.0);
    }

    public static double rad2deg(double rad) {
        return rad * (180.0 / M_PI);
    }

    // Returns a new bitmap with the rotation applied and filtering on. For 90 or 270 degrees the
    // width and height swap, so a 400x300 source comes back as 300x400.
    public static Bitmap rotateImage(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    // Shows the register/login prompt in an immersive window. The context must be an Activity,
    // because the register button casts it in order to set the slide transition after starting
    // WelcomeActivity.
    public static void dialogLogInFullScreen(Context context) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // not focusable while showing, so the immersive flags are kept
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // requestWindowFeature has to be called before setContentView, because Android rejects a
        // feature request once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_groupeventsmsg);
        // The dialog is not cancelable, so back press and outside touches are ignored and the user
        // has to tap one of the two buttons.
        dialog.setCancelable(false);
        TextView txtLater = (TextView) dialog.findViewById(R.id.txtLater);
        TextView txtRegisterLogin = (TextView) dialog.findViewById(R.id.txtRegisterLogin);
        txtRegisterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent CI = new Intent(context, WelcomeActivity.class);
                context.startActivity(CI);
                ((Activity) context).overridePendingTransition(R.anim.slide_in,
                        R.anim.slide_out);
            }
        });
        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Focus is restored only after show, once the window has applied the immersive flags, so
        // the buttons and keys respond again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    // Uses the same layout as dialogLogInFullScreen in an ordinary window. Here both buttons only
    // dismiss the dialog and start nothing.
    public static void dialogLogIn(Context context) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_groupeventsmsg);
        dialog.setCancelable(false);
        TextView txtLater = (TextView) dialog.findViewById(R.id.txtLater);
        TextView txtRegisterLogin = (TextView) dialog.findViewById(R.id.txtRegisterLogin);
        txtRegisterLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(ActivityResult object) {
    }

    // Handles the login response. dialogLogin is dismissed only if it has been assigned. Parse
    // errors are only logged.
    @Override
    public void completeTask(String output, int resultType) {
        if (resultType == RESULT_LOGIN) {
            try {
                LoginBean loginBeans = new Gson().fromJson(output, LoginBean.class);
                String success = loginBeans.getSuccess();
                String message = loginBeans.getMessage();
                if (success.equals("true")) {
                    if (dialogLogin != null) {
                        dialogLogin.dismiss();
                    }
                    // The map activity type is stored before saveData runs, so it stays set even
                    // if saveData stops partway through the user fields.
                    prefrence.setEventDetailMapActivityType(1);
                    saveData(output);
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Parses the raw response again as a JSONObject and copies the token plus each user field into
    // preferences, one at a time. getString throws on the first missing key. When that happens,
    // the fields already written stay saved, and the remaining fields and the analytics event are
    // skipped.
    public void saveData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("success").equals("true")) {
                String token = jsonObject.getString("token");
                prefrence.setToken(token);
                JSONObject user = jsonObject.getJSONObject("user");
                prefrence.setId(user.getString("id"));
                prefrence.setUserId(user.getString("user_id"));
                prefrence.setIsDeleted(user.getString("isDeleted"));
                prefrence.setUserName(user.getString("username"));
                // The username is written twice, under setUserName and setDUsername, so both
                // preference entries hold the same value.
                prefrence.setDUsername(user.getString("username"));
                prefrence.setName(user.getString("name"));
                prefrence.setfname(user.getString("fname"));
                prefrence.setlname(user.getString("lname"));
                prefrence.setbirthdate(user.getString("birthdate"));
                prefrence.setemail(user.getString("email"));
                prefrence.setfacebook_id(user.getString("facebook_id"));

                prefrence.setprofile_pic(user.getString("profile_pic"));

                prefrence.setcontact_no(user.getString("contact_no"));
                prefrence.setgender(user.getString("gender"));
                prefrence.setphone(user.getString("phone"));
                prefrence.setaddress(user.getString("address"));
                prefrence.setUserCity(user.getString("usercity"));
                prefrence.setUserState(user.getString("userstate"));
                prefrence.setUserCountry(user.getString("usercountry"));

                prefrence.settokenCode(user.getString("tokenCode"));
                prefrence.setrole(user.getString("role"));
                prefrence.setrecruiterid(user.getString("recruiterid"));
                prefrence.setstatus(user.getString("status"));
                prefrence.setremember_token(user.getString("remember_token"));
                prefrence.setpass_token(user.getString("pass_token"));
                prefrence.setdevice_token(user.getString("device_token"));
                prefrence.setdevice_type(user.getString("device_type"));
                prefrence.setlast_login(user.getString("last_login"));
                prefrence.sethistory(user.getString("history"));
                prefrence.setversion(user.getString("version"));
                prefrence.setkeychain(user.getString("keychain"));
                prefrence.setcreated_at(user.getString("created_at"));
                prefrence.setupdated_at(user.getString("updated_at"));

                // The analytics user id and the "login" event both use the username. The event's
                // parameter key is read from the username_event string resource.
                MyApplication.getFirebaseAnalytics().setUserId(user.getString("username"));
                Bundle bundle = new Bundle();
                bundle.putString(context.getResources().getString(R.string.username_event), user.getString("username"));
                MyApplication.setLogEvent("login",bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Shows msg in a dialog with a single OK button. The dialog keeps the default cancelable
    // behaviour, so back press or an outside touch also closes it.
    public static void dialogMessage(Context context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        TextView txtDialogMsg = (TextView) dialog.findViewById(R.id.txtDialogMsg);
        txtDialogMsg.setText(msg);
        final TextView txtDialogOk = (TextView) dialog.findViewById(R.id.txtDialogOk);
        txtDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlphaAnimation animation1 = new AlphaAnimation(0.3f, 1.0f);
                animation1.setDuration(1000);
                txtDialogOk.startAnimation(animation1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Reads states.json from assets into one string, maps it through StateMainObjectBean, and
    // copies each entry's id, name and country id into a new StateBeanData. Returns null if the
    // asset cannot be read. If the parsed object or its list is null, the NullPointerException is
    // caught and the list built so far, possibly empty, is returned.
    public static ArrayList<StateBeanData> getState(Context context) {
        String jsonString;
        try {
            InputStream is = context.getAssets().open("states.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        ArrayList<StateBeanData> stateBeanArrayList = new ArrayList();
        try {
            Gson gson = new GsonBuilder()
                    .setDateFormat(apiDateFormate)
                    .setPrettyPrinting()
                    .create();
            StateMainObjectBean main = gson.fromJson(jsonString, StateMainObjectBean.class);
            for (int i = 0; i < main.getStates().size(); i++) {
                StateBeanData stateBeanData = new StateBeanData();
                stateBeanData.setId(main.getStates().get(i).getId());
                stateBeanData.setName(main.getStates().get(i).getName());
                stateBeanData.setCountryId(main.getStates().get(i).getCountryId());
                stateBeanArrayList.add(stateBeanData);
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return stateBeanArrayList;
    }

    // Follows the same load, map and copy steps as getState, using cities.json and keeping each
    // city's id, name and state id. It returns null when the asset is unreadable and a partial
    // list when the parsed data is null.
    public static ArrayList<CityBeanData> getCity(Context context) {
        String jsonString;
        try {
            InputStream is = context.getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        ArrayList<CityBeanData> cityBeanArrayList = new ArrayList();
        try {
            Gson gson = new GsonBuilder()
                    .setDateFormat(apiDateFormate)
                    .setPrettyPrinting()
                    .create();
            CityMainObjectBean main = gson.fromJson(jsonString, CityMainObjectBean.class);
            for (int i = 0; i < main.getCities().size(); i++) {
                CityBeanData cityBean = new CityBeanData();
                cityBean.setId(main.getCities().get(i).getId());
                cityBean.setName(main.getCities().get(i).getName());
                cityBean.setStateId(main.getCities().get(i).getStateId());
                cityBeanArrayList.add(cityBean);
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return cityBeanArrayList;
    }

    // Follows the same steps as getState, using countries.json and keeping id, sortname and name.
    // The IO failure gives null and a null parse result gives the partial list.
    public static ArrayList<CountryBeanData> getCountry(Context context) {
        String jsonString;
        try {
            InputStream is = context.getAssets().open("countries.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        ArrayList<CountryBeanData> countryBeanArrayList = new ArrayList();
        try {
            Gson gson = new GsonBuilder()
                    .setDateFormat(apiDateFormate)
                    .setPrettyPrinting()
                    .create();
            CountryMainObjectBean main = gson.fromJson(jsonString, CountryMainObjectBean.class);
            for (int i = 0; i < main.getCountries().size(); i++) {
                CountryBeanData countryBean = new CountryBeanData();
                countryBean.setId(main.getCountries().get(i).getId());
                countryBean.setSortname(main.getCountries().get(i).getSortname());
                countryBean.setName(main.getCountries().get(i).getName());
                countryBeanArrayList.add(countryBean);
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return countryBeanArrayList;
    }


    // Maps a menu key to its drawable id. Matching is exact and case-sensitive. Any unknown key
    // gets the globe icon, and a null key throws NullPointerException from the string switch.
    public static int getMenuImage(String menuKey) {
        switch (menuKey) {
            case "eventdetails":
                return (R.drawable.ic_menu_eventdetails);
            case "eventmap":
                return (R.drawable.ic_menu_eventmap);
            case "playoffs":
                return (R.drawable.ic_menu_playoffs);
            case "standings":
                return (R.drawable.ic_menu_standings);
            case "brackets":
                return (R.drawable.ic_menu_brackets);
            case "teams_divisions":
                return (R.drawable.ic_menu_division_teams);
            case "weather":
                return (R.drawable.ic_menu_weather);
            case "localsponsors":
                return (R.drawable.ic_menu_sponsors);
            case "news":
                return (R.drawable.ic_menu_news);
            case "social_media":
                return (R.drawable.ic_menu_social_feeds);
            case "calendar":
                return (R.drawable.ic_menu_calendar);
            case "schedulescores":
                return (R.drawable.ic_menu_schedule_scores);
            case "announcements":
                return (R.drawable.ic_menu_announcement);
            case "gallery":
                return (R.drawable.ic_menu_gallery);
            case "myteams":
                return (R.drawable.ic_menu_my_teams);
            case "set_default_event":
                return (R.drawable.ic_menu_set_default_event);
            case "exit_to_main_menu":
                return (R.drawable.ic_menu_exit);
            default:
                return (R.drawable.ic_menu_globle);
        }
    }

    public static void onSelectImageClick(Context context) {
        new CropImageContractOptions(null, new CropImageOptions())
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(context.getResources().getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(context.getResources().getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.mipmap.ic_launcher);
    }

    // Rebuilds the list in place through a HashSet. Duplicates are removed but the original order
    // is lost, so ["b","a","b"] comes back as "a" and "b" in hash order.
    public static void removeDuplicateDate(ArrayList<String> list) {
        Set<String> repeat = new HashSet<String>();
        repeat.addAll(list);
        list.clear();
        list.addAll(repeat);
    }

    // If any entry contains "_white", the list is replaced by those entries alone, with "_white",
    // "_round" and "_hexagon" removed; entries without "_white" are dropped. Example:
    // ["pin1_white_round","pin1_white","tree"] becomes ["pin1","pin1"] and then ["pin1"] after the
    // HashSet pass. The final order is not kept.
    public static void removeDuplicateRecords(ArrayList<String> list) {
        ArrayList<String> strippedNames = new ArrayList<>();
        for (int ik = 0; ik < list.size(); ik++) {
            String name = list.get(ik);
            if (name.contains("_white")) {
                String strippedName = name;
                strippedName = strippedName.replace("_white", "");
                strippedName = strippedName.replace("_round", "");
                strippedName = strippedName.replace("_hexagon", "");
                strippedNames.add(strippedName);
            }
        }

        // If no entry contained "_white", the list is left unchanged here and only deduplicated
        // below.
        if (strippedNames.size() > 0) {
            list.clear();
            for (int i = 0; i < strippedNames.size(); i++) {
                list.add(strippedNames.get(i));
            }
        }

        Set<String> repeat = new HashSet<String>();
        repeat.addAll(list);
        list.clear();
        list.addAll(repeat);
    }

    // Maps a pin name to its drawable and also sets pinType: 11 for parkingpoint, 1 for both rally
    // names, and 0 with the white pin for any other name. A null name throws from the switch.
    public static int getImageFromPinName(String pinname) {
        switch (pinname) {
            case "parkingpoint":
                pinType = 11;
                return R.drawable.ic_main_parking_point_2;
            case "rally":
                pinType = 1;
                return R.drawable.rally;
            case "rally_silver":
                pinType = 1;
                return R.drawable.rally_silver;
            default:
                pinType = 0;
                return R.drawable.pin_white;
        }
    }

    // Uses the EventWizard folder under the external storage root. mkdirs also creates any missing
    // parent folders. The absolute path is returned whatever mkdirs reports.
    public static String createDirIfNotExists() {
        File path = new File(Environment.getExternalStorageDirectory(), "EventWizard");
        if (!path.exists()) {
            path.mkdirs();
        }
        return path.getAbsolutePath();
    }

    // Produces a copy of bitmaps clipped to rounded corners, with a stroked border in color.
    // roundRx and roundBorderSize are given in dp and converted with the display metrics of
    // context.
    public static Bitmap setRoundedCornerBitmap(Bitmap bitmaps, int color, int roundRx, int roundBorderSize, Context context, Float scale) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The PNG round trip yields an independently decoded copy. Because PNG is lossless, the
        // quality value 80 has no effect. The copy only supplies the output size; the pixels drawn
        // are taken from the original bitmaps.
        bitmaps.compress(Bitmap.CompressFormat.PNG, 80, stream);
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        // Converts dp to whole pixels by truncation. On a display with density 3.0, a
        // roundBorderSize of 2 gives 6 px and a roundRx of 10 gives 30 px.
        int borderSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                roundBorderSize, context.getResources().getDisplayMetrics());

        int cornerSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                roundRx, context.getResources().getDisplayMetrics());

        final Paint paint;
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        final RectF rectF = new RectF(rect);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Clears the output to fully transparent, so the area outside the rounded rectangle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, (float) cornerSizePx, (float) cornerSizePx, paint);

        // SRC_IN keeps source pixels only where the white rounded rectangle was painted, which
        // trims the image to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmaps, rect, rect, paint);

        // border //
        paint.setColor(color);
        // The stroke is centred on the bitmap's outer edge, so about half of borderSizePx falls
        // outside the canvas and only the inner half shows.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSizePx);
        canvas.drawRoundRect(rectF, (float) cornerSizePx, (float) cornerSizePx, paint);

        return output;
    }

    // Draws srcBitmap inset by borderWidth on a square canvas sized from the source width alone,
    // then strokes a circle whose outer edge touches the canvas edge. A non-square source is
    // placed into that square by its width.
    public static Bitmap addBorderToCircularBitmap(Bitmap srcBitmap, int borderWidth, int borderColor) {
        int dstBitmapWidth = srcBitmap.getWidth() + borderWidth * 2;
        Bitmap dstBitmap = Bitmap.createBitmap(dstBitmapWidth, dstBitmapWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(srcBitmap, borderWidth, borderWidth, null);

        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setAntiAlias(true);

        // With a source 80 wide and borderWidth 3, the canvas is 86, the centre is 43, and the
        // radius is 43 - 1 = 42 because 3/2 is integer division. The 3 px stroke then covers radii
        // 40.5 to 43.5.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, canvas.getWidth() / 2 - borderWidth / 2, paint);
        // srcBitmap is recycled here, so the caller must not use the bitmap it passed in after
        // this returns.
        srcBitmap.recycle();
        return dstBitmap;
    }

    // Scales the image into an 80x80 bitmap clipped to a circle centred at (39.5, 39.5) with
    // radius 40. addBorderToCircularBitmap then adds a 3 px yellow ring, so the result is 86x86
    // and the 80x80 intermediate is recycled.
    public static Bitmap getRoundedShape(Bitmap scaleBitmapImage) {
        int targetWidth = 80;
        int targetHeight = 80;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2,
                ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth),
                        ((float) targetHeight)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage,
                new Rect(0, 0, scaleBitmapImage.getWidth(),
                        scaleBitmapImage.getHeight()),
                new Rect(0, 0, targetWidth,
                        targetHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        int clr = Color.YELLOW;
        return addBorderToCircularBitmap(targetBitmap, 3, clr);
    }

    // Builds a frame slightly wider than src, fills it with textureColor, and draws src,
    // optionally mirrored, into its lower part. Example: for a 1000x500 source, marginBlue is
    // 10.0, the frame is 1020x500, and src is drawn into the rectangle (10, 155, 1000, 500).
    public static Bitmap makeJumbotronImage(Context context,
                                            Bitmap src, boolean flipHorizantal) {

        int w = src.getWidth();
        int h = src.getHeight();
        double marginBlue = w * 0.01;
        int marginWhite = (int) (w + (2 * marginBlue));

        // createScaledBitmap is used only to get a bitmap of the frame's size. Its scaled pixels
        // are fully covered by the filled rectangle drawn next.
        Bitmap result = Bitmap.createScaledBitmap(src, marginWhite, h, false);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        int clr = ContextCompat.getColor(context, R.color.textureColor);
        paint.setColor(clr);
        canvas.drawRect(0, 0, marginWhite, h, paint);
        // The destination starts at 31 percent of the height, so src fills the lower 69 percent.
        // It is drawn 990 px wide in the 1000 px example, leaving a 10 px margin on the left and
        // 20 px on the right.
        Rect dest = new Rect((int) marginBlue, (int) (h * 0.31), w, h);

        if (flipHorizantal) {
            canvas.drawBitmap(flip(src), null, dest, null);
        } else {
            canvas.drawBitmap(src, null, dest, null);
        }
        return result;
    }

    // Uses the same geometry as makeJumbotronImage, but the margins are transparent instead of
    // filled with textureColor.
    public static Bitmap makeJumbotronImageTransparent(Context context,
                                                       Bitmap src, boolean flipHorizantal) {
        int w = src.getWidth();
        int h = src.getHeight();
        double marginBlue = w * 0.01;
        int marginWhite = (int) (w + (2 * marginBlue));

        Bitmap result = Bitmap.createScaledBitmap(src, marginWhite, h, false);
        // eraseColor and the CLEAR-mode rectangle both leave every pixel fully transparent before
        // src is drawn into the destination rectangle.
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(
                android.R.color.transparent));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);

        canvas.drawRect(0, 0, marginWhite, h, paint);
        Rect dest = new Rect((int) marginBlue, (int) (h * 0.31), w, h);

        if (flipHorizantal) {
            canvas.drawBitmap(flip(src), null, dest, null);
        } else {
            canvas.drawBitmap(src, null, dest, null);
        }
        return result;
    }

    // preScale(-1, 1) mirrors the image left to right into a new bitmap of the same size. The
    // density is then set to DisplayMetrics.DENSITY_DEFAULT, so density-aware drawing treats the
    // result as a baseline-density bitmap.
    public static Bitmap flip(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }

    // Renders a drawable resource, vector drawables included, into a new ARGB bitmap at the
    // drawable's intrinsic size. The drawable must report a positive intrinsic width and height
    // for createBitmap to accept them.
    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);

        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;

    }

    // Turns on the drawing cache of the whole window's root view and returns that cache. The cache
    // stays enabled after the call, and the bitmap belongs to the view rather than the caller.
    public static Bitmap getBitmapOFRootView(View view) {
        View rootView = view.getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    // Decodes an encoded polyline string into points. Each point is stored as a latitude delta and
    // a longitude delta from the previous point, and the running totals are divided by 100000.
    // Example: "A@" gives latitude +1 and longitude -1, so the result is one point (0.00001,
    // -0.00001).
    public static List<LatLng> decodePolyLine(final String poly) {
        int len = poly.length();
        int index = 0;
        List<LatLng> decoded = new ArrayList<>();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Each character, minus 63, carries 5 data bits, least significant chunk first. A
                // value of 0x20 or more means another chunk follows; for example 'A' gives 2,
                // which is final.
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Zigzag decoding: an odd value means negative. A result of 2 gives +1, and 1 gives
            // ~0, which is -1.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            decoded.add(new LatLng(
                    lat / 100000d, lng / 100000d
            ));
        }

        return decoded;
    }

    // Opens a blocking HTTP connection, so it must be called off the main thread; Android throws
    // NetworkOnMainThreadException there. Returns null on any IOException, and decodeStream also
    // returns null if the bytes are not an image.
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Parses the title of each ListSection as an MM/dd/yyyy date at local midnight and returns the
    // date closest to now, whether it is past or future. Example: at noon on the 10th, the 9th is
    // 36 h away and the 11th is 12 h away, so the 11th wins. A list with no sections makes
    // Collections.min throw NoSuchElementException.
    public static Date getNearestDateFromCurrent(List<ListData> listData) {
        final long now = System.currentTimeMillis();
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i) instanceof ListSection) {
                String title = ((ListSection) listData.get(i)).getTitle();
                DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                Date date = null;
                try {
                    date = format.parse(title);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dates.add(date);
            }
        }
        return Collections.min(dates, new Comparator<Date>() {
            @Override
            public int compare(Date d1, Date d2) {
                return Long.compare(Math.abs(d1.getTime() - now), Math.abs(d2.getTime() - now));
            }
        });
    }

    // Orders strings by their leading integer and falls back to plain string order on a tie or
    // when the left string has no leading digits. Example: "2 North" sorts before "10 South",
    // while "10A" and "10B" tie on 10 and are ordered as strings.
    public static void sortDataFieldMap(List<String> sortedArray) {


        Collections.sort(sortedArray, new Comparator<String>() {

            final Pattern p = Pattern.compile("^\\d+");

            @SuppressLint({"NewApi", "LocalSuppress"})
            @Override
            public int compare(String lhs, String rhs) {

                Matcher lm = p.matcher(lhs);
                if (lm.find()) {

                    int lI = Integer.parseInt(lm.group());
                    Matcher rm = p.matcher(rhs);
                    if (rm.find()) {
                        int rI = Integer.parseInt(rm.group());
                        int value = Integer.valueOf(lI).compareTo(Integer.valueOf(rI));
                        if (value != 0) return value;
                    } else {
                        return lhs.compareTo(rhs);
                    }
                }
                return lhs.compareTo(rhs);
            }
        });
    }

    // Uses the strings' natural order, which is case-sensitive, so every uppercase letter sorts
    // before any lowercase one and "Zed" comes before "apple".
    public static void sortDataString(ArrayList<String> listStr) {

        Collections.sort(listStr, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return (o1.compareTo(o2));
            }
        });
    }

    // Converts meters into the unit chosen by code: 1 feet, 2 yards, 3 meters unchanged, 4
    // kilometres, 5 miles. Any other code yields 0. Example: 1609.344 with code 5 gives 1.0, and
    // 1000 with code 4 gives 1.0.
    public static double getDistance(double distanceInMeters, int unitDistance) {

        double distance = 0;

        switch (unitDistance) {

            case 5:
                distance = distanceInMeters / 1609.344;
                break;
            case 3:
                return distanceInMeters;
            case 1:
                distance = distanceInMeters / 0.3048;
                break;
            case 2:
                distance = distanceInMeters / 0.9144;
                break;
            case 4:
                distance = distanceInMeters * 0.001;
                break;
        }

        // Every converted value passes through float on the way out and keeps only about seven
        // significant digits. Code 3 returns earlier and keeps full double precision.
        return (float) distance;
    }

    // Gives the same result as getDistance with code 5, without the narrowing to float.
    public static double meterToMiles(double meterValue) {
        return meterValue / 1609.344;
    }


    // Returns the default zone's offset at the current instant, daylight saving included. Example:
    // UTC+05:30 gives 330 and UTC-08:00 gives -480.
    public static long getTimeZoneOffsetInMinutes() {
        TimeZone t = TimeZone.getDefault();
        int offsetInMilliseconds = t.getOffset(System.currentTimeMillis());
        return TimeUnit.MINUTES.convert(offsetInMilliseconds, TimeUnit.MILLISECONDS);
    }

    // Formats the current time in the device's default time zone and locale as yyyy-MM-dd
    // HH:mm:ss, using a 24-hour clock.
    public static String getCurrentDateTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(cal.getTime());
    }

    // Converts English number words into a value. Units and tens are added to the current group,
    // "hundred" multiplies that group, and each larger scale word closes the group into the sum.
    // Example: "two hundred and five thousand three" goes 2, 200, 205, then thousand adds 205000
    // and resets, then 3, for a total of 205003. A null or empty input, or any word outside the
    // list, gives 0.
    public long wordsToNumber(String words) {
        List<String> textualScales = Arrays.asList(
                "zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
                "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
                "seventeen", "eighteen", "nineteen", "twenty", "thirty", "forty", "fifty",
                "sixty", "seventy", "eighty", "ninety", "hundred", "thousand", "million",
                "billion", "trillion");
        long currentNumber = 0;
        long sumNumber = 0;
        if (words == null || words.length() <= 0)
            return 0;
        // Underscores become spaces, and " and" is removed so that "one hundred and five" splits
        // into the words one, hundred and five.
        words = words.replaceAll("_", " ");
        words = words.toLowerCase();
        words = words.replaceAll(" and", " ");
        words = words.trim();
        String[] textArray = words.split("\\s+");
        boolean validNumber = true;
        for (String s : textArray) {
            // One unknown word rejects the whole input. "twenty-one" fails here because the
            // hyphenated token is not in the list.
            if (validNumber && !textualScales.contains(s)) {
                validNumber = false;
                break;
            }
        }
        if (validNumber) {
            for (String numberString : textArray) {
                if (numberString.equalsIgnoreCase("zero")) {
                    currentNumber += 0;
                } else if (numberString.equalsIgnoreCase("one")) {
                    currentNumber += 1;
                } else if (numberString.equalsIgnoreCase("two")) {
                    currentNumber += 2;
                } else if (numberString.equalsIgnoreCase("three")) {
                    currentNumber += 3;
                } else if (numberString.equalsIgnoreCase("four")) {
                    currentNumber += 4;
                } else if (numberString.equalsIgnoreCase("five")) {
                    currentNumber += 5;
                } else if (numberString.equalsIgnoreCase("six")) {
                    currentNumber += 6;
                } else if (numberString.equalsIgnoreCase("seven")) {
                    currentNumber += 7;
                } else if (numberString.equalsIgnoreCase("eight")) {
                    currentNumber += 8;
                } else if (numberString.equalsIgnoreCase("nine")) {
                    currentNumber += 9;
                } else if (numberString.equalsIgnoreCase("ten")) {
                    currentNumber += 10;
                } else if (numberString.equalsIgnoreCase("eleven")) {
                    currentNumber += 11;
                } else if (numberString.equalsIgnoreCase("twelve")) {
                    currentNumber += 12;
                } else if (numberString.equalsIgnoreCase("thirteen")) {
                    currentNumber += 13;
                } else if (numberString.equalsIgnoreCase("fourteen")) {
                    currentNumber += 14;
                } else if (numberString.equalsIgnoreCase("fifteen")) {
                    currentNumber += 15;
                } else if (numberString.equalsIgnoreCase("sixteen")) {
                    currentNumber += 16;
                } else if (numberString.equalsIgnoreCase("seventeen")) {
                    currentNumber += 17;
                } else if (numberString.equalsIgnoreCase("eighteen")) {
                    currentNumber += 18;
                } else if (numberString.equalsIgnoreCase("nineteen")) {
                    currentNumber += 19;
                } else if (numberString.equalsIgnoreCase("twenty")) {
                    currentNumber += 20;
                } else if (numberString.equalsIgnoreCase("thirty")) {
                    currentNumber += 30;
                } else if (numberString.equalsIgnoreCase("forty")) {
                    currentNumber += 40;
                } else if (numberString.equalsIgnoreCase("fifty")) {
                    currentNumber += 50;
                } else if (numberString.equalsIgnoreCase("sixty")) {
                    currentNumber += 60;
                } else if (numberString.equalsIgnoreCase("seventy")) {
                    currentNumber += 70;
                } else if (numberString.equalsIgnoreCase("eighty")) {
                    currentNumber += 80;
                } else if (numberString.equalsIgnoreCase("ninety")) {
                    currentNumber += 90;
                } else if (numberString.equalsIgnoreCase("hundred")) {
                    // "hundred" only scales the running group, so "one hundred" stays in the group
                    // until a scale word or the end. A leading "hundred" multiplies 0 and stays 0.
                    currentNumber *= 100;
                } else if (numberString.equalsIgnoreCase("thousand")) {
                    currentNumber *= 1000;
                    sumNumber = sumNumber + currentNumber;
                    currentNumber = 0;
                } else if (numberString.equalsIgnoreCase("million")) {
                    currentNumber *= 1000000;
                    sumNumber = sumNumber + currentNumber;
                    currentNumber = 0;
                } else if (numberString.equalsIgnoreCase("billion")) {
                    currentNumber *= 1000000000;
                    sumNumber = sumNumber + currentNumber;
                    currentNumber = 0;
                } else if (numberString.equalsIgnoreCase("trillion")) {
                    currentNumber *= 1000000000000L;
                    sumNumber = sumNumber + currentNumber;
                    currentNumber = 0;
                }
            }
            return sumNumber + currentNumber;
        }
        return 0;
    }

    // Reads Settings.Secure.ANDROID_ID through the context's content resolver. On Android 8 and
    // later, this value differs for each app signing key and user.
    public static String getDeviceUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Opens url with whatever app handles ACTION_VIEW. startActivity throws
    // ActivityNotFoundException if no app matches. A context that is not an Activity would also
    // need FLAG_ACTIVITY_NEW_TASK.
    public static void openUrlFromIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    // Decodes in two passes. The first pass reads only the image dimensions, and the second
    // decodes with a sample size equal to the smaller whole-number ratio. Example: a 4000x3000
    // file with a 1000x1000 target gives min(4, 3) = 3, which the decoder rounds down to a power
    // of two, so the result is 2000x1500. If both target dimensions are 0 or less, the full size
    // is decoded.
    public Bitmap resizeBitmap(final String filePath, final int dstWidth, final int dstHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        int inSampleSize = dstWidth <= 0 && dstHeight <= 0
                ? 1
                : dstWidth <= 0 ? srcHeight / dstHeight
                : dstHeight <= 0 ? srcWidth / dstWidth
                : Math.min(srcWidth / dstWidth, srcHeight / dstHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;

        return BitmapFactory.decodeFile(filePath, options);

    }

    // Sorts by getDateTime with the newest first, because rhs is compared against lhs.
    public static void sortAllDataListDescending(ArrayList<ScoreBoardViewScheduleData> sortedArray) {

        Collections.sort(sortedArray, new Comparator<ScoreBoardViewScheduleData>() {

            @Override
            public int compare(ScoreBoardViewScheduleData lhs, ScoreBoardViewScheduleData rhs) {

                return rhs.getDateTime().compareTo(lhs.getDateTime());
            }
        });
    }

    // Sorts by date and time ascending. For equal dates, the field names are compared by their
    // digits only, so "Field 3" comes before "Field 12", and a name without digits after both.
    // Entries with a null date, or a field name of "-", count as ties.
    public static void sortAllDataList(ArrayList<ScoreBoardViewScheduleData> sortedArray) {
        // Any exception thrown by the comparator is caught and printed, so this method never
        // throws. One example is a digit run too long for int, such as "Field 99999999999", which
        // raises NumberFormatException.
        try {
            Collections.sort(sortedArray, new Comparator<ScoreBoardViewScheduleData>() {

                @SuppressLint({"NewApi", "LocalSuppress"})
                @Override
                public int compare(ScoreBoardViewScheduleData lhs, ScoreBoardViewScheduleData rhs) {

                    if (lhs.getDateTime() != null && rhs.getDateTime() != null) {
                        int value1 = lhs.getDateTime().compareTo(rhs.getDateTime());
                        if (value1 != 0) {
                            return value1;
                        } else {
                            if (!lhs.getFieldname().equalsIgnoreCase("-")
                                    && !rhs.getFieldname().equalsIgnoreCase("-")) {


                                // All non-digits are stripped here. A name with no digits leaves
                                // an empty string and goes after the numbered fields.
                                String strLHS_FieldName = lhs.getFieldname().replaceAll("\\D+", "");
                                String strRHS_FieldName = rhs.getFieldname().replaceAll("\\D+", "");
                                strLHS_FieldName = strLHS_FieldName.replace("_white", "");
                                strLHS_FieldName = strLHS_FieldName.replace("_round", "");
                                strLHS_FieldName = strLHS_FieldName.replace("_hexagon", "");
                                strRHS_FieldName = strRHS_FieldName.replace("_white", "");
                                strRHS_FieldName = strRHS_FieldName.replace("_round", "");
                                strRHS_FieldName = strRHS_FieldName.replace("_hexagon", "");

                                // Digits from separate parts of a name are joined together, so
                                // "Court 1 Field 4" parses as 14 and sorts after "Field 12".
                                int lI = strLHS_FieldName.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(strLHS_FieldName);
                                int rI = strRHS_FieldName.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(strRHS_FieldName);
                                return Integer.valueOf(lI).compareTo(Integer.valueOf(rI));

                            } else {
                                return Integer.valueOf(0).compareTo(Integer.valueOf(0));
                            }
                        }

                    } else {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Compares leading integers only when both field names start with digits. In every other case,
    // including a numeric tie, the full names are compared as strings, so "3 West" comes before
    // "12 East", and "Field 3" comes after "Field 12".
    public static void sortDataField(ArrayList<ScoreBoardViewScheduleData> sortedArray) {
        Collections.sort(sortedArray, new Comparator<ScoreBoardViewScheduleData>() {

            final Pattern p = Pattern.compile("^\\d+");

            @SuppressLint({"NewApi", "LocalSuppress"})
            @Override
            public int compare(ScoreBoardViewScheduleData lhs, ScoreBoardViewScheduleData rhs) {

                Matcher lm = p.matcher(lhs.getFieldname());
                if (lm.find()) {
                    int lI = Integer.parseInt(lm.group());
                    Matcher rm = p.matcher(rhs.getFieldname());
                    if (rm.find()) {
                        int rI = Integer.parseInt(rm.group());
                        int value = Integer.valueOf(lI).compareTo(Integer.valueOf(rI));
                        if (value != 0) return value;
                    }
                }
                return lhs.getFieldname().compareTo(rhs.getFieldname());
            }
        });
    }

    // Sorts alphabetically by the first team's name, ignoring case, so "eagles" and "Eagles" tie
    // and keep their relative order.
    public static void sortDataTeam(ArrayList<ScoreBoardViewScheduleData> sortedArray) {
        Collections.sort(sortedArray, new Comparator<ScoreBoardViewScheduleData>() {
            @SuppressLint({"NewApi", "LocalSuppress"})
            @Override
            public int compare(ScoreBoardViewScheduleData s1, ScoreBoardViewScheduleData s2) {
                return s1.getTeam1name().compareToIgnoreCase(s2.getTeam1name());
            }
        });
    }

    // Sorts by division name in case-sensitive string order, so uppercase names come before
    // lowercase ones.
    public static void sortDataDivision(ArrayList<ScoreBoardViewScheduleData> sortedArray) {
        Collections.sort(sortedArray, new Comparator<ScoreBoardViewScheduleData>() {
            @SuppressLint({"NewApi", "LocalSuppress"})
            @Override
            public int compare(ScoreBoardViewScheduleData o1, ScoreBoardViewScheduleData o2) {
                return o1.getDivisionname().compareTo(o2.getDivisionname());
            }
        });
    }

    // Sorts pool-play rows by pool name in case-sensitive string order.
    public static void sortDataName(ArrayList<ScoreBoardPoolPlayData> sortedArray) {
        Collections.sort(sortedArray, new Comparator<ScoreBoardPoolPlayData>() {
            @Override
            public int compare(ScoreBoardPoolPlayData lhs, ScoreBoardPoolPlayData rhs) {
                return lhs.getPoolname().compareTo(rhs.getPoolname());
            }
        });
    }

    // Sorts by start date with the latest first, because rhs is compared against lhs.
    @SuppressWarnings("Instantiatable")
    public static void sortData(ArrayList<CurrentEventData> sortedArray) {

        Collections.sort(sortedArray, new Comparator<CurrentEventData>() {
            @Override
            public int compare(CurrentEventData lhs, CurrentEventData rhs) {
                return rhs.getStartdate().compareTo(lhs.getStartdate());
            }
        });
    }

    // Uses the same ordering as sortData, latest start date first.
    @SuppressWarnings("Instantiatable")
    public static void sortDataUpcomingEvent(ArrayList<CurrentEventData> sortedArray) {

        Collections.sort(sortedArray, new Comparator<CurrentEventData>() {
            @Override
            public int compare(CurrentEventData lhs, CurrentEventData rhs) {
                return rhs.getStartdate().compareTo(lhs.getStartdate());
            }
        });
    }

    // Sorts score-keeper rows by start date, latest first.
    public static void sortScoreKeeperData(ArrayList<ScoreKeeperData> sortedArray) {

        Collections.sort(sortedArray, new Comparator<ScoreKeeperData>() {
            @Override
            public int compare(ScoreKeeperData lhs, ScoreKeeperData rhs) {
                return rhs.getStartdate().compareTo(lhs.getStartdate());
            }
        });
    }

    @SuppressLint("HardwareIds")
    public static void getFbKeyHash(String packageName, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {


        } catch (NoSuchAlgorithmException e) {

        }
    }

    // Geocodes the address and returns {latitude, longitude} of the first match, at most one being
    // requested. It returns {0, 0} when the input is empty (a toast is also shown), when there are
    // no matches, or when the Geocoder throws IOException. The lookup blocks, so it belongs off
    // the main thread.
    public static double[] getLatLng(Context context, String enterAddress) {
        double lat = 0, lng = 0;
        double[] latLng = {lat, lng};
        if (enterAddress.length() > 0) {
            Geocoder coder = new Geocoder(context);
            List<Address> address;

            try {
                address = coder.getFromLocationName(enterAddress, 1);
                if (address.size() > 0) {
                    lat = address.get(0).getLatitude();
                    lng = address.get(0).getLongitude();
                    latLng[0] = lat;
                    latLng[1] = lng;
                }
            } catch (IOException e) {
            }
        } else {
            Toast.makeText(context, "Please enter Address..", Toast.LENGTH_SHORT).show();
        }
        return latLng;
    }

    // Returns {latitude, longitude} from the public fields of a new LocationTrack when it reports
    // that location is available. Otherwise it asks LocationTrack to show its settings alert and
    // returns {0, 0}.
    public static double[] getCurrentLocation(Context context) {
        double lattitude = 0, longitude = 0;
        double[] location = {lattitude, longitude};
        LocationTrack locationTrack = new LocationTrack(context);

        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.longitude;
            lattitude = locationTrack.latitude;
            location[0] = lattitude;
            location[1] = longitude;
        } else {
            locationTrack.showSettingsAlert();
            lattitude = 0;
            longitude = 0;
            location[0] = lattitude;
            location[1] = longitude;
        }
        return location;
    }

    // Matches getCurrentLocation, except that the settings alert is never shown; it simply returns
    // {0, 0} when no location is available.
    public static double[] getCurrentLocationInAPI(Context context) {
        double lattitude = 0, longitude = 0;
        double[] location = {lattitude, longitude};
        LocationTrack locationTrack = new LocationTrack(context);

        if (locationTrack.canGetLocation()) {
            longitude = locationTrack.longitude;
            lattitude = locationTrack.latitude;
            location[0] = lattitude;
            location[1] = longitude;
        } else {
            lattitude = 0;
            longitude = 0;
            location[0] = lattitude;
            location[1] = longitude;
        }
        return location;
    }

    // Returns the centre of the bounding box around all points, not their average. Example: (10,
    // 20) and (14, 30) give (12, 25). An empty list gives (0, 0).
    public static Location getCenterPointFromList(ArrayList<LatLng> lstLatLngRoute) {
        double centerLatitude = 0.0, centerLongitude = 0.0;
        double lowestLatitude = 0.0, lowestLongitude = 0.0, higestLatitude = 0.0, higestLongitude = 0.0;
        ArrayList<LatLng> lstLatLng = new ArrayList<>();
        for (int i = 0; i < lstLatLngRoute.size(); i++) {
            lstLatLng.add(lstLatLngRoute.get(i));
            Location location = new Location("clicked");
            location.setLatitude(lstLatLng.get(i).latitude);
            location.setLongitude(lstLatLng.get(i).longitude);
            // The bounds are seeded from the current point while all four are still exactly 0.0,
            // which happens on the first point. After that, each point only widens the box.
            if (lowestLatitude == 0.0 && lowestLongitude == 0.0
                    && higestLatitude == 0.0 && higestLongitude == 0.0) {
                lowestLatitude = location.getLatitude();
                higestLongitude = location.getLongitude();
                higestLatitude = location.getLatitude();
                lowestLongitude = location.getLongitude();
            } else {
                if (lowestLatitude > location.getLatitude()) {
                    lowestLatitude = location.getLatitude();
                }
                if (higestLatitude < location.getLatitude()) {
                    higestLatitude = location.getLatitude();
                }
                if (lowestLongitude > location.getLongitude()) {
                    lowestLongitude = location.getLongitude();
                }
                if (higestLongitude < location.getLongitude()) {
                    higestLongitude = location.getLongitude();
                }
            }
            // The centre is recomputed on every pass, so after the loop it reflects the full box.
            centerLatitude = lowestLatitude + ((higestLatitude - lowestLatitude) / 2);
            centerLongitude = lowestLongitude + ((higestLongitude - lowestLongitude) / 2);
        }
        Location centerLocation = new Location("clicked");
        centerLocation.setLatitude(centerLatitude);
        centerLocation.setLongitude(centerLongitude);
        return centerLocation;
    }

    // Returns the point reached by travelling distanceInMeter from location along bearing angle,
    // measured in degrees clockwise from north, on a sphere of radius R. Example: for angle 0 the
    // longitude is unchanged and the latitude grows by distanceInMeter / R radians.
    public static Location locationForAngle(double angle, Location location,
                                            double distanceInMeter) {
        double R = 6967410;

        // Calculate bearing in radians
        double bearing = deg2rad(angle);

        // Current latitude and longitude in radians
        double lat1 = deg2rad(location.getLatitude());
        double lng1 = deg2rad(location.getLongitude());

        // Converts the distance in meters into an angle in radians; for example, a distance equal
        // to R times 0.01 gives an angle of 0.01.
        double distance = distanceInMeter / R;

        double lat2 = Math.asin(
                Math.sin(lat1) * Math.cos(distance) + Math.cos(lat1)
                        * Math.sin(distance) * Math.cos(bearing));
        double lng2 = lng1 + Math.atan2(
                Math.sin(bearing) * Math.sin(distance) * Math.cos(lat1),
                Math.cos(distance) - Math.sin(lat1) * Math.sin(lat2));
        // Wraps the longitude into the range -pi to pi. Example: 3.5 rad becomes
        // IEEEremainder(12.925, 6.283) - pi, which is about -2.783, the same as 3.5 - 2 pi.
        lng2 = Math.IEEEremainder(lng2 + 3 * M_PI, 2 * M_PI) - M_PI;

        Location newLocation = new Location("");
        newLocation.setLatitude(rad2deg(lat2));
        newLocation.setLongitude(rad2deg(lng2));
        return newLocation;
    }

    // Returns the initial great-circle bearing from start to end in degrees, in the range 0 up to
    // but not including 360. Example: from (0, 0) to (0, 1), y is positive and x is 0, so the
    // bearing is 90 (east); the reverse direction gives -90, which is returned as 270.
    public static double angleFromLocation(LatLng start, LatLng end) {
        // The radian values are narrowed to float, so the bearing carries float precision even
        // though it is returned as a double.
        float lat1f = (float) deg2rad(start.latitude);
        float lon1f = (float) deg2rad(start.longitude);
        float lat2f = (float) deg2rad(end.latitude);
        float lon2f = (float) deg2rad(end.longitude);
        double dLon = lon2f - lon1f;
        double y = Math.sin(dLon) * Math.cos(lat2f);
        double x = Math.cos(lat1f) * Math.sin(lat2f) - Math.sin(lat1f) * Math.cos(lat2f) * Math.cos(dLon);
        double brng = Math.atan2(y, x);
        brng = rad2deg(brng);
        // atan2 returns values from -180 to 180 after conversion, and adding 360 to the negative
        // ones maps west-facing bearings into 180 to 360.
        if (brng >= 0) {
            return brng;
        }
        return brng + 360;
    }
}
