/*
 * Test screen for an Amazon banner. onCreate puts an AdLayout into its container and wires the
 * load, show, hide and auto-show controls. TestAmazonAdListener and the other listeners call back
 * into showAdView and hideAdView. The fields are package-visible for the listeners and tests.
 */
package com.talmeto.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.amazon.device.ads.AdLayout;

/**
 * Test screen for Amazon banners: Load, Show and Hide buttons, and an auto-show switch. With
 * auto-show off, a loaded ad waits for Show.
 */
public class TestAmazon extends Activity {

    CheckBox autoShowBox;
    Button showButton;
    Button loadButton;
    /**
     * Listeners read this field when they fire; the test swaps in a recording AdLayout after
     * onCreate, and the auto-show switch then reaches that one.
     */
    AdLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_amazon);
        adLayout = new AdLayout(this);
        adLayout.setListener(new TestAmazonAdListener(this));
        ((ViewGroup) findViewById(R.id.test_amazon_ad)).addView(adLayout);
        autoShowBox = (CheckBox) findViewById(R.id.test_amazon_auto_show);
        autoShowBox.setOnCheckedChangeListener(new TestAmazonAutoShowListener(this));
        showButton = (Button) findViewById(R.id.test_amazon_show);
        showButton.setOnClickListener(new TestAmazonShowAdListener(this));
        findViewById(R.id.test_amazon_hide).setOnClickListener(new TestAmazonHideAdListener(this));
        loadButton = (Button) findViewById(R.id.test_amazon_load);
        // TestAmazonAdListener enables Load again when the ad fails to load.
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before loadAd so a second tap cannot start another load while one is
                // pending.
                loadButton.setEnabled(false);
                adLayout.loadAd();
            }
        });
    }

    /**
     * Shows the ad, disables Show, since the ad is already up, and re-enables Load so a new ad can
     * be fetched.
     */
    void showAdView() {
        adLayout.setVisibility(View.VISIBLE);
        adLayout.showAd();
        showButton.setEnabled(false);
        loadButton.setEnabled(true);
    }

    void hideAdView() {
        // Only hides the view: the ad and button states are kept, so Show can bring it back.
        adLayout.setVisibility(View.GONE);
    }
}
