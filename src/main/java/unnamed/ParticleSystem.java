/*
 * Fixed-size particle pool held in parallel arrays indexed by slot. update ages, moves and
 * recolours the active particles, adds gravity in mode 1, and during the first emitFrames frames
 * fills free slots with new particles. draw paints each active particle as a rounded square plus
 * trail copies along its velocity. reset clears every slot and restarts the frame count, and with
 * it the emission window.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class ParticleSystem {
	/**
	 * The length of every per-particle array, fixed at construction.
	 */
	public final int capacity;
	public int lifeSpan = 0;

	public int mode = 0;
	public int idleCount = 0;
	public int spread = 0;
	public int originX = 0, originY = 0;
	public int xs[], ys[], dxs[], dys[];
	public boolean active[];
	public int life[];
	public int colors[];
	public int sizes[];
	public int startColor, endColor;
	public Random random;
	/**
	 * Spawning happens only while frame < emitFrames; it is set from the constructor's fadeFrames.
	 */
	public int emitFrames = 0;
	public int frame = 0;
	public int spawnLimit = 0;

	public boolean showDot = false;
	public int trailLength = 0;
	public boolean paused = false;

	public ParticleSystem(int amount, int trailLength, int lifeSpan, int mode, int spread, int originX, int originY,
			int startColor, int endColor, int fadeFrames, int spawnLimit) {
		capacity = amount;
		this.lifeSpan = lifeSpan;
		this.spread = spread;
		this.originX = originX;
		this.originY = originY;
		xs = new int[capacity];
		ys = new int[capacity];
		dxs = new int[capacity];
		dys = new int[capacity];
		active = new boolean[capacity];
		life = new int[capacity];
		colors = new int[capacity];
		sizes = new int[capacity];
		random = new Random();
		this.startColor = startColor;
		this.mode = mode;
		this.emitFrames = fadeFrames;
		this.endColor = endColor;
		this.spawnLimit = spawnLimit;
		this.trailLength = trailLength;
	}

	public void draw(Graphics g, GameContext ctx, int frame) {
		for (int i = 0; i < capacity; i++) {
			if (active[i]) {

				// Particles with 1-3 life left shrink by 1 per draw call, from the spawn size of
				// 4, so the shrink depends on draw frequency.
				switch (life[i]) {
				case 1:
					sizes[i]--;
					break;
				case 2:
					sizes[i]--;
					break;
				case 3:
					sizes[i]--;
					break;
				}
				g.setColor(colors[i]);
				// Draws trailLength+1 copies offset by k times the velocity: dx 2 with trail 2
				// draws at x, x+2 and x+4.
				for (int k = 0; k < trailLength + 1; k++) {
					g.fillRoundRect(xs[i] + k * dxs[i], ys[i] + k * dys[i],
							sizes[i], sizes[i], 10, 10);
				}
				if (showDot) {
					g.setColor(startColor);
					g.fillRoundRect(xs[i] + sizes[i] / 2, ys[i] + sizes[i] / 2, 1, 1, 10, 10);
				}
			}
		}
	}

	public void spawn(int dx, int dy, int color) {
		// Takes the first free slot; when all are active the request is dropped.
		for (int i = 0; i < capacity; i++) {
			if (!active[i]) {
				xs[i] = originX;
				ys[i] = originY;
				dxs[i] = dx;
				dys[i] = dy;
				active[i] = true;
				// lifeSpan must be nonzero. For lifeSpan 20, rnd is -19..19, halved to -9..9, so
				// life is 11..29 and can exceed lifeSpan.
				int rnd = random.nextInt() % lifeSpan;
				rnd /= 2;
				life[i] = lifeSpan - rnd;
				colors[i] = color;
				sizes[i] = 4;
				return;
			}
		}
	}

	public void reset() {
		for (int i = 0; i < capacity; i++) {
			clearParticle(i);
		}
		frame = 0;
	}

	public void update(GameContext ctx) {
		int idle = 0;
		frame++;
		for (int i = 0; i < capacity; i++) {
			if (active[i]) {
				life[i]--;

				if (life[i] < 0) {
					clearParticle(i);
				} else {
					// Particles that fall below the canvas height are freed early.
					if (ys[i] > ctx.getHeight()) {
						clearParticle(i);
						continue;
					}
					if (frame % 4 == 0) {
						colors[i] = blendColor(startColor, endColor, i);
					}
					if (mode == 1 && frame % 3 == 1) // gravity
					{
						dys[i]++;
					}
					xs[i] += dxs[i];
					ys[i] += dys[i];
				}
			} else {
				// idle counts free slots seen so far in this pass, so each update spawns at most
				// spawnLimit-1 particles.
				idle++;
				if (frame < emitFrames) {
					if (idle < spawnLimit) {
						// spread must be nonzero, and each velocity component falls in
						// -(spread-1)..spread-1. If both components are 0, they are redrawn in
						// -1..1, which can still give 0.
						int rnd = random.nextInt() % spread;
						int rnd2 = random.nextInt() % spread;
						if (rnd == 0 && rnd2 == 0) {
							rnd = random.nextInt() % 2;
							rnd2 = random.nextInt() % 2;
						}
						colors[i] = startColor;
						if (mode == 2) // stationary particles
						{
							spawn(0, 0, startColor);
						} else {
							spawn(rnd, rnd2, startColor);
						}
					}
				}
			}
		}
	}

	/**
	 * Blends the startColor and endColor fields by life[index]/lifeSpan. With start 0xFF0000, end
	 * 0x0000FF, lifeSpan 10 and life 5, r = 255*5/10 = 127 and b = 127, giving 0x7F007F.
	 */
	public int blendColor(int rgb1, int rgb2, int index) {
		int rStart = (startColor & 0x00FF0000) / (65536);
		int gStart = (startColor & 0x0000FF00) / (256);
		int bStart = (startColor & 0x000000FF) / (1);

		int rEnd = (endColor & 0x00FF0000) / (65536);
		int gEnd = (endColor & 0x0000FF00) / (256);
		int bEnd = (endColor & 0x000000FF) / (1);

		int r = (rEnd * (lifeSpan - life[index])) / lifeSpan + (rStart * life[index]) / lifeSpan;
		int g = (gEnd * (lifeSpan - life[index])) / lifeSpan + (gStart * life[index]) / lifeSpan;
		int b = (bEnd * (lifeSpan - life[index])) / lifeSpan + (bStart * life[index]) / lifeSpan;

		// Clamping covers life above lifeSpan: with life 15 and lifeSpan 10, the start term gives
		// 382, clamped to 255, and the end term gives -127, clamped to 0.
		if (r > 255)
			r = 255;
		if (g > 255)
			g = 255;
		if (b > 255)
			b = 255;
		if (r < 0)
			r = 0;
		if (g < 0)
			g = 0;
		if (b < 0)
			b = 0;

		return r * 65536 | g * 256 | b;
	}

	public void clearParticle(int index) {
		xs[index] = 0;
		ys[index] = 0;
		dxs[index] = 0;
		dys[index] = 0;
		active[index] = false;
		life[index] = 0;
		colors[index] = 0;
		sizes[index] = 0;
	}

}
