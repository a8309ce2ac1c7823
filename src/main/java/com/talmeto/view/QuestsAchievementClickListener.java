/*
 * Dialog confirm handler that pays the unlock cost of Quests.selectedCategory and unlocks it. When
 * signed in to Play Games, it also unlocks the all-levels achievement once every category except
 * drinks has its "active" preference set.
 */
package com.talmeto.view;

import android.content.DialogInterface;

import com.google.android.gms.games.Games;
import com.talmeto.storage.ScoreManager;

class QuestsAchievementClickListener implements
		DialogInterface.OnClickListener {
	final Quests quests;

	QuestsAchievementClickListener(Quests quests) {
		this.quests = quests;
	}

	public void onClick(DialogInterface dialog, int which) {
		ScoreManager.subtractPlayerPoints(quests.getApplicationContext(),
				quests.unlockCosts.get(Quests.selectedCategory));
		quests.unlockCategory(Quests.selectedCategory);

		// Check achievements
		if (quests.getApiClient().isConnected()) {
			boolean allUnlocked = true;
			// Once any category is found locked, allUnlocked stays false for the rest of the loop;
			// drinks is skipped entirely.
			for (int i = 0; i < Quests.categoryNames.length; i++) {
				if (Quests.categoryNames[i].equals("drinks") == false)
					if (allUnlocked == true
							&& quests.appPrefs.getBoolean(
									Quests.categoryNames[i] + "active", false) == true)
						allUnlocked = true;
					else
						allUnlocked = false;
			}
			if (allUnlocked == true)
				Games.Achievements.unlock(quests.getApiClient(),
						quests.getString(R.string.achievement_all_levels_unlocked));

		}
	}

}
