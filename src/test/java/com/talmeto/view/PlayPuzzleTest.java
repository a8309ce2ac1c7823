/*
 * Robolectric tests that play the game started from Home's play button, driving it only through
 * views, touch events and the main looper's clock. play builds the game and, through slide, clears
 * away the Pause screen it may start on its first resume. find locates each listed word on the
 * board, and touch and drag turn cell coordinates into MotionEvents on the puzzle view. words
 * reads the word list back, and the assertions compare it with progress, score, helps and colour.
 * Within one test, these helpers and the screens share state through the default SharedPreferences
 * and ScoreManager, so the order of steps in a test matters.
 */
package com.talmeto.view;

import static com.talmeto.view.ScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmeto.config.ColorPalette;
import com.talmeto.puzzle2.GameState;
import com.talmeto.storage.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** A puzzle played from Home: board, touch, hints, clock, pause, restart, save, finish, settings. */
@RunWith(RobolectricTestRunner.class)
public class PlayPuzzleTest {

    /**
     * The cast fails if the id is not a TextView; the Spanned text is flattened, so spans are lost
     * here.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper by millis and runs every posted or delayed task that falls
     * due in that span; idle(0) runs only what is already due, such as work posted during a click.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The game from Home's play button; a Pause it opens at once (unless back from a game's own screen) is slid away. */
    static ActivityController<MainActivity> play() {
        // setup runs create, start and resume; any activity the game starts during resume can only
        // be the Pause screen, which slide then asserts.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, click(home(), R.id.home_play)).setup();
        // peek leaves the intent queued, so slide can take it with getNextStartedActivity.
        if (shadowOf(c.get()).peekNextStartedActivity() != null) slide(c);
        return c;
    }

    /** Opens the Pause the game asked for, slides it past 95 and returns to the game. */
    static void slide(ActivityController<MainActivity> c) {
        // Consuming the intent keeps it from being seen by a later next() or peek.
        Intent pause = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Pause.class.getName(), pause.getComponent().getClassName());
        // The game is paused before Pause opens, as Android would do when another activity comes
        // to the front.
        c.pause();
        Activity screen = open(pause);
        // Three seconds of looper time let any delayed work that Pause posts on opening run before
        // the slider moves.
        idle(3000);
        ((SeekBar) screen.findViewById(R.id.seek_bar_volume)).setProgress(96);
        // The test depends on Pause finishing itself as soon as the slider passes 95.
        assertTrue(screen.isFinishing());
        // After resume, idle(0) runs whatever the game posts on coming back, before the caller
        // reads its views.
        c.resume();
        idle(0);
    }

    /** The unsolved words of the list (word help 0 or 1). */
    static String[] words(Activity a) {
        // Solved words carry a StrikethroughSpan in this text, so cutting those ranges out leaves
        // only the pending ones.
        Spanned list = (Spanned) ((TextView) a.findViewById(R.id.wordsText)).getText();
        // For example, with "CAT DOG EEL" and DOG struck, the struck text is removed and splitting
        // gives {"CAT", "EEL"}.
        for (StrikethroughSpan s : list.getSpans(0, list.length(), StrikethroughSpan.class))
            list = (Spanned) android.text.TextUtils.concat(list.subSequence(0, list.getSpanStart(s)), list.subSequence(list.getSpanEnd(s), list.length()));
        // trim keeps a leading or trailing space from giving an empty word; if every word is
        // struck, the result is {""}, a single empty string.
        return list.toString().trim().split("\\s+");
    }

    /** The cells {x0, y0, x1, y1} where the board's letters spell word. */
    static int[] find(Activity a, String word) {
        // The column count serves as both width and height, so this search assumes a square board.
        GridView gv = a.findViewById(R.id.grid_progress);
        int n = gv.getNumColumns();
        // The eight directions are paired by index: right, down, down-right, up-right, left, up,
        // up-left and down-left.
        int[] dx = {1, 0, 1, 1, -1, 0, -1, -1}, dy = {0, 1, 1, -1, 0, -1, -1, 1};
        // Cells are scanned row by row and directions in the order above, so the first match wins
        // when a word appears twice.
        for (int y = 0; y < n; y++) for (int x = 0; x < n; x++) for (int d = 0; d < 8; d++) {
            String s = "";
            // The walk stops at the board's edge, so a partial string that runs off the board
            // never equals the word.
            for (int i = 0, cx = x, cy = y; i < word.length() && cx >= 0 && cy >= 0 && cx < n && cy < n; i++, cx += dx[d], cy += dy[d])
                s += gv.getAdapter().getItem(cy * n + cx);
            // The end cell is the start cell plus (length - 1) steps; for example, "CAT" found at
            // (2,3) going down-right ends at (4,5).
            if (s.equals(word)) return new int[]{x, y, x + dx[d] * (word.length() - 1), y + dy[d] * (word.length() - 1)};
        }
        // Throwing AssertionError makes a missing word fail the test instead of returning
        // coordinates.
        throw new AssertionError(word + " is not on the board");
    }

    static void touch(Activity a, int action, int x, int y) {
        // The cell size is the display width, less the game's gutter, divided by the column count,
        // and coordinates are taken relative to puzzle_view; for example, with a width of 480, a
        // gutter of 80 and 10 columns, a cell is 40 and cell (2,3) is touched at (100,140).
        float cell = (a.getWindowManager().getDefaultDisplay().getWidth() - ((MainActivity) a).gutter) / ((GridView) a.findViewById(R.id.grid_progress)).getNumColumns();
        long t = SystemClock.uptimeMillis();
        // Adding 0.5 aims at the middle of the cell, so rounding in the view cannot land on a
        // neighbour.
        a.findViewById(R.id.puzzle_view).dispatchTouchEvent(MotionEvent.obtain(t, t, action, (x + 0.5f) * cell, (y + 0.5f) * cell, 0));
    }

    /** Drags cell by cell from one cell to another and releases; returns the top bar colour before the release. */
    static int drag(Activity a, int x0, int y0, int x1, int y1) {
        touch(a, MotionEvent.ACTION_DOWN, x0, y0);
        // One move is sent per cell of the longer axis, so straight and diagonal lines pass
        // through every cell between the ends.
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 1; i <= steps; i++)
            touch(a, MotionEvent.ACTION_MOVE, x0 + Math.round((float) i * (x1 - x0) / steps), y0 + Math.round((float) i * (y1 - y0) / steps));
        // The colour is read before the release, while the bar still shows whether the current
        // selection is valid; the cast assumes a plain colour background.
        int bar = ((ColorDrawable) a.findViewById(R.id.top_bar).getBackground()).getColor();
        touch(a, MotionEvent.ACTION_UP, x1, y1);
        return bar;
    }

    static int color(int i) {
        // The palette index is the number of words found earlier, so the n-th found word is
        // expected to get colors[n].
        return Color.parseColor(ColorPalette.colors[i]);
    }

    @Test
    public void playOpensABoardFromTheSettings() {
        MainActivity game = play().get();
        GridView gv = game.findViewById(R.id.grid_progress);
        // A game with no saved settings is expected to start on a 10 by 10 board.
        assertEquals(10, gv.getNumColumns());
        assertEquals(100, gv.getAdapter().getCount());
        String[] list = words(game);
        assertEquals("0/" + list.length, text(game, R.id.headerTextProgress));
        // Every listed word must be on the board; find throws otherwise.
        for (String w : list) find(game, w);
        // A fresh install on an English device plays English words.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(game.getFilesDir() + "bbdd.db", null, SQLiteDatabase.OPEN_READONLY);
        // The lookup binds the word as a parameter, and the try-with-resources closes each cursor
        // before the next word.
        for (String w : list) try (Cursor c = db.rawQuery("SELECT 1 FROM DICTIONARY_EN WHERE WORD = ?", new String[] {w})) {
            assertTrue(w, c.moveToFirst());
        }
        db.close();
        // Word help 0: pressing a letter lists the words that start with it.
        touch(game, MotionEvent.ACTION_DOWN, find(game, list[0])[0], find(game, list[0])[1]);
        for (String w : words(game)) assertTrue(w, w.startsWith(list[0].substring(0, 1)));
    }

    @Test
    public void dragFindsWordsForwardsBackwardsAndSnapped() {
        MainActivity game = play().get();
        String[] list = words(game);
        int[] p = find(game, list[0]);
        // A found word turns the bar to valid_word, and the test expects it to add 5 points to the
        // game score.
        assertEquals(game.getResources().getColor(R.color.valid_word), drag(game, p[0], p[1], p[2], p[3]));
        assertEquals(color(0), game.currentColor);
        assertEquals("1/" + list.length, text(game, R.id.headerTextProgress));
        assertEquals(5, ScoreManager.getGameScore(game));
        assertEquals(list.length - 1, words(game).length);
        // Two cells spell no word: nothing is found and the colour stays for the next try.
        assertEquals(game.getResources().getColor(R.color.base), drag(game, 0, 0, 1, 0));
        assertEquals("1/" + list.length, text(game, R.id.headerTextProgress));
        p = find(game, list[1]);
        // The same word dragged from its end back to its start must also count.
        drag(game, p[2], p[3], p[0], p[1]);
        // The failed drag did not use up a colour, so the second found word takes palette index 1.
        assertEquals(color(1), game.currentColor);
        assertEquals("2/" + list.length, text(game, R.id.headerTextProgress));
        // A release one cell off the line of a word of 4 or more letters snaps onto it.
        String w = null;
        for (String each : words(game)) if (each.length() > 3) w = each;
        p = find(game, w);
        // Horizontal word: ox stays 0. Vertical word: the release moves one column left, or right
        // on column 0. Diagonal: ox = -sign(x1 - x0), one cell back along x toward the start, so
        // (1,1) to (4,4) is released at (3,4).
        int ox = p[1] == p[3] ? 0 : p[0] == p[2] ? (p[2] > 0 ? -1 : 1) : -Integer.signum(p[2] - p[0]);
        // Only a horizontal word is shifted in y: one row up, or down when it lies on row 0, which
        // keeps the release on the board.
        int oy = p[1] == p[3] ? (p[3] > 0 ? -1 : 1) : 0;
        drag(game, p[0], p[1], p[2] + ox, p[3] + oy);
        assertEquals(color(2), game.currentColor);
        assertEquals("3/" + list.length, text(game, R.id.headerTextProgress));
        // Three found words at 5 points each give 15.
        assertEquals(15, ScoreManager.getGameScore(game));
    }

    @Test
    public void hintRevealsAWordForAHelp() {
        MainActivity game = play().get();
        int total = words(game).length;
        // A new game is expected to start with 3 helps.
        assertEquals("3", text(game, R.id.helpCounterText));
        game.findViewById(R.id.helpIcon).performClick();
        assertEquals("2", text(game, R.id.helpCounterText));
        assertEquals("1/" + total, text(game, R.id.headerTextProgress));
        // A word revealed by a hint still earns the 5 points of a found word.
        assertEquals(5, ScoreManager.getGameScore(game));
        ScoreManager.setHelps(game, 0);
        game.findViewById(R.id.helpIcon).performClick();
        // With no helps left, the click neither reveals a word nor makes the count negative.
        assertEquals("1/" + total, text(game, R.id.headerTextProgress));
        assertEquals(0, ScoreManager.getHelps(game));
    }

    @Test
    public void clockCountsUpAndTurnsOffAndOn() {
        MainActivity game = play().get();
        idle(65500);
        // 65.5 seconds of looper time show as whole seconds, "01:05".
        assertEquals("01:05", text(game, R.id.timerTextView));
        game.findViewById(R.id.iconClock).performClick();
        idle(1000);
        assertEquals(" -- : -- ", text(game, R.id.timerTextView));
        game.findViewById(R.id.iconClock).performClick();
        idle(1000);
        // The clock kept counting while hidden: 65.5 + 1 + 1 = 67.5 seconds, shown as "01:07".
        assertEquals("01:07", text(game, R.id.timerTextView));
    }

    @Test
    public void pauseStopsTheClockUntilSlidAway() {
        ActivityController<MainActivity> c = play();
        idle(4500);
        c.get().findViewById(R.id.pauseIcon).performClick();
        // The time shown at the pause click; slide then spends three seconds of looper time in
        // Pause.
        String shown = text(c.get(), R.id.timerTextView);
        slide(c);
        assertEquals(shown, text(c.get(), R.id.timerTextView));
        // Returning from Pause must not start any other screen.
        assertNull(next(c.get()));
        assertEquals("00:07", text(c.get(), R.id.timerTextView));
    }

    @Test
    public void restartAndHomeAskFirstAndCancelKeepsTheGame() {
        MainActivity game = play().get();
        int[] p = find(game, words(game)[0]);
        drag(game, p[0], p[1], p[2], p[3]);
        String progress = text(game, R.id.headerTextProgress);
        // Restart (the options icon) and back both ask first; the negative button must leave the
        // game as it was.
        for (Runnable ask : new Runnable[]{() -> game.findViewById(R.id.optionsIcon).performClick(), game::onBackPressed}) {
            ask.run();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertNull(next(game));
            assertFalse(game.isFinishing());
            assertEquals(progress, text(game, R.id.headerTextProgress));
        }
        game.findViewById(R.id.optionsIcon).performClick();
        // The positive answer finishes this game and starts a new MainActivity, which opens with
        // no words found.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(game.isFinishing());
        Activity again = open(next(game));
        assertTrue(text(again, R.id.headerTextProgress).startsWith("0/"));
        again.findViewById(R.id.homeIcon).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Home.class, open(next(again)).getClass());
        // The default of true makes the check fail if the key was never written; going home from a
        // fresh game must store false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(game).getBoolean("save_isSaved", true));
    }

    @Test
    public void aGameLeftMidwayReopensOnTheNextLaunch() {
        ActivityController<MainActivity> c = play();
        MainActivity game = c.get();
        int[] p = find(game, words(game)[0]);
        drag(game, p[0], p[1], p[2], p[3]);
        // The board's 100 letters are copied so that the reopened game can be compared cell by
        // cell.
        Object[] letters = new Object[100];
        for (int i = 0; i < 100; i++) letters[i] = ((GridView) game.findViewById(R.id.grid_progress)).getAdapter().getItem(i);
        String list = text(game, R.id.wordsText), progress = text(game, R.id.headerTextProgress);
        // Destroying the controller stands in for leaving the app; the saved state must live in
        // storage, not in this activity.
        c.pause().stop().destroy();
        // The splash screen's next intent must lead back to the saved game, not to Home.
        Intent resume = next(Robolectric.buildActivity(SplashScreen.class).setup().get());
        c = Robolectric.buildActivity(MainActivity.class, resume).setup();
        // The reopened game opens Pause on resume, like a new one does.
        slide(c);
        game = c.get();
        for (int i = 0; i < 100; i++) assertEquals(letters[i], ((GridView) game.findViewById(R.id.grid_progress)).getAdapter().getItem(i));
        assertEquals(list, text(game, R.id.wordsText));
        assertEquals(progress, text(game, R.id.headerTextProgress));
        String[] left = words(game);
        p = find(game, left[0]);
        drag(game, p[0], p[1], p[2], p[3]);
        // The colour index was saved too: the first word found after reopening takes palette index
        // 1, after the one found before leaving.
        assertEquals(color(1), game.currentColor);
        assertEquals(left.length - 1, words(game).length);
    }

    @Test
    public void theLastWordOpensFinishGameThenShareDialog() {
        ActivityController<MainActivity> c = play();
        MainActivity game = c.get();
        // finishTimes is set before finishing, so FinishGame sees a player who has finished once
        // before.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putInt("finishTimes", 1).commit();
        ScoreManager.setHelps(game, 20);
        int n = words(game).length;
        // n hints solve every word, and the last one makes the game start FinishGame.
        for (int i = 0; i < n; i++) game.findViewById(R.id.helpIcon).performClick();
        // With no word left, a help is given back.
        game.findViewById(R.id.helpIcon).performClick();
        assertEquals(20 - n, ScoreManager.getHelps(game));
        Intent finish = shadowOf(game).getNextStartedActivity();
        assertTrue(game.isFinishing());
        c.pause().stop().destroy();
        // The looper's clock never moved, so the finished game carries a time of 0.
        assertEquals(0, ((GameState) finish.getSerializableExtra("game")).getTime());
        FinishGame done = (FinishGame) open(finish);
        assertEquals(5 * n, done.basePoints);
        assertEquals(80, done.bonusPoints);
        assertEquals(80 + 5 * n, done.timeBonus);
        assertEquals("1", text(done, R.id.textScoreTotal));
        // Opening FinishGame added one help: 20 - n + 1.
        assertEquals(21 - n, ScoreManager.getHelps(game));
        // 0 seconds is a one-star time: the "great time" text.
        Intent share = next(done);
        assertEquals(ShareDialog.class.getName(), share.getComponent().getClassName());
        // The points are base + bonus + time bonus: 5n + 80 + (80 + 5n) = 160 + 10n; for example,
        // 8 words give 240.
        assertEquals("Great time! 10x10 puzzle, " + n + " words, " + (160 + 10 * n) + " points in 00:00.", share.getStringExtra("textToShare"));
        done.onBackPressed();
        // Back from FinishGame goes to Home.
        assertEquals(Home.class, open(next(done)).getClass());
    }

    @Test
    public void settingsSlidersShapeTheNextPuzzle() {
        Activity settings = open(click(home(), R.id.home_settings));
        SeekBar size = settings.findViewById(R.id.setting_puzzle_slider), help = settings.findViewById(R.id.setting_word_help_slider);
        size.setProgress(1);
        // Slider progress p gives a board of side p + 5: 1 gives 6 by 6, and 7 gives 12.
        assertEquals("6 x 6", text(settings, R.id.setting_puzzle_label));
        // On the smallest board, the word help slider is locked at 1.
        assertFalse(help.isEnabled());
        assertEquals(1, help.getProgress());
        size.setProgress(7);
        help.setProgress(2);
        ((SeekBar) settings.findViewById(R.id.setting_difficulty_slider)).setProgress(2);
        assertEquals("Masked words", text(settings, R.id.setting_word_help_label));
        assertEquals("Hard", text(settings, R.id.setting_difficulty_label));
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // The three settings are stored as strings in the default preferences.
        assertEquals("12 2 2", prefs.getString("prefPuzzleSize", "") + " " + prefs.getString("prefWordHelp", "") + " " + prefs.getString("prefDifficulty", ""));
        Activity game = open(click(settings, R.id.menubackbutton));
        assertEquals(12, ((GridView) game.findViewById(R.id.grid_progress)).getNumColumns());
        // Word help 2 shows each word as one character followed by at least two underscores.
        for (String w : words(game)) assertTrue(w, w.matches(".__+"));
        // Word help 3 hides the pending words (of a new puzzle, not the one just left).
        prefs.edit().putBoolean("save_isSaved", false).commit();
        settings = open(click(Robolectric.buildActivity(Home.class).setup().get(), R.id.home_settings));
        ((SeekBar) settings.findViewById(R.id.setting_word_help_slider)).setProgress(3);
        assertEquals("", text(open(click(settings, R.id.menubackbutton)), R.id.wordsText).trim());
    }
}
