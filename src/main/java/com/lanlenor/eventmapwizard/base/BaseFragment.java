/*
 * Subclasses share one activity-result launcher under two field names, a presenter, a trial check
 * that always answers yes, and small UI helpers. The helpers reach the host through requireContext
 * or requireActivity, so they throw IllegalStateException while the fragment is not attached.
 */
package com.lanlenor.eventmapwizard.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.ws.Utils;

/**
 * The base of the app's map fragment: its activity-result launchers, its presenter, the trial
 * check and small helpers for dialogs, toasts and the keyboard.
 */
public class BaseFragment extends Fragment {

    /**
     * Registered while the fragment is constructed, as every activity-result registration must
     * be; a launch without a callback of its own reports to this fragment when it is an
     * OnActivityResult.
     */
    protected final BetterActivityResult<Intent, ActivityResult> betterActivityResult =
            BetterActivityResult.registerActivityForResult(this);
    /**
     * The same object as betterActivityResult, so both names launch through the one registration.
     */
    protected BetterActivityResult<Intent, ActivityResult> activityResult = betterActivityResult;
    /**
     * A new presenter per fragment; its marker comes from a static field, so every instance
     * reports the same marker.
     */
    protected MainPresenter mPresenter = new MainPresenter();

    /**
     * The app has no purchase or licence, so it always runs as the trial version.
     */
    protected boolean checkIsTrialVersion() {
        return true;
    }

    /**
     * The trial path of the event set-up: tells that these sport plays are not part of the trial.
     */
    protected void showSportPlaysForTrial() {
        Utils.dialogMessage(requireContext(), getString(R.string.trial_sport_plays));
    }

    protected void hideProgressDialog() {
        Utils.hideProgressDialog();
    }

    protected void makeToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void dismissKeyboard() {
        View view = getView();
        // getView is null before the view is created or after it is destroyed; then nothing is
        // done.
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 hide the keyboard with no extra conditions.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void runOnUiThread(Runnable action) {
        requireActivity().runOnUiThread(action);
    }
}
