/*
 * Handles the confirm button of a category unlock offer by checking two gates in order. First, the
 * total stars across every category must reach requiredStars for Quests.selectedCategory. Then,
 * the player score must cover that category's unlockCosts entry. Only when both hold are the
 * points subtracted and the category unlocked; each failed gate shows its own short toast and
 * changes nothing.
 */
package com.talmeto.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talmeto.storage.ScoreManager;
import com.talmeto.storage.StarManager;

class QuestsRewardClickListener implements DialogInterface.OnClickListener {
	final Quests quests;

	QuestsRewardClickListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Check if player has the requested amount of stars
		if (StarManager.totalStarsFor(quests.getApplicationContext(),
				Quests.categoryNames) < quests.requiredStars.get(Quests.selectedCategory)) {
			Toast.makeText(quests.getApplicationContext(),
					R.string.unlock_not_enough_stars, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Check if the player has the necessary candies
			if (ScoreManager.getPlayerScore(quests.getApplicationContext()) >= quests.unlockCosts
					.get(Quests.selectedCategory)) {
				ScoreManager.subtractPlayerPoints(
						quests.getApplicationContext(),
						quests.unlockCosts.get(Quests.selectedCategory));
				quests.unlockCategory(Quests.selectedCategory);
			} else {
				Toast.makeText(quests.getApplicationContext(),
						R.string.unlock_not_enough_candies, Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
