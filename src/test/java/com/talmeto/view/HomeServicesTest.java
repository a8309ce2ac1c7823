/*
 * Covers Home's gift, share and +1 features, and what the screens send to the games service and
 * the ad classes. Screens are opened through ScreensTest helpers: click returns the intent a click
 * started, or null, and open builds the activity for an intent. Games keeps unlocks and submitted
 * scores in static collections, cleared before each test. AppState.fullscreenAd is cleared after
 * each test. Ad listeners write into the events buffer, so event order can be checked as one
 * string.
 */
package com.talmeto.view;

import static com.talmeto.view.ScreensTest.click;
import static com.talmeto.view.ScreensTest.home;
import static com.talmeto.view.ScreensTest.next;
import static com.talmeto.view.ScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.games.Games;
import com.talmeto.puzzle2.GameState;
import com.talmeto.storage.AppState;
import com.talmeto.storage.ScoreManager;
import com.talmeto.storage.StarManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Home's own jobs (gift, share, +1) and what the screens send to the games and ads services. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {
    /**
     * A new test instance per test means this starts empty in every test.
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void forget() {
        // These collections are static and would otherwise carry unlocks and scores from earlier
        // tests.
        Games.unlockedAchievements.clear();
        Games.submittedScores.clear();
    }

    @After
    public void noAd() {
        // Tests install fake full-screen ads; leaving one in AppState would change ad behaviour in
        // the next test.
        AppState.fullscreenAd = null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String shared(Intent chooser) {
        // The chooser wraps the real share intent under EXTRA_INTENT; the shared text is that
        // intent's EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static Activity shareDialog(Activity from, String source) {
        // Opens ShareDialog with text "t" and the given source, which decides how the dialog
        // behaves.
        return open(new Intent(from, ShareDialog.class).putExtra("textToShare", "t").putExtra("source", source));
    }

    @Test
    public void dailyGiftGrantsOneRewardOncePerDay() {
        Activity home = home();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        String[] msgs = {home.getString(R.string.msg_gift_coins), home.getString(R.string.msg_gift_share),
                home.getString(R.string.msg_gift_hints), home.getString(R.string.msg_gift_lot_hints)};
        // The reward is drawn at random: collect until each of the four has come up.
        boolean[] seen = new boolean[4];
        // The reward is random, so up to 300 tries are allowed for all four kinds to appear.
        for (int pass = 0; pass < 300 && !(seen[0] && seen[1] && seen[2] && seen[3]); pass++) {
            // An old collection day makes Home show the gift again. Setting the count to 9 lets
            // the check below see it reach 10.
            prefs.edit().putInt("gift_quantity", 9).putString("day_gift", "2000/01/01").commit();
            // A new Home is built each pass, because the gift check only runs in onCreate.
            home = Robolectric.buildActivity(Home.class).setup().get();
            int score = ScoreManager.getPlayerScore(home), helps = ScoreManager.getHelps(home);
            Intent shown = click(home, R.id.gift_image);
            // The message in the started intent tells which reward came up: 0 coins, 1 share, 2
            // hints, 3 many hints.
            int r = Arrays.asList(msgs).indexOf(shown.getStringExtra("textToShare"));
            assertTrue(shown.getStringExtra("textToShare"), r >= 0);
            seen[r] = true;
            // Coins add 300 to the score; the other rewards add no points.
            assertEquals(new int[] {300, 0, 0, 0}[r], ScoreManager.getPlayerScore(home) - score);
            // Hints add 4 helps and many hints add 6; coins and share add none.
            assertEquals(new int[] {0, 0, 4, 6}[r], ScoreManager.getHelps(home) - helps);
            // Only the share reward sends its dialog with source "GiftSend".
            assertEquals(r == 1 ? "GiftSend" : "Gift", shown.getStringExtra("source"));
            assertEquals(10, prefs.getInt("gift_quantity", 0));
            assertEquals(View.INVISIBLE, home.findViewById(R.id.gift_image).getVisibility());
            assertEquals(String.valueOf(ScoreManager.getPlayerScore(home)), text(home, R.id.playerScore));
            assertEquals(msgs[r], text(open(shown), R.id.dialog_text));
        }
        assertTrue(seen[0] && seen[1] && seen[2] && seen[3]);
        assertTrue(Games.unlockedAchievements.contains(home.getString(R.string.achievement_avaricious)));
        // Home built again the same day: day_gift now holds today, so the gift stays hidden.
        Activity sameDay = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(View.INVISIBLE, sameDay.findViewById(R.id.gift_image).getVisibility());
        prefs.edit().putString("day_gift", "2000/01/01").commit();
        Activity nextDay = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(View.VISIBLE, nextDay.findViewById(R.id.gift_image).getVisibility());
    }

    @Test
    public void shareButtonsShareTextAndFacebookPresentsNothing() {
        Activity home = home();
        // The share button starts a chooser whose text is recommend_text.
        assertEquals(home.getString(R.string.recommend_text), shared(click(home, R.id.home_share)));
        // The Facebook button starts no activity; its only trace is the beta achievement, the sole
        // unlock at this point.
        assertNull(click(home, R.id.home_facebook));
        assertEquals("[" + home.getString(R.string.achievement_beta) + "]", Games.unlockedAchievements.toString());
        // A +1 click opens the store page, connects apiClient and stores plusbuttonlocked as
        // false.
        home.findViewById(R.id.home_plus_one).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.examplegames.word", next(home).getDataString());
        assertTrue(((Home) home).apiClient.isConnected());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("plusbuttonlocked", true));
        String url = home.getString(R.string.text_play_store_url);
        Activity dialog = shareDialog(home, "First");
        assertEquals(url, shared(click(dialog, R.id.twitterShareBtn)));
        assertNull(click(dialog, R.id.facebookShareBtn));
        // A focus change is what hides the Facebook button on ShareDialog.
        dialog.onWindowFocusChanged(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.facebookShareBtn).getVisibility());
        // secondsGame is set because ShareDialogComplete is opened from the end of a game.
        ShareDialogComplete complete = (ShareDialogComplete) open(new Intent(home, ShareDialogComplete.class).putExtra("secondsGame", 30));
        assertEquals(url, shared(click(complete, R.id.twitterShareBtn)));
        assertNull(click(complete, R.id.facebookShareBtn));
        assertTrue(Games.unlockedAchievements.contains(home.getString(R.string.achievement_friendly)));
        // The listener is called directly with a marker intent to check that it is started
        // unchanged.
        new ShareDialogCompletePlusOneListener(complete).onPlusOneClick(new Intent("plus"));
        assertEquals("plus", next(complete).getAction());
        assertTrue(complete.apiClient.isConnected());
    }

    @Test
    public void continueGoesToNewGameForGiftSendAndToThePlusPuzzleOnlyAfterPlusOne() {
        Activity home = home();
        ShareDialog plus = (ShareDialog) shareDialog(home, "plusbutton");
        // With source "plusbutton", continue starts nothing before a +1 and only shows a toast.
        assertNull(click(plus, R.id.dialog_continue));
        assertEquals(home.getString(R.string.text_continue_toast), ShadowToast.getTextOfLatestToast());
        new ShareDialogPlusOneListener(plus).onPlusOneClick(new Intent("plus"));
        assertEquals("plus", next(plus).getAction());
        // After the +1, continue opens MainActivity with "plusbutton" as the active quest and
        // finishes the dialog.
        assertEquals(MainActivity.class.getName(), click(plus, R.id.dialog_continue).getComponent().getClassName());
        assertEquals("plusbutton", AppState.activeQuest);
        assertTrue(plus.isFinishing());
    }

    @Test
    public void unlocksAndScoresReachGamesWithTheirIds() {
        Activity home = home();
        // Three helps are set so the help tap in the game is accepted and unlocks the first-help
        // achievement.
        ScoreManager.setHelps(home, 3);
        Activity game = open(click(home, R.id.home_play));
        game.findViewById(R.id.helpIcon).performClick();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(home).edit();
        // Every category except professions is made active, and every category except drinks gets
        // all three stars.
        for (String c : Quests.categoryNames) {
            if (!c.equals("professions")) edit.putBoolean(c + "active", true);
            if (!c.equals("drinks")) StarManager.saveStars(home, c, true, true, true);
        }
        edit.commit();
        AppState.activeQuest = "cities";
        // The same GameState extra feeds both result screens; the bonus-words leaderboard is
        // expected to get 66.
        Intent finish = new Intent(game, FinishGame.class).putExtra("game", new GameState(false, 0, 5, 10, 10, 0, 0));
        Robolectric.buildActivity(FinishGame.class, finish).setup().windowFocusChanged(true);
        assertEquals(66L, (long) Games.submittedScores.get(home.getString(R.string.leaderboard_bonus_words)));
        Robolectric.buildActivity(FinishMatch.class, finish).setup().windowFocusChanged(true);
        // 3000 points are added before the locked professions category is tapped and its dialog
        // confirmed.
        ScoreManager.addPlayerPoints(home, 3000);
        Activity quests = open(click(Robolectric.buildActivity(Home.class).setup().get(), R.id.home_quests));
        quests.findViewById(R.id.professions).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirmation posted before the focus change is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        quests.onWindowFocusChanged(true);
        for (int id : new int[] {R.string.achievement_use_first_help, R.string.achievement_master_level_x66,
                R.string.achievement_complete_60s_match2, R.string.achievement_all_levels_unlocked, R.string.achievement_collector}) {
            assertTrue(home.getString(id), Games.unlockedAchievements.contains(home.getString(id)));
        }
    }

    @Test
    public void adsFillTheirSlotsAndLeavePlayAlone() {
        Activity home = home();
        // dontshowagain and a played count of 1 are stored before the game is opened.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("dontshowagain", true).putInt("playedTimes", 1).commit();
        Activity game = open(click(home, R.id.home_play));
        // The game is expected to prepare an interstitial and place the banner inside
        // main_progress.
        assertTrue(AppState.interstitialAd != null && AppState.adView.getParent() == game.findViewById(R.id.main_progress));
        final int[] shown = {0};
        // The fake is always ready and counts each showAd call.
        AppState.fullscreenAd = new InterstitialAd(game) {
            @Override public boolean isReady() { return true; }
            @Override public boolean showAd() { return ++shown[0] > 0; }
        };
        GameState state = new GameState(false, 0, 5, 10, 10, 0, 0);
        for (Class<?> screen : new Class<?>[] {Pause.class, MatchPause.class, FinishMatch.class, FinishGame.class}) {
            Activity a = open(new Intent(game, screen).putExtra("game", state));
            // Each screen is expected to take over the shared banner, so its context becomes that
            // screen.
            assertSame(a.getClass().getSimpleName(), a, AppState.adView.getContext());
            assertFalse(a.isFinishing());
        }
        shareDialog(game, "First");
        // Across the four screens and the share dialog, the fake ad is shown exactly twice.
        assertEquals(2, shown[0]);
        assertFalse(game.isFinishing());
    }

    private CustomEventInterstitialListener interstitial() {
        // Records the mediation callbacks in the shared events buffer.
        return new CustomEventInterstitialListener() {
            public void onAdLoaded() { events.append("loaded "); }
            public void onAdFailedToLoad(int code) { events.append("failed" + code + " "); }
            public void onAdClosed() { events.append("closed "); }
        };
    }

    @Test
    public void amazonTestScreenLoadsShowsHidesAndSwitchesAutoShow() {
        TestAmazon screen = (TestAmazon) open(new Intent(home(), TestAmazon.class));
        // The screen starts with auto-show checked and Show disabled.
        assertTrue(screen.autoShowBox.isChecked() && !screen.showButton.isEnabled());
        screen.loadButton.performClick();
        assertFalse(screen.loadButton.isEnabled());
        // Idling lets the load finish; Load is enabled again, which TestAmazonAdListener does
        // after a failed load.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.loadButton.isEnabled());
        screen.findViewById(R.id.test_amazon_hide).performClick();
        assertEquals(View.GONE, screen.adLayout.getVisibility());
        screen.showButton.performClick();
        assertEquals(View.VISIBLE, screen.adLayout.getVisibility());
        // A recording AdLayout replaces the real one, so the switch clicks below are visible in
        // events.
        screen.adLayout = new AdLayout(screen) {
            @Override public void enableAutoShow() { events.append("on "); }
            @Override public void disableAutoShow() { events.append("off "); }
        };
        // The first click unchecks and calls disableAutoShow; the second checks and calls
        // enableAutoShow, giving "off on ".
        screen.autoShowBox.performClick();
        screen.autoShowBox.performClick();
        assertEquals("off on ", events.toString());
    }

    @Test
    public void amazonAdaptersPassEventsToMediation() {
        AmazonAd banner = new AmazonAd();
        CustomEventBannerListener mediation = new CustomEventBannerListener() {
            public void onAdLoaded(View view) { events.append(view == banner.adLayout ? "loaded " : "other "); }
            public void onAdFailedToLoad(int code) { events.append("failed" + code + " "); }
            public void onAdClicked() { events.append("clicked "); }
            public void onAdClosed() { events.append("closed "); }
        };
        // Size and extras are null, which the adapter never reads.
        banner.requestBannerAd(home(), mediation, "key", null, null);
        // The real banner load fails in the test and records "failed0".
        shadowOf(Looper.getMainLooper()).idle();
        AmazonBannerListener bannerEvents = new AmazonBannerListener(banner, mediation);
        // The four banner events map in order to "loaded", "clicked", "closed" and "closed".
        bannerEvents.onAdLoaded(banner.adLayout, null);
        bannerEvents.onAdExpanded(banner.adLayout);
        bannerEvents.onAdCollapsed(banner.adLayout);
        bannerEvents.onAdDismissed(banner.adLayout);
        AmazonInt amazon = new AmazonInt();
        amazon.requestInterstitialAd(banner.adLayout.getContext(), interstitial(), "key", null);
        // The real interstitial load records a second "failed0".
        shadowOf(Looper.getMainLooper()).idle();
        AppState.fullscreenAd = null;
        AmazonInterstitialListener intEvents = new AmazonInterstitialListener(amazon, interstitial());
        // An ad other than the adapter's records nothing and is not stored as the full-screen ad.
        intEvents.onAdLoaded(banner.adLayout, null);
        assertNull(AppState.fullscreenAd);
        intEvents.onAdLoaded(amazon.interstitialAd, null);
        assertSame(amazon.interstitialAd, AppState.fullscreenAd);
        intEvents.onAdDismissed(amazon.interstitialAd);
        // The full trace: the banner failure, its four mapped events, the interstitial failure,
        // then one "loaded" and one "closed" from the interstitial's own ad.
        assertEquals("failed0 loaded clicked closed closed failed0 loaded closed ", events.toString());
    }
}
