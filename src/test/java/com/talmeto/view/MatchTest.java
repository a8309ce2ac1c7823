/*
 * Drives a two-player match through the real screens under Robolectric. MatchInit's start button
 * builds MainActivity, and MainActivity starts MatchPause straight away. Sliding the pause
 * screen's bar finishes it, and the board is then resumed. The board controller field is shared:
 * start sets it and leave uses it, so start must run before leave in every test. Finds are made by
 * sending touches to MainActivity.onTouch at cell centres worked out from the grid's cellSize.
 * Results are checked through the text of the pause and finish screens and through AppState.match.
 */
package com.talmeto.view;

import static com.talmeto.view.ScreensTest.click;
import static com.talmeto.view.ScreensTest.home;
import static com.talmeto.view.ScreensTest.next;
import static com.talmeto.view.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmeto.config.Word;
import com.talmeto.puzzle2.GameState;
import com.talmeto.puzzle2.WordGrid;
import com.talmeto.storage.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A two-player match from Home to FinishMatch. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * Set by start and resumed by leave. Tests pause it before opening a screen it started, so
     * only one activity is resumed at a time.
     */
    private ActivityController<MainActivity> board;

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Start on MatchInit opens the board; returns the MatchPause that the board opens at once. */
    private Activity start(Activity init) {
        AppState.leaving = AppState.returning = false; // as on launch; a finished game leaves them set
        // The board is built from the very intent the start button fired, so it receives whatever
        // MatchInit put into that intent.
        board = Robolectric.buildActivity(MainActivity.class, click(init, R.id.button_start_match)).setup();
        // During setup the board has already started MatchPause.
        Intent pause = shadowOf(board.get()).getNextStartedActivity();
        assertEquals(MatchPause.class.getName(), pause.getComponent().getClassName());
        // Clearing the queue stops later getNextStartedActivity checks from seeing this pause
        // again. The clock test relies on that when it asserts null.
        shadowOf(board.get()).clearNextStartedActivities();
        // The board is paused as it would be under the pause screen, and leave resumes it.
        board.pause();
        return open(pause);
    }

    /** Slides MatchPause's bar to its end, as a player goes on, and the board comes back. */
    private MainActivity leave(Activity pause) {
        ((SeekBar) pause.findViewById(R.id.seek_bar_volume)).setProgress(100);
        // The bar at 100 must finish the pause screen. Otherwise the board would resume under a
        // pause screen that is still open.
        assertTrue(pause.isFinishing());
        board.resume();
        // Runs the main-looper work posted on resume before the caller reads the board's views.
        shadowOf(Looper.getMainLooper()).idle();
        return board.get();
    }

    /** Drags a finger over the word's cells on the board, from its first to its last. */
    private static void find(MainActivity game, Word word) {
        // Pixel coordinates are (index + 0.5) * cell, which is the centre of a cell.
        int cell = ReflectionHelpers.getField(ReflectionHelpers.getField(game, "grid"), "cellSize");
        // n is the number of steps along the word. From (2,3) to (5,6) both dx and dy are 3, so n
        // is 3. From (0,4) to (4,4) n is 4. signum gives the step on each axis, so straight and
        // diagonal words both work.
        int dx = word.endX() - word.startX(), dy = word.endY() - word.startY(), n = Math.max(Math.abs(dx), Math.abs(dy));
        // An i of -1 is ACTION_DOWN and n+1 is ACTION_UP. k clamps i to 0..n, so with n=3 the
        // events are: down on cell 0, moves over cells 0 to 3, and up on cell 3.
        for (int i = -1; i <= n + 1; i++) {
            int k = Math.max(0, Math.min(i, n));
            int action = i < 0 ? MotionEvent.ACTION_DOWN : i > n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The touch listener is called directly rather than through view dispatch, with
            // downTime and eventTime both 0.
            game.onTouch(game.findViewById(R.id.puzzle_view), MotionEvent.obtain(0, 0, action,
                    (word.startX() + k * Integer.signum(dx) + .5f) * cell, (word.startY() + k * Integer.signum(dy) + .5f) * cell, 0));
        }
    }

    /**
     * Lists unfound entries in getWordEntries order, skipping any whose text is "NO_DATA_FOUND".
     * get(0) is therefore the first unfound entry.
     */
    private static List<Word> unsolved(MainActivity game) {
        List<Word> left = new ArrayList<>();
        for (Word word : ((WordGrid) ReflectionHelpers.getField(game, "puzzle")).getWordEntries()) {
            if (!word.isSolved() && !word.getText().equals("NO_DATA_FOUND")) left.add(word);
        }
        return left;
    }

    @Test
    public void setupChecksNamesAndOpensTheBoardWithThePause() {
        Activity init = open(click(home(), R.id.home_match));
        EditText player1 = init.findViewById(R.id.input_player1);
        player1.setText("Bartholomew1");
        // The name is rejected: the field shows an error and the start button starts nothing.
        assertNotNull(player1.getError());
        assertNull(click(init, R.id.button_start_match));
        player1.setText("Ann");
        assertNull(player1.getError());
        Activity pause = start(init);
        // Player 1's name heads the turn. The empty player 2 field shows as "Player 2".
        assertEquals("Ann", text(pause, R.id.title_turn_info));
        assertEquals("Ann", text(pause, R.id.player1_name_text));
        assertEquals("Player 2", text(pause, R.id.player2_name_text));
        assertEquals("0", text(pause, R.id.scorePlayer1));
        // The board's progress text, without its first two characters, must equal the pause
        // screen's total.
        assertEquals(text(board.get(), R.id.headerTextProgress).substring(2), text(pause, R.id.scoreTotal));
    }

    @Test
    public void wordsCountForThePlayerOnTurnAndTheClockHandsTheTurnOver() {
        Activity init = open(click(home(), R.id.home_match));
        ((SeekBar) init.findViewById(R.id.seek_bar_words)).setProgress(0);
        Activity first = start(init);
        // Fifteen seconds pass while the pause screen is up. The next line shows the board started
        // nothing in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the players take their time
        assertNull(shadowOf(board.get()).getNextStartedActivity());
        MainActivity game = leave(first);
        find(game, unsolved(game).get(0));
        // After the find, 9.5 s of running clock leaves the timer at "00:01" with no screen
        // started. One more second hands the turn over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertEquals("00:01", text(game, R.id.timerTextView));
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The board is paused before the next MatchPause opens, just as start does.
        board.pause();
        Activity pause = open(intent);
        assertEquals("Player 2", text(pause, R.id.title_turn_info));
        // The word found in the first turn counted for player 1.
        assertEquals("1", text(pause, R.id.scorePlayer1));
        assertEquals("0", text(pause, R.id.scorePlayer2));
        assertEquals(text(game, R.id.headerTextProgress).substring(2), text(pause, R.id.scoreTotal));
        leave(pause);
        // After resuming, the last-word header names the player on turn.
        assertEquals("Player 2", text(game, R.id.headerLastWordText));
        find(game, unsolved(game).get(0));
        // Each player found one word.
        assertEquals(1, AppState.match.getPlayer2Words());
        assertEquals(1, AppState.match.getPlayer1Words());
    }

    @Test
    public void lastWordOpensFinishMatchWithTheWinnerAndItsShareText() {
        Activity init = open(click(home(), R.id.home_match));
        ((EditText) init.findViewById(R.id.input_player2)).setText("Bob");
        // Player 1 keeps the default name and player 2 is Bob.
        MainActivity game = leave(start(init));
        // unsolved is taken once before the loop, so the list doesn't shrink while words are
        // found. Every word falls in player 1's turn, which leaves player 2 at 0.
        for (Word word : unsolved(game)) find(game, word);
        Activity finish = open(shadowOf(game).getNextStartedActivity());
        String total = text(finish, R.id.finishMatchTotal);
        // The ids are used as they stand. finishMatchApple holds the winner's name,
        // finishMatchTime repeats the total, and finishMatchHints holds player 2's name.
        assertEquals("Player 1", text(finish, R.id.finishMatchApple));
        assertEquals(total, text(finish, R.id.finishMatchTime));
        assertEquals("Bob", text(finish, R.id.finishMatchHints));
        assertEquals("0", text(finish, R.id.finishMatchPlayer2Score));
        assertEquals("Player 1", text(finish, R.id.finishWhoIsTheMatterHeightApples));
        assertEquals(View.INVISIBLE, finish.findViewById(R.id.finishWhoIsTheMatterHeightHints).getVisibility());
        // FinishMatch starts the share dialog by itself, and its text quotes both names and both
        // scores.
        Activity share = open(shadowOf(finish).getNextStartedActivity());
        assertEquals("Player 1 beat Bob " + total + " to 0 in a word search match!", text(share, R.id.dialog_text));
        finish.onBackPressed();
        // Back leads to Home.
        assertEquals(Home.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tie, with the match rebuilt from the temp_match_* values: no winner, no share. */
    @Test
    public void tieShowsNoWinnerAndSharesNothing() {
        Activity home = home();
        // Only player 1's name is saved, so only player 1's name is checked.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("temp_match_player1", "Ann")
                .putInt("temp_match_player1Words", 3).putInt("temp_match_player2Words", 3).commit();
        // With no live match, FinishMatch must rebuild it from these preferences.
        AppState.match = null;
        Activity finish = open(new Intent(home, FinishMatch.class).putExtra("game", new GameState(true, 0, 6, 10, 10, 0, 0)));
        assertEquals("Ann", text(finish, R.id.finishMatchApple));
        // A tie shows the second marker, which the winner case hides, and hides nopointsLayout.
        assertEquals(View.VISIBLE, finish.findViewById(R.id.finishWhoIsTheMatterHeightHints).getVisibility());
        assertEquals(View.INVISIBLE, finish.findViewById(R.id.nopointsLayout).getVisibility());
        // No share screen is started on a tie.
        assertNull(next(finish));
    }
}
