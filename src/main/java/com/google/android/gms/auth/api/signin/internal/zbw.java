/*
 * Loader callbacks for the sign-in hub activity: the loader is built from the activity and all
 * current GoogleApiClient instances, and once it finishes the activity sets its result from its
 * static e and f accessors and closes itself.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

public final class zbw implements LoaderManager.LoaderCallbacks<Void> {

    public final SignInHubActivity a;

    /**
     * The second constructor argument is not stored or used.
     */
    public zbw(SignInHubActivity signInHubActivity, zbv ignored) {
        this.a = signInHubActivity;
    }

    @Override
    public final Loader<Void> onCreateLoader(int loaderId, Bundle args) {
        return new zbc(a,
                GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(Loader<Void> loader, Void result) {
        SignInHubActivity signInHubActivity = this.a;
        signInHubActivity.setResult(SignInHubActivity.e(signInHubActivity),
                SignInHubActivity.f(a));
        a.finish();
    }

    @Override
    public final void onLoaderReset(Loader<Void> loader) {

    }
}
