/*
 * Shows the category-selection screen. Each of the 23 names in categoryNames has a row whose views
 * are found by building resource names from the category name, so the layout and resources must
 * follow that naming. onCreate rebuilds the unlocked map from preference keys of the form name
 * plus "active", styles every row and fills the cost and star-requirement tables. It then paints
 * cost labels, earned stars and totals, in an order where later steps overwrite earlier ones. A
 * tap on a row plays the pulse animation for an unlocked row, offers the share-or-free dialog for
 * drinks, or checks total stars and then score before offering to buy. The Facebook helper is
 * driven from the lifecycle callbacks, and window focus is used to grant the collector achievement
 * once every category except drinks is active.
 */
package com.talmeto.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.crashlytics.android.Crashlytics;
import com.talmeto.storage.AppState;
import com.talmeto.storage.ScoreManager;
import com.talmeto.storage.StarManager;
import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

public class Quests extends BaseGameActivity implements View.OnClickListener
{
    /**
     * Default shared preferences, assigned in onCreate before the first call to unlockCategory,
     * which writes to it.
     */
    SharedPreferences appPrefs;
    /**
     * Order matters. The first three entries are the always-free categories.
     */
    public static String[] categoryNames = new String[] { "animals", "cities", "foods", "sports", "transports", "hollywoods", "delicious",
            "trees", "drinks", "friendsfbk", "musics", "countries", "clothes", "comics", "names", "natures", "monuments", "houses",
            "professions", "cars", "galaxies", "writers", "painters"};
    /**
     * Created in onCreate with no session callback; share results reach ShareDialogCallback
     * through onActivityResult instead.
     */
    UiLifecycleHelper facebookHelper;
    /**
     * Static, so it is shared across instances; onClick sets it to the tapped row's name before
     * any branch, so it names that row while a dialog opened from the tap is showing.
     */
    static String selectedCategory = "";
    
    /**
     * Maps each category name to its unlocked flag; onCreate fills it for all 23 names and
     * unlockCategory flips entries to true.
     */
    HashMap<String, Boolean> unlockedCategories = new HashMap<String, Boolean>();
    /**
     * Points needed to buy each lockable category; the three free ones have no entry and are never
     * read here because they are always unlocked.
     */
    HashMap<String, Integer> unlockCosts = new HashMap<String, Integer>();
    /**
     * Minimum total stars, summed over all categories, before a purchase is offered; onClick
     * compares it against StarManager.totalStarsFor.
     */
    HashMap<String, Integer> requiredStars = new HashMap<String, Integer>();

    /**
     * Set by a tap on drinks, and cleared by a tap on any other row or once the share-or-free
     * dialog has been shown.
     */
    boolean pendingPurchase = false;

    /**
     * Calls super first, stops the Facebook helper, drops the maps, clears listeners and callbacks
     * from the rows listed, empties the root and swaps the content for an empty layout.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The helper is null only if onCreate never reached its construction.
        if (facebookHelper != null)
        {
            facebookHelper.onDestroy();
        }

        unlockedCategories = null;
        unlockCosts = null;
        requiredStars = null;

        findViewById(R.id.animals).setOnClickListener(null);
        findViewById(R.id.animals).removeCallbacks(null);
        findViewById(R.id.cities).setOnClickListener(null);
        findViewById(R.id.cities).removeCallbacks(null);
        findViewById(R.id.foods).setOnClickListener(null);
        findViewById(R.id.foods).removeCallbacks(null);
        findViewById(R.id.sports).setOnClickListener(null);
        findViewById(R.id.sports).removeCallbacks(null);
        findViewById(R.id.transports).setOnClickListener(null);
        findViewById(R.id.transports).removeCallbacks(null);
        findViewById(R.id.hollywoods).setOnClickListener(null);
        findViewById(R.id.hollywoods).removeCallbacks(null);
        findViewById(R.id.delicious).setOnClickListener(null);
        findViewById(R.id.delicious).removeCallbacks(null);
        findViewById(R.id.trees).setOnClickListener(null);
        findViewById(R.id.trees).removeCallbacks(null);
        findViewById(R.id.drinks).setOnClickListener(null);
        findViewById(R.id.drinks).removeCallbacks(null);
        findViewById(R.id.musics).removeCallbacks(null);
        findViewById(R.id.friendsfbk).setOnClickListener(null);
        findViewById(R.id.friendsfbk).removeCallbacks(null);
        findViewById(R.id.countries).removeCallbacks(null);
        findViewById(R.id.clothes).removeCallbacks(null);
        findViewById(R.id.comics).removeCallbacks(null);
        findViewById(R.id.names).removeCallbacks(null);
        findViewById(R.id.natures).removeCallbacks(null);
        findViewById(R.id.monuments).removeCallbacks(null);
        findViewById(R.id.houses).removeCallbacks(null);
        findViewById(R.id.professions).removeCallbacks(null);
        findViewById(R.id.painters).removeCallbacks(null);
        findViewById(R.id.cars).removeCallbacks(null);
        findViewById(R.id.galaxies).removeCallbacks(null);
        findViewById(R.id.writers).removeCallbacks(null);
        ((ViewGroup) findViewById(R.id.root)).removeAllViewsInLayout();
        ((ViewGroup) findViewById(R.id.root)).removeAllViews();
        ((ViewGroup) findViewById(R.id.root)).removeCallbacks(null);

        setContentView(R.layout.emptylayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Fabric is started once per process, before anything else here can fail.
        if (!Fabric.isInitialized())
        {
            Fabric.with(this, new Crashlytics());
        }
        // Loading AsyncTask here runs its static initialization on the thread that runs onCreate,
        // the main thread; any failure is ignored.
        try
        {
            Class.forName("android.os.AsyncTask");
        }
        catch (Throwable ignore)
        {
            // ignored
        }
        // Hardware acceleration is requested on Honeycomb and later except API 15
        // (ICE_CREAM_SANDWICH_MR1); the window flags are set before super.onCreate and
        // setContentView.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
        // The helper is built after super.onCreate and given the saved state; onResume,
        // onActivityResult and onDestroy forward to it later.
        this.facebookHelper = new UiLifecycleHelper(this, null);
        this.facebookHelper.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.quests);

        // The three free categories are persisted as active every time, so the loop below reads
        // them back as unlocked.
        appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor appEdit = appPrefs.edit();
        appEdit.putBoolean("animalsactive", true);
        appEdit.putBoolean("citiesactive", true);
        appEdit.putBoolean("foodsactive", true);
        appEdit.commit();

        // Mirrors the three preference writes above into the map; the loop below sets them again
        // from the same keys.
        this.unlockedCategories.put("animals", true);
        this.unlockedCategories.put("cities", true);
        this.unlockedCategories.put("foods", true);

        // Unlock all categories
        if (AppState.unlockAllCategories)
        {
            // Each call commits the category's active flag, so on later launches these rows stay
            // unlocked from preferences alone.
            this.unlockCategory("sports");
            this.unlockCategory("transports");
            this.unlockCategory("hollywoods");
            this.unlockCategory("delicious");
            this.unlockCategory("trees");
            this.unlockCategory("drinks");
            this.unlockCategory("friendsfbk");
            this.unlockCategory("musics");
            this.unlockCategory("countries");
            this.unlockCategory("clothes");
            this.unlockCategory("comics");
            this.unlockCategory("names");
            this.unlockCategory("natures");
            this.unlockCategory("monuments");
            this.unlockCategory("painters");
            this.unlockCategory("cars");
            this.unlockCategory("galaxies");
            this.unlockCategory("houses");
            this.unlockCategory("writers");
            this.unlockCategory("professions");
        }

        // Every category gets an explicit true or false. After this, unlockedCategories holds all
        // 23 names, which updateCostLabels and onClick both rely on.
        for (int i = 0; i < Quests.categoryNames.length; i++)
        {
            // A key that was never written defaults to false, so a category counts as locked until
            // unlockCategory has committed its flag.
            if (this.appPrefs.getBoolean(Quests.categoryNames[i] + "active", false))
            {
                // unlockCategory already puts true into the map and commits the flag again; the
                // put below repeats it.
                unlockCategory(Quests.categoryNames[i]);
                this.unlockedCategories.put(Quests.categoryNames[i], true);
            }
            else
            {
                this.unlockedCategories.put(Quests.categoryNames[i], false);
            }

            // Row views are found by an id name equal to the category name. getIdentifier returns
            // 0 for an unknown name, findViewById then gives null and the call on it throws, so
            // each name in categoryNames needs a matching view id and color resource.
            RelativeLayout categoryLayout = ((RelativeLayout) this.findViewById(getResources().getIdentifier(Quests.categoryNames[i], "id",
                    this.getApplicationContext().getPackageName())));
            categoryLayout.setBackgroundResource(getResources().getIdentifier(Quests.categoryNames[i], "color", this.getApplicationContext().getPackageName()));
            // Full opacity is set for every row here, whether locked or not.
            setListImageOpaque(Quests.categoryNames[i]);
        }

        // Set costs
        this.unlockCosts.put("sports", 250);
        this.unlockCosts.put("transports", 350);
        this.unlockCosts.put("hollywoods", 500);
        this.unlockCosts.put("delicious", 750);
        this.unlockCosts.put("trees", 1000);
        // Drinks costs 0 and needs 0 stars because a locked drinks row goes to the share-or-free
        // dialog in onClick rather than the buy path.
        this.unlockCosts.put("drinks", 0);
        this.unlockCosts.put("friendsfbk", 1500);
        this.unlockCosts.put("musics", 1500);
        this.unlockCosts.put("countries", 1500);
        this.unlockCosts.put("clothes", 2000);
        this.unlockCosts.put("comics", 2000);
        this.unlockCosts.put("names", 2500);
        this.unlockCosts.put("natures", 2500);
        this.unlockCosts.put("monuments", 3000);
        this.unlockCosts.put("houses", 3000);
        this.unlockCosts.put("professions", 3000);
        this.unlockCosts.put("cars", 3000);
        this.unlockCosts.put("galaxies", 3500);
        this.unlockCosts.put("writers", 3500);
        this.unlockCosts.put("painters", 4000);

        // Set required stars
        this.requiredStars.put("animals", 0);
        this.requiredStars.put("cities", 0);
        this.requiredStars.put("foods", 0);
        // Example: sports is offered only once the star total reaches 3 and the score reaches 250.
        this.requiredStars.put("sports", 3);
        this.requiredStars.put("transports", 4);
        this.requiredStars.put("hollywoods", 5);
        this.requiredStars.put("delicious", 7);
        this.requiredStars.put("trees", 10);
        this.requiredStars.put("drinks", 0);
        this.requiredStars.put("friendsfbk", 14);
        this.requiredStars.put("musics", 18);
        this.requiredStars.put("countries", 20);
        this.requiredStars.put("clothes", 22);
        this.requiredStars.put("comics", 24);
        this.requiredStars.put("names", 26);
        this.requiredStars.put("natures", 28);
        this.requiredStars.put("monuments", 30);
        this.requiredStars.put("houses", 32);
        this.requiredStars.put("professions", 34);
        this.requiredStars.put("cars", 36);
        this.requiredStars.put("galaxies", 38);
        this.requiredStars.put("writers", 40);
        this.requiredStars.put("painters", 42);

        // Setup Buttons
        findViewById(R.id.animals).setOnClickListener(this);
        findViewById(R.id.cities).setOnClickListener(this);
        findViewById(R.id.foods).setOnClickListener(this);
        findViewById(R.id.sports).setOnClickListener(this);
        findViewById(R.id.transports).setOnClickListener(this);
        findViewById(R.id.hollywoods).setOnClickListener(this);
        findViewById(R.id.delicious).setOnClickListener(this);
        findViewById(R.id.trees).setOnClickListener(this);
        findViewById(R.id.drinks).setOnClickListener(this);
        findViewById(R.id.musics).setOnClickListener(this);
        findViewById(R.id.countries).setOnClickListener(this);
        findViewById(R.id.clothes).setOnClickListener(this);
        findViewById(R.id.comics).setOnClickListener(this);
        findViewById(R.id.names).setOnClickListener(this);
        findViewById(R.id.natures).setOnClickListener(this);
        findViewById(R.id.monuments).setOnClickListener(this);
        findViewById(R.id.houses).setOnClickListener(this);
        findViewById(R.id.professions).setOnClickListener(this);
        findViewById(R.id.cars).setOnClickListener(this);
        findViewById(R.id.painters).setOnClickListener(this);
        findViewById(R.id.writers).setOnClickListener(this);
        findViewById(R.id.galaxies).setOnClickListener(this);
        findViewById(R.id.friendsfbk).setOnClickListener(this);

        // Low-density screens and pre-Honeycomb devices get the mid_fix drawable for the middle
        // image.
        if (getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_LOW
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
        {
            ((ImageView) findViewById(R.id.middle)).setImageResource(R.drawable.mid_fix);
        }

        // Order matters: showStarsFor runs after the loop above, so silver stars overwrite the
        // spark stars set by unlockCategory. An unlocked row with 2 earned stars ends with star1
        // and star2 silver and star3 spark.
        this.updateCostLabels();
        this.showStarsFor(Quests.categoryNames);
        this.updateTotals();

        Typeface ff = Typeface.createFromAsset(getAssets(), "fonts/LuckiestGuy.ttf");
        TextView select_category = ((TextView) this.findViewById(R.id.select_category));
        select_category.setTypeface(ff);

        // The rate activity is started once per true value of the flag, which is cleared straight
        // after; RateDialog also clears it in its onCreate.
        if (AppState.showRateDialog)
        {
            Intent i = new Intent(getApplicationContext(), RateDialog.class);
            startActivity(i);
            AppState.showRateDialog = false;
        }

    }

    /**
     * Writes cost and star requirement into the cost label of each locked row, e.g. a locked
     * sports row reads 250, the points string, 3, the stars string. Unlocked rows are skipped
     * since unlockCategory hid their label.
     */
    private void updateCostLabels()
    {
        // Indexes categoryNames by position up to the map size, so the map must hold exactly the
        // 23 names the onCreate loop puts in it; a name absent from the map would make get return
        // null and the unboxing throw.
        for (int i = 0; i < this.unlockedCategories.size(); i += 1)
        {
            if (!this.unlockedCategories.get(Quests.categoryNames[i]))
            {
                String costID = Quests.categoryNames[i] + "cost";
                TextView costLabel = (TextView) this.findViewById(getResources().getIdentifier(costID, "id", this.getApplicationContext().getPackageName()));
                costLabel.setText(unlockCosts.get(Quests.categoryNames[i]) + " " + getResources().getString(R.string.points) + " "
                        + requiredStars.get(Quests.categoryNames[i]) + " " + getResources().getString(R.string.stars));
            }
        }
    }

    /**
     * Shows the star total over every category and the current player score in the header
     * counters.
     */
    private void updateTotals()
    {
        // Display Stars
        TextView starCount = (TextView)this.findViewById(R.id.questStarCount);
        starCount.setText(String.valueOf(StarManager.totalStarsFor(this.getApplicationContext(), Quests.categoryNames)));

        // Display Score
        TextView scoreCount = (TextView)this.findViewById(R.id.questScoreCount);
        scoreCount.setText(String.valueOf(ScoreManager.getPlayerScore(this.getApplicationContext())));
    }

    /**
     * Shows the row as unlocked: three spark stars, arrow visible, lock and cost hidden,
     * and the full-color thumbnail. It then persists the state with commit.
     */
    public void unlockCategory(String category)
    {
        // Each view id is the category name plus a suffix, e.g. sports gives sportsstar1 to
        // sportsstar3, sports_list_image, sportsarrow, sportslock and sportscost.
        String starView1 = category + "star1";
        String starView2 = category + "star2";
        String starView3 = category + "star3";
        String categoryThumbLabel = category + "_list_image";
        String categoryArrowLabel = category + "arrow";
        String categoryLockLabel = category + "lock";
        String categoryCostLabel = category + "cost";

        ((ImageView) this.findViewById(getResources().getIdentifier(starView1, "id", this.getApplicationContext().getPackageName()))).setImageResource(R.drawable.sparkstar);
        ((ImageView) this.findViewById(getResources().getIdentifier(starView2, "id", this.getApplicationContext().getPackageName()))).setImageResource(R.drawable.sparkstar);
        ((ImageView) this.findViewById(getResources().getIdentifier(starView3, "id", this.getApplicationContext().getPackageName()))).setImageResource(R.drawable.sparkstar);
        ((ImageView) this.findViewById(getResources().getIdentifier(categoryArrowLabel, "id", this.getApplicationContext().getPackageName()))).setVisibility(View.VISIBLE);
        ((ImageView) this.findViewById(getResources().getIdentifier(categoryLockLabel, "id", this.getApplicationContext().getPackageName()))).setVisibility(View.GONE);
        ((TextView) this.findViewById(getResources().getIdentifier(categoryCostLabel, "id", this.getApplicationContext().getPackageName()))).setVisibility(View.GONE);
        ((RelativeLayout) this.findViewById(getResources().getIdentifier(category, "id", this.getApplicationContext().getPackageName()))).setBackgroundResource(getResources().getIdentifier(
                category, "color", this.getApplicationContext().getPackageName()));
        ((ImageView) this.findViewById(getResources().getIdentifier(categoryThumbLabel, "id", this.getApplicationContext().getPackageName()))).setImageResource(getResources().getIdentifier(
                category, "drawable", this.getApplicationContext().getPackageName()));
        // The thumbnail has just been switched to the drawable named after the category, e.g.
        // sports uses the sports drawable.
        setListImageOpaque(category);

        this.unlockedCategories.put(category, true);
        // Needs appPrefs, so this may only run after onCreate has assigned it; commit writes
        // synchronously.
        SharedPreferences.Editor appEdit = appPrefs.edit();
        appEdit.putBoolean(category + "active", true);
        appEdit.commit();

        // Display Score
        TextView scoreCount = (TextView)this.findViewById(R.id.questScoreCount);
        // The header score is refreshed on every unlock, including the ones made while onCreate
        // restores saved state.
        scoreCount.setText(String.valueOf(ScoreManager.getPlayerScore(this.getApplicationContext())));
    }

    /**
     * For each given category, turns the first N star views silver, where N is
     * StarManager.totalStars for that category; N of zero leaves the row unchanged. Ids run star1
     * to starN, so N above 3 would need a star4 view or the lookup fails.
     */
    public void showStarsFor(String[] categoryNames)
    {
        for (int i = 0; i < categoryNames.length; i += 1)
        {
            int starCount = StarManager.totalStars(this.getApplicationContext(), categoryNames[i]);
            if (starCount != 0)
            {
                for (int k = 1; k <= starCount; k += 1)
                {
                    String starView = categoryNames[i] + "star" + k;
                    ((ImageView) this.findViewById(getResources().getIdentifier(starView, "id", this.getApplicationContext().getPackageName()))).setImageResource(R.drawable.silverstar);
                }
            }
        }
    }

    /**
     * Back opens Home as a new activity and finishes this one instead of returning to whatever was
     * below.
     */
    @Override
    public void onBackPressed()
    {
        Intent i = new Intent(this.getApplicationContext(), Home.class);
        this.startActivity(i);
        this.finish();
    }

    public void onClick(View v)
    {
        if (v.getId() == R.id.animals || v.getId() == R.id.cities || v.getId() == R.id.foods
                || v.getId() == R.id.sports || v.getId() == R.id.transports || v.getId() == R.id.hollywoods || v.getId() == R.id.delicious
                || v.getId() == R.id.trees || v.getId() == R.id.drinks
                || v.getId() == R.id.musics || v.getId() == R.id.friendsfbk
                || v.getId() == R.id.countries || v.getId() == R.id.clothes || v.getId() == R.id.comics || v.getId() == R.id.names
                || v.getId() == R.id.natures || v.getId() == R.id.monuments || v.getId() == R.id.houses || v.getId() == R.id.professions
                || v.getId() == R.id.writers || v.getId() == R.id.cars || v.getId() == R.id.galaxies || v.getId() == R.id.painters)
        {
            // True only for the drinks row; any other tap clears it.
            this.pendingPurchase = v.getId() == R.id.drinks;

            // The entry name of the view id is the category name, e.g. the sports row gives
            // sports.
            String categoryName = getResources().getResourceEntryName(v.getId()).replace("R.id.", "");
            // Unboxed by the if below; the onCreate loop put a value for every row handled here,
            // so it is not null.
            Boolean unlocked = this.unlockedCategories.get(categoryName);

            Quests.selectedCategory = categoryName;
            if (unlocked)
            {
                // Unlocked rows pulse, and QuestsLoadingAnimListener, given this activity and the
                // tapped view, is attached to the animation.
                Animation myAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.pulse_anim);
                v.startAnimation(myAnim);
                QuestsLoadingAnimListener aListener = new QuestsLoadingAnimListener(this, v);
                myAnim.setAnimationListener(aListener);
            }
            else if (this.pendingPurchase)
            {
                // Locked drinks: the dialog offers share or free, and the message is formatted
                // with the drinks cost of 0.
                AlertDialog.Builder choiceDialog = new AlertDialog.Builder(this);
                choiceDialog.setTitle(R.string.titlequest);
                String buyFree = this.getResources().getString(R.string.drinksbuyItem, this.unlockCosts.get(Quests.selectedCategory));
                choiceDialog.setMessage(buyFree);

                choiceDialog.setPositiveButton(R.string.sharefb, new QuestsShareClickListener(this));
                choiceDialog.setNegativeButton(R.string.gratis, new QuestsRewardClickListener(this));
                choiceDialog.show();

                // Cleared once the dialog is shown; the next drinks tap sets it again.
                this.pendingPurchase = false;
            }
            else
            {
                // Stars are checked before points, so a player short of both sees only the star
                // toast. Example: trees needs 10 stars; with 9 in total the star toast shows
                // whatever the score is.
                int requiredStar = this.requiredStars.get(Quests.selectedCategory);

                // Compares the star total over every category, not the stars of the tapped one.
                if (StarManager.totalStarsFor(this.getApplicationContext(), Quests.categoryNames) < requiredStar)
                {
                    Toast toast = Toast.makeText(this.getApplicationContext(), R.string.unlocknegativestar, Toast.LENGTH_SHORT);
                    toast.show();
                }
                else
                {
                    // Example: with 300 points, sports (250) opens the buy dialog and transports
                    // (350) shows the not-enough-points toast.
                    if (ScoreManager.getPlayerScore(this.getApplicationContext()) >= this.unlockCosts.get(Quests.selectedCategory))
                    {
                        AlertDialog.Builder choiceDialog = new AlertDialog.Builder(this);
                        choiceDialog.setTitle(R.string.titleachieve);
                        // categoryName and selectedCategory hold the same name at this point.
                        choiceDialog.setMessage(getResources().getString(R.string.unlockScore, this.unlockCosts.get(categoryName)));
                        choiceDialog.setPositiveButton(R.string.buy_action, new QuestsAchievementClickListener(this));
                        choiceDialog.setNegativeButton(R.string.cancel_action, new DialogDismissListener(this));
                        choiceDialog.show();
                    }
                    else
                    {
                        Toast toast = Toast.makeText(this.getApplicationContext(), R.string.unlocknegative, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * Alpha 255 is fully opaque on the 0 to 255 scale of ImageView.setAlpha(int).
     */
    protected void setListImageOpaque(String category)
    {
        String categoryThumbLabel = category + "_list_image";
        ((ImageView) this.findViewById(getResources().getIdentifier(categoryThumbLabel, "id", this.getApplicationContext().getPackageName()))).setAlpha(255);
    }

    /**
     * Errors from the Facebook helper are reported to Crashlytics and swallowed, so the screen
     * still resumes.
     */
    protected void onResume()
    {
        super.onResume();
        try
        {
            if (facebookHelper != null)
            {
                facebookHelper.onResume();
            }
        }
        catch (Exception ignore)
        {
            Crashlytics.logException(ignore);
        }
    }

    /**
     * Hands each result to the Facebook helper with a ShareDialogCallback bound to this activity;
     * facebookHelper is set in onCreate, before any result can arrive.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        facebookHelper.onActivityResult(requestCode, resultCode, data, new ShareDialogCallback(this));
    }

    /**
     * Sign-in results change nothing on this screen; the achievement check runs on window focus
     * instead.
     */
    public void onSignInFailed()
    {
    }

    public void onSignInSucceeded()
    {
    }

    /**
     * On each focus change with a connected games client, checks whether every category except
     * drinks has its active flag in preferences and, if so, unlocks the collector achievement; the
     * three free categories always pass since onCreate writes their flags.
     */
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (getApiClient().isConnected())
        {
            boolean allUnlocked = true;

            for (int i = 0; i < Quests.categoryNames.length; i++)
            {
                if (!Quests.categoryNames[i].equals("drinks"))
                {
                    // Once one category fails, allUnlocked stays false for the rest of the loop.
                    if (!(allUnlocked && appPrefs.getBoolean(Quests.categoryNames[i] + "active", false)))
                    {
                        allUnlocked = false;
                    }
                }
            }

            if (allUnlocked)
            {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_collector));
            }
        }
    }
}
