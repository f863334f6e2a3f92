package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * The full-screen canvas base: getHeight() is the whole screen, since LayoutConfig subtracts the
 * status bar itself.
 */
public abstract class BaseCanvas extends Canvas {

	/**
	 * Every subclass is already in full-screen mode when its own constructor body runs.
	 */
	public BaseCanvas() {
		setFullScreenMode(true);
	}
}
