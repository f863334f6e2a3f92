/*
 * Keeps an ordered list of Sprite frames and steps through them each time paint is called, drawing
 * the current frame at x, y on the Graphics passed to setGraphics. advance draws the current frame
 * and then moves forward while playing. It jumps to the frame whose name matches labelName when a
 * frame is marked loopBack or the index has run past the last frame. gotoAndPlay and gotoAndStop
 * move the index and set playing. setGraphics must be called before any frame is drawn or any size
 * is reported.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Animation {

	private Graphics graphics = null;
	private boolean playing = true;
	/**
	 * Counts addFrame calls, so it stays equal to frames.size() as long as frames is only filled
	 * through addFrame.
	 */
	public int frameTotal = 0;
	public int frameIndex = 0;
	public String labelName = null;
	public Vector frames = new Vector();

	public boolean autoAdvance = true;
	public int x = 0;
	public int y = 0;

	public void addFrame(Sprite frame, int duration) {
		frameTotal++;
		frames.addElement(frame);
	}

	/**
	 * Returns the current frame's image width, or 0 until a non-null Graphics is set or while
	 * frameIndex is past the list.
	 */
	public int getWidth() {
		if ((graphics != null) && (frameIndex < frames.size())) {
			return ((Sprite) frames.elementAt(frameIndex)).image
					.getWidth();
		} else {
			return 0;
		}
	}

	public int getHeight() {
		if ((graphics != null) && (frameIndex < frames.size())) {
			return ((Sprite) frames.elementAt(frameIndex)).image
					.getHeight();
		} else {
			return 0;
		}
	}

	public void drawCurrent() {
		if (graphics != null) {
			((Sprite) frames.elementAt(frameIndex)).draw(graphics,
					x, y);
			return;
		}
	}

	public void advance() {
		if (frameIndex < frameTotal) {
			drawCurrent();
			// A frame marked loopBack sends playback back to the labelled frame, which is how
			// looping is done.
			if (((Sprite) frames.elementAt(frameIndex)).loopBack) {
				frameIndex = indexOfLabel(labelName);
			} else {
				if (playing) {
					frameIndex++;
				}
			}
		} else {
			// With 3 frames, frameIndex 3 lands here, rewinds to the labelled frame (0 if none
			// matches) and draws it.
			frameIndex = indexOfLabel(labelName);
			drawCurrent();
		}
	}

	public void start() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public void gotoAndPlay(int index) {
		// The bound allows index == frameTotal, which the next advance treats as past the end and
		// rewinds through the label.
		if ((index <= frameTotal) && (index >= 0)) {
			playing = true;
			frameIndex = index;
		}
	}

	public void gotoAndStop(int index) {
		if ((index <= frameTotal) && (index >= 0)) {
			playing = false;
			frameIndex = index;
		}
	}

	public void paint() {
		if (autoAdvance) {
			advance();
		}

	}

	/**
	 * Names are compared with ==, by reference; with no match it logs and returns frame 0.
	 */
	public int indexOfLabel(String str) {
		for (int i = 0; i < frameTotal; i++) {
			if ((((Sprite) frames.elementAt(i)).name) == str) {
				return i;
			}
		}
		System.out.println("Error - Label isnt found!!!!!!.. Strng " + str);
		return 0;
	}

	public void setGraphics(Graphics g) {
		graphics = g;

	}

}
