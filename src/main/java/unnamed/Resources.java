/*
 * Keeps static state shared across the MIDlet, such as caches, the MIDlet, screen and canvas
 * references and run flags. It also offers small helpers for loading resources as streams, drawing
 * arcs and pausing for garbage collection.
 */
package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;
import javax.microedition.midlet.MIDlet;

public class Resources {

    public static Hashtable resourceCache = new Hashtable();

    public static Hashtable spriteCache = new Hashtable();

    public static Hashtable fontCache = new Hashtable();

    public static Vector entries = new Vector();

    public static MIDlet midlet = null;

    private static long startTick = 0;

    private static long frameTick = 0;

    public static Screen screen = null;

    public static boolean paused = false;

    public static Canvas canvas = null;

    public static boolean running = false;

    public static boolean loaded = false;

    public static Boolean pendingFlag = null;

    public static Hashtable stringTable = new Hashtable();

    public static Hashtable nameIndex = new Hashtable();


    /**
     * The type argument is unused; bytes come from ResourceReader and are wrapped in a stream.
     */
    public static InputStream loadResource(Class type, String path) {
        byte[] data = ResourceReader.readResource(path);

        return new BufferInputStream(data);
    }

    public static void setMidlet(MIDlet midlet_) {
        midlet = midlet_;
    }


    /**
     * Sizes above zero are cut by one, so a 10 by 10 call draws at 9 by 9, because
     * Graphics.drawArc covers one pixel more than the width and height it is given; zero or
     * negative sizes pass through unchanged.
     */
    public static void drawArc(Graphics g, int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.drawArc(x, y, width > 0 ? width - 1 : width, height > 0 ? height - 1 : height, startAngle, arcAngle);
    }

    /**
     * Asks the VM to collect, then blocks the calling thread for 50 ms; an interrupt only ends the
     * wait early.
     */
    public static void collectGarbage() {
        System.gc();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
        }
    }

}
