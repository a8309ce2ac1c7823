/*
 * Robolectric smoke tests that every screen opens, plus the static helpers the other tests import.
 * next runs three seconds of main looper time and returns, consuming it, the intent the activity
 * started. click taps a view and returns that intent, and open builds the activity the intent
 * names with that intent. home opens the app from the splash screen to Home.
 */
package com.talmeto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.talmeto.puzzle2.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Every screen opens from the intent the app sends it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Lets animations and posted work run, then returns the intent the activity started. */
    static Intent next(Activity activity) {
        // Three seconds of looper time let delayed work, up to that long, start its activity
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The intent is removed from the queue, and null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    /** Starts the activity that the intent names, as Android would. */
    static Activity open(Intent intent) {
        assertNotNull("no activity was started", intent);
        try {
            // The activity is built with the intent, so getIntent and its extras are there, and
            // setup runs create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets helpers fail a test without declaring it.
            throw new AssertionError(e);
        }
    }

    static Activity home() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Activity home = open(next(splash));
        assertEquals(Home.class, home.getClass());
        return home;
    }

    @Test
    public void freshInstallStartsAtHome() {
        home();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        int[] buttons = {R.id.home_quests, R.id.home_play, R.id.home_daily, R.id.home_match, R.id.home_new_game, R.id.home_settings};
        Class<?>[] screens = {Quests.class, MainActivity.class, DailyGameByDate.class, MatchInit.class, New_Game.class, Settings.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(click(Robolectric.buildActivity(Home.class).setup().get(), buttons[i]));
            assertEquals(screens[i], screen.getClass());
            // DailyGameByDate is allowed to finish itself at once; any other screen must stay
            // open.
            assertFalse(screen.isFinishing() && screens[i] != DailyGameByDate.class);
        }
    }

    @Test
    public void otherScreensOpenFromTheirIntents() {
        Activity game = open(click(home(), R.id.home_play));
        GameState state = new GameState(true, 0, 5, 10, 10, 0, 0);
        Class<?>[] screens = {Pause.class, MatchPause.class, FinishGame.class, FinishMatch.class, RateDialog.class};
        for (Class<?> screen : screens) {
            // Each screen gets the same GameState extra, and the test passes if none throws while
            // opening.
            open(new Intent(game, screen).putExtra("game", state));
        }
        open(new Intent(game, ShareDialog.class).putExtra("textToShare", "share").putExtra("source", "home"));
        open(new Intent(game, ShareDialogComplete.class).putExtra("secondsGame", 30));
        // GameById is opened from a VIEW link to the play URL that carries a wscode query.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(game.getString(R.string.play_url) + "?wscode=ABC"))
                .setClass(game, GameById.class));
    }
}
