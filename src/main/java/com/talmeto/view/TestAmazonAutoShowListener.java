package com.talmeto.view;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class TestAmazonAutoShowListener implements OnCheckedChangeListener {

    final TestAmazon amazon;

    TestAmazonAutoShowListener(TestAmazon testAmazon) {
        amazon = testAmazon;
    }

    /**
     * With auto-show off, a loaded ad waits. TestAmazonAdListener enables the Show button only in
     * that case.
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            /* Show the ad as soon as it loads. */
            amazon.adLayout.enableAutoShow();
        } else {
            /* Hold off showing the ad once it loads. */
            amazon.adLayout.disableAutoShow();
        }
    }
}
