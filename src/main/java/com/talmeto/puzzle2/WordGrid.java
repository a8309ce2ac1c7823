/*
 * Generates a word-search grid. build resets the board and a new Puzzle that shares its letters
 * array and word list, then fills a number of slots with placeWord. placeWord tries random starts
 * and directions and asks the WordDatabase for a word that fits the letters already there, so
 * words can cross on shared letters. Slots that find nothing get a marker entry, and fillBlanks
 * puts letters from the placed words into the remaining cells. The fixed-list constructor rebuilds
 * until every word is placed or ten passes are spent; the random one builds once and closes its
 * database.
 */
package com.talmeto.puzzle2;

import android.content.Context;

import com.talmeto.config.DifficultyWeights;
import com.talmeto.config.Puzzle;
import com.talmeto.config.Word;
import com.talmeto.config.WordDatabase;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

/**
 * A playable puzzle: rows x columns letters (letters[row][column]) hiding words in straight
 * lines, taken from the dictionary database or from a fixed list; the other cells get random
 * letters. level is the word help (0 suggestions, 1 plain list, 2 masked, 3 hidden); difficulty is
 * 0 easy, 1 medium or 2 hard. A slot that got no word is a "NO_DATA_FOUND" entry.
 */
public class WordGrid {
	
	/** Directions: right, down, down-right, up-right, then the same four reversed. */
	private static final int[] DX = {1, 0, 1, 1, -1, 0, -1, -1};
	/**
	 * Index d pairs DX[d] with DY[d], and index d+4 is the reverse of d; y grows downwards, so DY
	 * 1 means down.
	 */
	private static final int[] DY = {0, 1, 1, -1, 0, -1, -1, 1};
	/**
	 * One unseeded generator shared by all grids, so layouts differ from run to run.
	 */
	private static final Random random = new Random();
	
	private int rows;
	private int columns;
	private int level;
	private int difficulty;
	/**
	 * The same array object the Puzzle reads, so letters written during placement are what
	 * collectLetters later sees.
	 */
	private String[][] letters;
	private Puzzle engine;
	/**
	 * The Puzzle's own word list, not a copy.
	 */
	private List<Word> wordEntries;
	
	/* Generator state */
	private WordDatabase database;
	private String dictionary;
	private DifficultyWeights weights = new DifficultyWeights();
	
	public WordGrid(){
	}
	
	/**
	 * A game with a fixed word list: a square big enough for the words (at least 8), the longest
	 * words placed first; findWord marks each word it hands out, hence a fresh copy per build.
	 */
	public WordGrid(String[] words, String dictionaryName, Context context){
		// Upper-cased with spaces removed, then deduplicated in first-seen order, so "Ice cream"
		// and "ICECREAM" count once.
		LinkedHashSet<String> unique = new LinkedHashSet<String>();
		int side = 8, total = 0;
		for(String w : words){
			unique.add(w.toUpperCase().replace(" ", ""));
		}
		String[] list = unique.toArray(new String[0]);
		for(String w : list){
			side = Math.max(side, w.length());
			total += w.length();
		}
		// The side must also reach the square root of twice the letter count: words of 5, 6 and 7
		// letters total 18, sqrt(36) = 6, so the side stays at 8; 40 letters would give
		// ceil(sqrt(80)) = 9.
		side = Math.max(side, (int) Math.ceil(Math.sqrt(2 * total)));
		// Longest first, since long words fit in fewer places and find fewer of them once the grid
		// fills.
		Arrays.sort(list, (a, b) -> b.length() - a.length());
		/* Built again (up to 10 times) while a word is left out */
		for(int i = 0; i < 10 && (wordEntries == null || isUsed("NO_DATA_FOUND")); i++){
			// Each pass is a full rebuild: a new database here and, inside build, a new letters
			// array, Puzzle and word list, so nothing from a failed layout carries over.
			database = new WordDatabase(context, null, null, 1, list.clone());
			// Word help 0 and difficulty 0; the FIXED_GAME_ prefix switches placeWord to
			// fixed-list rules, with one slot per word and 300 tries per slot.
			build(side, side, 0, 0, dictionaryName, "FIXED_GAME_" + dictionaryName, list.length, 300);
		}
	}
	
	public WordGrid(int rows, int columns, int wordHelp, int difficulty, String dictionaryName, Context context){
		this(rows, columns, wordHelp, difficulty, dictionaryName, context, null);
	}
	
	/** A random game from the table dictionaryName, only words of the category if one is given. */
	public WordGrid(int rows, int columns, int wordHelp, int difficulty, String dictionaryName, Context context, String category){
		database = category == null ? new WordDatabase(context, null, null, 1)
									: new WordDatabase(context, null, null, 1, category);
		// One slot per nine cells, at least three: 8x8 gives 64/9 = 7 slots, 5x5 gives 3. Each
		// slot gets 30 tries, and the dictionary name serves as both language and table.
		build(rows, columns, wordHelp, difficulty, dictionaryName, dictionaryName, Math.max(3, rows * columns / 9), 30);
		// Closed only after build, since every placeWord call queries it.
		database.closeDatabase();
	}
	
	private void build(int rows, int columns, int wordHelp, int difficulty, String language, String dictionary, int slots, int tries){
		this.rows = rows;
		this.columns = columns;
		this.level = wordHelp;
		this.difficulty = difficulty;
		this.dictionary = dictionary;
		// Negative values count as easy and anything above 1 as hard.
		if(difficulty <= 0) weights.setEasy();
		else if(difficulty == 1) weights.setMedium();
		else weights.setHard();
		// In a new array a null marks an empty cell until fillBlanks runs; placeWord relies on
		// this to tell free cells from placed letters.
		letters = new String[rows][columns];
		engine = new Puzzle();
		engine.setMaxX(rows);
		engine.setMaxY(columns);
		engine.setDifficulty(difficulty);
		engine.setLanguage(language);
		engine.setLetters(letters);
		// wordEntries aliases the Puzzle's list, so the words added here are the ones Puzzle
		// checks during play.
		wordEntries = engine.getWords();
		for(int i = 0; i < slots; i++){
			// Every slot adds one entry, a placed word or the NO_DATA_FOUND marker, so the list
			// always ends with slots entries.
			wordEntries.add(placeWord(tries));
		}
		// Blanks are filled only after all words are in, so a filler letter can never block or
		// distort a later word's pattern.
		fillBlanks();
		// This getWords is the flat letter array, not the word list.
		engine.setFlatLetters(getWords());
	}
	
	/**
	 * Tries random starts and directions: the LIKE pattern holds the letters already in the first
	 * min-length cells, and the word must end before the next filled cell and inside the grid.
	 */
	private Word placeWord(int tries){
		// Fixed lists allow any length up to the room and need only one cell of it.
		boolean fixed = dictionary.startsWith("FIXED_GAME");
		for(int t = 0; t < tries; t++){
			int d = direction(), x = random.nextInt(columns), y = random.nextInt(rows);
			engine.setActualX(x);
			engine.setActualY(y);
			engine.setActualDirection(d);
			// room counts the cells from (x,y) to the grid edge in direction d, the start
			// included: in an 8-column row, start column 5 going right gives room 3.
			int room = 0;
			while(y + room * DY[d] >= 0 && y + room * DY[d] < rows && x + room * DX[d] >= 0 && x + room * DX[d] < columns) room++;
			// Random games need room for at least three letters, the shortest band.
			if(room < (fixed ? 1 : 3)) continue;
			/* Length band: any length for fixed lists, else short 3-4, medium 5-6 or long 7+ */
			double r = random.nextDouble() * (weights.shortWordShare + weights.mediumWordShare + weights.longWordShare);
			// r lands in one of three bands in proportion to the shares: with shares 0.5, 0.3 and
			// 0.2, r = 0.6 picks the medium band, min 5. Fixed lists draw min from 1 to room.
			int min = fixed ? 1 + random.nextInt(room) : r < weights.shortWordShare ? 3 : r < weights.shortWordShare + weights.mediumWordShare ? 5 : 7;
			// The short and medium bands allow one extra letter (3-4, 5-6); the long band and
			// fixed lists may run to the edge; nothing exceeds room.
			int max = Math.min(fixed || min == 7 ? room : min + 1, room);
			// min is cut to room after max is set, so a medium draw (min 5) with room 4 asks for
			// exactly four letters, below its band.
			min = Math.min(min, room);
			// The pattern covers the first min cells: a filled cell adds its letter and an empty
			// one adds '_', the LIKE single-character wildcard, so empty, A, empty gives "_A_".
			String pattern = "";
			for(int i = 0; i < min; i++){
				String cell = letters[y + i * DY[d]][x + i * DX[d]];
				pattern = pattern + (cell == null ? "_" : cell);
			}
			// end grows over empty cells only, stopping at the first filled cell or at max, so the
			// optional tail never covers a letter the pattern did not fix.
			int end = min;
			while(end < max && letters[y + end * DY[d]][x + end * DX[d]] == null) end++;
			Word word = new Word(min, end);
			// A '%' tail, the LIKE wildcard for any run of characters, is added only when there is
			// room beyond min; min and end travel with it as the length bounds.
			word.setText(end > min ? pattern + "%" : pattern);
			// On success the text is the found word, which must not equal any entry already in the
			// list; a refused word still uses up this try.
			if(database.findWord(word, dictionary) && !isUsed(word.getText())){
				String text = word.getText();
				// Rewriting letters already in the grid is harmless, since the pattern fixed those
				// positions.
				for(int i = 0; i < text.length(); i++){
					letters[y + i * DY[d]][x + i * DX[d]] = text.substring(i, i + 1);
				}
				word.startX(x);
				word.startY(y);
				// The end cell is the start plus (length - 1) steps: a 5-letter word from (2,6)
				// going up-right ends at (6,2).
				word.endX(x + (text.length() - 1) * DX[d]);
				word.endY(y + (text.length() - 1) * DY[d]);
				word.setDirection(d);
				return word;
			}
		}
		// When every try fails the slot still gets an entry; its marker text is what the
		// fixed-list rebuild loop and fillBlanks test for.
		Word none = new Word();
		none.setText("NO_DATA_FOUND");
		return none;
	}
	
	/** blankShare: right or down; fillShare: a forward diagonal; hintShare: any of them reversed. */
	private int direction(){
		// With shares 0.4 and 0.3, r = 0.2 gives 0 or 1, r = 0.5 gives 2 or 3, and r = 0.9 one of
		// 4 to 7; the reversed directions take everything above the first two shares.
		double r = random.nextDouble();
		if(r < weights.blankShare) return random.nextInt(2);
		if(r < weights.blankShare + weights.fillShare) return 2 + random.nextInt(2);
		return 4 + random.nextInt(4);
	}
	
	private boolean isUsed(String text){
		for(Word w : wordEntries){
			// Compares whole texts, so a word contained inside another placed word still counts as
			// unused.
			if(w.getText().equals(text)) return true;
		}
		return false;
	}
	
	/** Empty cells get letters drawn from the hidden words, so they fit the language. */
	private void fillBlanks(){
		// Letters are drawn with repetition, so letters common in the placed words turn up more
		// often as fillers.
		String pool = "";
		for(Word w : wordEntries){
			if(!w.getText().equals("NO_DATA_FOUND")) pool = pool + w.getText();
		}
		// With no word placed the pool falls back to A-Z.
		if(pool.length() == 0) pool = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		for(String[] row : letters){
			for(int j = 0; j < row.length; j++){
				if(row[j] == null){
					// Each pick takes one character position, so a pool of "CATDOG" gives each of
					// its letters a one-in-six chance.
					int k = random.nextInt(pool.length());
					row[j] = pool.substring(k, k + 1);
				}
			}
		}
	}
	
	/** The cell letters row by row, rows * columns entries (the items of the letter GridView). */
	public String[] getWords(){
		// Index i maps to row i / columns and column i % columns: with 8 columns, index 19 is row
		// 2, column 3.
		String[] flat = new String[rows * columns];
		for(int i = 0; i < flat.length; i++){
			flat[i] = letters[i / columns][i % columns];
		}
		return flat;
	}
	
	/** The letters on the straight line from cell (x0,y0) to cell (x1,y1), x being the column. */
	public String collectLetters(int x0, int y0, int x1, int y1){
		// Delegates so the screen reads letters under the same bounds and straightness rules
		// Puzzle uses to check words.
		return engine.collectLetters(x0, y0, x1, y1);
	}
	
	/*** GETTERS AND SETTERS ***/
	
	public int getRows(){
		return rows;
	}
	
	public void setRows(int rows){
		this.rows = rows;
	}
	
	public int getColumns(){
		return columns;
	}
	
	public void setColumns(int columns){
		this.columns = columns;
	}
	
	public int getLevel(){
		return level;
	}
	
	public void setLevel(int level){
		this.level = level;
	}
	
	public int getDifficulty(){
		return difficulty;
	}
	
	public void setDifficulty(int difficulty){
		this.difficulty = difficulty;
	}
	
	public void setLetters(String[][] letters){
		this.letters = letters;
	}
	
	public Puzzle getEngine(){
		return engine;
	}
	
	public void setEngine(Puzzle engine){
		this.engine = engine;
	}
	
	public List<Word> getWordEntries(){
		return wordEntries;
	}
	
	public void setWordEntries(List<Word> wordEntries){
		this.wordEntries = wordEntries;
	}
	
}
