/*
 * Runs one word-search game screen. onCreate picks the puzzle (a restored save, a default or
 * category puzzle, a daily list with word descriptions, or a fixed word list). It builds the
 * letter grid and a screen-wide square bitmap, on which GridRenderer draws the board and the
 * selections, then starts the clock or, for a two-player match, opens the match pause screen.
 * onTouch turns a drag into a straight line of cells, snapping it when needed, and on release asks
 * the engine to place the word, then updates the score, colours and word list. Clock fields and
 * the colour cursor are written to a GameSession on every onPause until the game finishes, and the
 * next onCreate restores them. When the GameState stops running, finishGame clears the save and
 * opens the finish screen.
 */
package com.talmeto.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import client.DailySoupClient;
import com.talmeto.config.ColorPalette;
import com.talmeto.config.Word;
import com.talmeto.config.WordEntry;
import com.talmeto.puzzle.PuzzleController;
import com.talmeto.puzzle2.GameState;
import com.talmeto.puzzle2.WordGrid;
import com.talmeto.storage.AppState;
import com.talmeto.storage.Analytics;
import com.talmeto.storage.CrossListStore;
import com.talmeto.storage.GameSaveStore;
import com.talmeto.storage.GameSession;
import com.talmeto.storage.GridRenderer;
import com.talmeto.storage.ScoreManager;
import com.talmeto.storage.WordMasker;

/**
 * The activity is its own click listener for the clock icon and its own touch listener for the
 * board image; onCreate registers both.
 */
public class MainActivity extends BaseGameActivity implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Board and word engine for the current game. Its row count sets the cells per row and column,
	 * because the board is square.
	 */
	private WordGrid puzzle;
	Canvas canvas;
	Paint paint;
	/**
	 * touchStartX/Y hold the cell where the current drag began, and -1 marks that no drag is
	 * active. ACTION_UP and ACTION_MOVE both bail out on a negative start, and ACTION_UP sets it
	 * back to -1 when it finishes.
	 */
	float touchStartX = -1f, touchStartY = -1f, dragCellX = 0, dragCellY = 0;
	/**
	 * Colour chosen on ACTION_DOWN; it is restored into paint after each full redraw so the
	 * selection keeps the drag's colour.
	 */
	int currentColor = 0;
	long lastTimeMs = 0;
	boolean resumeFlag = false;
	Handler handler = new Handler();
	GameState progress;
	long accumulatedTime = 0;
	/**
	 * Clock bookkeeping in uptime milliseconds. All five values are copied into the GameSession on
	 * save and read back from it on restore.
	 */
	long resumeTime = 0, pauseStart = 0, pausedTotalTime = 0;
	/**
	 * Pixels taken off the screen width before it is split into cells. For example, a width of
	 * 1080 and 10 rows gives (1080 - 10) / 10 = 107 px per cell after integer division.
	 */
	int gutter = 10;
	/**
	 * Last cell handled by ACTION_MOVE. A move that stays inside the same cell skips the redraw.
	 */
	private float lastMoveX = -1, lastMoveY = -1;
	/**
	 * Index into ColorPalette.colors for the next found word. It steps by one per placed word and
	 * wraps to 0 at the array length.
	 */
	private int colorCursor = 0;
	private boolean firstLayout = true;
	private PuzzleController loader;
	/**
	 * End cell that was actually drawn during the drag. It is the finger cell, or the snapped cell
	 * when the line was not straight.
	 */
	private float dragEndX = 0, dragEndY = 0;
	SharedPreferences prefs;
	/**
	 * coinsEarned is the score shown when the screen opened; updateCoins fills coinsTotal from the
	 * stored score.
	 */
	int coinsEarned = 0;
	int coinsTotal = 0;
	boolean wordInvalid = false;
	private GridRenderer grid = new GridRenderer();
	/**
	 * Set by finishGame so that onPause no longer writes a save after GameSaveStore.clearSaved.
	 */
	boolean finishedFlag = false;
	String dateText = "";
	boolean pendingFlag = false;
	final String listUrl = "http://www.puzzle-maker.example/get_cross_list.php";
	final String crossUrl = "http://www.puzzle-maker.example/get_cross.php";
	final String promoBaseUrl =  "http://www.promo-studio.example/wp-content/uploads/crosspromo/";
	String[] crossIndices = null;
	HashMap<String,String> descEnMap;
	HashMap<String,String> descEsMap;
	WordEntry[] crossEntries;
	DailySoupClient promo = new DailySoupClient();
	GameSession savedGame;
	String replyJson;
	static {
	   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	   StrictMode.setThreadPolicy(policy); 
	}
	
	/**
	 * Makes syncDailyPuzzle run only on the first window focus of this screen.
	 */
	Boolean firstFocus = true;	
	/**
	 * Single-player clock tick. It is posted to handler, removed by onPause and pauseGame, and
	 * posted again by onResume.
	 */
	private Runnable timerTick = new TimerTickRunnable(this);
	/**
	 * Match turn clock. It is handled like timerTick, but only while AppState.match is set.
	 */
	private Runnable matchClockTick = new CountdownRunnable(this);
        
        /**
         * Drops references to the puzzle, drawing and save objects and empties the container that
         * holds the banner. onTouch checks puzzle, and revealHint checks puzzle and paint, for
         * null before using them.
         */
        @Override
        public void onDestroy(){
            super.onDestroy();
            canvas = null;
            paint = null; 
            puzzle = null; 
            loader = null; 
            progress = null; 
            handler = null;
            prefs = null; 
            descEnMap = null;
            descEsMap = null; 
            grid = null;
            dateText = null; 
            savedGame = null;
            // The banner made in onCreate goes with this game, unless another screen's has replaced it.
            if (AppState.adView.getContext() == this) AppState.adView.destroy();
            RelativeLayout parent = (RelativeLayout) findViewById(R.id.main_progress);
            parent.removeAllViews();            
            setContentView(R.layout.activity_empty);
        }
        
	/**
	 * Builds the game in a fixed order: puzzle and GameState, grid and drawing surface, word list,
	 * banner, header, analytics, then either a restore of the saved clock and colour or a first
	 * save. The save flag "save_isSaved" is read several times and must not change during the
	 * call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
            // Inicializar los reportes de errores
            if (!Fabric.isInitialized()) {
                Fabric.with(this, new Crashlytics()); 
            }          
		// Loads the AsyncTask class on the thread running onCreate; any failure is ignored.
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}
		// Requests hardware acceleration from API 11 upward, except on API 15.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.activity_enter,
                    R.anim.activity_exit);
			
		this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
		loader = new PuzzleController();
		setContentView(R.layout.activity_progress);			
                
		@SuppressWarnings("deprecation")
		int width = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();			

		// With "screen43" set, the word bar and the banner container get zero-size layout params,
		// and the header text and the leave layout are hidden.
		if (prefs.getBoolean("screen43", false)) {
			RelativeLayout etiquetas = (RelativeLayout) findViewById(R.id.word_bar);
			LinearLayout.LayoutParams params43 = new LinearLayout.LayoutParams(0, 0, 0);
			etiquetas.setLayoutParams(params43);		
			((RelativeLayout) findViewById(R.id.main_progress)).setLayoutParams(params43);
			findViewById(R.id.headerCrossText).setVisibility(View.GONE); 
			findViewById(R.id.leaveAppLayout).setVisibility(View.GONE); 
		}

		String[] wordList = null; 
		// Restores a saved game: the GameState first, then the puzzle built from it, the session
		// state, and the GameSession holding the colour cursor and clock values used further down.
		if (prefs.getBoolean("save_isSaved", false)) {
			// Existe una partida guardada
			progress = GameSaveStore.loadGameStatus(getApplicationContext());	
			puzzle = GameSaveStore.buildAppSessionState(getApplicationContext(), progress); 
			GameSaveStore.loadAppSessionState(getApplicationContext());
			savedGame = GameSaveStore.loadSession(getApplicationContext()); 
			colorCursor = savedGame.getColorCursor(); 
			// Daily mode gets a date label: day then month name for Spanish, month name then day
			// for English.
			if (AppState.dailyMode) {
	            Date todayDate = Calendar.getInstance().getTime();
	            String todayString;
	            String todayLanguage = prefs.getString("prefLanguage", "en");
	            
	            if(todayLanguage.equals("es")) {
	            	todayString = new SimpleDateFormat("dd 'de' MMMM", new Locale("es", "ES")).format(todayDate);
	            } else {
	            	todayString = new SimpleDateFormat("MMMM, dd", new Locale("en", "US")).format(todayDate);
	            }
	            
	            dateText = todayString;
			}
		} else {
			// The word-list extra may contain null or empty entries. A first pass counts the
			// usable ones and a second pass copies them into an array of exactly that size. For
			// example, {"CAT", null, "", "DOG"} becomes {"CAT", "DOG"}.
			String[] tmp = (String[]) getIntent().getSerializableExtra("array"); // Lista de palabras especificadas
			if(tmp != null) {
				String[] wordCleanList; 
				int tmpContador = 0;
				for(int i = 0; i < tmp.length; i++){ 
					if(tmp[i] != null && !tmp[i].equals("")) {
						tmpContador++; 
					}
				}			
				wordCleanList = new String[tmpContador];
				tmpContador = 0;
				for(int i = 0; i < tmp.length; i++){
					if(tmp[i] != null && !tmp[i].equals("")) {
						wordCleanList[tmpContador] = tmp[i];
						tmpContador++;
					}
				}				
				wordList = wordCleanList;
			}

			if (wordList == null) { 
				// With no word list, AppState.activeQuest decides between a default puzzle and a
				// category puzzle.
				if(AppState.activeQuest == null){ //Si se pide un puzzle cualquiera					
					puzzle = loader.createDefaultPuzzle(getApplicationContext()); 
				} else {//Mostrar un puzzle de la categoría solicitada
					puzzle = loader.createCategoryPuzzle(getApplicationContext(),AppState.activeQuest);
				}
			} else {
				// Si hay descripciones asociadas a las palabras, es el puzzle diario
				descEnMap = (HashMap<String, String>) getIntent().getSerializableExtra("descEn");
				descEsMap = (HashMap<String, String>) getIntent().getSerializableExtra("descEs");

				// Either description map marks the list as the daily puzzle. Both branches build
				// the puzzle from the list the same way; they differ only in the daily flag and
				// the date label.
				if(descEnMap != null || descEsMap != null) {
					// Establecer modo diario
					AppState.dailyMode = true;
					// Establecer fecha del puzzle diario
					String todayString;
					Date todayDate = Calendar.getInstance().getTime();
					String todayLanguage = prefs.getString("prefLanguage", "en");

					if(todayLanguage.equals("es")) {
						todayString = new SimpleDateFormat("dd 'de' MMMM", new Locale("es", "ES")).format(todayDate);
					} else {
						todayString = new SimpleDateFormat("MMMM, dd", new Locale("en", "US")).format(todayDate);
					}

					dateText = todayString;
					puzzle = loader.createFromWordList(getApplicationContext(), wordList); 
				} else { // Puzzle con palabras fijas
					puzzle = loader.createFromWordList(getApplicationContext(), wordList); 
				}
			}
			
			// The fixed flag is only set for a new game; a restored GameState keeps the flag it
			// was saved with.
			progress = loader.createGameStats(puzzle); 
			
			// Only a fixed, non-daily word list marks the game as fixed; the flag is passed to
			// every addGameScore call.
			if (wordList == null || AppState.dailyMode) { 
				progress.setFixedGame(false);				
			} else {
				progress.setFixedGame(true);
			}
			
		}

		// Obtener listado de palabras a recorrer
		String[] wordArray = puzzle.getWords(); 
		int rowCount = puzzle.getRows();
		// Controles
		TextView recentText = (TextView)findViewById(R.id.headerLastWordText);
		TextView coinsText = (TextView)findViewById(R.id.starsCounterText);
		TextView helpsText = (TextView)findViewById(R.id.helpCounterText);
		ImageView starIcon = (ImageView)findViewById(R.id.starIcon); 
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.top_bar);
		
		// Color de fondo de la barra superior
		topBar.setBackgroundColor(this.getResources().getColor(R.color.base)); 
		
		GridView gv = ( GridView ) findViewById( R.id.grid_progress);
                // The adapter, the renderer and the GridView all use the same cell width, so touch
                // cells line up with the letters shown.
                WordAdapter adapter = new WordAdapter(getApplicationContext(), (width - gutter) / rowCount, wordArray); 
		grid.strokeWidth(10f);
		grid.setCellSize((width - gutter) / rowCount); 
		grid.setDensityBucket(densityBucket()); 
		gv.setNumColumns(rowCount);
                gv.setColumnWidth((width - gutter) / rowCount);
                gv.setAdapter(adapter);
                 
		ImageView img = (ImageView)findViewById( R.id.puzzle_view );
		// The overlay is width by width pixels, matching the square letter grid under it, and
		// starts fully transparent because drawARGB is called with alpha 0.
		Bitmap working = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		working.setHasAlpha(true);
		canvas = new Canvas(working);
		canvas.drawARGB(0, 255, 255, 255);
		paint = new Paint();
		img.setImageBitmap(working);
		img.setOnTouchListener(this);
		
		// Mostrar las palabras a buscar
		renderWords(); 
		// Iniciar contador de tiempo
		if(AppState.match==null){
			// A delay of 0 runs the first clock tick on the next pass of the main loop. A match's
			// clock starts when the match pause screen, opened below, is left (onResume).
			handler.postDelayed(timerTick, 0);
		}
		// Contador de palabras
		TextView progressText = (TextView)findViewById( R.id.headerTextProgress );
		progressText.setText("0/" + progress.getWordNumber()); 
		// Pause button
		((ImageView) findViewById(R.id.pauseIcon)).setOnClickListener(new FirstActionClickListener(this));
		// Helps button
		ImageView helpsIcon = (ImageView)findViewById( R.id.helpIcon );
		helpsIcon.setOnClickListener( new View.OnClickListener() { 
			@Override
			public void onClick( View arg0 ) {
				revealHint(); 
			}
		});
		// Options button
		((ImageView) findViewById(R.id.optionsIcon)).setOnClickListener(new ResetDialogClickListener(this));
		// Home button
		((ImageView) findViewById(R.id.homeIcon)).setOnClickListener(new HomeResetClickListener(this));

		// Banner de publicidad
		AppState.adView = new AdView(this);
		// Kept in AppState so that onPause, onResume and onDestroy can reach the same banner.
		AppState.adView.setAdSize(AdSize.SMART_BANNER);
		AppState.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequest = null;
		// In test mode, the configured test device is added to the request.
		if (AppState.testMode) {
			adRequest = (new AdRequest.Builder()).addTestDevice(AppState.testDeviceId).build();
		} else {
			adRequest = (new AdRequest.Builder()).build();
		}

		AppState.adView.loadAd(adRequest);
		((RelativeLayout) findViewById(R.id.main_progress)).addView(AppState.adView);

		// Outside a match, daily mode hides coins and helps and shows the date label; other games
		// show coins and helps and hide the label. In a match, the label shows the name of the
		// player whose turn it is.
		if(AppState.match==null){
			if (AppState.dailyMode) { 
				coinsText.setVisibility(View.INVISIBLE);
				starIcon.setVisibility(View.INVISIBLE);
				helpsIcon.setVisibility(View.INVISIBLE);
				helpsText.setVisibility(View.INVISIBLE);			
				recentText.setText(getResources().getString(R.string.puzzle_name,dateText));
				// Daily puzzles always start from a reset game score.
				coinsEarned = ScoreManager.resetGameScore(getApplicationContext());	
			} else {
				// A restored game keeps its stored score; a new one starts from a reset score.
				if (prefs.getBoolean("save_isSaved", false)) coinsEarned = ScoreManager.getGameScore(getApplicationContext());
				else coinsEarned = ScoreManager.resetGameScore(getApplicationContext());				
				coinsText.setText(String.valueOf(coinsEarned));
				int helpCount = ScoreManager.getHelps(getApplicationContext());				
				helpsText.setText(String.valueOf(helpCount)); 
				recentText.setVisibility(View.INVISIBLE);
			}
		}else{
			coinsText.setVisibility(View.INVISIBLE);
			starIcon.setVisibility(View.INVISIBLE);
			helpsIcon.setVisibility(View.INVISIBLE);
			helpsText.setVisibility(View.INVISIBLE);
			if(AppState.match.isPlayer1Turn() ){
				recentText.setText(AppState.match.getPlayer1Name());
			}else{
				recentText.setText(AppState.match.getPlayer2Name());	
			}
		}
		
                // For a match, the total word count is stored and the match pause screen opens at
                // once, so play starts from there.
                if(AppState.match != null){
					AppState.match.setTotalWords(progress.getWordNumber());
					
					Intent intent = new Intent(getApplicationContext(), MatchPause.class);
                	intent.putExtra("key", progress);
                	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                	startActivity(intent);
                }
				
		// Registrar el tipo de puzzle
		SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
		// The event names combine the puzzle type with the size preference, or with the category
		// for category puzzles.
		String puzzleSize = prefs1.getString("prefPuzzleSize", "10"); 
		if (wordList == null) { 
			if (AppState.match != null) {
				Analytics.logEvent("Puzzle Match " + puzzleSize); 
			} else if (AppState.activeQuest != null) {
				Analytics.logEvent("Puzzle Category " + AppState.activeQuest); 
			} else {
				Analytics.logEvent("Puzzle Play " + puzzleSize); 				
			}
		} else {
			if (AppState.dailyMode) { 
				Analytics.logEvent("Puzzle Daily");
			} else {
				Analytics.logEvent("Puzzle Fixed");
			}

		}
		
		// The restored paint colour comes from the saved cursor. The saved solved words are shown
		// and drawn on the empty overlay right away.
		if (prefs1.getBoolean("save_isSaved", false)) {
			pausedTotalTime = savedGame.getPausedTotalTime(); 
			pauseStart = savedGame.getPauseStart(); 
			resumeTime = savedGame.getResumeTime(); 
			lastTimeMs = savedGame.getLastTimeMs(); 
			accumulatedTime = savedGame.getAccumulatedTime();			
			// Descripciones de las palabras
			descEnMap = savedGame.getDescEnMap(); 
			descEsMap = savedGame.getDescEsMap(); 

			// The stroke is 92.5% of the renderer's stroke width; a width of 10 gives 9.25. The
			// same factor is used in onTouch and revealHint.
			paint.setColor(Color.parseColor(ColorPalette.colors[colorCursor]));
			currentColor = paint.getColor();
			paint.setStrokeWidth(grid.strokeWidth() - (float) (grid.strokeWidth() * 0.075));
			paint.setColor(currentColor); 			

			TextView availableWords = (TextView)findViewById( R.id.wordsText );
			loader.showSolvedWords(null, puzzle, availableWords, progressText, progress);
			grid.draw(puzzle, canvas, paint); 
		} else {
			// A new game is saved immediately, with every clock field still at its initial value
			// of 0.
			savedGame = new GameSession();
			savedGame.setColorCursor(colorCursor); 
			savedGame.setPausedTotalTime(pausedTotalTime); 
			savedGame.setPauseStart(pauseStart); 
			savedGame.setResumeTime(resumeTime); 
			savedGame.setLastTimeMs(lastTimeMs); 
			savedGame.setAccumulatedTime(accumulatedTime);
			// Descripciones de las palabras (mapa de datos)
			savedGame.setDescEnMap(descEnMap); 
			savedGame.setDescEsMap(descEsMap); 
			GameSaveStore.saveAll(getApplicationContext(), puzzle.getEngine(), progress, savedGame);
		}
		// playedTimes grows by one each time this screen is created.
		int playedTimes = prefs1.getInt("playedTimes", 0) + 1;
		boolean isDismis = prefs1.getBoolean("dontshowagain", false); 
		int rateTry = prefs1.getInt("rateTry", 0); 
		SharedPreferences.Editor editor = prefs1.edit();
		editor.putInt("playedTimes", playedTimes); 
		editor.commit();
		
        // An interstitial is loaded on every second game, but only once the rating prompt was
        // dismissed or tried more than once. For example, playedTimes 4 with rateTry 2 loads one,
        // while playedTimes 5 does not.
        if(playedTimes % 2 ==0 && (isDismis || rateTry > 1)){  // Cada 2 juegos
        	
			AppState.interstitialAd = null;    
            AppState.interstitialAd = new PublisherInterstitialAd(this);
            AppState.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");  
            AppState.interstitialAd.setAdListener(new AdMobBannerListener(this));
            PublisherAdRequest publisherRequest = null; 
        	if(AppState.testMode){
        		publisherRequest = (new PublisherAdRequest.Builder()).addTestDevice(AppState.testDeviceId).build();
        	}  else {
        		publisherRequest = (new PublisherAdRequest.Builder()).build();
        	}
            AppState.interstitialAd.loadAd(publisherRequest); 

        }
		// Ícono del reloj
		if(AppState.match==null){
			// The clock icon reflects the "clockOn" preference, which defaults to on; onClick
			// toggles it.
			boolean clockOn = prefs1.getBoolean("clockOn", true); 
			if (clockOn) {
				((ImageView) findViewById(R.id.iconClock)).setImageDrawable(getResources().getDrawable(R.drawable.icon_clock_on));
			} else {
				((ImageView) findViewById(R.id.iconClock)).setImageDrawable(getResources().getDrawable(R.drawable.icon_clock));
			}
			findViewById(R.id.iconClock).setOnClickListener(this);
		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	}

	/**
	 * Builds the two-line word list and counts every real word into progress. Entries at even
	 * indexes go to the first line with level 1, and entries at odd indexes go to the second line
	 * with level 2.
	 */
	public void renderWords() {
		
		WordMasker wordmask = new WordMasker(); 
		String even = "";
		String odd = "";
		for (int i = 0; i < puzzle.getWordEntries().size(); i++) {
			// Entries whose text is "NO_DATA_FOUND" are skipped, so they are neither counted nor
			// shown.
			if (!puzzle.getWordEntries().get(i).getText().equals("NO_DATA_FOUND")) {
				progress.setWordNumber(progress.getWordNumber() + 1);
				if (i % 2 == 1) {
					puzzle.getWordEntries().get(i).setLevel(2);
					// Nivel 2: solo la primera letra y guiones
					if(puzzle.getLevel()==2){
						// At puzzle level 2, each word is masked through WordMasker from its first
						// letter and its length, using '_' as the fill character.
						odd += wordmask.mask(puzzle.getWordEntries().get(i).getText().substring(0, 1).charAt(0), puzzle.getWordEntries().get(i).getText().length(), '_')+" ";
					} else{
						odd += puzzle.getWordEntries().get(i).getText() + " ";
					}
				} else {
					puzzle.getWordEntries().get(i).setLevel(1);
					// Nivel 2: solo la primera letra y guiones
					if(puzzle.getLevel()==2){
						even += wordmask.mask(puzzle.getWordEntries().get(i).getText().substring(0, 1).charAt(0), puzzle.getWordEntries().get(i).getText().length(), '_')+" ";
					}else{
						even += puzzle.getWordEntries().get(i).getText() + "  ";		
					}
				}
			}
		}	
		// Pintar palabras
		TextView availableWords = (TextView)findViewById( R.id.wordsText );
		// At puzzle level 3, both lines are cleared, so no words are listed, although they have
		// still been counted.
		if(puzzle.getLevel()==3){
			even = "";
			odd = "";
		} 
		
		SpannableString even_words = new SpannableString(even);
		SpannableString odd_words = new SpannableString(odd);
		// For entries CAT, DOG and EMU at levels 0 or 1, the first line is "CAT  EMU  " and the
		// second is "DOG ".
		availableWords.setText(TextUtils.concat(even_words,new SpannableString("\n"),odd_words));
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the clock icon is handled; its preference flips and is committed along with its
		// image.
		if (v == findViewById(R.id.iconClock)) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			if (prefs.getBoolean("clockOn", true)) {
				editor.putBoolean("clockOn", false);
				((ImageView) findViewById(R.id.iconClock)).setImageDrawable(getResources().getDrawable(R.drawable.icon_clock));
			} else {
				editor.putBoolean("clockOn", true);
				((ImageView) findViewById(R.id.iconClock)).setImageDrawable(getResources().getDrawable(R.drawable.icon_clock_on));
			}
			editor.commit();
		}
	}

	/**
	 * Stops the running clock unless AppState.leaving is set, then opens the pause screen, or the
	 * match pause screen in a match, if the game is still running. The GameState goes along as
	 * "key".
	 */
	protected void pauseGame() {
		if(AppState.match==null){
			if (!AppState.leaving) {
				pauseStart = SystemClock.uptimeMillis();
				handler.removeCallbacks(timerTick);
			}
	                
	                // resetIfComplete runs before isRunning is read, so a game that is already
	                // complete does not open a pause screen.
	                loader.resetIfComplete(progress);
			if (progress.isRunning()) { 
				Intent transition = new Intent(getApplicationContext(), Pause.class);
				transition.putExtra("key", progress);		            
				transition.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(transition);
			}
		}else{
			if (!AppState.leaving) {
				pauseStart = SystemClock.uptimeMillis();
				handler.removeCallbacks(matchClockTick);
			}
	                
	                loader.resetIfComplete(progress);
			if (progress.isRunning()) {
				
				// Match state is copied into the "temp_match_*" preferences before the match pause
				// screen opens; finishGame writes the same keys.
				SharedPreferences.Editor nameEditor = prefs.edit();
	            nameEditor.putString("temp_match_player1",AppState.match.getPlayer1Name());
	            nameEditor.putString("temp_match_player2", AppState.match.getPlayer2Name());
	            nameEditor.putBoolean("temp_match_player1Turn", AppState.match.isPlayer1Turn());
	            nameEditor.putInt("temp_match_player1Words", AppState.match.getPlayer1Words());
	            nameEditor.putInt("temp_match_player2Words", AppState.match.getPlayer2Words());
	            nameEditor.putInt("temp_match_totalWords", AppState.match.getTotalWords());
	            nameEditor.putInt("temp_match_secondsTurn", AppState.match.getSecondsPerTurn());
	            nameEditor.commit();
				
				Intent transition = new Intent(getApplicationContext(), MatchPause.class);
				transition.putExtra("key", progress);		            
				transition.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(transition);
			}
			
		}
	}

	/**
	 * While AppState.leaving is set, the pause time, the tick removal and the banner pause are
	 * skipped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		

		if(AppState.match==null){
			if (!AppState.leaving) {
				pauseStart = SystemClock.uptimeMillis();
				handler.removeCallbacks(timerTick);
				AppState.adView.pause();
			}
		}else{
			if (!AppState.leaving) {
				pauseStart = SystemClock.uptimeMillis();
				handler.removeCallbacks(matchClockTick);
				AppState.adView.pause();
			}
		}
		
		// Every pause of an unfinished game rewrites the full save, including the current clock
		// values and description maps.
		if (!finishedFlag) {
			savedGame = new GameSession();
			savedGame.setColorCursor(colorCursor); 
			savedGame.setPausedTotalTime(pausedTotalTime); 
			savedGame.setPauseStart(pauseStart); 
			savedGame.setResumeTime(resumeTime); 
			savedGame.setLastTimeMs(lastTimeMs); 
			savedGame.setAccumulatedTime(accumulatedTime);
			// Descripciones de las palabras (mapa de datos)
			savedGame.setDescEnMap(descEnMap); 
			savedGame.setDescEsMap(descEsMap); 
			GameSaveStore.saveAll(getApplicationContext(), puzzle.getEngine(), progress, savedGame); 
		}
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	/**
	 * A resume that is not a return from the pause screen fires the pause button instead. leaving
	 * is set first, so pauseGame and onPause skip their timestamp and tick removal while it is
	 * true.
	 */
	@Override
	protected void onResume() {
		super.onResume();
                if(AppState.match==null){
                    if(!AppState.returning){
                        AppState.leaving = true;
                        ((ImageView) findViewById(R.id.pauseIcon)).performClick();
                    }else{
                        AppState.leaving = false;
                        AppState.returning = false;
                        // A genuine return clears both flags and marks the resume time before the
                        // tick is posted again.
                        resumeTime = SystemClock.uptimeMillis();
                        // A lastTimeMs below 1 means the clock never started; it is started now
                        // and resumeTime goes back to 0.
                        if (lastTimeMs < 1) {
                                lastTimeMs = SystemClock.uptimeMillis();
                                resumeTime = 0;
                        }
                        handler.postDelayed(timerTick, 0); 
                        AppState.adView.resume();
                    }
                }else{
                    TextView recentText = (TextView)findViewById(R.id.headerLastWordText);	
                    if( AppState.match.isPlayer1Turn() ){
                            recentText.setText(AppState.match.getPlayer1Name());
                    }else{
                            recentText.setText(AppState.match.getPlayer2Name());
                    }
                    // Same flow for a match, after the header is refreshed with the current
                    // player's name.
                    if(!AppState.returning){
                        AppState.leaving = true;
                        ((ImageView) findViewById(R.id.pauseIcon)).performClick();
                    }else{
                        AppState.leaving = false;
                        AppState.returning = false;
                        resumeTime = SystemClock.uptimeMillis();
                        if (lastTimeMs < 1) {
                                lastTimeMs = SystemClock.uptimeMillis();
                                resumeTime = 0;
                        }
                        handler.postDelayed(matchClockTick, 0); 
                        AppState.adView.resume();
                    }
			
                }
	}
        
        @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if ((requestCode == 1) && (resultCode == RESULT_CANCELED)) {
				this.onResume();
			}                   
		}
        
	/**
	 * Back goes through the home button's listener.
	 */
	@Override
	public void onBackPressed() {
            ((ImageView) findViewById(R.id.homeIcon)).performClick();
	}

	/**
	 * Drives the drag selection. Every event is consumed by returning true, so MOVE and UP events
	 * keep arriving for the same gesture. After each handled event, a completed game is finished.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (puzzle != null) {
			TextView progressText = (TextView)findViewById(R.id.headerTextProgress);
			TextView recentText = (TextView)findViewById(R.id.headerLastWordText);
			TextView coinsText = (TextView)findViewById(R.id.starsCounterText);
			TextView helpsText = (TextView)findViewById(R.id.helpCounterText);	
			TextView availableWords = (TextView)findViewById(R.id.wordsText);
			int action = event.getAction();
			RelativeLayout topBar = (RelativeLayout)findViewById(R.id.top_bar);

			// Events are handled only while the finger is over a board cell on both axes.
			// ACTION_UP is handled wherever it lands.
			if ((grid.toCell(event.getX()) >= 0f
			  && grid.toCell(event.getX()) < puzzle.getRows()
			  && grid.toCell(event.getY()) >= 0f
			  && grid.toCell(event.getY()) < puzzle.getRows())
			  || action == MotionEvent.ACTION_UP) {

				switch(action) {
					// ACTION_DOWN starts a selection in the next palette colour and shows the
					// single letter under the finger in the header, hiding the coin and help
					// counters.
					case MotionEvent.ACTION_DOWN:
						paint.setColor(Color.parseColor(ColorPalette.colors[colorCursor]));
						currentColor = paint.getColor();
						paint.setStrokeWidth(grid.strokeWidth() - (float) (grid.strokeWidth() * 0.075));
						touchStartX = grid.toCell(event.getX());
						touchStartY = grid.toCell(event.getY());
						String current = puzzle.collectLetters((int) touchStartX, (int) touchStartY, (int) touchStartX, (int) touchStartY);
						recentText.setVisibility(View.VISIBLE);
						coinsText.setVisibility(View.INVISIBLE);
						helpsText.setVisibility(View.INVISIBLE);
						recentText.setText(current);
						((ImageView) findViewById(R.id.starIcon)).setVisibility(View.INVISIBLE);
						((ImageView) findViewById(R.id.helpIcon)).setVisibility(View.INVISIBLE);
						grid.draw(puzzle, canvas, paint);
						paint.setColor(currentColor);
						// The full board is redrawn first, clearing the previous selection; then
						// the one-cell selection is drawn on top.
						grid.drawSelection(touchStartX, touchStartY, touchStartX, touchStartY, canvas, paint, true);
						((ImageView)findViewById(R.id.puzzle_view)).invalidate();
						// At level 0, the word list is filtered against the letters selected so
						// far.
						if(puzzle.getLevel()==0){	
							loader.showMatchingWords(current, puzzle, availableWords); 
						}
						break;

					case MotionEvent.ACTION_UP:
						// Nothing is placed without a started drag or with a drawn end outside the
						// board.
						if (touchStartX < 0 || touchStartY < 0 || dragEndX > puzzle.getRows() || dragEndY > puzzle.getRows() || dragEndX < 0 || dragEndY < 0) break;
						// With AppState.colorAllWords set, every real word is marked solved,
						// scored and given its own palette colour.
						if (AppState.colorAllWords) {
							for (Word each : puzzle.getEngine().getWords()) {
								if (!each.getText().equals("NO_DATA_FOUND")) {
									each.setSolved(true);
									ScoreManager.addGameScore(getApplicationContext(), progress.isFixedGame(), AppState.activeQuest, AppState.dailyMode); 
									each.setColorUsed(Color.parseColor(ColorPalette.colors[colorCursor]));
									colorCursor++;
									if (colorCursor == ColorPalette.colors.length) {
										colorCursor = 0;
									}
								}
							}
						}
						// During a drag dragCellX/Y hold the raw finger cell, while dragEndX/Y
						// hold the end actually drawn, which may be snapped. Copying the end back
						// makes placeWord check the line the user saw.
						dragCellX = dragEndX; 
						dragCellY = dragEndY;			
						String verified = null;
						// A word is only tried when the header holds selected letters.
						if (!wordInvalid && recentText.getText().length() > 0) {
							verified = puzzle.getEngine().placeWord((int) touchStartX, (int) touchStartY, (int) dragCellX, (int) dragCellY, paint.getColor(), recentText.getText().toString());
							// If the first try fails, a second one builds a Word with the same
							// endpoints, lets normalize reorder them, and passes the end point
							// first and the start point second. The header text loses its last
							// letter.
							if (verified == null) {
								// Reintentar con la selección normalizada y sin la última letra
								Word test = new Word(99, 99);
								test.startX((int)touchStartX);
								test.startY((int)touchStartY);
								test.endX((int)dragCellX);
								test.endY((int)dragCellY);
								test.normalize();
								String tmp = recentText.getText().toString();
								// The header text has at least one letter here, so the substring
								// cannot fail; a single letter becomes "".
								verified = puzzle.getEngine().placeWord(test.endX(), test.endY(), test.startX(), test.startY(), paint.getColor(), tmp.substring(0, tmp.length() - 1));
							}
						}
						if (verified != null) {
							// A placed word moves the colour cursor on, so the next word gets the
							// next palette colour.
							colorCursor++;
							 // Reiniciar cursor de color si excede el índice
							if (colorCursor == ColorPalette.colors.length) colorCursor = 0;
							// Bonificación por completar una palabra					
							if (AppState.match == null){
								ScoreManager.addGameScore(getApplicationContext(), progress.isFixedGame(), AppState.activeQuest, AppState.dailyMode); 
							}else{
								// In a match, the word counts for the player whose turn it is
								// instead of adding to the game score.
								if(AppState.match.isPlayer1Turn()){
									AppState.match.setPlayer1Words(AppState.match.getPlayer1Words()+1);
								}else{
									AppState.match.setPlayer2Words(AppState.match.getPlayer2Words()+1); 
								}
							}
							// Mostrar la descripción de la palabra en el puzzle diario
							if (AppState.dailyMode && descEsMap != null && descEnMap != null) {
								if (prefs.getString("prefLanguage", "en").equals("es")) {
									if (descEsMap.get(verified) != null) {
										Toast.makeText(getApplicationContext(), descEsMap.get(verified), Toast.LENGTH_LONG).show();
										Toast.makeText(getApplicationContext(), descEsMap.get(verified), Toast.LENGTH_LONG).show();
									}
								} else if (descEnMap.get(verified) != null) {
									Toast.makeText(getApplicationContext(), descEnMap.get(verified), Toast.LENGTH_LONG).show();
									Toast.makeText(getApplicationContext(), descEnMap.get(verified), Toast.LENGTH_LONG).show();
								}
							}
						}

						// The header goes back to its idle state: the date label in daily mode,
						// the counters in other single-player games, or the current player's name
						// in a match.
						if(AppState.match==null){						
							if(AppState.dailyMode){ 
								coinsText.setVisibility(View.INVISIBLE);
								((ImageView)findViewById(R.id.starIcon)).setVisibility(View.INVISIBLE);
								((ImageView)findViewById(R.id.helpIcon)).setVisibility(View.INVISIBLE);
								helpsText.setVisibility(View.INVISIBLE);
								recentText.setText(getResources().getString(R.string.puzzle_name,dateText));
							} else {
								((ImageView)findViewById(R.id.starIcon)).setVisibility(View.VISIBLE);
								((ImageView)findViewById(R.id.helpIcon)).setVisibility(View.VISIBLE);
								
								recentText.setVisibility(View.INVISIBLE);
								coinsText.setVisibility(View.VISIBLE);
								helpsText.setVisibility(View.VISIBLE);
							
								updateCoins();
							}
						}else{
							if( AppState.match.isPlayer1Turn() ){
								recentText.setText(AppState.match.getPlayer1Name());
							}else{
								recentText.setText(AppState.match.getPlayer2Name());
							}
						}
						// verified may be null here, in which case the word list and progress are
						// only refreshed.
						loader.showSolvedWords(verified, puzzle, availableWords, progressText, progress);
						grid.draw(puzzle, canvas, paint);					
						((ImageView)findViewById(R.id.puzzle_view)).invalidate();
						topBar.setBackgroundColor(this.getResources().getColor(R.color.base));
						// Clearing the start ends the gesture, so stray MOVE events are ignored
						// until the next ACTION_DOWN.
						touchStartX = -1f;
			            touchStartY = -1f;
						break;

					// Work is done only when the finger enters a new cell.
					case MotionEvent.ACTION_MOVE:
						if (touchStartX < 0 || touchStartY < 0) break;
						if ((lastMoveX != grid.toCell(event.getX()) || lastMoveY != grid.toCell(event.getY()))) {
							dragCellX = grid.toCell(event.getX());
							dragCellY = grid.toCell(event.getY());
							lastMoveX = dragCellX;
							lastMoveY = dragCellY;
							grid.draw(puzzle, canvas, paint);
							paint.setColor(currentColor);
							// A straight line (in the renderer's sense) is drawn as it is. The top
							// bar turns to the valid-word colour when the engine accepts the
							// letters between the two cells.
							if (grid.isStraight(touchStartX, touchStartY, dragCellX, dragCellY)) {
								grid.drawSelection(touchStartX, touchStartY, dragCellX, dragCellY, canvas, paint, true);						
								((ImageView)findViewById(R.id.puzzle_view)).invalidate();
								String tmp = puzzle.collectLetters((int)touchStartX, (int)touchStartY, (int)dragCellX, (int)dragCellY);
								recentText.setText(tmp);
								if (puzzle.getEngine().isValidWord((int)touchStartX, (int)touchStartY, (int)dragCellX, (int)dragCellY, recentText.getText().toString())) {
									topBar.setBackgroundColor(this.getResources().getColor(R.color.valid_word));							
								} else {
									topBar.setBackgroundColor(this.getResources().getColor(R.color.base)); 
								}
								if(puzzle.getLevel()==0){	
									loader.showMatchingWords(tmp, puzzle, availableWords); 
								}
								// Recorded so that ACTION_UP places exactly the line that was
								// drawn.
								dragEndX = dragCellX;
								dragEndY = dragCellY;
							} else {
								// Ajustar la selección a la recta más cercana
								float unit = Math.abs(dragCellX - touchStartX) > Math.abs(dragCellY - touchStartY) ? Math.abs(dragCellX - touchStartX) : Math.abs(dragCellY - touchStartY);
								float phantomX = touchStartX + (Math.round((dragCellX - touchStartX) / unit) * unit);
								// Each snapped coordinate is clamped to the board, 0 to rows - 1,
								// separately.
								if (phantomX > (puzzle.getRows() - 1)) phantomX = puzzle.getRows() - 1;
								else if (phantomX < 0) phantomX = 0;
								float phantomY = touchStartY + (Math.round((dragCellY - touchStartY) / unit) * unit);
								if (phantomY > (puzzle.getRows() - 1)) phantomY = puzzle.getRows() - 1;
								else if (phantomY < 0) phantomY = 0;
								grid.drawSelection(touchStartX, touchStartY, phantomX, phantomY, canvas, paint, true);
								((ImageView)findViewById(R.id.puzzle_view)).invalidate();					
								String tmp = puzzle.collectLetters((int)touchStartX, (int) touchStartY, (int) phantomX, (int) phantomY);
								recentText.setText(tmp);
								
								if (puzzle.getEngine().isValidWord((int)touchStartX, (int)touchStartY, (int)phantomX, (int)phantomY, recentText.getText().toString())) {
									topBar.setBackgroundColor(this.getResources().getColor(R.color.valid_word));
								} else {
									topBar.setBackgroundColor(this.getResources().getColor(R.color.base)); 
								}
								if(puzzle.getLevel()==0){	
									loader.showMatchingWords(tmp, puzzle, availableWords); 
								}
								dragEndX = phantomX;
						        dragEndY = phantomY;
							}
						}
						break;
						
					default:
						break;
		        }
			} else if (action == MotionEvent.ACTION_UP) {
				touchStartX = 0f;
				touchStartY = 0f;
				dragCellX = 0f;
				dragCellY = 0f;
				if(AppState.match==null){
					if(AppState.dailyMode){
						coinsText.setVisibility(View.INVISIBLE);
						((ImageView)findViewById(R.id.starIcon)).setVisibility(View.INVISIBLE);
						((ImageView)findViewById(R.id.helpIcon)).setVisibility(View.INVISIBLE);
						helpsText.setVisibility(View.INVISIBLE);
						recentText.setText(getResources().getString(R.string.puzzle_name,dateText));
					} else {
						recentText.setVisibility(View.INVISIBLE);
						((ImageView)findViewById(R.id.starIcon)).setVisibility(View.VISIBLE);
						((ImageView)findViewById(R.id.helpIcon)).setVisibility(View.VISIBLE);
						coinsText.setText(String.valueOf(ScoreManager.getGameScore(getApplicationContext())));
						coinsText.setVisibility(View.VISIBLE);
						helpsText.setVisibility(View.VISIBLE);
					}
				}else if( AppState.match.isPlayer1Turn() ){
					recentText.setText(AppState.match.getPlayer1Name());
				}else{
					recentText.setText(AppState.match.getPlayer2Name());
				}
				loader.showSolvedWords(null, puzzle, availableWords, progressText, progress);
				grid.draw(puzzle, canvas, paint);
				((ImageView)findViewById(R.id.puzzle_view)).invalidate();
				topBar.setBackgroundColor(this.getResources().getColor(R.color.base));
			}
			
			// Runs after every handled event, so the game ends as soon as the last word is placed.
			loader.resetIfComplete(progress);
			if (!progress.isRunning()) {
				finishGame();
			}
		}
        // Returns true even when puzzle is null, so touches on a destroyed screen are still
        // consumed.
        return true;
	}

	/**
	 * Spends one help to solve the next unsolved word in the default colour. Nothing happens
	 * without paint, a puzzle or a help left.
	 */
	final void revealHint() {
		if (paint == null || puzzle == null || ScoreManager.getHelps(getApplicationContext()) <= 0) return; 
		// The first-help achievement is unlocked only while the games client is connected.
		if(getApiClient().isConnected()){
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_use_first_help));
		}		
		// The help is spent before a word is looked for. It is given back further down if no
		// unsolved word is left.
		ScoreManager.useHelp(getApplicationContext()); 
		TextView helps = (TextView)findViewById(R.id.helpCounterText);
		helps.setText(String.valueOf(ScoreManager.getHelps(getApplicationContext())));
		paint.setColor(Color.parseColor(ColorPalette.defaultColor)); 
		Word next = puzzle.getEngine().nextUnsolvedWord(); 
		if (next != null) {
			// The word is placed and drawn end point first, in the same order as the retry in
			// onTouch. The selection is drawn over the current overlay without a full redraw.
			puzzle.getEngine().placeWord(next.endX(), next.endY(), next.startX(), next.startY(), paint.getColor(), next.getText());
			ScoreManager.addGameScore(getApplicationContext(), progress.isFixedGame(), AppState.activeQuest, AppState.dailyMode); 
			paint.setStrokeWidth(grid.strokeWidth() - (float) (grid.strokeWidth() * 0.075));
			
			grid.drawSelection(next.endX(), next.endY(), next.startX(), next.startY(), canvas, paint, true);
			((ImageView)findViewById(R.id.puzzle_view)).invalidate();					
			updateCoins(); 
			TextView progressText = (TextView)findViewById(R.id.headerTextProgress);
			TextView availableWords = (TextView)findViewById(R.id.wordsText);
			loader.showSolvedWords(next.getText(), puzzle, availableWords, progressText, progress);
			loader.resetIfComplete(progress);
			if (!progress.isRunning()) {
				finishGame();
			}
		} else {
			// With nothing left to solve, the spent help is refunded and the counter shown again.
			ScoreManager.addHelps(getApplicationContext(), 1); // Devolver el indicio
			helps.setText(String.valueOf(ScoreManager.getHelps(getApplicationContext())));
		}
	}

	/**
	 * Ends the game. The save is cleared and finishedFlag is set before anything else, so the
	 * onPause that follows does not write the save back.
	 */
	private void finishGame() {
		finishedFlag = true;
		GameSaveStore.clearSaved(getApplicationContext());
		Intent transition = null;

		if(AppState.match==null){
			transition = new Intent(getApplicationContext(), FinishGame.class);		
		}else{   
	       	// In a match, the match state is stored under the same "temp_match_*" keys as in
	       	// pauseGame before FinishMatch opens.
	       	SharedPreferences.Editor nameEditor = prefs.edit();
            nameEditor.putString("temp_match_player1",AppState.match.getPlayer1Name());
            nameEditor.putString("temp_match_player2", AppState.match.getPlayer2Name());
            nameEditor.putBoolean("temp_match_player1Turn", AppState.match.isPlayer1Turn());
            nameEditor.putInt("temp_match_player1Words", AppState.match.getPlayer1Words());
            nameEditor.putInt("temp_match_player2Words", AppState.match.getPlayer2Words());
            nameEditor.putInt("temp_match_totalWords", AppState.match.getTotalWords());
            nameEditor.putInt("temp_match_secondsTurn", AppState.match.getSecondsPerTurn());
            nameEditor.commit();
			transition = new Intent(getApplicationContext(), FinishMatch.class);			
		}
                
                // The finished GameState goes to the next screen as "game".
                transition.putExtra("game", progress);
                // Both flags are set so that the leaving checks in onPause skip their work while
                // this screen closes.
                AppState.leaving = true;
                AppState.returning = true;
                startActivity(transition);
                finish();
			
	}

        /**
         * Views have their measured heights once the window gains focus, so text sizes are derived
         * here, on the first pass only.
         */
        @Override 
	public void onWindowFocusChanged(boolean hasFocus) { 
		RelativeLayout wordBar = (RelativeLayout)findViewById( R.id.word_bar );		
		TextView headerScore = (TextView)findViewById( R.id.headerTextProgress );
		TextView recentText = (TextView)findViewById(R.id.headerLastWordText);                
		TextView coinsText = (TextView)findViewById(R.id.starsCounterText);
		TextView helpsText = (TextView)findViewById(R.id.helpCounterText);
		TextView availableWords = (TextView)findViewById( R.id.wordsText );
		TextView gameTimer = (TextView)findViewById( R.id.timerTextView );
		TextView levelName = (TextView)findViewById(R.id.puzzleLevelText);
		int height = 0;
		double targetSize = 0.0;

		// The daily list check runs once per screen, on the first focus.
		if(firstFocus){
			firstFocus = false; 
			syncDailyPuzzle(); 
		}

		// Ajustar el tamaño de los textos a la altura de sus vistas
		if (firstLayout) {
			// The word list holds two lines, so each gets 40% of the view height; a 200 px view
			// gives 80 px text.
			targetSize = availableWords.getHeight() * 0.80 / 2.0;
			availableWords.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) targetSize);			
			targetSize = recentText.getHeight() * 0.80;
			recentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) targetSize);
			coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) targetSize);
			helpsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) targetSize);		
			// Timer, progress and level sizes come from the word bar height. For example, 120 px
			// gives 42 px, 42 px and 30 px.
			height = wordBar.getHeight(); 			
			targetSize = height * 0.35;
			gameTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) targetSize);
			targetSize = height * 0.70 / 2.0;
			headerScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) targetSize);
			targetSize = height * 0.50 / 2.0;
			levelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) targetSize);
			firstLayout = false;
		}
	}
	
	/**
	 * Densities below DENSITY_HIGH, such as 160 dpi, give "LOW"; 240 dpi and above give "HIGH".
	 */
	private String densityBucket() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (dm.densityDpi < DisplayMetrics.DENSITY_HIGH) return "LOW";
		else return "HIGH";
		          
	}

	/**
	 * coinsEarned is shown first and coinsTotal receives the stored score; both are set before
	 * ProgressCounterRunnable starts on a new thread.
	 */
	private void updateCoins() {
		TextView coins = (TextView)findViewById(R.id.starsCounterText);
		coinsTotal = ScoreManager.getGameScore(getApplicationContext()); 
        coins.setText(String.valueOf(coinsEarned));
		new Thread(new ProgressCounterRunnable(this)).start();
	}

        /**
         * Sign-in results need no handling here; revealHint checks the client connection itself.
         */
        @Override
        public void onSignInSucceeded() {
            
        }

        @Override
        public void onSignInFailed() {
            
        }

  /**
   * Starts CrossPromoInitTask at most once per calendar day, and only when AppState.canFetchDaily
   * allows it.
   */
  private void syncDailyPuzzle() {
    	try {
    		if (AppState.canFetchDaily(getApplicationContext())) {
    			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
    			Date d = new Date(); 
    			// Sincronizar como máximo una vez al día
    			if (!(CrossListStore.lastSyncDate(getApplicationContext())).equals(df.format(d))) {
    				// The day is stored before the task starts, so later calls that day skip it
    				// whatever the task's outcome.
    				CrossListStore.setLastSyncDate(d, getApplicationContext());
    	    		new CrossPromoInitTask(this, null).execute(new String[0]); 
    			}
    		}
    	} catch (Exception e) {
    		// Any failure is only reported to Crashlytics; the game goes on.
    		Crashlytics.logException(e);
    	}
    }

    /**
     * Encodes a bitmap as Base64 PNG text, or returns a fixed preset string when there is nothing
     * to encode.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Preset result returned for a null bitmap or one with no pixel bytes.
        String encodedBmp = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAACXBIWXMAAC4jAAAuIwF4pT92AAAAIGNIUk0AAHolAACAgwAA+f8AAIDpAAB1MAAA6mAAADqYAAAXb5JfxUYAAAASSURBVHjaYvj//z8AAAD//wMABf4C/l4RpL4AAAAASUVORK5CYII=";
        // rowBytes times height is the pixel buffer size, so a zero-sized bitmap keeps the preset
        // result.
        if (bitmap != null && (bitmap.getRowBytes() * bitmap.getHeight()) > 0) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream); 
 
            byte[] byteArray = outputStream.toByteArray();
 
            // Base64.DEFAULT inserts line breaks into long output.
            encodedBmp = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        return encodedBmp;
    }
}
