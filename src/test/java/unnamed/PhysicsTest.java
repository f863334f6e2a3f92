/*
 * Checks Physics against worked values: the angle table and its no-shot cells, a shot that rises
 * and falls back, and launch speeds either side of the fire threshold.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhysicsTest {

    private final Physics physics = new Physics();

    @Test
    public void theAngleOfAnAimCellAndTheCellsWithNoShot() {
        assertEquals(-1, physics.lookup(0, 0));
        assertEquals(-1, physics.lookup(31, 5));
        assertEquals(-1, physics.lookup(5, -1));
        assertEquals(0, physics.lookup(30, 0));
        // At (0, 1) every ray lies below the cell, since 1 > 0 · tan, so the count runs all the
        // way to 90.
        assertEquals(90, physics.lookup(0, 1));
        assertEquals(45, physics.lookup(7, 7));
        assertEquals(47, physics.lookup(16, 17));
        // 30 · tan 0.5° ≈ 0.26 and 30 · tan 1.5° ≈ 0.79 are below 1 but 30 · tan 2.5° ≈ 1.31 is
        // not, so the count stops at 2.
        assertEquals(2, physics.lookup(30, 1));
    }

    @Test
    public void aShotRisesThenFallsBackUnderGravity() {
        int vy = physics.speedY(-600, 60);
        int vx = physics.speedX(600, 60);
        assertEquals(-519, vy);
        assertEquals(300, vx);
        assertEquals(0, physics.stepY(0, vy));
        assertTrue(physics.stepY(10, vy) < 0);
        int top = 0, t = 1;
        while (physics.stepY(t, vy) <= 0) {
            top = Math.min(top, physics.stepY(t, vy));
            t++;
        }
        assertTrue("it rose " + top, top < -60);
        // stepY stays at or below 0 up to t = 54 and first turns positive at t = 55, since 19 ·
        // 55² − 1038 · 55 = 385; 1038 / 19 gives 54.
        assertEquals("back at its start height after 2 v / g frames", 2 * 519 / Physics.GRAVITY, t, 1);
        assertEquals(vx * t / Physics.SCALE, physics.stepX(t, vx));
    }

    @Test
    public void theSpeedGrowsWithTheAimAndOnlyAFullAimPassesTheFireThreshold() {
        // 28 · √450 ≈ 593.97 rounds to 594, and a full aim gives 28 · √1800 ≈ 1187.9, so 1188.
        int ordinary = physics.powerFromDistance(15 * 15 + 15 * 15, 2, 14);
        int full = physics.powerFromDistance(30 * 30 + 30 * 30, 2, 14);
        assertTrue(ordinary > 250);
        assertTrue(ordinary < physics.powerFromDistance(16 * 16 + 15 * 15, 2, 14));
        assertTrue(physics.powerFromDistance(25 * 25 + 25 * 25, 2, 14) < 1100);
        assertTrue(full > 1100);
        // At 45 degrees both speeds are 840, so the ball lands after 1680 / 19 = 88 frames and
        // covers 840 · 88 / 100 = 739 pixels.
        int range = physics.stepX(2 * physics.speedY(full, 45) / Physics.GRAVITY, physics.speedX(full, 45));
        assertTrue("a full 45 degree shot crosses most of the 800 pixel world: " + range, range > 650);
    }
}
