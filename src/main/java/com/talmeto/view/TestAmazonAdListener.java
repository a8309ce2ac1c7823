/*
 * Reacts to ad events for the TestAmazon screen. It logs each event, shows a toast on load and on
 * failure, and sets the load and show buttons according to the auto-show checkbox.
 */
package com.talmeto.view;

import android.util.Log;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;

class TestAmazonAdListener extends DefaultAdListener {

    final TestAmazon amazon;
    
    TestAmazonAdListener(TestAmazon testAmazon) {
        amazon = testAmazon;
    }

    @Override
    public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
        Log.i("SimpleAdSample", adProperties.getAdType().toString() + " ad loaded successfully.");
        Toast.makeText(amazon.getApplicationContext(), "eeeee onAdLoaded", Toast.LENGTH_LONG).show();
        // With auto-show off, the loaded ad waits for the user: show becomes tappable and load is
        // disabled. With auto-show on, both buttons are left as they are.
        if (!amazon.autoShowBox.isChecked()) {
            amazon.showButton.setEnabled(true);
            amazon.loadButton.setEnabled(false);
        }
    }

    @Override
    public void onAdFailedToLoad(final Ad view, final AdError error) {
        Log.w("SimpleAdSample", "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
        // Load is re-enabled so the user can try again after a failure; the show button is left
        // unchanged.
        amazon.loadButton.setEnabled(true);
        Toast.makeText(amazon.getApplicationContext(), "eeeee onAdFailedToLoad " + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdExpanded(final Ad view) {
        // Expand and collapse are only logged; they change no buttons.
        Log.i("SimpleAdSample", "Ad expanded.");
    }

    @Override
    public void onAdCollapsed(final Ad view) {
        Log.i("SimpleAdSample", "Ad collapsed.");
    }
}
