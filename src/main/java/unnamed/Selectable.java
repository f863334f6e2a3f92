package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The handler a MenuCursor reports its keys to and paints its pages through.
 */
public interface Selectable {
    void selectItem(int group, int item);

    void goBack(int group);

    void otherKey(int group, int item, int key);

    void paintPage(int group, Graphics g);

    void paintItem(int group, boolean selected, int item, Graphics g);
}
