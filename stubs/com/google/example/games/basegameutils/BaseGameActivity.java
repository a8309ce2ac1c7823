// Stand-in for BaseGameActivity of Google's BaseGameUtils sample library: an Activity that signs in
// to Play Games with a GoogleApiClient between onStart and onStop. Here the sign-in always succeeds.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    private GoogleApiClient apiClient;

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient.Builder(this).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.connect();
        // Called straight after connect and never onSignInFailed, where BaseGameUtils waits for
        // the connection's outcome.
        onSignInSucceeded();
    }

    @Override
    protected void onStop() {
        super.onStop();
        apiClient.disconnect();
    }
}
