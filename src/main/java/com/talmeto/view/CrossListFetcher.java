/*
 * Fetches the cross-promotion list with a GET request through the owning task's activity and saves
 * its entries. The raw reply is kept in activity.replyJson before it is parsed. Only a reply with
 * success 1 is read, and each element's "list" string goes to CrossListStore.saveList in array
 * order. When the debug flag is on, toasts report each result or the failure.
 */
package com.talmeto.view;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.talmeto.storage.AppState;
import com.talmeto.storage.CrossListStore;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CrossListFetcher implements Runnable {
	final CrossPromoInitTask owner;

	CrossListFetcher(CrossPromoInitTask task) {
		owner = task;
	}

	@Override
	public void run() {
		try {

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			JSONObject json = owner.activity.promo.request(
					"http://www.crosspromo.example/get_cross_list.php", "GET",
					params);

			if (json != null) {
				// Stored before the success check, so the raw reply is kept even when success is
				// not 1.
				owner.activity.replyJson = json.toString();
				// json success tag
				int success = json.getInt("success");
				if (success == 1) {

					JSONArray crosslist = json.getJSONArray("crosslist");

					for (int i = 0; i < crosslist.length(); i++) {
						JSONObject result = crosslist.getJSONObject(i);
						String resultList = result.getString("list");
						String[] parts = resultList.split(",");

						if (AppState.debugMode)
							Toast.makeText(
									owner.activity.getApplicationContext(),
									"result :" + result.getString("list"), 3000)
									.show();
						CrossListStore.saveList(result.getString("list"),
								owner.activity.getApplicationContext());
					}

				} else {
					if (AppState.debugMode)
						Toast.makeText(
								owner.activity.getApplicationContext(),
								"no list found",
								3000).show();
				}
			} else {
				if (AppState.debugMode)
					Toast.makeText(owner.activity.getApplicationContext(),
							R.string.error_string, 3000).show();
			}
		} catch (JSONException e1) {
			// A missing success or crosslist key, or a malformed element, ends the loop here;
			// entries saved before it stay saved.
			e1.printStackTrace();
		}
	}

}
