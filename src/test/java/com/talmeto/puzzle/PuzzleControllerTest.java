/*
 * Checks PuzzleController's puzzles with English and size 10 set in preferences. Each grid word is
 * read back from its cells and looked up in the DICTIONARY_EN table. Other tests cover solving a
 * word forwards and backwards through the grid's engine, and rebuilding a saved game from
 * GameSaveStore.
 */
package com.talmeto.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.talmeto.config.Word;
import com.talmeto.puzzle2.GameState;
import com.talmeto.puzzle2.WordGrid;
import com.talmeto.storage.GameSaveStore;
import com.talmeto.storage.GameSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleControllerTest {

    private Context context;
    /**
     * JUnit makes a new test instance per test, so each test gets its own controller.
     */
    private PuzzleController controller = new PuzzleController();

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so the preferences below are set again
        // each time.
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefLanguage", "en").putString("prefPuzzleSize", "10").commit();
    }

    /** The words of the grid, each checked to read in a straight line from its start to its end. */
    private List<String> readableWords(WordGrid grid) {
        // Entries whose text is NO_DATA_FOUND are skipped, neither checked nor returned.
        List<String> texts = new ArrayList<String>();
        for (Word w : grid.getWordEntries()) {
            if (w.getText().equals("NO_DATA_FOUND")) continue;
            // Fails the test unless collecting from start to end spells the word exactly, in the
            // grid's letter case.
            assertEquals(w.getText(), grid.collectLetters(w.startX(), w.startY(), w.endX(), w.endY()));
            texts.add(w.getText());
        }
        return texts;
    }

    /** Whether the dictionary table holds the word, in the category or among the plain words. */
    private boolean inTable(String word, String category) {
        // Read-only, with the word and category bound as parameters, so quotes in a word cannot
        // break the query.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getFilesDir() + "bbdd.db", null, SQLiteDatabase.OPEN_READONLY);
        // Plain words have a NULL category, and "= NULL" never matches in SQL, so that case needs
        // "IS NULL".
        Cursor c = category == null
                ? db.rawQuery("SELECT 1 FROM DICTIONARY_EN WHERE WORD = ? AND CATEGORY IS NULL", new String[] {word})
                : db.rawQuery("SELECT 1 FROM DICTIONARY_EN WHERE WORD = ? AND CATEGORY = ?", new String[] {word, category});
        // moveToFirst is true when at least one row matched.
        boolean found = c.moveToFirst();
        c.close();
        db.close();
        return found;
    }

    @Test
    public void defaultPuzzleHidesWordsOfTheLanguageInStraightLines() {
        WordGrid grid = controller.createDefaultPuzzle(context);
        // Size preference "10" gives 10 rows and 10 × 10 = 100 letters.
        assertEquals(10, grid.getRows());
        assertEquals(100, grid.getWords().length);
        List<String> words = readableWords(grid);
        assertTrue(words.size() >= 8);
        for (String w : words) assertTrue(w, inTable(w, null));
    }

    @Test
    public void categoryPuzzleTakesWordsOfThatCategory() {
        WordGrid grid = controller.createCategoryPuzzle(context, "animals");
        // A category puzzle is expected at 8 rows even with the size preference at 10.
        assertEquals(8, grid.getRows());
        List<String> words = readableWords(grid);
        assertTrue(words.size() >= 5);
        for (String w : words) assertTrue(w, inTable(w, "animals"));
    }

    @Test
    public void wordListPuzzleHoldsExactlyThoseWords() {
        // Lower-case input; the grid is expected to hold the words in upper case.
        WordGrid grid = controller.createFromWordList(context, new String[] {"cat", "horse", "giraffe", "owl", "dolphin"});
        List<String> words = readableWords(grid);
        // Sorted because the order of placed words is not fixed.
        java.util.Collections.sort(words);
        assertEquals(Arrays.asList("CAT", "DOLPHIN", "GIRAFFE", "HORSE", "OWL"), words);
    }

    @Test
    public void placeWordAcceptsAWordEitherWayAndOnlyOnce() {
        WordGrid grid = controller.createDefaultPuzzle(context);
        Word first = grid.getEngine().nextUnsolvedWord();
        String line = grid.collectLetters(first.startX(), first.startY(), first.endX(), first.endY());
        // A match returns the word's text, marks it solved and keeps colour 7.
        assertEquals(first.getText(), grid.getEngine().placeWord(first.startX(), first.startY(), first.endX(), first.endY(), 7, line));
        assertTrue(first.isSolved());
        assertEquals(7, first.getColorUsed());
        // The same line again spells no unsolved word.
        assertNull(grid.getEngine().placeWord(first.startX(), first.startY(), first.endX(), first.endY(), 7, line));

        Word second = grid.getEngine().nextUnsolvedWord();
        // Collecting from end to start gives the reversed spelling, which is also passed as the
        // selected text.
        String back = grid.collectLetters(second.endX(), second.endY(), second.startX(), second.startY());
        assertEquals(second.getText(), grid.getEngine().placeWord(second.endX(), second.endY(), second.startX(), second.startY(), 3, back));
        // Reversed cells keep the word's first letter as its start.
        assertEquals(second.getText(), grid.collectLetters(second.startX(), second.startY(), second.endX(), second.endY()));
    }

    @Test
    public void savedGameIsRebuiltWithTheSameLettersAndWords() {
        WordGrid grid = controller.createDefaultPuzzle(context);
        Word solved = grid.getEngine().nextUnsolvedWord();
        // The word is solved by passing its text directly, with colour 5, before saving.
        grid.getEngine().placeWord(solved.startX(), solved.startY(), solved.endX(), solved.endY(), 5, solved.getText());
        GameState state = controller.createGameStats(grid);
        // Engine, stats and a new session are saved together; the reload below reads only the
        // saved status.
        GameSaveStore.saveAll(context, grid.getEngine(), state, new GameSession());

        WordGrid loaded = GameSaveStore.buildAppSessionState(context, GameSaveStore.loadGameStatus(context));
        assertArrayEquals(grid.getWords(), loaded.getWords());
        assertEquals(readableWords(grid), readableWords(loaded));
        // The solved word's index in the original list finds its counterpart, so this relies on
        // the load keeping word order.
        assertTrue(loaded.getEngine().getWords().get(grid.getWordEntries().indexOf(solved)).isSolved());
    }
}
