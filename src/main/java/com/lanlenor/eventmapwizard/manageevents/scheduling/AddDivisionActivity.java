/*
 * Shows the divisions of one event in a swipeable list and lets the user add, rename and delete
 * them through server calls. onCreate reads EVENT_ID and EVENT_METHOD from the launching intent,
 * starts a load of the divisions, and wires three things: row taps that open
 * AddTeamFromDivisionActivity, a two-button swipe menu (edit, delete), and a header toggle that
 * shows per-row edit icons. Loading, adding and renaming go through AsyncVolleyRequest with this
 * activity as the callback, and completeTask routes each reply by its request code. Deleting uses
 * a direct Volley DELETE and removes the row locally. The divisions list is the shared state
 * behind the adapter and every position-based lookup.
 */
package com.lanlenor.eventmapwizard.manageevents.scheduling;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.bean.EditDivisionMainObject;
import com.lanlenor.eventmapwizard.bean.ScoreBoardData;
import com.lanlenor.eventmapwizard.bean.ScoreBoardMainObjectBean;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.BaseSwipListAdapter;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back arrow, the add button and the Edit/Done header label.
 * It also serves as the CompleteTaskListner1 that receives every AsyncVolleyRequest reply started
 * here, and the RESULT_ code that travels with each request tells those replies apart.
 */
public class AddDivisionActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListner1 {
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title,eventdetail_filter;
    private SwipeMenuListView listview_addDivision;
    public AddDivisionAdapter adapter;
    private EditText etAddDivision;
    private Button btnAddDivision;
    public SwipeMenuCreator swipeMenuCreator;
    /**
     * Holds 0 while the row edit icons are hidden and 1 while they are shown. Because the field is
     * static, its value belongs to the class rather than to one activity instance.
     */
    public static int _swipe_layout;
    private String eventId, eventMethod;
    /**
     * Each request passes one of these codes to AsyncVolleyRequest, and the same code comes back
     * as the second argument of completeTask. The three values must stay distinct, or the switch
     * there cannot route a reply to the right case.
     */
    public final int RESULT_GET_DIVISION_POOL = 0;
    public final int RESULT_ADD_DIVISION = 1;
    public final int RESULT_EDIT_DIVISION = 2;
    /**
     * Both helpers are built during instance construction with this activity as their context,
     * which happens before onCreate runs.
     */
    public ConnectionDetector connectionDetector = new ConnectionDetector(this);
    public PrefManager prefManager = new PrefManager(this);
    /**
     * Each request in this activity builds its pairs in this list.
     */
    public List<Pair<String, String>> divisionParams = new ArrayList<>();
    /**
     * The list that backs AddDivisionAdapter. An index here is the same as a row position in the
     * list view. Row taps, swipe-menu clicks and deleteResponse all index into it directly with
     * that position.
     */
    public ArrayList<ScoreBoardData> divisions = new ArrayList<>();
    /**
     * getView appends one icon each time it creates a new ViewHolder. The Edit/Done toggle in
     * onClick then walks this whole list to show or hide the icons.
     */
    public ArrayList<ImageView> editIcons = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_division);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//status bar color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        initUI();

        // getExtras() is called without a null check, so the starting intent must carry extras.
        // EVENT_ID becomes the eventid parameter of every request made in this screen.
        eventId = getIntent().getExtras().getString("EVENT_ID");
        eventMethod = getIntent().getExtras().getString("EVENT_METHOD");

        // The first load sends only eventid. The reply comes back under RESULT_GET_DIVISION_POOL,
        // where completeTask fills divisions and installs a fresh adapter. With no connection,
        // only a toast is shown and the list stays empty.
        if (connectionDetector.isConnectingToInternet()) {
            divisionParams.add(new Pair<String, String>("eventid", eventId));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, divisionParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false).execute(Config.divisionpool_url);
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        listview_addDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes divisions directly. The intent forwards the
                // division id together with this screen's event id and method, both read through
                // the static accessors because this code runs inside an anonymous listener.
                Intent intent=new Intent(AddDivisionActivity.this,AddTeamFromDivisionActivity.class);
                intent.putExtra("EVENT_ID",getEventId(AddDivisionActivity.this));
                intent.putExtra("EVENT_METHOD",getEventMethod(AddDivisionActivity.this));
                intent.putExtra("DIVISION_ID",divisions.get(position).getId());
                startActivity(intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


        // The adapter is attached right after the asynchronous load has started, so the list shows
        // nothing until completeTask has filled divisions.
        adapter = new AddDivisionAdapter();

        listview_addDivision.setAdapter(adapter);
        // create a MenuCreator
         swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem =new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0x3F,
                        0xAF, 0x5D)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getResources().getString(R.string.edit));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(getResources().getColor(R.color.white_color));
                // add to menu
                menu.addMenuItem(openItem);
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB9,
                        0x47, 0x55)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle(getResources().getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);


            }
        };

        // set creator
        listview_addDivision.setMenuCreator(swipeMenuCreator);
        listview_addDivision.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position picks the division out of divisions, and its id is converted to a
                // string for the request parameters. Index 0 opens the rename dialog with the
                // current name; index 1 calls the server and removes the row only after a
                // successful reply.
                ScoreBoardData divisionObject=divisions.get(position);

                switch (index) {
                    case 0:
                        dialogUpdateDivision(String.valueOf(divisionObject.getId()),divisionObject.getName());
                        break;
                    case 1:
                        deleteDivisionApiCall(String.valueOf(divisionObject.getId()),position);
                    break;

                }
                return false;
            }
        });

        // set SwipeListener
        listview_addDivision.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {

            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        // set MenuStateChangeListener
        listview_addDivision.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {


            }
        });
    }

    /**
     * Converts density-independent pixels to screen pixels using this display's metrics, then
     * truncates the result to int. For example, 90dp at a density of 2.0 gives 180 pixels.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,getResources().getDisplayMetrics());     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.division_edit_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These two items switch the side the rows swipe from. Any other item falls through to the
        // default handling.
        int id = item.getItemId();

        if (id == R.id.action_left) {
            listview_addDivision.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            return true;
        }else if (id == R.id.action_right) {
            listview_addDivision.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // The fade animation is loaded on every click, but it is only started for the add button
        // and the back arrow.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        switch (v.getId()) {
            case R.id.btnAddDivision:
                btnAddDivision.startAnimation(animation);
                KeyBoardUtils.hideKeyboard(this);
                // Only an empty field is rejected, so a name made only of spaces still goes to the
                // server. The literal "0" is sent as the has_pool flag for every division added
                // here.
                if (etAddDivision.getText().toString().length()>0) {
                    addDivisionApiCall("0");
                } else {
                    Utils.dialogMessage(this, getResources().getString(R.string.enter_division_name));
                }
                break;
            case R.id.eventdetail_filter:
                // This toggles the edit icons. Showing them also wires each icon to open the swipe
                // menu of the row that currently holds that icon.
                if(_swipe_layout==0){

                    // The listeners are attached again each time the icons are shown, one per icon
                    // collected so far in editIcons.
                    for (int bi=0;bi<editIcons.size();bi++) {
                        editIcons.get(bi).setVisibility(View.VISIBLE);
                        editIcons.get(bi).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getListView(AddDivisionActivity.this).smoothOpenMenu(getListView(AddDivisionActivity.this).getPositionForView(v));
                            }
                        });
                    }
                    // Both labels here are literal strings, while the first label comes from
                    // R.string.edit in initUI.
                    eventdetail_filter.setText("Done");
                    _swipe_layout=1;

                }else {
                    // Hiding the icons only changes their visibility and leaves their click
                    // listeners in place.
                    _swipe_layout=0;
                    for (int bi=0;bi<editIcons.size();bi++) {
                        editIcons.get(bi).setVisibility(View.GONE);
                    }
                    eventdetail_filter.setText("Edit");
                }
                break;
            case R.id.eventdetail_backimageView:
                    eventdetail_backimageView.startAnimation(animation);
                    // Finishes the screen and plays the reverse slide transition.
                    this.finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
                break;


        }
    }

    /**
     * Looks up views by id, so it must run after setContentView. It sets the header title and the
     * Edit label, and registers this activity as the click listener for the back arrow, the add
     * button and the Edit label.
     */
    public void initUI() {
        AnimationUtils.loadAnimation(this, R.anim.alpha);
        eventdetail_backimageView=(ImageView)findViewById(R.id.eventdetail_backimageView);
        eventdetail_title=(TextView)findViewById(R.id.eventdetail_title);
        eventdetail_title.setText(getResources().getString(R.string.divisions));

        eventdetail_filter=(TextView)findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setText(getResources().getString(R.string.edit));

        listview_addDivision = (SwipeMenuListView)findViewById(R.id.listview_addDivision);
        etAddDivision=(EditText)findViewById(R.id.etAddDivision);
        btnAddDivision = (Button) findViewById(R.id.btnAddDivision);

        eventdetail_backimageView.setOnClickListener(this);
        btnAddDivision.setOnClickListener(this);
        eventdetail_filter.setOnClickListener(this);


        KeyBoardUtils.hideKeyboard(this);

    }

    /**
     * Posts the typed name together with the event id, the session token and the given has_pool
     * value. The reply arrives in completeTask under RESULT_ADD_DIVISION, which rebuilds divisions
     * from the list the server returns.
     */
    public void addDivisionApiCall(String hasPool) {

        if (connectionDetector.isConnectingToInternet()) {
            // A new list is created so that pairs from an earlier request, such as the eventid
            // added in onCreate, are not sent a second time.
            divisionParams = new ArrayList<>();
            divisionParams.add(new Pair<String, String>("eventid", eventId));
            divisionParams.add(new Pair<String, String>("token", prefManager.getToken()));
            divisionParams.add(new Pair<String, String>("name", etAddDivision.getText().toString()));
            divisionParams.add(new Pair<String, String>("has_pool", hasPool));

            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, divisionParams, this, RESULT_ADD_DIVISION, Request.Method.POST, false).execute(Config.addDivision_url);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    public void deleteDivisionApiCall(String divisionId,final int position) {
        // The token, event id and division id are sent as query parameters on the URL, not in a
        // request body.
        String deleteDivisionUrl=Config.deleteDivision_url+"?token="+prefManager.getToken()+"&eventid="+eventId+"&id="+divisionId;
        if (connectionDetector.isConnectingToInternet()) {
            // The dialog cannot be cancelled by the user. Both the success and the error listener
            // dismiss it, so it stays on screen exactly until Volley reports back.
            final ProgressDialog progressDialog=new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            StringRequest stringRequest = new StringRequest(Request.Method.DELETE, deleteDivisionUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    deleteResponse(response,position);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the dialog closes and nothing else changes: the row stays and no
                    // message is shown.
                    progressDialog.dismiss();
                }
            });

            // Each delete creates a new request queue with this activity as its context.
            Volley.newRequestQueue(this).add(stringRequest);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the delete reply with the API date format and shows the server message as a toast.
     * The row at position is removed only when success is true and data is non-empty. If parsing
     * leaves the object or its data null, the NullPointerException is caught and logged, and the
     * list is left unchanged.
     */
    public void deleteResponse(String response,int position){
        GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        try {
            EditDivisionMainObject obj = gson.fromJson(response, EditDivisionMainObject.class);
            boolean status = obj.getSuccess();
            String message = obj.getMessage();

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (status && obj.getData().size() > 0) {
                // position is the index captured when the request was sent. It is assumed to still
                // point at the same division when the reply arrives.
                divisions.remove(position);
                adapter.notifyDataSetChanged();
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * divisionName is the current name and must not be null. The cursor is placed after its
     * last character.
     */
    public void dialogUpdateDivision(final String divisionId,final String divisionName) {
        final Dialog dialog = new Dialog(AddDivisionActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The rounded drawable replaces the transparent background set on the line before.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_division);
        TextView txtdialog_editMsg = (TextView) dialog.findViewById(R.id.txtdialog_editMsg);
        txtdialog_editMsg.setText(getResources().getString(R.string.update_division));

        final EditText editDivision = (EditText) dialog.findViewById(R.id.etdialog_edit_division);
        editDivision.setText(divisionName);
        editDivision.setSelection(divisionName.length());

        TextView txtEditDivision_cancel = (TextView) dialog.findViewById(R.id.txtEditDivision_cancel);
        TextView txtEditDivision_update = (TextView) dialog.findViewById(R.id.txtEditDivision_update);


        txtEditDivision_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the edited text is sent as it stands. An unchanged
                // or empty name is posted as well.
                dialog.dismiss();
                editDivisionApiCall(divisionId,editDivision.getText().toString());
            }
        });
        txtEditDivision_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also hides the keyboard, since the EditText in the dialog may have
                // opened it.
                dialog.dismiss();
                KeyBoardUtils.hideKeyboard(AddDivisionActivity.this);
            }
        });
        dialog.show();

    }

    /**
     * Posts the division id, the new name, the event id and the token. A successful reply does not
     * patch the row in place; completeTask starts a full reload of the list instead.
     */
    public void editDivisionApiCall(String divisionId,String divisionName) {

        if (connectionDetector.isConnectingToInternet()) {
            divisionParams = new ArrayList<>();
            divisionParams.add(new Pair<String, String>("eventid", eventId));
            divisionParams.add(new Pair<String, String>("id", divisionId));
            divisionParams.add(new Pair<String, String>("name", divisionName));
            divisionParams.add(new Pair<String, String>("token", prefManager.getToken()));
            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, divisionParams, this, RESULT_EDIT_DIVISION, Request.Method.POST, false).execute(Config.editDivision_url);

        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the raw reply string and the code passed to AsyncVolleyRequest. Every case parses
     * with a Gson set to the API date format; pretty printing affects only serialisation, not
     * parsing.
     */
    @Override
    public void completeTask(String response, int requestRusultCode) {
        GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        switch (requestRusultCode) {
            case RESULT_GET_DIVISION_POOL:
                // The list is cleared before parsing, so a failed, unsuccessful or empty reply
                // leaves divisions empty.
                divisions.clear();
                try {
                    ScoreBoardMainObjectBean scoreBoardMainObjectBean = gson.fromJson(response, ScoreBoardMainObjectBean.class);
                    if (scoreBoardMainObjectBean.getSuccess() && scoreBoardMainObjectBean.getData().size() > 0) {
                        for (int i = 0; i < scoreBoardMainObjectBean.getData().size(); i++) {
                            // Each server item is copied into a new ScoreBoardData that keeps its
                            // id, name, has_pool flag and pools.
                            ScoreBoardData scoreBoardData = new ScoreBoardData();
                            scoreBoardData.setId(scoreBoardMainObjectBean.getData().get(i).getId());
                            scoreBoardData.setName(scoreBoardMainObjectBean.getData().get(i).getName());
                            scoreBoardData.setHas_pool(scoreBoardMainObjectBean.getData().get(i).getHas_pool());
                            scoreBoardData.setPools(scoreBoardMainObjectBean.getData().get(i).getPools());

                            for (int j = 0; j < scoreBoardData.getPools().size(); j++) {
                                ScoreBoardPools scoreBoardPools=new ScoreBoardPools();
                                scoreBoardPools.setId(scoreBoardData.getPools().get(j).getId());
                                scoreBoardPools.setName(scoreBoardData.getPools().get(j).getName());
                            }
                            divisions.add(scoreBoardData);
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // When nothing was loaded, the existing adapter is notified so the cleared list
                // shows as empty, and the method returns. Otherwise a new adapter is created and
                // attached.
                if (divisions.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                adapter = new AddDivisionAdapter();
                listview_addDivision.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case RESULT_ADD_DIVISION:
                // The add reply carries the full division list, which replaces divisions entirely.
                // The input field is cleared whatever the outcome of the request.
                divisions.clear();

                // Runs before the reply is parsed, so the typed name is cleared even when the add
                // fails.
                etAddDivision.setText("");

                try {
                    ScoreBoardMainObjectBean scoreBoardMainObjectBean = gson.fromJson(response, ScoreBoardMainObjectBean.class);
                    if (scoreBoardMainObjectBean.getSuccess() && scoreBoardMainObjectBean.getData().size() > 0) {
                        for (int i = 0; i < scoreBoardMainObjectBean.getData().size(); i++) {
                            ScoreBoardData scoreBoardData = new ScoreBoardData();
                            scoreBoardData.setId(scoreBoardMainObjectBean.getData().get(i).getId());
                            scoreBoardData.setName(scoreBoardMainObjectBean.getData().get(i).getName());
                            scoreBoardData.setHas_pool(scoreBoardMainObjectBean.getData().get(i).getHas_pool());
                            scoreBoardData.setPools(scoreBoardMainObjectBean.getData().get(i).getPools());
                            divisions.add(scoreBoardData);
                        }


                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // This uses the same empty-or-rebuild rule as the load case above.
                if (divisions.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                adapter = new AddDivisionAdapter();
                listview_addDivision.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;

            // The server message is always shown. On success the same load request as in onCreate
            // is started, and its reply comes back as RESULT_GET_DIVISION_POOL to refresh the
            // list.
            case RESULT_EDIT_DIVISION:
                try {
                    EditDivisionMainObject obj = gson.fromJson(response, EditDivisionMainObject.class);
                    boolean status = obj.getSuccess();
                    String message = obj.getMessage();

                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    if (status && obj.getData().size() > 0) {
                        if (connectionDetector.isConnectingToInternet()) {
                            divisionParams = new ArrayList<>();
                            divisionParams.add(new Pair<String, String>("eventid", eventId));
                            new AsyncVolleyRequest(getResources().getString(R.string.please_wait), this, divisionParams, this, RESULT_GET_DIVISION_POOL, Request.Method.POST, false).execute(Config.divisionpool_url);
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }


                break;
        }

    }

    /**
     * Reads divisions directly, so changes to that list appear after notifyDataSetChanged. Each
     * item id is simply the row position.
     */
    public class AddDivisionAdapter extends BaseSwipListAdapter {

        @Override
        public int getCount() {
            return divisions.size();
        }

        @Override
        public ScoreBoardData getItem(int position) {
            return divisions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every row can be swiped open to show the edit and delete menu.
         */
        @Override
        public boolean getSwipEnableByPosition(int position) {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            // The ViewHolder constructor stores itself as the view's tag, so the getTag call that
            // follows returns a holder for every view this adapter inflated. Each new holder also
            // appends its row icon to editIcons.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.listviewitem_add_division,
                        null);
                new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.titleView.setText(divisions.get(position).getName());


            return convertView;
        }

        /**
         * Holds the title view and the icon of one row. Building a holder also registers its icon
         * with the activity's editIcons list.
         */
        public class ViewHolder {
            public TextView titleView;
            public ImageView imageView;

            public ViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.txt_addDivision);
                ImageView img = (ImageView) view.findViewById(R.id.img_addDivision);
                imageView = (ImageView) view.findViewById(R.id.img);
                editIcons.add(imageView);
                view.setTag(this);
            }
        }
    }

    /**
     * Returns a private field of the given instance. The row-click listener uses this accessor and
     * getEventMethod to build its intent.
     */
    public static String getEventId(AddDivisionActivity addDivisionActivity) {
        return addDivisionActivity.eventId;
    }

    public static String getEventMethod(AddDivisionActivity addDivisionActivity) {
        return addDivisionActivity.eventMethod;
    }

    /**
     * Exposes the private dp2px of the given instance.
     */
    public static int dp2pxOf(AddDivisionActivity addDivisionActivity,int dp) {
        return addDivisionActivity.dp2px(dp);
    }

    /**
     * The edit-icon listeners use this to reach the list, map an icon to its row, and open that
     * row's swipe menu.
     */
    public static SwipeMenuListView getListView(AddDivisionActivity addDivisionActivity) {
        return addDivisionActivity.listview_addDivision;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's name to the app's screen tracking each time the activity returns
        // to the foreground.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.add_divisions_screen), AddDivisionActivity.class.getSimpleName());

    }
}
