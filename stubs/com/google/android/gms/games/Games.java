// Stand-in for Google Play Games' Games entry point. Nothing is sent anywhere: achievements
// unlocked and scores submitted through a connected client are kept in memory for a run to read.
package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    /** Ids of the achievements unlocked, in order. */
    public static final Set<String> unlockedAchievements =
            Collections.synchronizedSet(new LinkedHashSet<String>());
    /** The last score submitted to each leaderboard id. */
    public static final Map<String, Long> submittedScores =
            Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
