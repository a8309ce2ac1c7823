/*
 * Tests the daily puzzle, the creation and opening of sent puzzles, and cross-promotion against a
 * GameServer started before each test. AsyncTask work runs on its own thread and is joined at
 * once, so each result is already posted when the main looper is idled. A proxy selector installed
 * before each test counts connections chosen on the main looper's thread, and after each test that
 * count must be zero. The teardown also restores the default selector, resets daily.from and
 * starts the server again. The no-server cases set http.proxyPort to 1, after which a connection
 * error is expected.
 */
package com.talmeto.view;

import static com.talmeto.view.ScreensTest.click;
import static com.talmeto.view.ScreensTest.next;
import static com.talmeto.view.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talmeto.config.Word;
import com.talmeto.puzzle2.WordGrid;
import com.talmeto.storage.ScoreManager;

import client.DailySoupClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.GameServer;

/** The online jobs against the game's server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * The selector in place before any test changed it. The counting selector delegates to it, and
     * the teardown puts it back.
     */
    private static final ProxySelector SYSTEM = ProxySelector.getDefault();

    /** Requests made on the main thread: Android refuses them, or the screen freezes until they end. */
    static int onMainThread;

    @After
    public void restore() throws Exception {
        ProxySelector.setDefault(SYSTEM);
        // Undoes the later start date set by dailyPuzzle, so each test begins with the same
        // daily.from.
        GameServer.data.setProperty("daily.from", "01/01/2015");
        GameServer.start();
        assertEquals(0, onMainThread);
    }

    @Before
    public void server() throws Exception {
        GameServer.start();
        // AsyncTask work runs on a thread of its own and is waited for, so each step's result is on
        // the main looper when it idles.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            // Each command gets a fresh thread, so a request does not count as on the main thread.
            // Joining it means the work is done before the executor returns. An interrupt fails
            // the test.
            Thread background = new Thread(command);
            background.start();
            try {
                background.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The count starts from zero for every test.
        onMainThread = 0;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // select runs for each connection that the URL stack opens. Only those chosen on
                // the main looper's thread are counted.
                if (Looper.getMainLooper().isCurrentThread()) onMainThread++;
                // Routing is left to the saved selector, so only the counting changes.
                return SYSTEM.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                SYSTEM.connectFailed(uri, address, e);
            }
        });
    }

    /** The screen as the host shows it: Robolectric's setup() gives it no window focus. */
    static Intent focused(Activity activity) {
        // Sends the window-focus callback that setup() never gives, then returns whatever that
        // screen started next, which may be null.
        activity.onWindowFocusChanged(true);
        return next(activity);
    }

    /** Home's daily button, then the screen the daily puzzle's loader opens. */
    static Intent daily() {
        // A fresh Home on every call, so repeat calls in dailyPuzzle begin from the same state.
        return focused(open(click(Robolectric.buildActivity(Home.class).setup().get(), R.id.home_daily)));
    }

    @Test
    public void dailyPuzzle() {
        // Spanish is chosen, so descriptions come from the descEs map and the header date is in
        // Spanish.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefLanguage", "es").commit();
        Intent game = daily();
        Map<?, ?> spanish = (Map<?, ?>) game.getSerializableExtra("descEs");
        // Six words and a Spanish description for each.
        assertEquals(6, game.getStringArrayExtra("array").length);
        assertEquals(6, spanish.size());
        MainActivity main = (MainActivity) open(game);
        // Today's date, formatted as "dd 'de' MMMM" in Spanish, must appear in the header.
        String today = new SimpleDateFormat("dd 'de' MMMM", new Locale("es", "ES")).format(new Date());
        assertTrue(((TextView) main.findViewById(R.id.headerLastWordText)).getText().toString().contains(today));
        // Find a word on the board: its description shows in the player's language.
        WordGrid puzzle = ReflectionHelpers.getField(main, "puzzle");
        Word word = puzzle.getEngine().getWords().get(0);
        // The cell size is the display width less main.gutter, divided by the number of rows. The
        // touches below aim at cell centres.
        float cell = (main.getWindowManager().getDefaultDisplay().getWidth() - main.gutter) / puzzle.getRows();
        View board = main.findViewById(R.id.puzzle_view);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Three events: down on the first cell, then a move and an up on the last cell, dispatched
        // through the view so its own listener handles them.
        for (int i = 0; i < 3; i++) {
            int x = i == 0 ? word.startX() : word.endX(), y = i == 0 ? word.startY() : word.endY();
            board.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], (x + 0.5f) * cell, (y + 0.5f) * cell, 0));
        }
        // The toast shows the found word's description, looked up by the word's text.
        assertEquals(spanish.get(word.getText()), ShadowToast.getTextOfLatestToast());

        // A day with no puzzle, and no server: a message, and back to Home.
        GameServer.data.setProperty("daily.from", "01/01/2999");
        // A later start date leaves no puzzle for today. The screen returns to Home with the
        // already-played message.
        assertEquals(Home.class.getName(), daily().getComponent().getClassName());
        assertEquals(main.getString(R.string.error_already_played_today), ShadowToast.getTextOfLatestToast());
        // The same flow after this setting must end in the connection-error message.
        System.setProperty("http.proxyPort", "1");
        assertEquals(Home.class.getName(), daily().getComponent().getClassName());
        assertEquals(main.getString(R.string.game_server_connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendPuzzle() {
        // The daily gift's "send a puzzle" reward: its dialog's continue button opens New_Game.
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        // The gift dialog is opened the way the daily gift would open it. createSend is false.
        Intent gift = new Intent(home, ShareDialog.class).putExtra("source", "GiftSend")
                .putExtra("textToShare", home.getString(R.string.msg_gift_share)).putExtra("createSend", false);
        Activity giftDialog = open(gift);
        // The gift dialog hides the Twitter button.
        assertEquals(View.GONE, giftDialog.findViewById(R.id.twitterShareBtn).getVisibility());
        New_Game send = (New_Game) open(click(giftDialog, R.id.dialog_continue));
        EditText[] fields = {send.titleInput, send.questionInput, send.answerInput, send.hintInput, send.extraInput};
        // The title checks, in order: empty gives "Required", twelve letters gives "At most 10
        // letters", and a digit gives "Letters only". The question field stays hidden while the
        // title is invalid.
        String[] errors = {"Required", "At most 10 letters", "Letters only"};
        String[] bad = {"", "ELEPHANTINES", "CA7"};
        for (int i = 0; i < 3; i++) {
            send.titleInput.setText(bad[i]);
            assertEquals(errors[i], send.titleInput.getError().toString());
            assertEquals(View.INVISIBLE, send.questionInput.getVisibility());
        }
        // Each valid entry makes its field visible. "cat" appears twice on purpose.
        String[] words = {"cat", "dog", "cat", "lion", "bear"};
        for (int i = 0; i < 5; i++) {
            fields[i].setText(words[i]);
            assertEquals(View.VISIBLE, fields[i].getVisibility());
        }
        // With a duplicate, the send starts nothing, shows a toast and awards no score.
        assertEquals(null, click(send, R.id.input_title_game));
        assertEquals(send.getString(R.string.duplicate_words_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ScoreManager.getPlayerScore(send));

        // Replacing the second "cat" removes the duplicate.
        send.answerInput.setText("goat");
        String link = sent(click(send, R.id.input_title_game));
        // The link must be play_url, with its dots and question marks escaped, followed by
        // "?wscode=" and six capital letters.
        assertTrue(link, link.matches(send.getString(R.string.play_url).replace(".", "\\.").replace("?", "\\?") + "\\?wscode=[A-Z]{6}"));
        // Sending puts the answer into capitals.
        assertEquals("GOAT", send.answerInput.getText().toString());
        // The first send awards 600 points. The second send leaves the score at 600.
        assertEquals(600, ScoreManager.getPlayerScore(send));
        sent(click(send, R.id.input_title_game));
        assertEquals(600, ScoreManager.getPlayerScore(send));
    }

    @Test
    public void openSentPuzzle() throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String[] words = {"CAT", "DOG", "GOAT", "LION", "BEAR"};
        // Each key is numbered from the list size before the add, so the keys run word1 to word5.
        for (String word : words) params.add(new BasicNameValuePair("word" + (params.size() + 1), word));
        String id = new DailySoupClient().request(New_Game.createGameUrl, "GET", params).getString("id");
        // That request ran on the test's thread, which is the main looper's, so it is not counted.
        onMainThread = 0; // the test's own request
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(home.getString(R.string.play_url) + "?wscode=" + id));
        // The puzzle is opened both through the ACTION_VIEW link and through a lowercased code
        // extra. The code lookup therefore has to accept either case.
        Intent[] opens = {link.setClass(home, GameById.class), new Intent(home, GameById.class).putExtra("code", id.toLowerCase())};
        for (Intent intent : opens) {
            MainActivity main = (MainActivity) open(focused(open(intent)));
            WordGrid puzzle = ReflectionHelpers.getField(main, "puzzle");
            List<String> placed = new ArrayList<String>();
            for (Word word : puzzle.getEngine().getWords()) placed.add(word.getText());
            // Sorting makes the check independent of the order in which the engine holds the
            // words.
            Collections.sort(placed);
            assertEquals(Arrays.asList("BEAR", "CAT", "DOG", "GOAT", "LION"), placed);
        }
        // An unknown id, and no server: a message, and back to Home.
        assertEquals(Home.class.getName(), focused(open(new Intent(home, GameById.class).putExtra("code", "nosuch"))).getComponent().getClassName());
        // An unknown code leads to the not-found message.
        assertEquals(home.getString(R.string.game_not_found), ShadowToast.getTextOfLatestToast());
        // The same open after this setting must end in the connection-error message.
        System.setProperty("http.proxyPort", "1");
        assertEquals(Home.class.getName(), focused(open(new Intent(home, GameById.class).putExtra("code", id))).getComponent().getClassName());
        assertEquals(home.getString(R.string.game_server_connection_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crossPromotion() {
        // Starting play triggers the cross-promotion sync.
        focused(open(click(Robolectric.buildActivity(Home.class).setup().get(), R.id.home_play)));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Two entries are stored, and entry 1 uses the crossword logo.
        assertEquals("0,1", prefs.getString("cross_list", null));
        assertEquals("logo_crossword", prefs.getString("cross_logo_1", null));
        // The logos are kept as Base64 PNG: a 64x64 one is the stand-in's, not the 1x1 fallback.
        assertTrue(prefs.getString("cross_image_logo_sudoku", "").startsWith("iVBORw0KGgoAAAANSUhEUgAAAEAAAABA"));
        // Each logo is stored under cross_image_ followed by its logo name.
        assertTrue(prefs.getString("cross_image_logo_crossword", "").startsWith("iVBORw0KGgoAAAANSUhEUgAAAEAAAABA"));
        // A second start the same day does not fetch again.
        prefs.edit().remove("cross_list").commit();
        focused(open(click(Robolectric.buildActivity(Home.class).setup().get(), R.id.home_play)));
        assertEquals(null, prefs.getString("cross_list", null));

        // A fresh Home is built from the synced preferences.
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        // Home shows the synced 64x64 logo of entry 0, the one its click opens.
        assertEquals(64, ((TextView) home.findViewById(R.id.homeCrossView1)).getCompoundDrawables()[0].getIntrinsicWidth());
        home.findViewById(R.id.homeCrossView1).performClick();
        assertEquals("market://details?id=com.examplegames.sudoku", shadowOf(home.getApplication()).getNextStartedActivity().getDataString());
        // With no active network, the click starts nothing and the entry is hidden.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.homeCrossView1).performClick();
        assertEquals(null, shadowOf(home.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, home.findViewById(R.id.homeCrossView1).getVisibility());
    }

    /** The play link in the text that a send shares. */
    static String sent(Intent chooser) {
        // The chooser carries the send intent in EXTRA_INTENT. The link runs from the first "http"
        // to the end of the text, and a text without "http" makes substring throw, which fails the
        // test.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        return text.substring(text.indexOf("http"));
    }
}
