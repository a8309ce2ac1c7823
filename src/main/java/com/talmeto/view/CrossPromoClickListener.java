package com.talmeto.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talmeto.storage.AppState;
import com.talmeto.storage.CrossListStore;
import com.talmeto.storage.DebugLog;

class CrossPromoClickListener implements View.OnClickListener {
    final Home home;

    final private int index;

    CrossPromoClickListener(Home home, int index) {

        this.home = home;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        if (AppState.isConnected(home.getApplicationContext())) {


            DebugLog.log("Cross " + home.getPackageName() + " to " + CrossListStore.loadPackage(index + "", home.getApplicationContext()));
            // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the application
            // context, not an activity.
            home.getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CrossListStore.loadPackage(index + "", home.getApplicationContext()))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {

            home.findViewById(R.id.homeCrossView1).setVisibility(View.GONE);
        }
    }

}
