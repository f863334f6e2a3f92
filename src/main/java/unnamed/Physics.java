package unnamed;

/**
 * The flight of a shot. Speeds are signed base units, SCALE of them to one pixel per frame;
 * angles are whole degrees, 0 toward +x and 90 straight up; y grows downward.
 */
public class Physics {

	/** Base units of speed that make one pixel per frame. */
	public static final int SCALE = 100;

	/** Base units of downward speed gained each frame. */
	public static final int GRAVITY = 19;

	/** Launch angle of each aim cell, -1 for a cell with no shot. */
	private final byte[][] angles = new byte[31][31];

	/**
	 * CLDC has no atan2, so the angle of a cell is the count of whole degrees k whose ray at
	 * k + 0.5 degrees passes below the cell: round(atan2(ay, ax)).
	 */
	public Physics() {
		for (int ax = 0; ax < 31; ax++) {
			for (int ay = 0; ay < 31; ay++) {
				int k = 0;
				// Example (7, 7): 7 * tan(45.5 degrees) is about 7.12, which is not below 7, so k
				// stops at 45. A cell with ax 0 and ay above 0 runs to the cap of 90.
				while (k < 90 && ay > ax * Math.tan(Math.toRadians(k + 0.5))) {
					k++;
				}
				angles[ax][ay] = (byte) k;
			}
		}
		// The origin has no direction, so it is marked as a cell with no shot.
		angles[0][0] = -1;
	}

	/**
	 * The launch speed grows with the distance of the aim cell, d2 being its square.
	 */
	public int powerFromDistance(int d2, int a, int b) {
		// Example: d2 450 with a 2 and b 14 gives 28 * 21.21 + 0.5, so 594.
		return (int) (a * b * Math.sqrt(d2) + 0.5);
	}

	public int lookup(int aimX, int aimY) {
		if (aimX < 0 || aimX > 30 || aimY < 0 || aimY > 30) {
			return -1;
		}
		return angles[aimX][aimY];
	}

	public int speedX(int v, int angle) {
		// After clamping, cos and sin are never negative, so the sign of each part comes from v
		// alone.
		return (int) (v * Math.cos(Math.toRadians(clampAngle(angle))));
	}

	public int speedY(int v, int angle) {
		return (int) (v * Math.sin(Math.toRadians(clampAngle(angle))));
	}

	/**
	 * Pixels moved along x, t frames after the segment start.
	 */
	public int stepX(int t, int vx) {
		return vx * t / SCALE;
	}

	/**
	 * Pixels moved along y, t frames after the segment start, with gravity pulling down.
	 */
	public int stepY(int t, int vy) {
		// This is vy t + g t squared / 2, in base units divided by SCALE and truncated toward
		// zero. Example: vy -519 at t 10 gives -8480 / 200, so -42.
		return (2 * vy * t + GRAVITY * t * t) / (2 * SCALE);
	}

	private int clampAngle(int angle) {
		return angle < 0 ? 0 : (angle > 90 ? 90 : angle);
	}
}
