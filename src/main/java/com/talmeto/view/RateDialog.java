/*
 * Shows the rate prompt as a two-step activity: the first step asks whether the player enjoys the
 * game, and a yes leads to a second step asking for a store rating. Choices are kept in default
 * preferences under dontshowagain, rateTry and launch_count, and onCreate rewrites launch_count on
 * every open. Back does nothing, so the dialog closes only through its buttons. Each choice is
 * also logged as an Analytics event.
 */
package com.talmeto.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talmeto.storage.Analytics;
import com.talmeto.storage.AppState;

public class RateDialog extends Activity implements View.OnClickListener
{
    SharedPreferences ratePrefs;
    SharedPreferences.Editor ratePrefsEditor;
    String title = "";
    /**
     * True while the enjoy question is shown; a yes in onClick moves to the rating question.
     */
    boolean firstPrompt = true;
    /**
     * Makes onWindowFocusChanged set and animate the message only on the first focus change.
     */
    boolean animateTextPending = true;
    /**
     * Store package id, read from a string resource in onCreate and used to build the market URL.
     */
    private static String marketPackage;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ((LinearLayout) this.findViewById(R.id.linearbuttons)).removeAllViews();
        setContentView(R.layout.emptylayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            Class.forName("android.os.AsyncTask");
        }
        catch (Throwable ignore)
        {
            // ignored
        }
        ratePrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        marketPackage = this.getApplicationContext().getString(R.string.market_package_name);
        ratePrefsEditor = ratePrefs.edit();
        // On the first try (rateTry absent or 1) launch_count becomes -3; on later tries it
        // becomes -15.
        switch (ratePrefs.getInt("rateTry", 1))
        {
        case 1:
            ratePrefsEditor.putLong("launch_count", -3);
            break;
        default:
            ratePrefsEditor.putLong("launch_count", -15);
        }
        ratePrefsEditor.commit();
        
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate);

        findViewById(R.id.rateyes).setOnClickListener(this);
        findViewById(R.id.rateno).setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Outside taps do not close the dialog; the method exists only from Honeycomb on.
            setFinishOnTouchOutside(false);
        }
        AppState.showRateDialog = false; // the dialog has already opened, won't reopen
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        // super is not called; the message is set here rather than in onCreate, so its animation
        // starts once the window has focus.
        if (animateTextPending)
        {
            TextView rateText = (TextView) findViewById(R.id.rate_message);
            rateText.setTextColor(Color.parseColor("#1C1C1C"));
            String animText = getResources().getString(R.string.rateprompt);
            rateText.setText(animText);
            Animation myAnim = AnimationUtils.loadAnimation(rateText.getContext(), R.anim.loading_anim);
            findViewById(R.id.rate_message).startAnimation(myAnim);
            animateTextPending = false;
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    public void onClick(View v)
    {
        if (firstPrompt)
        {
            if (v == ((TextView) findViewById(R.id.rateyes)))
            {
                String animText = getResources().getString(R.string.rateyesprompt);
                ((TextView) findViewById(R.id.rate_message)).setText(animText);
                Animation myAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.loading_anim);
                findViewById(R.id.rate_message).startAnimation(myAnim);
                firstPrompt = false;
                Analytics.logEvent("Rate +Enjoy");
            }
            if (v == ((TextView) findViewById(R.id.rateno)))
            {
                // A no to enjoying stops the prompt for good.
                ratePrefsEditor.putBoolean("dontshowagain", true);
                ratePrefsEditor.commit();
                finish();
                Analytics.logEvent("Rate -Enjoy");
            }
        }
        else
        {
            if (v == ((TextView) findViewById(R.id.rateyes)))
            {
                ratePrefsEditor.putBoolean("dontshowagain", true);
                ratePrefsEditor.commit();
                finish();
                // Opens the store page through the market scheme; finish was called first, and the
                // new activity still starts.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + marketPackage)));
                Analytics.logEvent("Rate +Rate");
            }
            if (v == ((TextView) findViewById(R.id.rateno)))
            {
                // Across declines rateTry goes from 1 to 2 to 3; a decline seen when it is already
                // 3 sets dontshowagain instead.
                if (ratePrefs.getInt("rateTry", 1) > 2)
                {
                    ratePrefsEditor.putBoolean("dontshowagain", true);
                }
                else
                {
                    ratePrefsEditor.putInt("rateTry", ratePrefs.getInt("rateTry", 1) + 1);
                }
                ratePrefsEditor.commit();
                finish();
                Analytics.logEvent("Rate -Rate");
            }
        }
    }

    protected void onResume()
    {
        super.onResume();
    }

    public void onBackPressed()
    {
        // Do nothing
    }
}
