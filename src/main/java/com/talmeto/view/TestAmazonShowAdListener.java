/*
 * Tapping calls TestAmazon.showAdView; this pairs with TestAmazonHideAdListener.
 */
package com.talmeto.view;

import android.view.View;
import android.view.View.OnClickListener;

class TestAmazonShowAdListener implements OnClickListener {

	final TestAmazon amazon;
	
	
	TestAmazonShowAdListener(TestAmazon testAmazon) {
		amazon = testAmazon;
	}

	@Override
	public void onClick(final View view) {
		amazon.showAdView();
	}
}
