// Stand-in for Google Play Games' Achievements: an unlock through a connected client is recorded in
// Games.unlockedAchievements.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public final class Achievements {
    public void unlock(GoogleApiClient client, String achievementId) {
        if (client != null && client.isConnected()) Games.unlockedAchievements.add(achievementId);
    }
}
