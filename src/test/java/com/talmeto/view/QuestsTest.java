/*
 * Robolectric tests for category quests: the Quests list, unlocking rows with stars, points or a
 * share, playing a category, the stars a finish earns, and the rate prompt. Each test first writes
 * scores, stars or flags into the default SharedPreferences through prefs, ScoreManager or
 * StarManager, then opens screens that read them. Quests rows are found by resource names built
 * from the category name plus a suffix (cost, arrow, lock, star2), through view, cost and image.
 * play opens a category's game and drains its Pause intent, finish solves it with revealHint until
 * FinishGame starts, and answer clicks a dialog button and lets the looper run.
 */
package com.talmeto.view;

import static com.talmeto.view.ScreensTest.click;
import static com.talmeto.view.ScreensTest.home;
import static com.talmeto.view.ScreensTest.next;
import static com.talmeto.view.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmeto.config.Word;
import com.talmeto.puzzle2.GameState;
import com.talmeto.puzzle2.WordGrid;
import com.talmeto.storage.AppState;
import com.talmeto.storage.ScoreManager;
import com.talmeto.storage.StarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Category quests: the list, unlocking, playing a category, its stars, and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class QuestsTest {

    /**
     * The application's default preferences are the same store the activities read; JUnit builds a
     * new test instance, and so a new field, for each test.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static View view(Activity a, String name) {
        // getIdentifier returns 0 for a name with no id, so a misspelt row name gives no view.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static String cost(Activity a, String category) {
        TextView label = (TextView) view(a, category + "cost");
        // A hidden cost label counts as "", so free rows and rows already unlocked both give "".
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
    }

    private static int image(Activity a, String name) {
        // The resource id the ImageView's drawable was loaded from, used to tell which star image
        // is shown.
        return shadowOf(((ImageView) view(a, name)).getDrawable()).getCreatedFromResId();
    }

    private static Activity quests() {
        return open(click(home(), R.id.home_quests));
    }

    /** Taps a row of Quests and returns the game it opens (its first resume opens Pause: drained). */
    private static MainActivity play(Activity quests, String category) {
        // next both waits and discards the Pause intent the game starts on its first resume, so
        // later next calls see only newer intents.
        MainActivity game = (MainActivity) open(click(quests, view(quests, category).getId()));
        next(game);
        return game;
    }

    /** Solves every word with the hint action, as the hint button does, and opens FinishGame. */
    private static Activity finish(MainActivity game) {
        // 100 helps are more than any board needs, so hints never run out before the last word.
        ScoreManager.setHelps(game, 100);
        Intent finish = null;
        // The loop stops as soon as the game starts an activity; after 50 hints with none, open
        // fails on the null intent.
        for (int i = 0; i < 50 && finish == null; i++) {
            game.revealHint();
            finish = shadowOf(game).getNextStartedActivity();
        }
        return open(finish);
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // The looper is run so that work the button posts takes effect before the test asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsFreeAndLockedCategoriesWithTotals() {
        prefs.edit().putInt("scorePlayer", 300).commit();
        StarManager.saveStars(RuntimeEnvironment.getApplication(), "cities", true, true, false);
        StarManager.saveStars(RuntimeEnvironment.getApplication(), "drinks", true, true, true);
        Activity quests = quests();
        // The first three categories are free: no cost shown, an arrow and no lock.
        assertEquals(23, Quests.categoryNames.length);
        for (int i = 0; i < 3; i++) {
            assertEquals("", cost(quests, Quests.categoryNames[i]));
            assertEquals(View.VISIBLE, view(quests, Quests.categoryNames[i] + "arrow").getVisibility());
            assertEquals(View.GONE, view(quests, Quests.categoryNames[i] + "lock").getVisibility());
        }
        // The cost label lists points and stars; sports is shown locked with 300 points because
        // the stars are short.
        assertEquals("250 points 3 stars", cost(quests, "sports"));
        assertEquals("4000 points 42 stars", cost(quests, "painters"));
        assertEquals(View.VISIBLE, view(quests, "sportslock").getVisibility());
        // The second star of cities is earned, so it shows the silver image.
        assertEquals(R.drawable.silverstar, image(quests, "citiesstar2"));
        // The stars of drinks are never counted.
        assertEquals("2", ((TextView) quests.findViewById(R.id.questStarCount)).getText().toString());
        assertEquals("300", ((TextView) quests.findViewById(R.id.questScoreCount)).getText().toString());
    }

    @Test
    public void unlockingNeedsStarsThenPointsAndLasts() {
        prefs.edit().putInt("scorePlayer", 400).commit();
        StarManager.saveStars(RuntimeEnvironment.getApplication(), "animals", true, true, true);
        Activity quests = quests();
        // Three stars from animals are not enough for transports, which is refused for stars
        // before points are checked.
        quests.findViewById(R.id.transports).performClick();
        assertEquals(quests.getString(R.string.unlocknegativestar), ShadowToast.getTextOfLatestToast());
        quests.findViewById(R.id.sports).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Unlocking sports takes its 250 points: 400 - 250 = 150.
        assertEquals(150, ScoreManager.getPlayerScore(quests));
        assertEquals(View.GONE, view(quests, "sportslock").getVisibility());

        StarManager.saveStars(quests, "cities", true, false, false);
        quests = quests();
        // Reopening Quests keeps sports unlocked: a paid unlock is stored, not counted again.
        assertEquals(View.VISIBLE, view(quests, "sportsarrow").getVisibility());
        assertEquals("", cost(quests, "sports"));
        quests.findViewById(R.id.transports).performClick();
        // With a fourth star from cities, transports now fails on points instead, and neither the
        // score nor its active flag changes.
        assertEquals(quests.getString(R.string.unlocknegative), ShadowToast.getTextOfLatestToast());
        assertEquals(150, ScoreManager.getPlayerScore(quests));
        assertFalse(prefs.getBoolean("transportsactive", false));
    }

    @Test
    public void drinksUnlocksBySharingOrForFree() {
        Activity quests = quests();
        quests.findViewById(R.id.drinks).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Positive answer: a share chooser with the game link as its text, and drinks is unlocked
        // at once.
        Intent chooser = shadowOf(quests).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(quests.getString(R.string.candies_game_url), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(prefs.getBoolean("drinksactive", false));

        prefs.edit().putBoolean("drinksactive", false).commit();
        quests = quests();
        quests.findViewById(R.id.drinks).performClick();
        // The negative answer also unlocks drinks, for no points.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, view(quests, "drinksarrow").getVisibility());
        assertEquals(0, ScoreManager.getPlayerScore(quests));
        // The unlocked drinks row plays; a locked row tapped meanwhile is not offered for free.
        quests.findViewById(R.id.drinks).performClick();
        // A locked row tapped after the drinks row still asks for stars; it is not given for free.
        quests.findViewById(R.id.transports).performClick();
        assertEquals(quests.getString(R.string.unlocknegativestar), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnUnlockedRowPlaysThatCategory() throws Exception {
        MainActivity game = play(quests(), "cities");
        assertEquals("cities", AppState.activeQuest);
        // The puzzle is read through reflection from MainActivity's private field named puzzle.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("puzzle");
        field.setAccessible(true);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getFilesDir() + "bbdd.db", null, SQLiteDatabase.OPEN_READONLY);
        int words = 0;
        for (Word w : ((WordGrid) field.get(game)).getWordEntries()) {
            // NO_DATA_FOUND entries are skipped, and only real words are checked against the
            // dictionary.
            if (w.getText().equals("NO_DATA_FOUND")) continue;
            // The dictionary table follows the language setting, read with "es" as the default.
            Cursor c = db.rawQuery("SELECT 1 FROM DICTIONARY_" + prefs.getString("prefLanguage", "es").toUpperCase()
                    + " WHERE WORD = ? AND CATEGORY = 'cities'", new String[] {w.getText()});
            assertTrue(w.getText(), c.moveToFirst());
            c.close();
            words++;
        }
        db.close();
        // The cities board must hold at least five real words of that category.
        assertTrue(words >= 5);
    }

    @Test
    public void finishedCategorySharesItsNameAndEarnsStars() {
        Activity finish = finish(play(quests(), "foods"));
        Intent shareIntent = next(finish);
        assertTrue(shareIntent.getStringExtra("textToShare").startsWith("I completed the Foods quest in 00:"));
        Activity share = open(shareIntent);
        assertTrue(((TextView) share.findViewById(R.id.dialog_text)).getText().toString().startsWith("I completed the Foods"));
        // A first finish under two minutes earns the first star and the time star.
        assertEquals(2, StarManager.totalStars(share, "foods"));
        // Star 2 shows the faded image, since it was not earned; star 3 shows the time star.
        assertEquals(R.drawable.star_alpha_png, image(share, "star2"));
        assertEquals(R.drawable.sparkstar, image(share, "star3"));
        Activity quests = open(click(finish, R.id.moreButton));
        // The second star of foods in Quests is silver.
        assertEquals(R.drawable.silverstar, image(quests, "foodsstar2"));

        prefs.edit().putBoolean("paintersactive", true).commit();
        Intent complete = next(finish(play(quests(), "painters")));
        // Finishing painters opens ShareDialogComplete instead of ShareDialog.
        assertEquals(ShareDialogComplete.class.getName(), complete.getComponent().getClassName());
        open(complete);
        assertEquals(2, StarManager.totalStars(quests, "painters"));
    }

    @Test
    public void ratePromptOpensOnceAfterEnoughGamesAndStoresTheAnswers() {
        // With a launch count of 2, one finished game and a return to Quests are enough to open
        // the rate prompt.
        prefs.edit().putLong("launch_count", 2).commit();
        Activity finish = finish(play(quests(), "animals"));
        Activity quests = open(click(finish, R.id.moreButton));
        Activity rate = open(next(quests));
        assertEquals(RateDialog.class, rate.getClass());
        assertFalse(AppState.showRateDialog);
        // Opening the prompt clears the flag and moves the launch count to -3.
        assertEquals(-3, prefs.getLong("launch_count", 0));
        // Enjoying the game but not rating now asks again later.
        click(rate, R.id.rateyes);
        // Yes and then no counts as a try to rate later: rateTry goes to 2, and Quests opens
        // nothing more.
        click(rate, R.id.rateno);
        assertEquals(2, prefs.getInt("rateTry", 0));
        assertNull(next(quests()));

        // The home button checks too; not enjoying the game stops the prompt for good.
        prefs.edit().putLong("launch_count", 5).commit();
        // A plain game's state, outside any quest, opens FinishGame directly.
        Intent plainGame = new Intent(quests, FinishGame.class).putExtra("game", new GameState(true, 0, 5, 10, 10, 0, 0));
        Activity home = open(click(open(plainGame), R.id.submitButton));
        rate = open(next(open(click(home, R.id.home_quests))));
        // The Home path sets the count to -15.
        assertEquals(-15, prefs.getLong("launch_count", 0));
        click(rate, R.id.rateno);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        prefs.edit().putLong("launch_count", 5).commit();
        click(open(plainGame), R.id.submitButton);
        // With dontshowagain stored, a finish no longer raises the flag, even at a launch count of
        // 5.
        assertFalse(AppState.showRateDialog);
    }
}
