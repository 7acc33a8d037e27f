/*
 * Shows the teams of one division in a swipeable list and lets the user add, edit and delete them
 * through dialogs. onCreateView reads the division id from the fragment arguments and asks the
 * server for that division's teams. Each later response, whether from the initial load, an add, an
 * update or a delete, is parsed into the shared listTeams, which the inner adapter reads directly.
 * The add and update dialogs store the typed name, seeding, team id and an optional cropped logo
 * in fields that the background upload tasks read later, so those fields must be set before a task
 * is executed.
 */
package com.lanlenor.eventmapwizard.eventcreator.fragments;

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

import com.android.volley.RequestQueue;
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
import com.lanlenor.eventmapwizard.eventcreator.adapter.BaseSwipeListAdapter;
import com.lanlenor.eventmapwizard.others.MyApplication;
import com.lanlenor.eventmapwizard.utilities.AsyncVolleyRequest;
import com.lanlenor.eventmapwizard.utilities.BMACPermissions;
import com.lanlenor.eventmapwizard.utilities.CompleteTaskListner1;
import com.lanlenor.eventmapwizard.utilities.Config;
import com.lanlenor.eventmapwizard.utilities.ConnectionDetector;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.eventmapwizard.ws.Utils;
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
 * Receives clicks on btnAddTeams through onClick, and receives async request results through
 * completeTask, which tells them apart by an integer id.
 */
public class FragmentAddTeams extends Fragment implements View.OnClickListener, CompleteTaskListner1 {
	/**
	 * Checked before every network call; when it reports no connection, a toast is shown and no
	 * request is made.
	 */
	private ConnectionDetector cd;
	/**
	 * Set to the hosting activity in onCreate and used as the Glide context for logos.
	 */
	private Context context;

	/**
	 * These ids select the branch in completeTask; onCreateView passes 1 when it loads the teams.
	 */
	public final int RESULT_EDIT_TEAM = 0;
	public final int RESULT_GET_DIVISIONS_BY_TEAM = 1;
	public final int RESULT_ADD_TEAM = 2;

	/**
	 * Holds whichever add or update dialog was built last; the click handlers and the crop
	 * callback reach the dialog's views through this field.
	 */
	private Dialog dialogAddTeam;
	/**
	 * Parameters for the teams-by-division request, filled in onCreateView.
	 */
	private final List<Pair<String, String>> params = new ArrayList<>();
	/**
	 * Inputs for the upload tasks: they are written on the UI thread before a task is executed and
	 * read later in doInBackground on a worker thread.
	 */
	private String divisionId, addTeamName, addSeeding, addTeamId;
	private AddTeamsByPoolAdapter addTeamAdapter;
	private Button btnAddTeams;
	/**
	 * The only data behind the list: each response handler clears and refills it, and list row
	 * positions are indexes into it, which is why deleteResponse can remove an entry by position.
	 */
	private final ArrayList<MyTeamsData> listTeams = new ArrayList<>();
	private SwipeMenuListView listview_addteams;
	private SwipeMenuCreator creator;
	private BMACPermissions permissions;
	/**
	 * File Uri of the logo cropped in the current dialog; each dialog resets it to null, so the
	 * tasks send the variant without an image unless a logo was cropped.
	 */
	private Uri resultUri;

	private View rootView;

	/**
	 * Converts density-independent pixels to pixels for the current screen, and the int cast
	 * truncates; for example, 90 dp at density 2.0 gives 180 px.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Asks for any missing permission and then launches the crop screen within the same call.
	 */
	private void onLogoClick(View v) {
		requestPermission();
		onSelectImageClick();
	}

	/**
	 * Trims both fields; a name that is blank after trimming, such as "   ", shows a toast and
	 * keeps the dialog open, while "  Eagles " is stored as "Eagles" before the upload starts.
	 */
	private void onAddTeamClick(EditText etName, EditText etSeeding, View viewClicked) {

		String name = etName.getText().toString().trim();
		String seeding = etSeeding.getText().toString().trim();
		if (name.length() > 0) {
			addTeamName = name;
			addSeeding = seeding;
			if (cd.isConnectingToInternet())

				try {
					new UploadAsyncAddTeam().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			else
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();


			// The dialog closes whether or not a connection was found, so the typed values are
			// lost when offline; the task has already copied nothing from the views because it
			// reads the fields set above.
			dialogAddTeam.dismiss();
		} else
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.enter_team_name), Toast.LENGTH_SHORT).show();

	}

	private void onEditLogoClick(View viewClicked) {
		requestPermission();

		onSelectImageClick();
	}

	/**
	 * Works like onAddTeamClick but also records teamId, which the update requests send as "id" so
	 * that the server edits that team.
	 */
	private void onUpdateTeamClick(EditText etName, EditText etSeeding, String teamId, View viewClicked) {
		String name = etName.getText().toString().trim();
		String seeding = etSeeding.getText().toString().trim();
		if (name.length() > 0) {
			addTeamName = name;
			addSeeding = seeding;
			addTeamId = teamId;
			if (cd.isConnectingToInternet())
				try {
					new UploadAsyncUpdateTeam().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			else
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

			dialogAddTeam.dismiss();
		} else
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.enter_team_name), Toast.LENGTH_SHORT).show();

	}

	/**
	 * Handles the responses of both upload tasks. The list is cleared and the adapter notified
	 * before parsing, so the old rows disappear even when parsing fails. The server message is
	 * shown as a toast, and on success each returned team is copied into a new MyTeamsData.
	 */
	public void addTeamResponse(String result) {
		Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
		listTeams.clear();
		addTeamAdapter.notifyDataSetChanged();
		try {
			// A null parse result or a missing data list raises NullPointerException, which ends
			// in the catch below and leaves the list empty.
			MyTeamsMainObject myResultMain = gson.fromJson(result, MyTeamsMainObject.class);
			boolean success = myResultMain.getSuccess();
			String message = myResultMain.getMessage();
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			if (success == true) {
				if (myResultMain.getData().size() > 0) {
					for (int i = 0; i < myResultMain.getData().size(); i++) {
						MyTeamsData data = new MyTeamsData();
						data.setId(myResultMain.getData().get(i).getId());
						data.setName(myResultMain.getData().get(i).getName());
						data.setSeeding(myResultMain.getData().get(i).getSeeding());
						data.setImageurl(myResultMain.getData().get(i).getImageurl());
						listTeams.add(data);
					}
				}
			}
			// The adapter is rebuilt only when at least one team came back.
			if (listTeams.size() > 0) {
				addTeamAdapter = new AddTeamsByPoolAdapter();
				listview_addteams.setAdapter(addTeamAdapter);
				addTeamAdapter.notifyDataSetChanged();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All three cases clear listTeams, parse a MyTeamsMainObject and copy every returned team; a
	 * new adapter is attached only when at least one team was added.
	 */
	@Override
	public void completeTask(String result, int id) {
		Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
		String Message;
		switch (id) {
			case RESULT_EDIT_TEAM:
				listTeams.clear();
				try {
					MyTeamsMainObject myResultMain = gson.fromJson(result, MyTeamsMainObject.class);
					boolean success = myResultMain.getSuccess();

					String message = myResultMain.getMessage();
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

					if (success == true) {
						if (myResultMain.getData().size() > 0) {
							for (int i = 0; i < myResultMain.getData().size(); i++) {
								MyTeamsData data = new MyTeamsData();
								data.setId(myResultMain.getData().get(i).getId());
								data.setName(myResultMain.getData().get(i).getName());
								data.setSeeding(myResultMain.getData().get(i).getSeeding());
								data.setImageurl(myResultMain.getData().get(i).getImageurl());
								listTeams.add(data);
							}
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (listTeams.size() > 0) {
					addTeamAdapter = new AddTeamsByPoolAdapter();
					listview_addteams.setAdapter(addTeamAdapter);
					addTeamAdapter.notifyDataSetChanged();
				}

				break;

			// Unlike the other cases, this one shows no toast and only checks that data is
			// non-null, so an empty array from the server simply leaves the list empty.
			case RESULT_GET_DIVISIONS_BY_TEAM:

				listTeams.clear();
				try {
					MyTeamsMainObject myResultMain = gson.fromJson(result, MyTeamsMainObject.class);
					boolean success = myResultMain.getSuccess();

					Message = myResultMain.getMessage();
					if (success == true) {
						if (myResultMain.getData() != null) {
							for (int i = 0; i < myResultMain.getData().size(); i++) {

								MyTeamsData data = new MyTeamsData();
								data.setId(myResultMain.getData().get(i).getId());
								data.setName(myResultMain.getData().get(i).getName());
								data.setSeeding(myResultMain.getData().get(i).getSeeding());
								data.setImageurl(myResultMain.getData().get(i).getImageurl());
								listTeams.add(data);
							}

						}

					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (listTeams.size() > 0) {
					addTeamAdapter = new AddTeamsByPoolAdapter();
					listview_addteams.setAdapter(addTeamAdapter);
					addTeamAdapter.notifyDataSetChanged();
				}
				break;

			case RESULT_ADD_TEAM:
				listTeams.clear();
				try {
					MyTeamsMainObject myResultMain = gson.fromJson(result, MyTeamsMainObject.class);
					boolean success = myResultMain.getSuccess();

					String message = myResultMain.getMessage();
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					if (success == true) {
						if (myResultMain.getData().size() > 0) {
							for (int i = 0; i < myResultMain.getData().size(); i++) {
								MyTeamsData data = new MyTeamsData();
								data.setId(myResultMain.getData().get(i).getId());
								data.setName(myResultMain.getData().get(i).getName());
								data.setSeeding(myResultMain.getData().get(i).getSeeding());
								data.setImageurl(myResultMain.getData().get(i).getImageurl());
								listTeams.add(data);
							}
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				if (listTeams.size() > 0) {
					addTeamAdapter = new AddTeamsByPoolAdapter();
					listview_addteams.setAdapter(addTeamAdapter);
					addTeamAdapter.notifyDataSetChanged();
				}
				break;

		}

	}

	/**
	 * Removes the row at position only when the server reports success and returns a non-empty
	 * data list. The position is the row index captured when the row was swiped, so the list must
	 * not have been reloaded in between.
	 */
	public void deleteResponse(String result, int position) {
		Gson gson = new GsonBuilder().setDateFormat(Utils.apiDateFormate).setPrettyPrinting().create();
		try {
			EditDivisionMainObject myResultMain = gson.fromJson(result, EditDivisionMainObject.class);
			boolean success = myResultMain.getSuccess();

			String message = myResultMain.getMessage();
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			if (success == true) {
				if (myResultMain.getData().size() > 0) {

					// Removing the entry shifts all later entries down by one; for example,
					// deleting position 2 of 5 moves the old rows 3 and 4 to rows 2 and 3.
					listTeams.remove(position);
					addTeamAdapter.notifyDataSetChanged();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the query string by hand; for example, division "7" and team "12" give the delete URL
	 * followed by ?token=<token>&&divisionid=7&&id=12.
	 */
	public void deleteTeamApiCall(String teamId, final int position) {
		String deleteTeamUrl = Config.deleteTeam_url + "?token=" + MyConstants.token + "&&divisionid=" + divisionId + "&&id=" + teamId;

		if (cd.isConnectingToInternet()) {
			// The progress dialog cannot be cancelled, and both the response listener and the
			// error listener dismiss it, so it closes on either outcome.
			final ProgressDialog progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();

			StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.DELETE, deleteTeamUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							progressDialog.dismiss();
							deleteResponse(response, position);
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed delete only closes the progress dialog; the row stays in the list.
					progressDialog.dismiss();
				}
			}
			);
			// A new Volley queue is created for each delete call.
			RequestQueue queue = Volley.newRequestQueue(getActivity());
			queue.add(postRequest);
		} else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds the add dialog. resultUri is reset first, so a logo cropped in an earlier dialog is
	 * not uploaded with this team.
	 */
	public void dialogAddTeam() {
		resultUri = null;
		dialogAddTeam = new Dialog(getActivity());
		Window window = dialogAddTeam.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// This resource replaces the transparent background set on the previous line.
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
		// Android requires requestWindowFeature to be called before setContentView.
		dialogAddTeam.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogAddTeam.setContentView(R.layout.dialog_add_team);

		ImageView imgTeamLogo = dialogAddTeam.findViewById(R.id.imgDialog_teamLogo);
		EditText etTeamName = dialogAddTeam.findViewById(R.id.etDialog_teamName);
		EditText etTeamSeeding = dialogAddTeam.findViewById(R.id.etDialog_teamSeeding);
		TextView txtTeamAdd = dialogAddTeam.findViewById(R.id.txtDialog_teamAdd);
		TextView txtTeamCancel = dialogAddTeam.findViewById(R.id.txtDialog_teamCancel);

		imgTeamLogo.setOnClickListener(this::onLogoClick);

		txtTeamAdd.setOnClickListener(viewClicked -> onAddTeamClick(etTeamName, etTeamSeeding, viewClicked));

		txtTeamCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAddTeam.dismiss();

			}
		});

		dialogAddTeam.show();

	}

	/**
	 * Reuses the bracket-deletion layout with team texts. The dialog cannot be cancelled, so only
	 * Yes or No closes it.
	 */
	public void dialogDeleteTeam(final String teamId, final int position) {

		final Dialog deleteDialogEventBrackets;
		deleteDialogEventBrackets = new Dialog(getActivity());
		Window window = deleteDialogEventBrackets.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
		deleteDialogEventBrackets.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialogEventBrackets.setContentView(R.layout.dialog_delete_brackets);

		TextView txtDialogBrackets = deleteDialogEventBrackets.findViewById(R.id.txtDialogBrackets);
		txtDialogBrackets.setText(getActivity().getResources().getString(R.string.delete_team_msg));
		TextView txtBracketsNo = deleteDialogEventBrackets.findViewById(R.id.txtBracket_no);
		txtBracketsNo.setText(getActivity().getResources().getString(R.string.no));
		TextView txtBracketsYes = deleteDialogEventBrackets.findViewById(R.id.txtBracket_yes);
		txtBracketsYes.setText(getActivity().getResources().getString(R.string.yes));

		txtBracketsYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The swiped position is passed along so that deleteResponse can remove the
				// matching row once the server answers.
				deleteTeamApiCall(teamId, position);
				deleteDialogEventBrackets.dismiss();

			}
		});
		txtBracketsNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialogEventBrackets.dismiss();

			}
		});

		deleteDialogEventBrackets.setCancelable(false);
		deleteDialogEventBrackets.show();

	}

	/**
	 * Builds the same layout as the add dialog, filled with the team's current values. The confirm
	 * button is relabelled "update" and is routed to onUpdateTeamClick.
	 */
	public void dialogUpdateTeam(String teamId, String teamName, String teamSeeding, String logoUrl) {

		resultUri = null;
		dialogAddTeam = new Dialog(getActivity());
		Window window = dialogAddTeam.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);

		dialogAddTeam.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogAddTeam.setContentView(R.layout.dialog_add_team);

		EditText etName = dialogAddTeam.findViewById(R.id.etDialog_teamName);
		etName.setText(teamName);
		// Puts the cursor after the last character; for "Eagles" that is index 6.
		etName.setSelection(teamName.length());

		EditText etSeeding = dialogAddTeam.findViewById(R.id.etDialog_teamSeeding);
		etSeeding.setText(teamSeeding);
		etSeeding.setSelection(teamSeeding.length());

		ImageView imgTeamLogo = dialogAddTeam.findViewById(R.id.imgDialog_teamLogo);
		TextView txtTeamAdd = dialogAddTeam.findViewById(R.id.txtDialog_teamAdd);
		txtTeamAdd.setText(getActivity().getResources().getString(R.string.update));

		TextView txtTeamCancel = dialogAddTeam.findViewById(R.id.txtDialog_teamCancel);

		// Shows the addlogo placeholder until the current logo URL has loaded.
		Glide.with(context).load(logoUrl).apply(new RequestOptions().placeholder(getActivity().getResources().getDrawable(R.drawable.addlogo))).into(imgTeamLogo);


		imgTeamLogo.setOnClickListener(this::onEditLogoClick);

		txtTeamAdd.setOnClickListener(viewClicked -> onUpdateTeamClick(etName, etSeeding, teamId, viewClicked));

		txtTeamCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAddTeam.dismiss();
				Utils.hideSoftKeyboard(getActivity());
			}
		});

		dialogAddTeam.show();
	}

	/**
	 * Must run after rootView is inflated, because it looks up the list and the add button inside
	 * it.
	 */
	public void initUI() {

		listview_addteams = rootView.findViewById(R.id.listview_addteams);
		btnAddTeams = rootView.findViewById(R.id.btnAddTeams);
		btnAddTeams.setOnClickListener(this);
	}

	/**
	 * Crop results for this screen arrive through cropImageActivityResultLauncher; this override
	 * only reacts to request code 203.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 203) {
			CropImage.getActivityResult(data);
		}
	}

	/**
	 * Only btnAddTeams is handled here: it plays the alpha animation and opens the add dialog, and
	 * clicks on other views are ignored.
	 */
	@Override
	public void onClick(View v) {

		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);

		if (v.getId() == R.id.btnAddTeams) {
			btnAddTeams.startAnimation(anim);
			dialogAddTeam();

		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		cd = new ConnectionDetector(getActivity());
		permissions = new BMACPermissions(getActivity());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_addteams, container, false);
		initUI();
		// Needs the "DIVISION_ID" argument to be set; every request in this class sends
		// divisionId.
		divisionId = getArguments().getString("DIVISION_ID");

		if (cd.isConnectingToInternet()) {
			params.add(new Pair<>("divisionid", divisionId));

			// The id 1 passed here equals RESULT_GET_DIVISIONS_BY_TEAM, the completeTask branch
			// that fills the list from this response.
			AsyncVolleyRequest task = new AsyncVolleyRequest(getActivity().getResources().getString(R.string.please_wait), getActivity(),
					params, this, 1, com.android.volley.Request.Method.POST, false);
			task.execute(Config.TeamsbyDivision_url);
		} else {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
		}

		// An empty adapter is attached right away so the list is bound before the response
		// arrives; the response handlers replace it with a new one.
		addTeamAdapter = new AddTeamsByPoolAdapter();
		listview_addteams.setAdapter(addTeamAdapter);


		// Items are added edit first and delete second, which is why the menu listener below
		// treats index 0 as edit and index 1 as delete; each item is 90 dp wide.
		creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "edit" item
				SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0x3F, 0xAF, 0x5D)));
				// set item width
				openItem.setWidth(dpToPx(90));
				// set item title
				openItem.setTitle(getActivity().getResources().getString(R.string.edit));
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(getActivity().getResources().getColor(R.color.white));
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB9, 0x47, 0x55)));
				// set item width
				deleteItem.setWidth(dpToPx(90));
				// set item title
				deleteItem.setTitle(getActivity().getResources().getString(R.string.delete));
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listview_addteams.setMenuCreator(creator);

		listview_addteams.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swipe position indexes listTeams directly, which matches the adapter, whose
				// rows are listTeams in order.
				MyTeamsData item = listTeams.get(position);
				switch (index) {
					case 0:
						dialogUpdateTeam(String.valueOf(item.getId()), item.getName(), item.getSeeding(), item.getImageurl());
						break;
					case 1:

						// The position is passed along so that the row can be removed once the
						// delete succeeds.
						dialogDeleteTeam(String.valueOf(item.getId()), position);

				}
				return false;
			}
		});


		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		int id = item.getItemId();

		// action_left and action_right switch the side from which rows open their swipe menu; any
		// other item goes to the default handling.
		if (id == R.id.action_left) {
			listview_addteams.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
			return true;
		}
		if (id == R.id.action_right) {
			listview_addteams.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reports this screen to the app's analytics each time the fragment resumes.
		MyApplication.getInstance().trackScreenView("Fragment AddPools");
		MyApplication.setScreenTracking(getActivity(), getResources().getString(R.string.add_teams_screen), "FragmentAddTeams");

	}

	/**
	 * Opens the cropper with guidelines shown, a rectangular frame locked to a 1:1 ratio and a
	 * requested output of 512 by 512 pixels. The result comes back to
	 * cropImageActivityResultLauncher.
	 */
	public void onSelectImageClick() {
		CropImageContractOptions cropImageContractOptions = new CropImageContractOptions(null, new CropImageOptions())
				.setGuidelines(CropImageView.Guidelines.ON)
				.setActivityTitle(getResources().getString(R.string.crop))
				.setCropShape(CropImageView.CropShape.RECTANGLE)
				.setCropMenuCropButtonTitle(getResources().getString(R.string.done))
				.setAspectRatio(1, 1)
				.setRequestedSize(512, 512)
				.setCropMenuCropButtonIcon(R.mipmap.ic_launcher);
		cropImageActivityResultLauncher.launch(cropImageContractOptions);
	}

	/**
	 * Registered as a field initializer, so it runs while the fragment is constructed; the
	 * Activity Result API requires registration before the fragment is created. On success the
	 * callback shows the crop in the current dialog and stores its file Uri for the upload.
	 */
	public ActivityResultLauncher<CropImageContractOptions> cropImageActivityResultLauncher = registerForActivityResult(new CropImageContract(), new ActivityResultCallback<CropImageView.CropResult>() {
		@Override
		public void onActivityResult(CropImageView.CropResult result) {
			if (result.isSuccessful()) {
				// Use the returned uri.
				Uri uriContent = result.getUriContent();
				if (uriContent != null) {
					((ImageView) dialogAddTeam.findViewById(R.id.imgDialog_teamLogo)).setImageURI(uriContent);
					// Stores a file-scheme Uri because the upload methods build a File from
					// resultUri.getPath().
					resultUri = Uri.fromFile(new File(result.getUriFilePath(requireContext(), true)));
				}
			} else {
				// An error occurred.
				Toast.makeText(requireContext(), getResources().getString(R.string.cropping_failed) + result.getError(), Toast.LENGTH_LONG).show();
			}
		}
	});


	/**
	 * Only runs on API 23 and above. Each call requests at most one permission, the first one
	 * missing in the order camera, write storage, read storage, coarse location, so it may take
	 * repeated calls to request them all.
	 */
	public void requestPermission() {
		permissions = new BMACPermissions(getActivity());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean isCameraPermission = permissions.checkPermissionForCamera();
			boolean isStoragePermission = permissions.checkPermissionForWriteExternalStorage();
			boolean isStoragePermission1 = permissions.checkPermissionReadExternalStorage();
			boolean isLocationPermission = permissions.checkPermissionForCoarseLocation();
			if (!isCameraPermission) {
				permissions.requestPermissionForCamera();
			} else if (!isStoragePermission) {
				permissions.requestPermissionForWriteExternalStorage(context);
			} else if (!isStoragePermission1) {
				permissions.requestPermissionForReadExternalStorage();
			} else if (!isLocationPermission) {
				permissions.requestPermissionForCoarseLocation();
			}
		}
	}

	/**
	 * Sends the team without a logo as a multipart form and blocks until the server answers, so it
	 * must run off the main thread. It returns the response body, or null on any exception.
	 */
	public String uploadMultipartAddTeam() {
		try {
			RequestBody requestBody = new MultipartBody.Builder()
					.setType(MultipartBody.FORM)
					.addFormDataPart("token", MyConstants.token)
					.addFormDataPart("divisionid", divisionId)
					.addFormDataPart("name", addTeamName)
					.addFormDataPart("seeding", addSeeding)
					.build();

			Request request = new Request.Builder()
					.url(Config.addToDivisionTeam_url)
					.post(requestBody)
					.build();

			OkHttpClient client = new OkHttpClient();
			okhttp3.Response response = client.newCall(request).execute();
			return response.body().string();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same form as uploadMultipartAddTeam plus an "image" part named after the cropped file; the
	 * caller only chooses this variant when resultUri is non-null.
	 */
	public String uploadMultipartImageAddTeam() {

		File file = new File(resultUri.getPath());
		try {
			RequestBody requestBody = new MultipartBody.Builder()
					.setType(MultipartBody.FORM)
					.addFormDataPart("token", MyConstants.token)
					.addFormDataPart("divisionid", divisionId)
					.addFormDataPart("name", addTeamName)
					.addFormDataPart("seeding", addSeeding)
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
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Update variant with a logo: posts to editTeam_url and adds "id" so that the server knows
	 * which team to change.
	 */
	public String uploadMultipartImageUpdateTeam() {
		File file = new File(resultUri.getPath());
		try {
			RequestBody requestBody = new MultipartBody.Builder()
					.setType(MultipartBody.FORM)
					.addFormDataPart("token", MyConstants.token)
					.addFormDataPart("divisionid", divisionId)
					.addFormDataPart("id", addTeamId)
					.addFormDataPart("name", addTeamName)
					.addFormDataPart("seeding", addSeeding)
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
			// runs on a background thread, where a Toast cannot be shown
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Update variant without a logo; the fields match uploadMultipartImageUpdateTeam minus the
	 * image part.
	 */
	public String uploadMultipartUpdateTeam() {

		try {
			RequestBody requestBody = new MultipartBody.Builder()
					.setType(MultipartBody.FORM)
					.addFormDataPart("token", MyConstants.token)
					.addFormDataPart("divisionid", divisionId)
					.addFormDataPart("id", addTeamId)
					.addFormDataPart("name", addTeamName)
					.addFormDataPart("seeding", addSeeding)
					.build();

			Request request = new Request.Builder()
					.url(Config.editTeam_url)
					.post(requestBody)
					.build();

			OkHttpClient client = new OkHttpClient();
			okhttp3.Response response = client.newCall(request).execute();
			return response.body().string();
		} catch (Exception e) {
			// runs on a background thread, where a Toast cannot be shown
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Runs a team update: onPreExecute shows a progress dialog on the UI thread, doInBackground
	 * performs the blocking upload, and onPostExecute closes the dialog and passes the response to
	 * addTeamResponse.
	 */
	public class UploadAsyncUpdateTeam extends AsyncTask<Void, Integer, String> {

		public ProgressDialog progressDialog;

		@Override
		public String doInBackground(Void... params) {

			// The image variant is chosen when a logo was cropped in the current dialog.
			if (resultUri != null) {
				return uploadMultipartImageUpdateTeam();
			} else {
				return uploadMultipartUpdateTeam();
			}
		}


		@Override
		public void onPostExecute(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			try {
				// A null result from a failed upload throws here and is caught below, so no list
				// refresh happens; an empty string is skipped.
				if (result.length() > 0) {
					addTeamResponse(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onProgressUpdate(Integer... values) {

		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
			progressDialog.show();
		}
	}

	/**
	 * Runs a team add with the same three steps as UploadAsyncUpdateTeam, choosing between the add
	 * variants instead.
	 */
	public class UploadAsyncAddTeam extends AsyncTask<Void, Integer, String> {

		public ProgressDialog progressDialog;

		@Override
		public String doInBackground(Void... params) {

			if (resultUri != null) {
				return uploadMultipartImageAddTeam();
			} else {
				return uploadMultipartAddTeam();
			}
		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			try {
				if (result.length() > 0) {
					addTeamResponse(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onProgressUpdate(Integer... values) {

		}

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
			progressDialog.show();
		}
	}

	/**
	 * Reads listTeams directly rather than holding its own copy, so each handler that changes the
	 * list must notify or replace the adapter for the screen to update.
	 */
	public class AddTeamsByPoolAdapter extends BaseSwipeListAdapter {
		@Override
		public int getCount() {
			return listTeams.size();
		}

		@Override
		public MyTeamsData getItem(int position) {
			return listTeams.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index is used as the id, which keeps ids in step with listTeams positions.
			return position;
		}

		@Override
		public boolean getSwipeEnableByPosition(int position) {
			// Every row can be swiped to open its edit/delete menu.
			return true;
		}

		/**
		 * Recycled rows reuse the ViewHolder stored in the view's tag, and new rows are inflated
		 * and get a holder. The name, seeding and logo are then bound from listTeams at that
		 * position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity().getApplicationContext(), R.layout.listviewitem_add_team, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyTeamsData item = getItem(position);
			holder.nameView.setText(listTeams.get(position).getName());
			holder.seedingView.setText(listTeams.get(position).getSeeding());
			// Glide shows image_placeholder while the logo loads or when it has no URL to load.
			Glide.with(context).load(listTeams.get(position).getImageurl()).apply(new RequestOptions().placeholder(context.getResources().getDrawable(R.drawable.image_placeholder))).into(holder.logoView);

			return convertView;
		}

		public class ViewHolder {
			public TextView nameView;
			public TextView seedingView;
			public ImageView logoView;


			/**
			 * The constructor stores the holder as the view's tag, which getView reads back when
			 * the row is recycled.
			 */
			public ViewHolder(View view) {
				nameView = view.findViewById(R.id.txtAddTeam);
				seedingView = view.findViewById(R.id.txtSeeding);
				logoView = view.findViewById(R.id.img_addteamsicon);
				view.setTag(this);
			}
		}
	}
}
