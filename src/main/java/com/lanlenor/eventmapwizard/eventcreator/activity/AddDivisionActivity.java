/*
 * Shows the divisions of one event in a swipeable list and lets the user add, rename and delete
 * them through server requests. Each request is sent with CallRequest, and its JSON reply comes
 * back to onTaskCompleted, which branches on the request type. The reply handlers rebuild or
 * change listDivision, which is the list the inner adapter draws from. The field pos carries the
 * row index from a delete request to its reply. The static _swipe_layout flag and imgList together
 * drive the header edit/done toggle that shows or hides each row's edit icon.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.adapter.BaseSwipeListAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.DivisionModel;
import com.lanlenor.eventmapwizard.bean.ScoreBoardPools;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.ws.AsyncTaskListener;
import com.lanlenor.eventmapwizard.ws.CallRequest;
import com.lanlenor.eventmapwizard.ws.Constant;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDivisionActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskListener {

    /**
     * Edit-mode flag: 0 means the row icons are hidden and the header reads edit, 1 means they are
     * visible and it reads done. It is static, so its value is shared by all instances of this
     * screen and is kept after the activity finishes.
     */
    public static int _swipe_layout = 0;
    /**
     * Backing data for AddDivisionAdapter. List indexes equal adapter positions, so the row-click
     * and swipe-menu listeners index into it directly.
     */
    private final ArrayList<DivisionModel> listDivision = new ArrayList<>();
    /**
     * Holds the ImageView with id img from every row view that was inflated. Each ViewHolder adds
     * its own, and the edit toggle and the delete and edit replies loop over this list to show or
     * hide them.
     */
    private final ArrayList<ImageView> imgList = new ArrayList<>();
    private final boolean flag = false;
    private ImageView eventdetail_backimageView;
    private TextView eventdetail_title;
    private TextView eventdetail_filter;
    private SwipeMenuListView listview_addDivision;
    private AddDivisionAdapter addDivisionAdapter;
    private Button btnAddDivision;
    private EditText etAddDivision;
    private SwipeMenuCreator creator;
    /**
     * Read from the launching intent. Both are sent with requests and passed on to the team
     * screen.
     */
    private String eventId, eventMethod;
    /**
     * Row index of the division whose delete request is pending. The deleteDivision reply removes
     * this index, so only the most recently requested row is remembered.
     */
    private int pos;

    /**
     * Converts density-independent pixels to pixels for the current display. For example, 90 dp at
     * density 2.0 gives 180 px, and at 1.5 gives 135 px. The cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * getExtras() must not be null here. A missing key yields a null string, which is then sent
     * as-is in the request parameters.
     */
    private void getBundleData() {
        eventId = getIntent().getExtras().getString("EVENT_ID");
        eventMethod = getIntent().getExtras().getString("EVENT_METHOD");
    }

    /**
     * Requests every division of the event, including its pools. The reply is handled in the
     * getDivisionData branch of onTaskCompleted, and this method is also used to reload the list
     * after a successful rename.
     */
    private void getDivisions() {
        Map<String, String> params = new HashMap<>();
        params.put("url", Config.divisionpool_url);
        params.put("eventid", eventId);
        new CallRequest(AddDivisionActivity.this).getDivisionData(params);
    }

    /**
     * Wires the row tap, sets the adapter, builds the swipe menu and attaches the menu-click
     * handler. It must run after initUI, because it uses listview_addDivision.
     */
    private void setData() {

        listview_addDivision.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the team screen for the tapped division and passes along the event extras
                // and the division id taken from listDivision at the same position.
                Intent intent = new Intent(AddDivisionActivity.this, AddTeamFromDivisionActivity.class);
                intent.putExtra("EVENT_ID", eventId);
                intent.putExtra("EVENT_METHOD", eventMethod);
                intent.putExtra("DIVISION_ID", listDivision.get(position).getId());
                AddDivisionActivity.this.startActivity(intent);
                AddDivisionActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });

        // The first adapter is attached over a list that may still be empty. Reply handlers later
        // swap in a fresh adapter once data arrives.
        addDivisionAdapter = new AddDivisionAdapter();
        listview_addDivision.setAdapter(addDivisionAdapter);

        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {

            // The library calls this to build each row's menu. Items are added in the order edit,
            // then delete, and that order is what makes menu index 0 mean edit and index 1 mean
            // delete below.
            @Override
            public void create(SwipeMenu menu) {
                // create "edit" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(63, 175, 93)));
                // set item width
                openItem.setWidth(dp2px(90));
                openItem.setTitle(getResources().getString(R.string.edit));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(185, 71, 85)));
                // set item width
                deleteItem.setWidth(dp2px(90));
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
        listview_addDivision.setMenuCreator(creator);

        // step 2. listener item click event
        listview_addDivision.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The model is looked up by the swiped row's position, before branching on which
                // menu button was pressed.
                final DivisionModel model = listDivision.get(position);

                switch (index) {

                    // Index 0 is the green edit button: it opens the rename dialog prefilled with
                    // the current name.
                    case 0:

                        // edit
                        dialogUpdateDivision(String.valueOf(model.getId()), model.getName());
                        break;
                    // Index 1 is the red delete button: it sends the delete request straight away,
                    // with no confirmation, and passes the row position so the reply can remove
                    // that row.
                    case 1:
                        // delete
                        deleteDivisionApiCall(String.valueOf(model.getId()), position);
                        break;


                }
                return false;
            }
        });

        // set SwipeListener
        listview_addDivision.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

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
     * hasPool is sent as has_pool; the name is read from the input box when the request is built.
     */
    public void addDivisionApiCall(String hasPool) {


        // The name is read from the input box at the moment the request is built. onClick checks
        // that it is non-empty before calling this. The reply is handled in the addDivision
        // branch, which also clears the box.
        Map<String, String> params = new HashMap<>();

        params.put("url", Config.addDivision_url);
        params.put("eventid", eventId);
        params.put("name", etAddDivision.getText().toString());
        params.put("has_pool", hasPool);
        params.put("token", MyConstants.token);
        new CallRequest(AddDivisionActivity.this).addDivision(params);
    }

    public void deleteDivisionApiCall(String divisionId, int pos) {
        // Stored before the request is sent so that the asynchronous reply knows which row of
        // listDivision to remove.
        this.pos = pos;


        Map<String, String> params = new HashMap<>();

        params.put("url", Config.deleteDivision_url);
        params.put("eventid", eventId);
        params.put("id", divisionId);
        params.put("token", MyConstants.token);

        new CallRequest(AddDivisionActivity.this).deleteDivision(params);

    }

    public void dialogUpdateDivision(final String divisionID, String divisionName) {
        // Builds a title-less custom dialog with a transparent rounded background, prefilled with
        // the current name. Update dismisses the dialog and sends the typed text without checking
        // it. Cancel only dismisses the dialog and hides the keyboard.
        final Dialog dialog = new Dialog(AddDivisionActivity.this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_division);

        TextView txtDialogMsg = (TextView) dialog.findViewById(R.id.txtdialog_editMsg);
        txtDialogMsg.setText(getResources().getString(R.string.update_division));

        final EditText etDialogEdit = (EditText) dialog.findViewById(R.id.etdialog_edit_division);
        etDialogEdit.setText(divisionName);
        // Places the cursor after the last character. For example, the name "Boys U12" has length
        // 8, so the cursor goes to index 8.
        etDialogEdit.setSelection(divisionName.length());

        TextView txtUpdate = (TextView) dialog.findViewById(R.id.txtEditDivision_update);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txtEditDivision_cancel);
        txtUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is still read from the EditText after dismiss, because dismissing does
                // not clear the view.
                editDivisionApiCall(divisionID, etDialogEdit.getText().toString());
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.hideSoftKeyboard(AddDivisionActivity.this);
            }
        });

        dialog.show();
    }

    /**
     * On a successful reply with a non-empty data array, the editDivision branch reloads the whole
     * list through getDivisions rather than patching the changed row.
     */
    public void editDivisionApiCall(String divisionId, String divisionName) {


        Map<String, String> params = new HashMap<>();

        params.put("url", Config.editDivision_url);
        params.put("eventid", eventId);
        params.put("id", divisionId);
        params.put("name", divisionName);
        params.put("token", MyConstants.token);

        new CallRequest(AddDivisionActivity.this).editDivision(params);


    }

    /**
     * Returns the on-screen row view when pos is visible, otherwise a newly built detached view.
     * For example, with the first visible row at 5 and 4 children, the last visible row is 8. Then
     * pos 7 maps to child index 2, while pos 10 makes the adapter inflate a new row, whose
     * ViewHolder also adds its img to imgList.
     */
    public View getViewByPosition(int pos, SwipeMenuListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Binds the header and input views and routes clicks on back, add and the header edit label to
     * onClick. The animation loaded here is not applied to any view in this method.
     */
    public void initUI() {
        Animation animationButtonClick = AnimationUtils.loadAnimation(this, R.anim.alpha);
        eventdetail_backimageView = (ImageView) findViewById(R.id.eventdetail_backimageView);
        eventdetail_title = (TextView) findViewById(R.id.eventdetail_title);
        eventdetail_title.setText(getResources().getString(R.string.divisions));

        eventdetail_filter = (TextView) findViewById(R.id.eventdetail_filter);
        eventdetail_filter.setText(getResources().getString(R.string.edit));

        listview_addDivision = (SwipeMenuListView) findViewById(R.id.listview_addDivision);
        etAddDivision = (EditText) findViewById(R.id.etAddDivision);
        btnAddDivision = (Button) findViewById(R.id.btnAddDivision);

        eventdetail_backimageView.setOnClickListener(this);
        btnAddDivision.setOnClickListener(this);
        eventdetail_filter.setOnClickListener(this);
        Utils.hideSoftKeyboard(AddDivisionActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the leftward slide transition after the default back handling finishes the
        // activity.
        AddDivisionActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    @Override
    public void onClick(View view) {

        // A new fade animation is loaded on every click and started on the view that was tapped.
        Animation animationButtonClick = AnimationUtils.loadAnimation(this, R.anim.alpha);
        int id = view.getId();
        if (id == R.id.btnAddDivision) {
            btnAddDivision.startAnimation(animationButtonClick);
            Utils.hideSoftKeyboard(AddDivisionActivity.this);
            // Only the length is checked, so a name made of spaces, such as "  " (length 2), still
            // passes and is sent.
            if (etAddDivision.getText().toString().length() > 0) {
                // Divisions added from this screen are always sent with has_pool "0".
                addDivisionApiCall("0");

            } else {
                Utils.dialogMessage(AddDivisionActivity.this, getResources().getString(R.string.enter_division_name));
            }

        } else if (id == R.id.eventdetail_backimageView) {
            eventdetail_backimageView.startAnimation(animationButtonClick);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);

        } else if (id == R.id.eventdetail_filter) {
            // Toggles edit mode. It shows or hides every registered row icon and swaps the header
            // label between edit and done.
            if (_swipe_layout == 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    imgList.get(i).setVisibility(View.VISIBLE);
                }
                eventdetail_filter.setText(getResources().getString(R.string.done));
                _swipe_layout = 1;
            } else {

                _swipe_layout = 0;
                for (int i = 0; i < imgList.size(); i++) {
                    imgList.get(i).setVisibility(View.GONE);
                }
                eventdetail_filter.setText(getResources().getString(R.string.edit));

            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 or higher, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // The order matters: the views must exist before setData uses the list, and getBundleData
        // must run before getDivisions because the request needs eventId.
        setContentView(R.layout.activity_add_division);
        initUI();
        getBundleData();
        getDivisions();
        setData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.division_edit_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_left) {
            listview_addDivision.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
            return true;
        }

        if (id == R.id.action_right) {
            listview_addDivision.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Both swipe-direction items are hidden each time the menu is prepared, so the user cannot
        // pick them from this menu.
        invalidateOptionsMenu();
        menu.findItem(R.id.action_left).setVisible(false);
        menu.findItem(R.id.action_right).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onProgressComplete(String output, String filePath, Constant.REQUESTS requestType) {

    }

    @Override
    public void onProgressUpdate(String output, int requestType) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(AddDivisionActivity.this, getResources().getString(R.string.creator_add_dividion_screen), "AddDivisionActivity");
    }

    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS requestType) {
        // The outer catch absorbs any exception from every branch, including JSON errors in the
        // editDivision branch, which has no inner try.
        try {

            // Dismiss the progress dialog
            Utils.hideProgressDialog();
            // The progress dialog is hidden before this check, so a null or empty reply still
            // dismisses it but changes no data.
            if (result != null && !result.isEmpty()) {

                switch (requestType) {

                    case addDivision:
                        // The input box is cleared as soon as the reply arrives, even when parsing
                        // fails afterwards.
                        etAddDivision.setText("");
                        try {

                            JSONObject object = new JSONObject(result);
                            JSONArray data = object.getJSONArray("data");
                            boolean success = object.getBoolean("success");
                            if (success) {
                                if (data.length() > 0) {
                                    // The list is replaced only when success is true and data is
                                    // non-empty, so an empty or failed reply leaves the current
                                    // rows in place. imgList is cleared as well, because the new
                                    // adapter inflates fresh rows that register their icons again.
                                    listDivision.clear();
                                    imgList.clear();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject obj = data.getJSONObject(i);
                                        DivisionModel model = new DivisionModel();
                                        model.setId(obj.getString("id"));
                                        model.setName(obj.getString("name"));
                                        model.setHas_pool(obj.getString("has_pool"));
                                        listDivision.add(model);
                                    }
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A new adapter is set rather than only notified, so the list drops its
                        // recycled row views and builds new ones.
                        if (listDivision.size() > 0) {
                            addDivisionAdapter = new AddDivisionAdapter();
                            listview_addDivision.setAdapter(addDivisionAdapter);
                            addDivisionAdapter.notifyDataSetChanged();
                        }
                        break;

                    case getDivisionData:

                        // The list is emptied and the adapter notified before parsing, so a failed
                        // or unsuccessful reply leaves the list shown as empty.
                        listDivision.clear();
                        addDivisionAdapter.notifyDataSetChanged();

                        try {
                            JSONObject object = new JSONObject(result);
                            boolean success = object.getBoolean("success");
                            if (success) {
                                JSONArray jsonArray = object.getJSONArray("data");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        DivisionModel model = new DivisionModel();
                                        model.setId(obj.getString("id"));
                                        model.setName(obj.getString("name"));
                                        model.setHas_pool(obj.getString("has_pool"));
                                        ArrayList<ScoreBoardPools> lIstPools = new ArrayList<>();
                                        // Each division's pools array is read into ScoreBoardPools
                                        // objects. A division without a pools key throws a
                                        // JSONException, which ends the loop and leaves only the
                                        // divisions parsed before it.
                                        for (int j = 0; j < obj.getJSONArray("pools").length(); j++) {
                                            ScoreBoardPools pModel = new ScoreBoardPools();
                                            pModel.setId(obj.getJSONArray("pools").getJSONObject(j).getInt("id"));
                                            pModel.setName(obj.getJSONArray("pools").getJSONObject(j).getString("name"));
                                            lIstPools.add(pModel);
                                        }
                                        model.setPools(lIstPools);
                                        listDivision.add(model);
                                    }
                                }

                                // The adapter is set only when rows were added. For an empty
                                // result, the earlier notify has already shown the empty list.
                                if (listDivision.size() > 0) {
                                    addDivisionAdapter = new AddDivisionAdapter();
                                    listview_addDivision.setAdapter(addDivisionAdapter);
                                    addDivisionAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // When success is false, the server's message is shown as a toast.
                                Utils.showToast(object.getString("message"), AddDivisionActivity.this);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    case deleteDivision:

                        try {
                            JSONObject object = new JSONObject(result);
                            boolean success = object.getBoolean("success");
                            if (success) {

                                // On success, the row stored in pos is removed and edit mode is
                                // reset to its hidden state with the edit label.
                                listDivision.remove(pos);
                                addDivisionAdapter.notifyDataSetChanged();
                                _swipe_layout = 0;
                                for (int i = 0; i < imgList.size(); i++) {
                                    imgList.get(i).setVisibility(View.GONE);
                                }
                                eventdetail_filter.setText(getResources().getString(R.string.edit));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;

                    case editDivision:

                        // No inner try surrounds this parse, so a malformed reply jumps to the
                        // outer catch.
                        JSONObject object = new JSONObject(result);
                        JSONArray data = object.getJSONArray("data");
                        boolean success = object.getBoolean("success");
                        if (success) {
                            if (data.length() > 0) {
                                getDivisions();
                                _swipe_layout = 0;
                                for (int i = 0; i < imgList.size(); i++) {
                                    imgList.get(i).setVisibility(View.GONE);
                                }
                                eventdetail_filter.setText(getResources().getString(R.string.edit));

                            }
                        }
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws rows directly from the outer listDivision. Each item id is simply its position.
     */
    public class AddDivisionAdapter extends BaseSwipeListAdapter {

        @Override
        public int getCount() {
            return listDivision.size();
        }

        @Override
        public DivisionModel getItem(int position) {
            return listDivision.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns true for every position, so every row can be swiped open.
         */
        @Override
        public boolean getSwipeEnableByPosition(int position) {
            // Every row can be swiped to open its edit/delete menu.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A row view is inflated only when there is none to recycle. The ViewHolder then
                // tags itself onto the view and adds its icon to imgList, so recycled rows are not
                // registered again.
                convertView = View.inflate(getApplicationContext(), R.layout.listviewitem_add_division, null);
                new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            holder.txtAddDivision.setText(listDivision.get(position).getName());
            // The current position is stored in the icon's tag on every bind, so a recycled row
            // opens the swipe menu for the item it shows now and not the one it first showed.
            holder.img.setTag(position);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    listview_addDivision.smoothOpenMenu(pos);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views. The constructor has side effects: it adds img to the outer
         * imgList and sets itself as the view's tag, which getView reads back.
         */
        public class ViewHolder {
            public TextView txtAddDivision;
            public ImageView img, img_addDivision;

            public ViewHolder(View view) {

                txtAddDivision = (TextView) view.findViewById(R.id.txt_addDivision);
                img_addDivision = (ImageView) view.findViewById(R.id.img_addDivision);
                img = (ImageView) view.findViewById(R.id.img);
                imgList.add(img);
                view.setTag(this);
            }
        }
    }
}
