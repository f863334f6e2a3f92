/*
 * Drives the game through the Phone helpers (key presses, reflective reads and writes of canvas
 * fields, restarts) to check that a saved run, settings and the high score outlast a restart, and
 * that codes are accepted only under the Cheat property. The tests set moves to 2 before hitting
 * the target so that the level ends at once, then restart and read the stored fields.
 */
package wb.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static wb.games.Phone.*;

import java.lang.reflect.Array;

import org.junit.Test;

public class SavingTest {

    @Test
    public void theRunAndTheSettingsAreSavedAndPlayOffersToContinue() throws Exception {
        toFirstLevel();
        key(SELECT);
        set("canvas.progress.moves", (short) 2);
        hitTheTarget();
        key(SELECT);
        assertEquals(1, num("canvas.progress.levelIndex"));
        // Fires at object 6's coordinates; its state becoming 1 is what the treasure wait expects.
        fly(obj("objX", 6), obj("objY", 6), 300, 400);
        waitFor("the treasure", () -> obj("objStates", 6) == 1);
        atRest();
        // This key walk through the in-game menu sets what the restart later expects: sound on and
        // volume 20.
        key(LEFT_SOFT);
        key(DOWN);
        key(SELECT);
        key(SELECT);
        key(DOWN);
        key(SELECT);
        key(RIGHT_SOFT);
        key(SELECT);
        assertEquals("resumed", 2, num("canvas.state"));
        key(LEFT_SOFT);

        restart();
        waitFor("the main menu", () -> num("canvas.state") == 1);
        // 625 is what one level finished with 2 moves is expected to score from zero.
        assertEquals(625, num("canvas.progress.score"));
        assertEquals(2, num("canvas.progress.savedStage"));
        assertTrue("sound on", bool("canvas.progress.soundOn"));
        assertEquals(20, volume().getInt(null));
        assertEquals("the stages done", 1, ((Number) call("canvas.progress", "collectedCount")).intValue());
        key(SELECT);
        assertEquals("Continue and New game", 1, num("canvas.menu.cursor.page"));
        key(DOWN);
        key(SELECT);
        // State 6 is the confirmation step; LEFT_SOFT backs out to the main menu, state 1.
        assertEquals("New game asks first over a saved run", 6, num("canvas.state"));
        key(LEFT_SOFT);
        assertEquals(1, num("canvas.state"));
        // UP returns the cursor from New game to Continue.
        key(UP);
        key(SELECT);
        assertEquals(2, num("canvas.state"));
        assertEquals("the saved level", 1, num("canvas.progress.levelIndex"));
    }

    @Test
    public void theHighScoreRisesAtTheEndOfALevelAndSurvivesARestart() throws Exception {
        toFirstLevel();
        key(SELECT);
        set("canvas.progress.score", 5000);
        set("canvas.progress.moves", (short) 2);
        hitTheTarget();
        key(SELECT);
        // 5000 set before the finish plus the 625 for the level gives 5625.
        assertEquals(5625, num("canvas.progress.highScore"));
        atRest();
        key(LEFT_SOFT);

        restart();
        waitFor("the main menu", () -> num("canvas.state") == 1);
        assertEquals(5625, num("canvas.progress.highScore"));
        assertEquals("High score: ", get("canvas.texts.highScoreLabel"));
        key(SELECT);
        key(DOWN);
        key(SELECT);
        // RIGHT_SOFT confirms the new game, so level index and score are reset to 0.
        key(RIGHT_SOFT);
        assertEquals("a new game", 0, num("canvas.progress.levelIndex"));
        assertEquals(0, num("canvas.progress.score"));
        waitFor("the first level", () -> num("canvas.state") == 2);
        key(SELECT);
        atRest();
        key(SELECT);
        set("canvas.progress.moves", (short) 2);
        hitTheTarget();
        key(SELECT);
        // This run scores 625 from zero, below 5625, so the stored high score stays.
        assertEquals("a lower score leaves it", 5625, num("canvas.progress.highScore"));
    }

    @Test
    public void codesWorkOnlyWithTheCheatProperty() throws Exception {
        toFirstLevel();
        key(SELECT);
        key(POUND);
        // Without the Cheat property, POUND does not open code entry.
        assertFalse(bool("canvas.logic.enteringCode"));

        startWithProperties("Cheat: 1\n");
        chooseEnglish();
        newGame();
        key(SELECT);
        key(POUND);
        assertTrue(bool("canvas.logic.enteringCode"));
        for (char c : "1800".toCharArray()) {
            key(c);
        }
        // A POUND after only four digits ends entry without a jump.
        key(POUND);
        assertEquals("1800 cut short by # jumps nowhere", 0, num("canvas.progress.levelIndex"));
        key(POUND);
        for (char c : "18000".toCharArray()) {
            key(c);
        }
        // cheatIndex counts the digits typed so far: five for "18000".
        assertEquals("the keys typed show", 5, num("canvas.logic.cheatIndex"));
        // The sixth digit completes "180005"; the last two digits, 05, give the zero-based level
        // index 5.
        key('5');
        assertFalse(bool("canvas.logic.enteringCode"));
        assertEquals("1800 05 jumps to the sixth level", 5, num("canvas.progress.levelIndex"));

        atRest();
        key(SELECT);
        key(POUND);
        key('9');
        key('1');
        key('1');
        key(POUND);
        // Array.getByte reads the first element of the stage's objStates byte array.
        assertEquals("911 clears the stage's first object", 1, Array.getByte(stage("objStates"), 0));
        waitFor("the level result", () -> bool("canvas.drawer.showingResult"));

        key(SELECT);
        assertTrue("the map before the seventh level", bool("canvas.logic.introPending"));
        key(SELECT);
        atRest();
        key(POUND);
        key('4');
        key('1');
        key('1');
        key(POUND);
        // Every stage counts as done after 411: thirty in all.
        assertEquals("411 marks every stage done", 30, ((Number) call("canvas.progress", "collectedCount")).intValue());
    }
}
