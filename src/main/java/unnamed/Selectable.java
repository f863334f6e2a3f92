package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item drawn and updated at a line and position inside a list.
 */
public interface Selectable {
    void setPosition(int line, int position);

    void setState(int state);

    void setValueAt(int line, int position, int value);

    void paintItem(int state, Graphics g);

    void paintSelected(int line, boolean selected, int position, Graphics g);
}
