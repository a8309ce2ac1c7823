/*
 * Fetches the cross-promotion list over HTTP through the activity's promo helper and stores it. On
 * a reply whose success field is 1, each entry of the cross array becomes a WordEntry at the same
 * index in the activity's crossEntries. Its URLL and LOGO are saved in CrossListStore under that
 * index as a string key. Other outcomes only show a toast in debug mode, and JSON errors are
 * printed. CrossPromoLoadTask runs it in doInBackground and then reads crossEntries.
 */
package com.talmeto.view;

import android.widget.Toast;

import com.talmeto.config.WordEntry;
import com.talmeto.storage.AppState;
import com.talmeto.storage.CrossListStore;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CrossPromoFetchRunnable implements Runnable {
    final CrossPromoLoadTask task;

    CrossPromoFetchRunnable(CrossPromoLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            // The request is sent with an empty parameter list. A null reply is handled by the
            // else branch below as a failed connection.
            JSONObject jsonData = task.activity.promo.request("http://www.crossgames.example/get_cross.php", "GET", params);

            if (jsonData != null)
            {
                // replyJson receives the whole raw JSON text.
                task.activity.replyJson = jsonData.toString();
                // If success is missing, getInt throws a JSONException, which the catch absorbs,
                // leaving crossEntries as it was.
                int success = jsonData.getInt("success");
                if (success == 1) {
                    // update the local storage list
                    JSONArray crossList = jsonData.getJSONArray("cross");
                    // The array is sized to the reply, so its indices match the storage keys
                    // below. For example, entry 2 is saved under key "2".
                    task.activity.crossEntries = new WordEntry[crossList.length()];

                    for (int i=0; i<crossList.length(); i++)
                    {
                        JSONObject obj = crossList.getJSONObject(i);
                        task.activity.crossEntries[i] = new WordEntry(obj.getString("ID"),obj.getString("LOGO"),obj.getString("IMG1"), obj.getString("NAME"), obj.getString("DESCRI"), obj.getString("URLL"));

                        CrossListStore.saveUrl(i+"", obj.getString("URLL"), task.activity.getApplicationContext());
                        CrossListStore.saveLogo(i+"", obj.getString("LOGO"), task.activity.getApplicationContext());

                        if (AppState.debugMode)Toast.makeText(task.activity.getApplicationContext(), obj.getString("NAME"), 1000).show();
                    }
                }
                else if (AppState.debugMode)
                {
                    Toast.makeText(task.activity.getApplicationContext(), "No Games Found", 3000).show();
                }
            }
            else
            {
                if (AppState.debugMode)Toast.makeText(task.activity.getApplicationContext(), R.string.error_connecting_server, 3000).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
};
