/*
 * Tapping calls TestAmazon.hideAdView; this pairs with TestAmazonShowAdListener.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;

class TestAmazonHideAdListener implements OnClickListener {

	final TestAmazon amazon;
	
	
	TestAmazonHideAdListener(TestAmazon testAmazon) {
		amazon = testAmazon;
	}

	@Override
	public void onClick(final View view) {
		amazon.hideAdView();
	}
}
