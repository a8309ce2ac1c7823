/*
 * Pins ScoreManager's star and bonus thresholds and its extra-help count under the preferences set
 * in setUp. It also checks how StarManager stores three star flags per category and reports them.
 * Each assertion gives its inputs and expected result directly.
 */
package com.talmeto.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreAndStarsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Size 5, word help 0, 50 game points: 10 words were scored, 50 usable words.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefPuzzleSize", "5").putString("prefWordHelp", "0")
                .putInt("scoreGame", 50).commit();
    }

    @Test
    public void starRatingAndBonusFollowTheThresholds() {
        // Read pairwise with the two arrays below: 25 words earn 1 star and a 60 bonus, 56 earn
        // none. The bonus drops by 15 per step: 60, 45, 30, 15, 0.
        int[] words = {25, 40, 45, 55, 56};
        int[] stars = {1, 2, 3, 4, 0};
        int[] bonus = {60, 45, 30, 15, 0};
        for (int i = 0; i < words.length; i++) {
            assertEquals(stars[i], ScoreManager.starRating(context, words[i], false, null, false));
            assertEquals(bonus[i], ScoreManager.bonusScore(context, words[i], false, null, false));
        }
        // With the third argument true, the same 25 words earn no star.
        assertEquals(0, ScoreManager.starRating(context, 25, true, null, false));
    }

    @Test
    public void extraHelpsCountStarsSizeAndEvery500Points() {
        // One star (1 help) plus 1200 game points over a 700 player score (2 - 1 helps).
        assertEquals(2, ScoreManager.extraHelpsEarned(context, 25, false, 700, 1200, null, false));
        // With the third argument true, the same figures earn no extra help.
        assertEquals(0, ScoreManager.extraHelpsEarned(context, 25, true, 700, 1200, null, false));
    }

    @Test
    public void starCodesJoinTheThreeStarsOfACategory() {
        StarManager.saveStars(context, "animals", true, false, true);
        StarManager.saveStars(context, "drinks", true, true, true);
        StarManager.saveStars(context, "cities", false, true, true);
        // The three flags become digits in order: true, false, true gives 101.
        assertEquals(101, StarManager.starsCode(context, "animals"));
        assertEquals(2, StarManager.totalStars(context, "animals"));
        // The expected total over these three saves is 4.
        assertEquals(4, StarManager.totalStarsFor(context, new String[] {"animals", "drinks", "cities"}));
    }
}
