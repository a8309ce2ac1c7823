/*
 * Drives the transition from the quests screen into a game for the selected category. When the
 * click animation starts, a blinking loading label is shown. When it ends, the tapped view is
 * hidden, AppState.activeQuest is set, and MainActivity replaces the quests screen.
 */
package com.talmeto.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.talmeto.storage.AppState;

class QuestsLoadingAnimListener implements Animation.AnimationListener {

	final Quests quests;
	private final View anchorView;

	QuestsLoadingAnimListener(Quests quests, View view) {
		this.quests = quests;
		this.anchorView = view;
	}

	public void onAnimationStart(Animation animation) {
		// The label id is looked up by name as selectedCategory plus "loadingText", so each
		// category needs a view with that id; for example, category drinks looks up
		// drinksloadingText.
		int id = quests.getResources().getIdentifier(
				Quests.selectedCategory + "loadingText", "id",
				quests.getApplicationContext().getPackageName());
		TextView loadingText = (TextView) quests.findViewById(id);

		loadingText.setVisibility(View.VISIBLE);

		Animation blinkAnim = AnimationUtils.loadAnimation(
				anchorView.getContext(), R.anim.load);
		loadingText.startAnimation(blinkAnim);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		anchorView.setVisibility(View.INVISIBLE);

		Intent match = new Intent(quests.getApplicationContext(),
				MainActivity.class);
		AppState.activeQuest = Quests.selectedCategory;
		quests.startActivity(match);
		quests.finish();
	}
}
