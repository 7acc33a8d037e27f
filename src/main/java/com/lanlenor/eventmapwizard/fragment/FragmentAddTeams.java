/*
 * Shows the teams of one division in a swipeable list and lets the user add, edit and delete them
 * through a remote API. onCreateView reads the division id from the arguments and loads the team
 * list through AsyncVolleyRequest, whose reply comes back to completeTask tagged with a request
 * code. The add and edit dialogs store the typed name, seeding, team id and any cropped logo in
 * fields. An AsyncTask then reads those fields on a background thread to send a multipart OkHttp
 * POST, and addTeamResponse parses the reply into the shared teams list that the inner adapter
 * draws from. Deleting goes through a confirm dialog, a Volley DELETE request and deleteResponse,
 * which drops the row at the swiped position.
 */
package com.lanlenor.eventmapwizard.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.lanlenor.eventmapwizard.bean.MyTeamsData;
import com.lanlenor.eventmapwizard.bean.MyTeamsMainObject;
import com.lanlenor.eventmapwizard.database.PrefManager;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.BMACPermissions;
import com.lanlenor.eventmapwizard.utilities.BaseSwipListAdapter;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.utilities.KeyBoardUtils;
import com.lanlenor.eventmapwizard.utilities.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Acts as its own click listener for the add button and as the CompleteTaskListner1 callback that
 * receives AsyncVolleyRequest replies.
 */
public class FragmentAddTeams extends Fragment implements View.OnClickListener, CompleteTaskListner1
{
    public View rootView;
    public Context context;
    public ConnectionDetector connectionDetector;
    public PrefManager prefManager;
    public BMACPermissions permissions;
    /**
     * Set from the DIVISION_ID argument in onCreateView and sent with every list, add, edit and
     * delete request, so it must be set before any dialog is used.
     */
    private String divisionId;
    private SwipeMenuListView listview_addteams;
     public SwipeMenuCreator menuCreator;
    public AddTeamsByPoolAdapter adapter;
    private Button btnAddTeams;
    /**
     * Request codes handed to AsyncVolleyRequest and passed back as response_status to
     * completeTask, which switches on them, so each value must stay distinct.
     */
    public final int RESULT_EDIT_TEAM = 0;
    public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
    public final int RESULT_ADD_TEAM = 2;

    /**
     * Filled by submitNewTeam or submitTeamUpdate just before an upload task starts, and read by
     * the upload methods on the background thread; only the edit path sets teamId.
     */
    public String teamName, teamSeeding, teamId;
    /**
     * File Uri of the cropped logo. It is reset to null each time an add or edit dialog opens so a
     * logo from an earlier dialog is not sent; while it is null the upload goes out without an
     * image part.
     */
    public Uri imageUri;
    /**
     * The add or edit dialog opened last; the crop callback finds the logo view through it, so it
     * must point at the dialog that launched the cropper.
     */
    public Dialog dialog;
    /**
     * Form fields for the AsyncVolleyRequest that loads the team list.
     */
    public List<Pair<String,String>> params = new ArrayList<>();

    /**
     * Backing list for the adapter; every response handler clears and refills it, and
     * deleteResponse removes single rows by position.
     */
    public ArrayList<MyTeamsData> teams = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 203 is handled by reading CropImage's result from the intent; the logo that is
        // shown and uploaded arrives through cropImageActivityResultLauncher.
        if (requestCode == 203) {
            CropImage.getActivityResult(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_addteams, container, false);

        // initUI must run before listview_addteams is used below, since it looks up the views in
        // rootView.
        initUI();

        // getArguments() must carry DIVISION_ID; without arguments this line throws.
        divisionId = getArguments().getString("DIVISION_ID");

        // connectionDetector and the other helpers are created in onCreate, which runs before
        // onCreateView, so they are ready here.
        if (connectionDetector.isConnectingToInternet()) {

            params.add(new Pair<>("divisionid", divisionId));
            // The reply arrives in completeTask with response_status RESULT_GET_DIVISIONS_BY_TEAM
            // (1), which fills teams and rebuilds the adapter.
            new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(), params, FragmentAddTeams.this, RESULT_GET_DIVISIONS_BY_TEAM, com.android.volley.Request.Method.POST, false).execute(Config.TeamsbyDivision_url);
        }
        else
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Set with the current, possibly empty, teams list so the view has an adapter before the
        // request returns.
        adapter = new AddTeamsByPoolAdapter();
        listview_addteams.setAdapter(adapter);

        // The order in which items are added to the menu fixes their index in onMenuItemClick:
        // Edit is 0 and Delete is 1.
        menuCreator = new SwipeMenuCreator() {

        @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(0x3F, 0xAF, 0x5D)));
                // Width in pixels from dp2px; for example, 90 dp on a screen with density 2.0
                // gives 180 px.
                openItem.setWidth(dp2px(90));
                openItem.setTitle(getActivity().getResources().getString(R.string.edit));
                openItem.setTitleSize(18);
                openItem.setTitleColor(getActivity().getResources().getColor(R.color.white_color));
                menu.addMenuItem(openItem);


                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB9, 0x47,0x55)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle(getActivity().getResources().getString(R.string.delete));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

            }
            };
        listview_addteams.setMenuCreator(menuCreator);
        listview_addteams.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // position is the row's index in teams, because the adapter serves teams in order.
                final MyTeamsData teamsData = teams.get(position);

                switch (index)
                {
                    case 0:
                        // Edit opens the dialog prefilled with the row's current values; the id is
                        // turned into a string because it is sent as a form field.
                        dialogUpdateTeam(String.valueOf(teamsData.getId()),teamsData.getName(),teamsData.getSeeding(),teamsData.getImageurl());

                        break;
                    case 1:
                        // position is kept so deleteResponse can remove the same row once the
                        // server confirms.
                        dialogDeleteTeam(String.valueOf(teamsData.getId()), position);
                        break;
                }

                return false;
            }
        });


        return rootView;
    }
    /**
     * Looks up the list and the add button in rootView, so it must run after rootView is inflated.
     */
    public void initUI()
    {
        listview_addteams = rootView.findViewById(R.id.listview_addteams);

        btnAddTeams = rootView.findViewById(R.id.btnAddTeams);
        btnAddTeams.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The helpers are built from the hosting activity so they exist before onCreateView and
        // before any dialog or upload runs.
        context = getActivity();
        connectionDetector = new ConnectionDetector(getActivity());
        prefManager = new PrefManager(getActivity());
        permissions = new BMACPermissions(getActivity());

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Menu items switch which edge the rows are swiped from; any other item falls through to
        // the default handling.
        switch (item.getItemId()) {
            case R.id.action_left:
                listview_addteams.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

                return true;

            case R.id.action_right:
                listview_addteams.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        // Plays a short alpha animation on the add button before opening the add dialog.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);
        switch (v.getId())
        {
            case R.id.btnAddTeams:
                btnAddTeams.startAnimation(animation);
                dialogAddTeam();
                break;
        }
    }

    /**
     * Builds a fresh add dialog each time and stores it in the dialog field, which the crop
     * callback and submitNewTeam later use.
     */
    public void dialogAddTeam() {

        // Clearing the logo here means an add with no picked image takes the upload path that has
        // no image part.
        imageUri = null;
        dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        // requestWindowFeature has to come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_team);

        ImageView dialogAdd_teamLogo = dialog.findViewById(R.id.imgDialog_teamLogo);
        EditText dialog_teamName = dialog.findViewById(R.id.etDialog_teamName);
        EditText dialog_teamSeeding = dialog.findViewById(R.id.etDialog_teamSeeding);
        TextView txtDialog_AddTeam = dialog.findViewById(R.id.txtDialog_teamAdd);
        TextView txtDialog_CancelTeam = dialog.findViewById(R.id.txtDialog_teamCancel);

        // Tapping the logo asks for permissions and opens the cropper; the cropped image lands in
        // imageUri through the launcher callback.
        dialogAdd_teamLogo.setOnClickListener(this::onLogoClick);

        txtDialog_AddTeam.setOnClickListener(v -> submitNewTeam(dialog_teamName, dialog_teamSeeding, v));

        txtDialog_CancelTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the crop screen right after requestPermission returns, without waiting for the user's
     * answer to any permission prompt.
     */
    private void onLogoClick(View v)
    {
        requestPermission();
        onSelectImageClick();
    }


    /**
     * Trims both inputs, so "  Eagles " becomes "Eagles". Only the name is required and seeding
     * may be empty. The values go into fields that UploadAsyncAddTeam reads on its background
     * thread.
     */
    private void submitNewTeam(EditText dialog_teamName, EditText dialog_teamSeeding, View v) {
        String tName = dialog_teamName.getText().toString().trim();
        String tSeeding = dialog_teamSeeding.getText().toString().trim();

        // An empty or all-space name shows a toast and leaves the dialog open so the user can
        // correct it.
        if (tName.length() > 0)
        {
            teamName = tName;
            teamSeeding = tSeeding;

            if (connectionDetector.isConnectingToInternet())
            {
                try
                {
                    // teamName and teamSeeding are set just above because doInBackground reads
                    // them from the fields.
                    new UploadAsyncAddTeam().execute();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
            // The dialog closes whether the upload started or the device was offline.
            dialog.dismiss();
        }
        else
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.enter_team_name), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses the add layout, prefilled with the row's values and with its button retitled. It
     * stores the dialog in the same field so the crop callback updates this dialog's logo.
     */
    public void dialogUpdateTeam(String teamId, String teamName, String teamSeeding, String teamImageUrl)
    {

        imageUri = null;
        dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_team);

        EditText dialog_teamName = dialog.findViewById(R.id.etDialog_teamName);
        dialog_teamName.setText(teamName);
        // Moves the cursor to the end of the prefilled text; teamName and teamSeeding must be
        // non-null, or length() throws.
        dialog_teamName.setSelection(teamName.length());

        EditText dialog_teamSeeding = dialog.findViewById(R.id.etDialog_teamSeeding);
        dialog_teamSeeding.setText(teamSeeding);
        dialog_teamSeeding.setSelection(teamSeeding.length());

        ImageView dialogAdd_teamLogo = dialog.findViewById(R.id.imgDialog_teamLogo);
        TextView txtDialog_AddTeam = dialog.findViewById(R.id.txtDialog_teamAdd);
        txtDialog_AddTeam.setText(getActivity().getResources().getString(R.string.update));
        TextView txtDialog_CancelTeam = dialog.findViewById(R.id.txtDialog_teamCancel);


        RequestOptions options = new RequestOptions().placeholder(getActivity().getResources().getDrawable(R.drawable.addlogo_placeholder));
        // Shows the team's current logo from its URL, with a placeholder while the image loads.
        Glide.with(context).load(teamImageUrl).apply(options).into(dialogAdd_teamLogo);

        dialogAdd_teamLogo.setOnClickListener(this::onUpdateLogoClick);

        // The lambda captures teamId, which is copied into the field only when the update is
        // submitted.
        txtDialog_AddTeam.setOnClickListener(v -> submitTeamUpdate(dialog_teamName, dialog_teamSeeding, teamId, v));

        txtDialog_CancelTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                // Cancel in the edit dialog also hides the soft keyboard after closing.
                KeyBoardUtils.hideKeyboard(getActivity());
            }
        });
        dialog.show();
    }

    /**
     * Same steps as onLogoClick; the cropped image replaces the logo shown in the edit dialog and
     * is sent with the update.
     */
    private void onUpdateLogoClick(View v)
    {
        requestPermission();
        onSelectImageClick();
    }

    /**
     * Applies the same checks as submitNewTeam and also stores teamId, so the update upload can
     * send the id field.
     */
    private void submitTeamUpdate(EditText dialog_teamName, EditText dialog_teamSeeding, String teamId, View v) {
        String tName = dialog_teamName.getText().toString().trim();
        String tSeeding = dialog_teamSeeding.getText().toString().trim();

        if (tName.length() > 0)
        {
            teamName = tName;
            teamSeeding = tSeeding;
            this.teamId = teamId;

            if (connectionDetector.isConnectingToInternet())
            {
                try
                {
                    new UploadAsyncUpdateTeam().execute();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
        else
        {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.enter_team_name), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reports this screen to the app's tracking each time it becomes visible.
        MyApplication.getInstance().trackScreenView("Fragment AddPools");
        MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.add_teams_screen), "FragmentAddTeams");

    }

    /**
     * Acts only on Android 6.0 and up, where runtime permissions exist. It asks for just the first
     * missing permission, in the order camera, write storage, read storage, coarse location, so
     * several missing permissions take several calls. The helper object is rebuilt from the
     * current activity on each call.
     */
    public void requestPermission() {

        permissions = new BMACPermissions(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            boolean camera = permissions.checkPermissionForCamera();
            boolean writeExt = permissions.checkPermissionForWriteExternalStorage();
            boolean readExt = permissions.checkPermissionReadExternalStorage();

            boolean locationCoarse = permissions.checkPermissionForCoarseLocation();

            if (!camera) {
                permissions.requestPermissionForCamera();
            } else if (!writeExt) {
                permissions.requestPermissionForWriteExternalStorage(context);
            } else if (!readExt) {
                permissions.requestPermissionForReadExternalStorage();
            } else if (!locationCoarse)
            {
                permissions.requestPermissionForCoarseLocation();
            }
        }
    }

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is started; registering later throws.
     */
    public ActivityResultLauncher<CropImageContractOptions> cropImageActivityResultLauncher = registerForActivityResult(
            new CropImageContract(),
            new ActivityResultCallback<CropImageView.CropResult>() {
                @Override
                public void onActivityResult(CropImageView.CropResult result) {
                    if (result.isSuccessful()) {
                        // Use the returned uri.
                        Uri uriContent = result.getUriContent();

                        if (uriContent != null)
                        {
                            // Looks up the logo view in the dialog field, which is whichever add
                            // or edit dialog was opened last.
                            ImageView imgDialog_teamLogo = dialog.findViewById(R.id.imgDialog_teamLogo);
                            imgDialog_teamLogo.setImageURI(uriContent);

                            // Stores a file Uri so the upload methods can turn imageUri.getPath()
                            // into a File.
                            imageUri = Uri.fromFile(new File(result.getUriFilePath(requireContext(), true)));
                        }
                    } else {
                        // An error occurred.
                        Toast.makeText(requireContext(), getResources().getString(R.string.cropping_failed) + result.getError(), Toast.LENGTH_LONG).show();
                    }
                }
            });

    /**
     * Opens the crop screen with guidelines, a rectangular crop and output resized to 512 by 512;
     * the outcome comes back through cropImageActivityResultLauncher.
     */
    public void onSelectImageClick() {
        CropImageOptions cropImageOptions = new CropImageOptions();
        CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(null, cropImageOptions)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(getResources().getString(R.string.crop))
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle(getResources().getString(R.string.done))
                .setRequestedSize(512, 512)
                .setCropMenuCropButtonIcon(R.mipmap.ic_launcher);
        cropImageActivityResultLauncher.launch(cropImageContractOptions);
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result. For example, 90 dp
     * at density 1.5 gives 135 px, and at density 2.625 it gives 236.25, which is cut to 236.
     */
    private int dp2px(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Reads the fragment's teams field directly, so any change to teams shows once
     * notifyDataSetChanged is called or a new adapter is set.
     */
    public class AddTeamsByPoolAdapter extends BaseSwipListAdapter
    {

        @Override
        public int getCount() {
            return teams.size();
        }

        @Override
        public MyTeamsData getItem(int position) {
            return teams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they shift when a row is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            ViewHolder holder;

             // A new row is inflated only when the list has no recycled view to reuse.
             if (convertView == null)
            {
                convertView = View.inflate(getActivity().getApplicationContext(),
                        R.layout.listviewitem_add_team, null);
                // the holder stores itself as the view's tag
                holder = new ViewHolder(convertView);
            }
            // The holder is read back from the tag, which ViewHolder set when the row was first
            // inflated, so new and recycled rows take the same path.
            holder = (ViewHolder) convertView.getTag();
            getItem(position);
            holder.titleView.setText(teams.get(position).getName());
            holder.seedingView.setText(teams.get(position).getSeeding());

            RequestOptions options = new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder));
            // Each bind starts a Glide load into the recycled ImageView, which replaces any load
            // still pending for the team that row showed before.
            Glide.with(context).load(teams.get(position).getImageurl()).apply(options).into(holder.logoView);

            return convertView;
        }

        /**
         * Caches the three child views of a row so getView does not search for them on each bind;
         * the constructor tags the row with itself.
         */
        public class ViewHolder
        {
            public TextView titleView;
            public TextView seedingView;
            public ImageView logoView;

            public ViewHolder(View view)
            {
                titleView = view.findViewById(R.id.txtAddTeam);
                seedingView = view.findViewById(R.id.txtSeeding);
                logoView = view.findViewById(R.id.img_addteamsicon);

                view.setTag(this);
            }
        }

        @Override
        public boolean getSwipEnableByPosition(int position)
        {
            // Every row can be swiped to open its Edit/Delete menu.
            return true;
        }
    }


    /**
     * Handles AsyncVolleyRequest replies. Every branch parses the same MyTeamsMainObject shape,
     * clears teams and rebuilds it from the data list.
     */
    @Override
    public void completeTask(String result, int response_status)
    {

        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();

        switch(response_status)
        {
            // Shows the server message, then refills teams only on success with a non-empty data
            // list; a null data list throws and is caught below.
            case RESULT_EDIT_TEAM:

                teams.clear();

                try
                {

                    MyTeamsMainObject mainObject = gson.fromJson(result, MyTeamsMainObject.class);

                    boolean status = mainObject.getSuccess();
                    String msg = mainObject.getMessage();

                    Toast.makeText(getActivity(),  msg,Toast.LENGTH_SHORT).show();

                    if (status)
                    {
                        if (mainObject.getData().size() > 0)
                        {
                            for (int i=0;i<mainObject.getData().size();i++)
                            {
                                MyTeamsData temPoolData = new MyTeamsData();

                                temPoolData.setId(mainObject.getData().get(i).getId());
                                temPoolData.setName(mainObject.getData().get(i).getName());
                                temPoolData.setSeeding(mainObject.getData().get(i).getSeeding());
                                temPoolData.setImageurl(mainObject.getData().get(i).getImageurl());
                                teams.add(temPoolData);
                            }
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    // Only NullPointerException is caught here, which covers a null parsed object
                    // (Gson returns null for empty input) or a null data list; teams then stays
                    // empty.
                    e.printStackTrace();
                }


                // When no teams were parsed the adapter is not rebuilt, and the existing adapter
                // already reads the cleared list.
                if (teams.size() > 0)
                {
                    adapter = new AddTeamsByPoolAdapter();
                    listview_addteams.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
            // The initial load shows no message toast and checks data for null, so a successful
            // reply with no teams just leaves the list empty.
            case RESULT_GET_DIVISIONS_BY_TEAM:

                teams.clear();
                try {

                    MyTeamsMainObject mainObject = gson.fromJson(result, MyTeamsMainObject.class);

                    boolean status = mainObject.getSuccess();
                    String msg = mainObject.getMessage();

                    if (status)
                    {

                        if (mainObject.getData() != null)
                        {
                            for (int i=0;i<mainObject.getData().size();i++)
                            {
                                MyTeamsData temPoolData = new MyTeamsData();

                                temPoolData.setId(mainObject.getData().get(i).getId());
                                temPoolData.setName(mainObject.getData().get(i).getName());
                                temPoolData.setSeeding(mainObject.getData().get(i).getSeeding());
                                temPoolData.setImageurl(mainObject.getData().get(i).getImageurl());
                                teams.add(temPoolData);
                            }
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

                if (teams.size() > 0)
                {
                    adapter = new AddTeamsByPoolAdapter();
                    listview_addteams.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;

            // Same steps as the edit branch: a message toast, then a refill from data on success.
            case RESULT_ADD_TEAM:

                teams.clear();
                try {

                    MyTeamsMainObject mainObject = gson.fromJson(result, MyTeamsMainObject.class);

                    boolean status = mainObject.getSuccess();
                    String msg = mainObject.getMessage();

                    Toast.makeText(getActivity(),  msg,Toast.LENGTH_SHORT).show();

                    if (status)
                    {

                        if (mainObject.getData().size() > 0)
                        {
                            for (int i=0;i<mainObject.getData().size();i++)
                            {
                                MyTeamsData temPoolData = new MyTeamsData();

                                temPoolData.setId(mainObject.getData().get(i).getId());
                                temPoolData.setName(mainObject.getData().get(i).getName());
                                temPoolData.setSeeding(mainObject.getData().get(i).getSeeding());
                                temPoolData.setImageurl(mainObject.getData().get(i).getImageurl());
                                teams.add(temPoolData);
                            }
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    e.printStackTrace();
                }

                if (teams.size() > 0)
                {
                    adapter = new AddTeamsByPoolAdapter();
                    listview_addteams.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Handles both add and update replies from the upload tasks and treats data as the division's
     * full team list. teams is emptied and the list is refreshed right away, so the old rows
     * disappear even when parsing fails.
     */
    public void addTeamResponse(String result)
    {

        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();


        teams.clear();
        adapter.notifyDataSetChanged();
        try
        {

            MyTeamsMainObject mainObject = gson.fromJson(result, MyTeamsMainObject.class);

            boolean status = mainObject.getSuccess();
            String msg = mainObject.getMessage();

            Toast.makeText(getActivity(),  msg,Toast.LENGTH_SHORT).show();

            // A failed status leaves teams empty after the message is shown.
            if (status)
            {
                if (mainObject.getData().size() > 0)
                {
                    for (int i=0;i<mainObject.getData().size();i++)
                    {
                        MyTeamsData temPoolData = new MyTeamsData();

                        temPoolData.setId(mainObject.getData().get(i).getId());
                        temPoolData.setName(mainObject.getData().get(i).getName());
                        temPoolData.setSeeding(mainObject.getData().get(i).getSeeding());
                        temPoolData.setImageurl(mainObject.getData().get(i).getImageurl());
                        teams.add(temPoolData);

                    }
                }
            }

            // The adapter is swapped only when rows were parsed.
            if (teams.size() > 0)
            {
                adapter = new AddTeamsByPoolAdapter();
                listview_addteams.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs the add upload off the main thread. onPreExecute shows a progress dialog,
     * doInBackground picks the upload with or without an image, and onPostExecute dismisses the
     * dialog and hands the reply to addTeamResponse.
     */
    public class UploadAsyncAddTeam extends AsyncTask<Void, Integer, String>
    {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(Void... params)
        {
            // Only a successful crop in this dialog sets imageUri, since opening the dialog resets
            // it.
            if (imageUri != null)
            {
                return uploadMultipartImageAddTeam();
            }
            else
            {
                return uploadMultipartAddTeam();
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
        }

        @Override
        public void onPostExecute(String result) {
            // The progress dialog is dismissed before the result is checked, so it does not stay
            // up when the upload fails.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try
            {
                // The upload methods return null on any exception; that null throws here and is
                // caught, leaving the list unchanged, and an empty reply is skipped.
                if (result.length() > 0)
                {
                    addTeamResponse(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
            progressDialog.show();
        }
    }

    /**
     * Sends token, divisionid, name and seeding as a multipart form POST and blocks until the
     * reply body is read, so it must run off the main thread.
     */
    public String uploadMultipartAddTeam() {

        try
        {
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", prefManager.getToken())
                    .addFormDataPart("divisionid", divisionId)
                    .addFormDataPart("name", teamName)
                    .addFormDataPart("seeding", teamSeeding)
                    .build();

            Request request = new Request.Builder()
                    .url(Config.addToDivisionTeam_url)
                    .post(requestBody)
                    .build();

            OkHttpClient client = new OkHttpClient();
            // execute() is synchronous; the body is read in full as a string and returned to
            // onPostExecute.
            okhttp3.Response response = client.newCall(request).execute();
            return response.body().string();

        } catch (Exception e) {
            // A Toast cannot be shown from this background thread, so any exception is turned into
            // a toast posted to the main thread, and the method then returns null.
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
        }

        return null;
    }


    /**
     * Sends the same request plus an image part holding the cropped file; imageUri is a file Uri,
     * so getPath() gives the path on disk.
     */
    public String uploadMultipartImageAddTeam() {
        String filepath = imageUri.getPath();
        File file = new File(filepath);

        try {

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", prefManager.getToken())
                    .addFormDataPart("divisionid", divisionId)
                    .addFormDataPart("name", teamName)
                    .addFormDataPart("seeding", teamSeeding)
                    .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                    .build();

            Request request = new Request.Builder()
                    .url(Config.addToDivisionTeam_url)
                    .post(requestBody)
                    .build();

            OkHttpClient client = new OkHttpClient();
            okhttp3.Response response = client.newCall(request).execute();
            return response.body().string();

        } catch (Exception e) {
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
        }

        return null;
    }

    /**
     * Follows the same life cycle as UploadAsyncAddTeam but calls the edit uploads; the reply also
     * goes to addTeamResponse, which rebuilds the list from it.
     */
    public class UploadAsyncUpdateTeam extends AsyncTask<Void, Integer, String>
    {
        public ProgressDialog progressDialog;

        @Override
        public String doInBackground(Void... params)
        {
            if(imageUri!=null)
            {
                return uploadMultipartImageUpdateTeam();
            }
            else
            {
                return uploadMultipartUpdateTeam();
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try
            {
                if (result.length() > 0)
                {
                    addTeamResponse(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
            progressDialog.show();
        }
    }


    /**
     * Works like the add upload but posts to the edit endpoint, including the team id set by
     * submitTeamUpdate.
     */
    public String uploadMultipartUpdateTeam() {
        try {

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", prefManager.getToken())
                    .addFormDataPart("divisionid", divisionId)
                    .addFormDataPart("id", teamId)
                    .addFormDataPart("name", teamName)
                    .addFormDataPart("seeding", teamSeeding)
                    .build();

            Request request = new Request.Builder()
                    .url(Config.editTeam_url)
                    .post(requestBody)
                    .build();

            OkHttpClient client = new OkHttpClient();
            okhttp3.Response response = client.newCall(request).execute();

            return response.body().string();

        } catch (Exception e) {
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
        }

        return null;
    }

    /**
     * Edit upload with the cropped logo file attached as the image part.
     */
    public String uploadMultipartImageUpdateTeam() {
        String filepath = imageUri.getPath();
        File file = new File(filepath);

        try {

            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", prefManager.getToken())
                    .addFormDataPart("divisionid", divisionId)
                    .addFormDataPart("id", teamId)
                    .addFormDataPart("name", teamName)
                    .addFormDataPart("seeding", teamSeeding)
                    .addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                    .build();

            Request request = new Request.Builder()
                    .url(Config.editTeam_url)
                    .post(requestBody)
                    .build();

            OkHttpClient client = new OkHttpClient();
            okhttp3.Response response = client.newCall(request).execute();
            return response.body().string();

        } catch (Exception e) {
            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show());
        }

        return null;
    }


    /**
     * Uses a local dialog instead of the dialog field, so the reference to an open add or edit
     * dialog is left alone. Yes sends the delete and closes the dialog. Because the dialog is not
     * cancelable, back and outside touches do nothing and the user must choose.
     */
    public void dialogDeleteTeam(String teamId, int position) {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_brackets);

        TextView txtDialogBrackets = dialog.findViewById(R.id.txtDialogBrackets);
        txtDialogBrackets.setText(getActivity().getResources().getString(R.string.delete_team_msg));
        TextView txtBracket_no = dialog.findViewById(R.id.txtBracket_no);
        txtBracket_no.setText(getActivity().getResources().getString(R.string.no));
        TextView txtBracket_yes = dialog.findViewById(R.id.txtBracket_yes);
        txtBracket_yes.setText(getActivity().getResources().getString(R.string.yes));
        txtBracket_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTeamApiCall(teamId, position);
                dialog.dismiss();
            }
        });

        txtBracket_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends token, divisionid and id as query parameters of a Volley DELETE request; a
     * non-cancelable progress dialog covers the screen until a reply or error arrives.
     */
    public void deleteTeamApiCall(String teamId, int position) {
        // For example, division 7 and team 42 append ?token=<token>&&divisionid=7&&id=42 to the
        // delete URL.
        String url = Config.deleteTeam_url + "?token=" + prefManager.getToken() + "&&divisionid=" + divisionId + "&&id=" + teamId;

        if (connectionDetector.isConnectingToInternet()) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            StringRequest jsonObjectRequest = new StringRequest(com.android.volley.Request.Method.DELETE, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    progressDialog.dismiss();
                    // position was captured when the row was swiped and tells deleteResponse which
                    // row to remove.
                    deleteResponse(response, position);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the progress dialog closes with no message and
                    // the list stays unchanged.
                    progressDialog.dismiss();
                }
            });

            // A new request queue is created for each delete.
            Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Parses the reply as EditDivisionMainObject and shows its message. Only on success with a
     * non-empty data list does it remove the row at position from teams and refresh the list; a
     * null object or data list is caught and nothing is removed.
     */
    public void deleteResponse(String result, int position)
    {

        Gson gson = new GsonBuilder()
                .setDateFormat(Utils.apiDateFormate)
                .setPrettyPrinting()
                .create();

        try {

            EditDivisionMainObject mainObject = gson.fromJson(result, EditDivisionMainObject.class);

            boolean status = mainObject.getSuccess();
            String msg = mainObject.getMessage();

            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

            if (status) {

                if (mainObject.getData().size() > 0) {

                    teams.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
