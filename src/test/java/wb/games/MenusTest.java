/*
 * Drives the packaged game through Phone, pressing keys and reading fields by reflection, to check
 * the language choice, loading, the main menu, options, help, credits, exit, pause and each
 * screen's music. Each test starts from an empty record store through start or toMenu, while
 * restart keeps the store, so what a test reads after a restart is what the run before it saved.
 * As the asserts show, state 1 is the menus, 3 help, 4 credits, 5 the exit confirm and 7 the
 * pause.
 */
package wb.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static wb.games.Phone.*;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenusTest {

    @Test
    public void theLanguageChosenAtStartIsSavedAndSkipsTheListNextTime() throws Exception {
        start();
        assertEquals(0, num("canvas.state"));
        assertFalse("the language list shows", bool("canvas.sprites.languageChosen"));
        // Key 3 on the list sets language 3 and saves it at once: the restart below reads it back
        // with no exit in between.
        key('3');
        assertTrue(bool("canvas.sprites.languageChosen"));
        assertEquals(3, num("canvas.progress.language"));
        assertEquals("Play", ((String[]) get("canvas.texts.optionTexts"))[0]);

        restart();
        assertTrue("no language list at the next start", bool("canvas.sprites.languageChosen"));
        assertEquals(3, num("canvas.progress.language"));
        // With a saved language the game reaches the main menu, state 1, without any key being
        // pressed.
        waitFor("the main menu without a key", () -> num("canvas.state") == 1);
    }

    @Test
    public void loadingRunsStageByStageThenAKeyEndsTheIntro() throws Exception {
        start();
        key('1');
        Set<Object> steps = new HashSet<Object>();
        // Samples the progress every 20 ms while the tiles load; more than five distinct values
        // show that the bar moved in stages.
        while (!bool("canvas.sprites.tilesDone")) {
            steps.add(get("canvas.sprites.progress"));
            Thread.sleep(20);
        }
        assertTrue("the progress bar moved in steps: " + steps, steps.size() > 5);
        waitFor("the intro", () -> num("canvas.drawer.introTimer") > 0);
        // Timed from the press, since key itself waits about a third of a second; the menu must
        // appear within 3 seconds of it.
        long pressed = System.currentTimeMillis();
        key(SELECT);
        waitFor("the main menu", () -> num("canvas.state") == 1);
        assertTrue("the key cut the intro short", System.currentTimeMillis() - pressed < 3000);
        assertEquals("Select", get("canvas.leftText"));
    }

    @Test
    public void theMainMenuCursorWrapsOpensEntriesAndGoesBack() throws Exception {
        toMenu();
        // The menu has five entries, 0 to 4, so up from 0 wraps to 4 and down from 4 wraps back to
        // 0.
        key(UP);
        assertEquals("up from the first entry wraps to Exit", 4, num("canvas.menu.cursor.selected"));
        key(DOWN);
        assertEquals(0, num("canvas.menu.cursor.selected"));
        key(DOWN);
        // Entry 1 opens page 3, the options, and puts Back on the right soft key; on the main page
        // that label is empty.
        key(SELECT);
        assertEquals("Options", 3, num("canvas.menu.cursor.page"));
        assertEquals("Back", get("canvas.rightText"));
        key(RIGHT_SOFT);
        assertEquals(0, num("canvas.menu.cursor.page"));
        assertEquals("", get("canvas.rightText"));
        key(DOWN);
        // Key 5 selects like SELECT, and so does the left soft key below; both open page 3 again.
        key('5');
        assertEquals(3, num("canvas.menu.cursor.page"));
        key(RIGHT_SOFT);
        key(DOWN);
        key(LEFT_SOFT);
        assertEquals(3, num("canvas.menu.cursor.page"));
    }

    @Test
    public void optionsSwitchSoundStepTheVolumeAndChangeTheLanguage() throws Exception {
        toMenu();
        key(DOWN);
        key(SELECT);
        // The store starts empty, so sound is off; each SELECT on this first row toggles it and
        // starts or stops track 0.
        assertFalse("sound starts off", bool("canvas.progress.soundOn"));
        key(SELECT);
        assertTrue(bool("canvas.progress.soundOn"));
        waitFor("the menu music", () -> playing(0));
        key(SELECT);
        assertFalse(bool("canvas.progress.soundOn"));
        assertFalse("the music stops", playing(0));

        key(DOWN);
        key(SELECT);
        // The row below raises the volume and the next one lowers it; volume is a static of the
        // player class, hence getInt(null).
        assertEquals(20, volume().getInt(null));
        key(DOWN);
        key(SELECT);
        key(SELECT);
        assertEquals(10, volume().getInt(null));
        // Set first to 5 and then to 95, two presses each must stop at 0 and at 100 rather than
        // pass them.
        volume().setInt(null, 5);
        key(SELECT);
        key(SELECT);
        assertEquals("the volume stops at 0", 0, volume().getInt(null));
        volume().setInt(null, 95);
        key(UP);
        key(SELECT);
        key(SELECT);
        assertEquals("the volume stops at 100", 100, volume().getInt(null));

        key(DOWN);
        // Two rows further down, the language row opens page 6; three downs there pick language 4,
        // and the page goes back to the options.
        key(DOWN);
        key(SELECT);
        assertEquals("the languages", 6, num("canvas.menu.cursor.page"));
        key(DOWN);
        key(DOWN);
        key(DOWN);
        key(SELECT);
        assertEquals("German", 4, num("canvas.progress.language"));
        assertEquals(3, num("canvas.menu.cursor.page"));
        assertEquals("Play", ((String[]) get("canvas.texts.optionTexts"))[0]);
        // Back, then up wraps to Exit, and SELECT with the right soft key confirms it; the restart
        // shows German was kept.
        key(RIGHT_SOFT);
        key(UP);
        key(SELECT);
        key(RIGHT_SOFT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet());
        restart();
        assertEquals("German is kept", 4, num("canvas.progress.language"));
    }

    @Test
    public void helpPagesTurnScrollAndLeaveAtEitherEnd() throws Exception {
        toMenu();
        key(DOWN);
        key(DOWN);
        // The third main entry opens help, state 3, whose first page is taller than the screen, so
        // down and up move helpLine by one.
        key(SELECT);
        assertEquals("help", 3, num("canvas.state"));
        key(DOWN);
        assertEquals("the long first page scrolls", 1, num("canvas.helpLine"));
        key(UP);
        assertEquals(0, num("canvas.helpLine"));
        // RIGHT and SELECT each turn a page on, LEFT and the right soft key each turn one back,
        // and LEFT on page 0 leaves help.
        key(RIGHT);
        key(SELECT);
        assertEquals(2, num("canvas.helpPage"));
        key(LEFT);
        key(RIGHT_SOFT);
        assertEquals(0, num("canvas.helpPage"));
        key(LEFT);
        assertEquals("back before the first page", 1, num("canvas.state"));

        // The cursor is still on Help, so SELECT reopens it at page 0; pages run 0 to 7, and RIGHT
        // on page 7 leaves help and resets the page to 0.
        key(SELECT);
        for (int page = 1; page < 8; page++) {
            key(RIGHT);
            assertEquals(page, num("canvas.helpPage"));
        }
        key(RIGHT);
        assertEquals("on past the last page", 1, num("canvas.state"));
        assertEquals(0, num("canvas.helpPage"));

        // Builds a box of the menu body's class directly with its font, then asks wrapText to fit
        // a word one pixel wider than the allowed width.
        Font font = (Font) get("canvas.menu.body.font");
        String word = "Cannonballs";
        Object box = get("canvas.menu.body").getClass().getConstructor(String.class, int.class, int.class, int.class, Font.class)
                .newInstance(word, 0, 0, 0xFFFFFF, font);
        Graphics g = Image.createImage(176, 208).getGraphics();
        g.setColor(0x123456);
        short width = (short) (font.charsWidth(word.toCharArray(), 0, word.length()) - 1);
        // A word wider than the whole width is cut, here onto two lines, and wrapText must leave
        // the Graphics colour as it found it.
        assertTrue("a last word wider than the box is cut", (Boolean) invoke(box, "wrapText", g, width, (short) 208, (short) 0));
        assertEquals(2, ((Number) invoke(box, "getLineCount")).intValue());
        assertEquals("the colour is given back", 0x123456, g.getColor());
    }

    @Test
    public void creditsScrollWithTheVersionAndGoBackToTheMenuMusic() throws Exception {
        toMenu();
        // Two ups from entry 0 wrap to entry 3, the credits, which switch to track 2, scroll on
        // their own and return to track 0 on SELECT.
        key(UP);
        key(UP);
        key(SELECT);
        assertEquals("credits", 4, num("canvas.state"));
        assertEquals(2, num("canvas.currentTrack"));
        assertTrue((String) get("canvas.texts.creditsText"), ((String) get("canvas.texts.creditsText")).startsWith("Version 1.0.0\n"));
        waitFor("the text to scroll up", () -> num("canvas.drawer.scrollY") > 20);
        key(SELECT);
        assertEquals(1, num("canvas.state"));
        assertEquals(0, num("canvas.currentTrack"));
    }

    @Test
    public void exitAsksFirstThenSavesAndEnds() throws Exception {
        toMenu();
        // Up wraps to Exit, whose confirm screen puts No on the left soft key and Yes on the
        // right.
        key(UP);
        key(SELECT);
        assertEquals("the confirm screen", 5, num("canvas.state"));
        assertEquals("No", get("canvas.leftText"));
        assertEquals("Yes", get("canvas.rightText"));
        key(LEFT_SOFT);
        assertEquals(1, num("canvas.state"));
        // The cursor stays on Exit, so SELECT reopens the confirm screen and Yes ends the MIDlet.
        key(SELECT);
        key(RIGHT_SOFT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet());

        // toMenu picked language 1 with key 1, and leaving through Yes kept it in the store.
        restart();
        assertEquals("the language was saved", 1, num("canvas.progress.language"));
    }

    @Test
    public void theClearKeyOnAMenuEndsAtOnce() throws Exception {
        toMenu();
        Object game = midlet();
        // CLEAR ends the MIDlet with no confirm screen; key already waits over 300 ms, so the
        // check can follow it directly.
        key(CLEAR);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void hidingTheScreenPausesAndAKeyResumesAfterTheCountdown() throws Exception {
        toMenu();
        key(DOWN);
        key(SELECT);
        key(SELECT);
        waitFor("the menu music", () -> playing(0));
        Object canvas = get("canvas");
        // Showing another screen hides the canvas, which pauses the game in state 7 and stops the
        // music.
        MIDletBridge.getMIDletAccess().getDisplayAccess().setCurrent(new Form("call"));
        waitFor("the pause", () -> num("canvas.state") == 7);
        assertFalse("the music stops", playing(0));
        // With the canvas back, any key, here 2, resumes after a countdown on the page the pause
        // left, and the music starts again.
        MIDletBridge.getMIDletAccess().getDisplayAccess().setCurrent((javax.microedition.lcdui.Displayable) canvas);
        key('2');
        waitFor("the options page again", () -> num("canvas.state") == 1);
        assertEquals(3, num("canvas.menu.cursor.page"));
        waitFor("the music again", () -> playing(0));
    }

    @Test
    public void eachScreenPlaysItsTrackWhileSoundIsOn() throws Exception {
        toMenu();
        key(DOWN);
        key(SELECT);
        key(SELECT);
        key(RIGHT_SOFT);
        waitFor("the menu track", () -> playing(0));
        // Credits switch to track 2 and SELECT back to track 0, and each switch stops the track
        // that played before.
        key(UP);
        key(UP);
        key(SELECT);
        waitFor("the credits track", () -> playing(2));
        assertFalse(playing(0));
        key(SELECT);
        waitFor("the menu track", () -> playing(0));
        assertFalse(playing(2));
        // The cursor is still on Credits, entry 3, so two downs wrap to entry 0, and two SELECTs
        // pick New game and start play on track 1.
        key(DOWN);
        key(DOWN);
        key(SELECT);
        key(SELECT);
        waitFor("the game track", () -> playing(1));
        assertFalse(playing(0));
    }
}
