/*
 * Shows three sliders for puzzle size, word help and difficulty, each seeded from a string value
 * in default preferences, with a label taken from a string array by slider position. Changes are
 * handled by separate listener classes that receive this activity, and the back and home rows have
 * listeners of their own. Puzzle size is stored as a grid size, while the slider holds that size
 * minus 5.
 */
package com.talmeto.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.talmeto.storage.AppState;

public class Settings extends Activity implements View.OnClickListener
{
    SharedPreferences settingsPrefs;
    String[] puzzleSizeLabels;
    String[] wordHelpLabels;
    String[] difficultyLabels;
    int level = 0;
    private int puzzleSize = 0;
    private int wordHelp = 0;
    private int difficulty = 0;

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
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        setContentView(R.layout.settings);

        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        // The default puzzle size varies depending on the level
        String defaultPuzzle = "10";
        switch (AppState.sizeLevel)
        {
        case 1:
            defaultPuzzle = "8";
            break;
        case 2:
            defaultPuzzle = "8";
            break;
        case 3:
            defaultPuzzle = "10";
            break;
        case 4:
            defaultPuzzle = "12";
            break;
        }
        
        // Values are stored as strings; a stored value that is not a number makes Integer.valueOf
        // throw NumberFormatException.
        puzzleSize = Integer.valueOf(settingsPrefs.getString("prefPuzzleSize", defaultPuzzle));
        wordHelp = Integer.valueOf(settingsPrefs.getString("prefWordHelp", "0"));
        difficulty = Integer.valueOf(settingsPrefs.getString("prefDifficulty", "0"));

        SeekBar puzzleSizeBar = (SeekBar)findViewById(R.id.setting_puzzle_slider);
        TextView puzzleSizeLabel = (TextView)findViewById(R.id.setting_puzzle_label);

        SeekBar wordHelpBar = (SeekBar)findViewById(R.id.setting_word_help_slider);
        TextView wordHelpLabel = (TextView)findViewById(R.id.setting_word_help_label);

        SeekBar difficultyBar = (SeekBar)findViewById(R.id.setting_difficulty_slider);
        TextView difficultyLabel = (TextView)findViewById(R.id.setting_difficulty_label);

        difficultyBar.setProgress(difficulty);
        // Slider offset of 5: size 8 becomes progress 3 and selects puzzleSizeLabels[3].
        puzzleSizeBar.setProgress(puzzleSize - 5);
        wordHelpBar.setProgress(wordHelp);

        puzzleSizeLabels = this.getResources().getStringArray(R.array.puzzle_size);
        wordHelpLabels = this.getResources().getStringArray(R.array.word_helps);
        difficultyLabels = this.getResources().getStringArray(R.array.difficulties);

        // Labels index the arrays by progress, so each array needs an entry for every slider
        // position.
        puzzleSizeLabel.setText(puzzleSizeLabels[puzzleSizeBar.getProgress()]);
        wordHelpLabel.setText(wordHelpLabels[wordHelpBar.getProgress()]);
        difficultyLabel.setText(difficultyLabels[difficultyBar.getProgress()]);

        puzzleSizeBar.setOnSeekBarChangeListener(new SettingsPuzzleSizeListener(this));
        wordHelpBar.setOnSeekBarChangeListener(new SettingsWordHelpListener(this));
        difficultyBar.setOnSeekBarChangeListener(new SettingsDifficultyListener(this));

        ((RelativeLayout) this.findViewById(R.id.menubackbutton)).setOnClickListener(new SettingsBackClickListener(this));
        ((RelativeLayout) this.findViewById(R.id.menuhomebutton)).setOnClickListener(new SettingsHomeClickListener(this));

        // Sizes below 8 (progress under 3) lock difficulty: the slider is disabled and set to 1,
        // after its label was set above from the stored value.
        if (puzzleSize - 5 < 3)
        {
            difficultyBar.setEnabled(false);
            difficultyBar.setProgress(1);
        }
        
        Typeface ff = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView select_category = ((TextView) this.findViewById(R.id.select_category));
        select_category.setTypeface(ff);

        // When screen43 is set, the scores panel is collapsed to zero size and prefWordHelp is
        // stored as 0.
        if (settingsPrefs.getBoolean("screen43", false))
        {

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0, 0);
            ((LinearLayout) this.findViewById(R.id.scorespanel)).setLayoutParams(param);
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putString("prefWordHelp", "0");
            editor.commit();
        }

    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(this, Home.class));
        this.finish();
    }

    /**
     * Empty; the slider and button views use their own listener classes.
     */
    public void onClick(View arg0)
    {
    }
}
