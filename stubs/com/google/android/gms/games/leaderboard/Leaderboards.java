// Stand-in for Google Play Games' Leaderboards: a score submitted through a connected client is
// recorded in Games.submittedScores.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public final class Leaderboards {
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        if (client != null && client.isConnected()) Games.submittedScores.put(leaderboardId, score);
    }
}
