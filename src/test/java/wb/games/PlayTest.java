/*
 * Plays the packaged game through Phone: starting a new game, aiming and firing, ball kinds,
 * flight with wind and the following view, bumpers and pickups, level results and scoring, the
 * in-game menu, and the ending with its bonus levels. Many tests jump ahead with toLevel and force
 * a hit with hitTheTarget, writing fields by reflection instead of playing each level through, so
 * they check what the game does from a set state. Level indexes count from 0, and state 2 is play.
 */
package wb.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static wb.games.Phone.*;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class PlayTest {

    @Test
    public void aNewGameStartsAtTheFirstLevelWithItsHint() throws Exception {
        toMenu();
        key(SELECT);
        // With no saved run, Play opens page 2, which holds only New game; SELECT there starts
        // level 0 in state 2 with the intro map pending.
        assertEquals("only New game without a saved run", 2, num("canvas.menu.cursor.page"));
        key(SELECT);
        assertEquals(2, num("canvas.state"));
        assertEquals(0, num("canvas.progress.levelIndex"));
        assertTrue("the intro map", bool("canvas.logic.introPending"));
        // Closing the map slides the view toward the target, a negative viewX, then back to 0 at
        // the cannon, after which the hint box of level 0 shows.
        key(SELECT);
        assertFalse(bool("canvas.logic.introPending"));
        assertTrue("the view slides to the target", num("canvas.viewX") < 0);
        waitFor("the view back at the cannon", () -> num("canvas.viewX") == 0 && !bool("canvas.logic.viewReturning"));
        assertTrue("the hint box", bool("canvas.drawer.showDialog"));
        assertEquals(0, num("canvas.drawer.dialogIndex"));
        key(SELECT);
        assertFalse(bool("canvas.drawer.showDialog"));
    }

    @Test
    public void theArrowsMoveTheAimAndTheAngleAndSkipTheCellWithNoShot() throws Exception {
        toFirstLevel();
        // SELECT closes the hint box; the aim starts at (15, 15), UP and key 2 each add one to
        // aimY, and RIGHT adds one to aimX.
        key(SELECT);
        assertEquals(15, num("canvas.drawer.aimY"));
        key(UP);
        key('2');
        assertEquals(17, num("canvas.drawer.aimY"));
        key(RIGHT);
        assertEquals(16, num("canvas.drawer.aimX"));
        // The angle is Physics.lookup(16, 17), the rounded atan2 of 17 over 16.
        assertEquals("round(atan2(17, 16))", 47, num("canvas.logic.angle"));
        assertEquals(4, num("canvas.drawer.cannonFrame"));
        // Keys 8 and DOWN each take one from aimY, and 4 and LEFT one from aimX, reaching (14,
        // 14), whose equal sides give 45 degrees.
        key('8');
        key('8');
        key(DOWN);
        key('4');
        key(LEFT);
        assertEquals(14, num("canvas.drawer.aimX"));
        assertEquals(14, num("canvas.drawer.aimY"));
        assertEquals(45, num("canvas.logic.angle"));

        set("canvas.drawer.aimX", (short) 1);
        set("canvas.drawer.aimY", (short) 0);
        // From (1, 0), LEFT would land on (0, 0), the one cell with no shot, so the aim steps up
        // to (1, 1) instead, again 45 degrees.
        key(LEFT);
        assertEquals("(0, 0) has no shot: one step up instead", 1, num("canvas.drawer.aimX"));
        assertEquals(1, num("canvas.drawer.aimY"));
        assertEquals(45, num("canvas.logic.angle"));
    }

    @Test
    public void zeroCyclesTheBallsAndOnlyTheLightAndTracerBallsRunOut() throws Exception {
        toFirstLevel();
        key(SELECT);
        // Key 0 steps aimMode through 0, 1 and 2 and back to 0.
        key('0');
        assertEquals(1, num("canvas.logic.aimMode"));
        key('0');
        assertEquals(2, num("canvas.logic.aimMode"));
        key('0');
        assertEquals(0, num("canvas.logic.aimMode"));

        set("canvas.drawer.aimX", (short) 30);
        set("canvas.drawer.aimY", (short) 30);
        // Cell (30, 30) is a full aim; the cannonball of mode 0 fires without using its stock of
        // 99.
        key(SELECT);
        atRest();
        assertEquals("the cannonball never runs out", 99, Array.getByte(get("canvas.progress.ammo"), 0));
        // Mode 1 fires a light ball and takes that stock from 5 to 4; with it at 0, SELECT fires
        // nothing and moves stays at the two shots made.
        key('0');
        key(SELECT);
        assertEquals(1, num("canvas.logic.shotMode"));
        assertEquals(4, Array.getByte(get("canvas.progress.ammo"), 1));
        atRest();
        Array.setByte(get("canvas.progress.ammo"), 1, (byte) 0);
        key(SELECT);
        assertEquals("no light balls left: no shot", 2, num("canvas.progress.moves"));
    }

    @Test
    public void fireLaunchesTheBallCountsTheShotAndPuffsSmoke() throws Exception {
        toFirstLevel();
        key(SELECT);
        set("canvas.drawer.aimX", (short) 30);
        set("canvas.drawer.aimY", (short) 30);
        // Key 5 fires like SELECT, counting a move and putting the ball in flight.
        key('5');
        assertEquals(1, num("canvas.progress.moves"));
        assertFalse("the ball flies", bool("canvas.logic.ball.atRest"));
        // 1188 is 28 · √1800 rounded, the speed PhysicsTest works out for a full aim, strong
        // enough to leave a fire trail.
        assertEquals("full aim", 1188, num("canvas.logic.power"));
        assertTrue("a strong shot leaves the fire trail", num("canvas.logic.trailLength") > 0);
        // The puff's x is the shot's start x plus 20 less half of 21 rounded down, 10, and it may
        // sit in any of the five effect slots.
        int puffX = (int) num("canvas.logic.ball.startX") + 20 - 21 / 2;
        boolean puffed = false;
        for (int i = 0; i < 5; i++) {
            puffed |= Array.getShort(get("canvas.logic.effectX"), i) == puffX;
        }
        assertTrue("the smoke puff at the barrel", puffed);
        // A second press while the ball flies is ignored, so moves stays 1; cell (10, 10) below
        // makes an ordinary shot with no trail.
        key('5');
        assertEquals("no second shot while the ball flies", 1, num("canvas.progress.moves"));

        atRest();
        set("canvas.drawer.aimX", (short) 10);
        set("canvas.drawer.aimY", (short) 10);
        key(SELECT);
        assertEquals("an ordinary shot has no trail", 0, num("canvas.logic.trailLength"));
    }

    @Test
    public void theBallRisesFallsWithTheWindAndTheViewFollowsIt() throws Exception {
        toFirstLevel();
        key(SELECT);
        // Holding 9 scrolls the view on past -100, and holding 7 for longer brings it back and
        // stops at 0.
        hold('9', 700);
        assertTrue("9 scrolls the view on", num("canvas.viewX") < -100);
        hold('7', 1500);
        assertEquals("7 scrolls it back", 0, num("canvas.viewX"));

        get("canvas.logic.ball").getClass().getField("windStrength").setByte(null, (byte) 2);
        set("canvas.drawer.aimX", (short) 20);
        set("canvas.drawer.aimY", (short) 20);
        key(SELECT);
        assertEquals("the wind adds to the speed", num("canvas.logic.power") + 50, num("canvas.logic.ball.velX"));
        // Samples the ball every 20 ms until it rests: y grows downward, so the smallest y is its
        // top, the largest its lowest point, and the smallest viewX the furthest scroll.
        long top = num("canvas.logic.ball.ballY");
        long lowest = top;
        long view = 0;
        while (!bool("canvas.logic.ball.atRest")) {
            long y = num("canvas.logic.ball.ballY");
            top = Math.min(top, y);
            lowest = Math.max(lowest, y);
            view = Math.min(view, num("canvas.viewX"));
            Thread.sleep(20);
        }
        long start = num("canvas.logic.ball.startY");
        assertTrue("the ball rose", top < start - 50);
        assertTrue("then fell below its start", lowest > start);
        assertTrue("the view followed it", view < -100);
        waitFor("the view back", () -> num("canvas.viewX") == 0 && !bool("canvas.logic.viewReturning"));
    }

    @Test
    public void theBallBouncesOffBumpersAndCollectsCoinsStarsAndTreasure() throws Exception {
        toFirstLevel();
        // toLevel(12) moves to level index 12, as the end of index 11 would.
        toLevel(12);
        // Sent moving down just off the centre of object 1, the ball bounces: velY turns negative
        // and that object's flash index is 1.
        fly(obj("objX", 1) + 5, obj("objY", 1) - 4, 300, 400);
        waitFor("the bounce", () -> num("canvas.logic.ball.velY") < 0);
        assertEquals("the bumper flashes", 1, num("canvas.drawer.focusIndexC"));
        waitFor("the end of the shot", () -> bool("canvas.logic.ball.atRest"));

        // Each fly aims straight at an object, whose state turns 1 once it is collected: object 5
        // here, then object 9, which shows a 100 popup.
        fly(obj("objX", 5), obj("objY", 5), 300, 400);
        waitFor("the coin", () -> obj("objStates", 5) == 1);
        waitFor("the end of the shot", () -> bool("canvas.logic.ball.atRest"));
        fly(obj("objX", 9), obj("objY", 9), 300, 400);
        waitFor("the star", () -> obj("objStates", 9) == 1);
        assertEquals("the score popup", 100, num("canvas.drawer.popupValue"));
        waitFor("the end of the shot", () -> bool("canvas.logic.ball.atRest"));
        // Counts collected coins, kind 98, and stars, kind 101; each coin adds 5 light balls to
        // the starting 5 and 50 points, each star 100 points and one bonus, so one of each makes
        // 10 balls and 150 points.
        int coins = 0, stars = 0;
        for (int i = 0; i < Array.getLength(stage("objKinds")); i++) {
            coins += obj("objKinds", i) == 98 ? obj("objStates", i) : 0;
            stars += obj("objKinds", i) == 101 ? obj("objStates", i) : 0;
        }
        assertEquals("each coin gives 5 light balls", 5 + 5 * coins, Array.getByte(get("canvas.progress.ammo"), 1));
        assertEquals(stars, num("canvas.progress.bonusScore"));
        assertEquals(50 * coins + 100 * stars, num("canvas.progress.score"));

        // Object 8 is counted by collectedCount once collected.
        fly(obj("objX", 8), obj("objY", 8), 300, 400);
        waitFor("the treasure", () -> obj("objStates", 8) == 1);
        assertEquals(1, ((Number) call("canvas.progress", "collectedCount")).intValue());
    }

    @Test
    public void hittingTheTargetShowsTheResultAndAKeyGoesOnToTheNextLevel() throws Exception {
        toFirstLevel();
        key(SELECT);
        set("canvas.progress.moves", (short) 2);
        hitTheTarget();
        assertTrue(bool("canvas.drawer.resultLevel"));
        // Waits for any of the five emitters, then checks that its origin is a sky star's position
        // less the view offset.
        boolean[] active = (boolean[]) get("canvas.drawer.emitterActive");
        waitFor("fireworks", () -> active[0] || active[1] || active[2] || active[3] || active[4]);
        int e = 0;
        while (!active[e]) {
            e++;
        }
        Object firework = Array.get(get("canvas.drawer.emitters"), e);
        int[] starX = (int[]) get("canvas.layout.skyStarX"), starY = (int[]) get("canvas.layout.skyStarY");
        boolean atAStar = false;
        for (int i = 0; i < starX.length; i++) {
            atAStar |= firework.getClass().getField("originX").getInt(firework) == starX[i] - num("canvas.viewX")
                    && firework.getClass().getField("originY").getInt(firework) == starY[i] - num("canvas.viewY");
        }
        assertTrue("the fireworks burst at a sky star", atAStar);
        assertEquals("500 and 125 for the shot under par", 625, num("canvas.progress.score"));
        // SELECT goes on to index 1 with no map, where a one-move hit adds 500, 250 and 250 more.
        key(SELECT);
        assertEquals(1, num("canvas.progress.levelIndex"));
        assertFalse(bool("canvas.logic.introPending"));
        atRest();

        set("canvas.progress.moves", (short) 1);
        hitTheTarget();
        assertEquals("a hole in one adds its bonus", 625 + 500 + 250 + 250, num("canvas.progress.score"));
        // After index 1 the map shows, as after every second level, and once it closes index 2
        // opens with hint 1.
        key(SELECT);
        assertEquals(2, num("canvas.progress.levelIndex"));
        assertTrue("the map after every second level", bool("canvas.logic.introPending"));
        key(SELECT);
        atRest();
        assertTrue("the hint of the third level", bool("canvas.drawer.showDialog"));
        assertEquals(1, num("canvas.drawer.dialogIndex"));
    }

    @Test
    public void theViewComesToRestOnTheSeventhAndSixteenthLevels() throws Exception {
        toFirstLevel();
        // A hit after toLevel(14) lands on index 15, the sixteenth level, and one after toLevel(5)
        // on index 6, the seventh, behind its map; on both the view must settle at 0.
        toLevel(14);
        hitTheTarget();
        key(SELECT);
        assertEquals(15, num("canvas.progress.levelIndex"));
        waitFor("the view at rest", () -> num("canvas.viewX") == 0 && !bool("canvas.logic.viewReturning"));
        toLevel(5);
        hitTheTarget();
        key(SELECT);
        assertTrue("the map", bool("canvas.logic.introPending"));
        key(SELECT);
        waitFor("the view at rest", () -> num("canvas.viewX") == 0 && !bool("canvas.logic.viewReturning"));
    }

    @Test
    public void theInGameMenuResumesOpensOptionsAndQuitsWithTheScoreOfTheLevelStart() throws Exception {
        toFirstLevel();
        key(SELECT);
        set("canvas.progress.score", 900);
        key(LEFT_SOFT);
        assertEquals(1, num("canvas.state"));
        assertEquals(4, num("canvas.menu.cursor.page"));
        // Its second entry opens in-game options, page 5, where SELECT turns sound on and the
        // right soft key goes back to page 4.
        key(DOWN);
        key(SELECT);
        assertEquals("in-game options", 5, num("canvas.menu.cursor.page"));
        key(SELECT);
        assertTrue(bool("canvas.progress.soundOn"));
        key(RIGHT_SOFT);
        assertEquals(4, num("canvas.menu.cursor.page"));
        key(SELECT);
        assertEquals("resumed", 2, num("canvas.state"));
        // Up wraps to the last entry, which quits to main menu page 0; the score drops to its
        // level-start value, 0, not the 900 set, and track 0 plays.
        key(LEFT_SOFT);
        key(UP);
        key(SELECT);
        assertEquals("the main menu", 0, num("canvas.menu.cursor.page"));
        assertEquals(0, num("canvas.progress.score"));
        assertEquals(0, num("canvas.currentTrack"));
    }

    @Test
    public void afterTheThirtiethLevelTheEndingThenTheBonusLevelsThenTheFinalScreens() throws Exception {
        toFirstLevel();
        // Index 29 is the thirtieth level, and SELECT after its result shows the ending pages.
        toLevel(29);
        hitTheTarget();
        key(SELECT);
        assertTrue("the ending pages", bool("canvas.drawer.showingEnding"));
        // Each ending and final page must fit on one line of the screen in the main menu font.
        Font font = (Font) get("canvas.menu.main.font");
        String[][] groups = (String[][]) get("canvas.texts.endingTexts");
        for (String[] pages : new String[][] {groups[0], groups[1], (String[]) get("canvas.texts.finalTexts")}) {
            for (String page : pages) {
                assertTrue("one line: " + page, font.stringWidth(page) < num("canvas.layout.screenWidth"));
            }
        }
        // Fewer than 30 treasures pick ending 0, two SELECTs return to main menu page 0, and the
        // run's score becomes the high score.
        assertEquals("fewer than 30 treasures", 0, num("canvas.drawer.endingIndex"));
        long score = num("canvas.progress.score");
        key(SELECT);
        key(SELECT);
        assertEquals("back to the main menu", 1, num("canvas.state"));
        assertEquals(0, num("canvas.menu.cursor.page"));
        assertEquals("the run's score is the high score", score, num("canvas.progress.highScore"));

        // A fresh run with unlockAll reaches ending 1, and two SELECTs then start bonus level
        // index 30 in play.
        toFirstLevel();
        call("canvas.progress", "unlockAll");
        toLevel(29);
        hitTheTarget();
        key(SELECT);
        assertEquals("all 30 treasures", 1, num("canvas.drawer.endingIndex"));
        key(SELECT);
        key(SELECT);
        assertEquals("the first bonus level", 30, num("canvas.progress.levelIndex"));
        assertEquals(2, num("canvas.state"));

        // A hit on index 34 shows four result screens in turn, final, second, third and last;
        // SELECT after the last returns to the menu with savedStage at -1.
        toLevel(34);
        hitTheTarget();
        assertTrue("the final result", bool("canvas.drawer.resultFinal"));
        key(SELECT);
        assertTrue(bool("canvas.drawer.resultSecond"));
        key(SELECT);
        assertTrue(bool("canvas.drawer.resultThird"));
        key(SELECT);
        assertTrue(bool("canvas.drawer.resultLast"));
        score = num("canvas.progress.score");
        key(SELECT);
        assertEquals("the main menu", 1, num("canvas.state"));
        assertEquals(-1, num("canvas.progress.savedStage"));
        // The high score includes the last bonus level's score, and a restart reads it back from
        // the store.
        assertEquals("the score of the last bonus level counts", score, num("canvas.progress.highScore"));
        restart();
        waitFor("the main menu", () -> num("canvas.state") == 1);
        assertEquals("and is saved", score, num("canvas.progress.highScore"));
    }
}
