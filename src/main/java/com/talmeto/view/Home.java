/*
 * Main menu screen. onCreate attaches the Facebook lifecycle helper, fills first-run defaults for
 * helps and language, and wires each button to its listener. It also shows the stored cross-promo
 * logo and offers the gift when day_gift differs from today. The helper must be told about
 * onCreate, onResume, onActivityResult and onDestroy in step with the activity. The +1 button is
 * initialized on every resume, not once.
 */
package com.talmeto.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.talmeto.storage.AppState;
import com.talmeto.storage.CrossListStore;
import com.talmeto.storage.ScoreManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * The main menu. Opening it forgets the last game's category, match and daily flag, so "play"
 * starts a plain puzzle. The daily gift shows until it has been collected today.
 */
public class Home extends BaseGameActivity {

    /**
     * Receives every lifecycle call below; a call left out would leave Facebook share results
     * unhandled.
     */
    UiLifecycleHelper uiHelper;
    SharedPreferences prefs;
    /**
     * Package-visible; the test checks isConnected after a +1 click.
     */
    GoogleApiClient apiClient;
    int touchCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        uiHelper = new UiLifecycleHelper(this, null);
        // Must follow super.onCreate and get the same saved state so pending Facebook sessions are
        // restored.
        uiHelper.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The +1 client is connected by HomePlusOneListener, as in ShareDialog.
        apiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();

        // Static state reset on every creation, including a return from a finished game.
        AppState.activeQuest = null;
        AppState.match = null;
        AppState.dailyMode = false;
        // A fresh install starts with 3 helps, as GameById gives them.
        if (ScoreManager.getHelps(getApplicationContext()) == -1) ScoreManager.setHelps(getApplicationContext(), 3);
        // A fresh install stores the device language, as GameById does: one of its codes, else "en".
        String language = getResources().getConfiguration().locale.getLanguage();
        // Only the "none" default is replaced, so a language later chosen in settings is never
        // overwritten. commit writes at once, before any listener reads it.
        if (prefs.getString("prefLanguage", "none").equals("none")) prefs.edit().putString("prefLanguage", Arrays.asList("es", "en", "it", "ru",
                "pl", "de", "sv", "cs", "fr", "nl", "pt", "bg", "hr", "uk", "tr", "sk").contains(language) ? language : "en").commit();

        findViewById(R.id.home_layout).setOnTouchListener(new HomeTouchListener(this));
        findViewById(R.id.home_play).setOnClickListener(new StartGameClickListener(this));
        findViewById(R.id.home_quests).setOnClickListener(new QuestsClickListener(this));
        findViewById(R.id.home_daily).setOnClickListener(new DailyGameClickListener(this));
        findViewById(R.id.home_match).setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.home_new_game).setOnClickListener(new NewGameClickListener(this));
        findViewById(R.id.home_settings).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.home_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.home_facebook).setOnClickListener(new FacebookShareClickListener(this));
        // 0 is the promo entry index; the logo below is loaded with the same index as a string.
        findViewById(R.id.homeCrossView1).setOnClickListener(new CrossPromoClickListener(this, 0));
        // The logo of entry 0, the one the click opens, once a board has synced it.
        String logo = CrossListStore.loadLogoImage("0", getApplicationContext());
        // Until a board has synced the logo, the button keeps its layout's look.
        if (logo != null) {
            // The stored logo is Base64 text of PNG bytes. It is decoded to a bitmap and placed
            // left of the button text at its natural size.
            byte[] png = Base64.decode(logo, Base64.DEFAULT);
            ((TextView) findViewById(R.id.homeCrossView1)).setCompoundDrawablesWithIntrinsicBounds(
                    new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(png, 0, png.length)), null, null, null);
        }
        ((PlusOneButton) findViewById(R.id.home_plus_one)).setOnPlusOneClickListener(new HomePlusOneListener(this));

        // day_gift holds the day the gift was last collected, in the format given to the listener.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date today = Calendar.getInstance().getTime();
        // The format zero-pads month and day, so an exact string match means the gift was
        // collected today. The empty default on first launch never matches.
        if (!dateFormat.format(today).equals(prefs.getString("day_gift", ""))) {
            View gift = findViewById(R.id.gift_image);
            gift.setVisibility(View.VISIBLE);
            // The listener gets the same format and instant, so the value it stores is the one
            // this check compares with.
            gift.setOnClickListener(new GiftClickListener(this, dateFormat, today));
        }
        ((TextView) findViewById(R.id.playerScore)).setText(String.valueOf(ScoreManager.getPlayerScore(getApplicationContext())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
        // Request code 0 is the one HomePlusOneListener starts the +1 intent with.
        ((PlusOneButton) findViewById(R.id.home_plus_one))
                .initialize("https://play.google.com/store/apps/details?id=com.examplegames.word", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // HomeShareCallback is made fresh for each result; the helper hands it the Facebook
        // dialog's outcome.
        uiHelper.onActivityResult(requestCode, resultCode, data, new HomeShareCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    /**
     * BaseGameActivity requires both sign-in callbacks; this screen does nothing on either.
     */
    @Override
    public void onSignInSucceeded() {
    }

    @Override
    public void onSignInFailed() {
    }
}
