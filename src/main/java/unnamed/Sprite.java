/*
 * Pairs an image with a position and a name; draw paints the image top-left at the coordinates
 * passed in, not at the stored x and y.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    public boolean loopBack = false;

    public int x;

    public int y;

    public Image image;

    public String name = null;

    public Sprite(Image aImage, int aX, int aY) {
        image = aImage;
        x = aX;
        y = aY;
    }

    public void draw(Graphics g, int sx, int sy) {
        g.drawImage(image, sx, sy, Graphics.TOP | Graphics.LEFT);
    }
}
