package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A cursor over pages of items; itemCounts[page] is the number of items on that page. The counts
 * are copied, so later changes to the caller's array do not move the cursor's bounds.
 */
public class MenuCursor {

	public int selected = 0;
	public int page = 0;
	public final int[] itemCounts;
	public Selectable handler;

	public MenuCursor(Selectable handler, int[] counts) {
		this.handler = handler;
		itemCounts = new int[counts.length];
		for (int i = 0; i < counts.length; i++) {
			itemCounts[i] = counts[i];
		}
	}

	/**
	 * pressed chooses between the press mapping and the narrower release mapping.
	 */
	public void handleKey(int key, boolean pressed) {
		if (pressed) {
			switch (key) {
			// Up and down wrap around inside the item count of the current page.
			case -1: // fall through
			case Canvas.KEY_NUM2: {
				if (selected > 0) {
					selected--;
				} else {
					selected = itemCounts[page] - 1;
				}
				break;
			}
			case -2: // fall through
			case 59: // fall through
			case Canvas.KEY_NUM8: {
				if (selected < itemCounts[page] - 1) {
					selected++;
				} else {
					selected = 0;
				}
				break;
			}

			case -6: // fall through
			case -5: // fall through
			case -10: // fall through
			case Canvas.KEY_NUM5: {
				// Select-type keys report the cursor to the handler; -7 goes to goBack and every
				// other key goes to otherKey.
				handler.selectItem(page, selected);
				break;
			}
			case -7: {
				handler.goBack(page);
				break;
			}
			default: {
				handler.otherKey(page, selected, key);
				break;
			}
			}

		} else {
			// On release, -10 is not handled as a select key and falls through to otherKey.
			switch (key) {
			case -6:
			case -5:
			case Canvas.KEY_NUM5: {
				handler.selectItem(page, selected);
				break;
			}
			case -7: {
				handler.goBack(page);
				break;
			}
			default: {
				handler.otherKey(page, selected, key);
				break;
			}
			}
		}

	}

	public void draw(Graphics g) {
		handler.paintPage(page, g);
		// Every item is painted each frame; only the one at selected gets the highlight flag.
		for (int i = 0; i < itemCounts[page]; i++) {
			if (selected == i) {
				handler.paintItem(page, true, i, g);
			} else {
				handler.paintItem(page, false, i, g);
			}
		}
	}
}
