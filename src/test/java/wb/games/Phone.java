package wb.games;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the packaged MIDlet inside MicroEmulator, in this JVM, as the README starts it: the jar
 * on the MIDlet class path and the JAD for its properties. The record store lives in files under
 * user.home, so a restart reads what the run before it wrote.
 */
public final class Phone {

    /**
     * Raw key codes as the canvas receives them. The game turns SELECT into -10 itself.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5,
            LEFT_SOFT = -6, RIGHT_SOFT = -7, CLEAR = -8, STAR = 42, POUND = 35;

    /**
     * Held as Object; every access to the game goes by field name through reflection.
     */
    private static Object midlet;

    private Phone() {
    }

    /** Starts the game with an empty record store. */
    public static void start() throws Exception {
        start(System.getProperty("game.jad"), true);
    }

    /** Starts the game again with the record store that the last run left. */
    public static void restart() throws Exception {
        start(System.getProperty("game.jad"), false);
    }

    /** Starts the game with the JAD's properties and these extra lines, from an empty store. */
    public static void startWithProperties(String lines) throws Exception {
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // The extra lines are appended exactly as given, so they need their own line breaks.
        out.write(new String(java.nio.file.Files.readAllBytes(new File(System.getProperty("game.jad")).toPath()), "UTF-8"));
        out.write(lines);
        out.close();
        start(jad.getPath(), true);
    }

    private static void start(String jad, boolean fresh) throws Exception {
        // Interrupting the old render thread makes its next sleep throw, which ends its loop
        // before the new game starts.
        stop();
        if (fresh) {
            // Deleting this directory empties the file-based record store.
            delete(new File(System.getProperty("user.home"), ".microemulator"));
        }
        // 176x208 matches the clip that the game sets on every paint.
        Headless.main(new String[] {"--quiet", "--rms", "file", "--resizableDevice", "176", "208",
                "--propertiesjad", jad, "--classpath", System.getProperty("game.jar"),
                "wb.games.CannonballFolliesIII"});
        midlet = MIDletBridge.getCurrentMIDlet();
        assertTrue("the MIDlet runs", midlet != null && midlet.getClass().getName().equals("wb.games.CannonballFolliesIII"));
    }

    /** Ends the render loop of the game that ran before, as an interrupt does on a phone. */
    private static void stop() throws Exception {
        if (midlet != null) {
            ((Thread) get("canvas.thread")).interrupt();
            midlet = null;
        }
    }

    private static void delete(File f) {
        File[] files = f.listFiles();
        // listFiles gives null for a plain file or a missing path, so recursion stops there.
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        f.delete();
    }

    /** Starts fresh, picks English, cuts the intro short and waits for the main menu. */
    public static void toMenu() throws Exception {
        start();
        chooseEnglish();
    }

    public static void chooseEnglish() throws Exception {
        key('1');
        // A running intro timer means the intro screen is up, and SELECT ends it early.
        waitFor("the intro", () -> ((Number) get("canvas.drawer.introTimer")).intValue() > 0);
        key(SELECT);
        waitFor("the main menu", () -> num("canvas.state") == 1);
    }

    /** From the main menu, starts a new game and waits for the first level's hint box. */
    public static void toFirstLevel() throws Exception {
        toMenu();
        newGame();
    }

    /** From the main menu with no saved run, starts a new game and waits for the first level. */
    public static void newGame() throws Exception {
        key(SELECT);
        key(SELECT);
        waitFor("the intro map", () -> num("canvas.state") == 2);
        key(SELECT);
        atRest();
    }

    /** A field of the current level's stage, such as its object kinds or positions. */
    public static Object stage(String field) throws Exception {
        // The stage shown is the one at the current levelIndex.
        Object stage = Array.get(get("canvas.progress.stages"), (int) num("canvas.progress.levelIndex"));
        return stage.getClass().getField(field).get(stage);
    }

    public static int obj(String field, int i) throws Exception {
        return Array.getInt(stage(field), i);
    }

    /** Moves on to the level with this index, as the end of the level before it does. */
    public static void toLevel(int index) throws Exception {
        set("canvas.progress.levelIndex", (byte) (index - 1));
        call("canvas.progress", "advanceLevel", get("canvas"), get("canvas.sprites"));
        set("canvas.drawer.showDialog", false);
        set("canvas.logic.introPending", false);
    }

    /** Waits until no shot is in flight and the view has come back to the cannon. */
    public static void atRest() throws Exception {
        waitFor("the ball at rest", () -> bool("canvas.logic.ball.atRest") && !bool("canvas.logic.viewReturning"));
    }

    /** Puts the ball in flight at (x, y) with this speed, as a shot or a bounce does. */
    public static void fly(int x, int y, int vx, int vy) throws Exception {
        atRest();
        call("canvas.logic.ball", "configure", x, y, vx, vy, 45, 4);
    }

    /** Sends the ball into the middle of the target, which starts homing and clears the stage. */
    public static void hitTheTarget() throws Exception {
        // Aims 12 pixels past the target's x with speed 300 across and 400 down.
        fly(obj("objX", 0) + 12, obj("objY", 0), 300, 400);
        waitFor("the level result", () -> bool("canvas.drawer.showingResult"));
    }

    /** Presses and releases a key on the game's canvas, then lets a few frames pass. */
    public static void key(int code) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(code);
        // The 80 ms hold spans at least one 66 ms frame; the 250 ms after release lets three or
        // four more frames pass.
        Thread.sleep(80);
        display.keyReleased(code);
        Thread.sleep(250);
    }

    /** Holds a key down for the given time. */
    public static void hold(int code, long millis) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(code);
        Thread.sleep(millis);
        display.keyReleased(code);
        Thread.sleep(150);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 30 ms and fails after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(30);
        }
    }

    public static Object midlet() {
        return midlet;
    }

    /** A field of the MIDlet reached by a dotted path, such as "canvas.progress.score". */
    public static Object get(String path) throws Exception {
        Object o = midlet;
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            Field f = field(o, names[i]);
            o = f.get(o);
        }
        return o;
    }

    public static void set(String path, Object value) throws Exception {
        // Everything before the last dot names the owner, so the path must contain a dot.
        int dot = path.lastIndexOf('.');
        Object owner = get(path.substring(0, dot));
        field(owner, path.substring(dot + 1)).set(owner, value);
    }

    public static long num(String path) throws Exception {
        return ((Number) get(path)).longValue();
    }

    public static boolean bool(String path) throws Exception {
        return ((Boolean) get(path)).booleanValue();
    }

    /** Calls a method of the object at path with int, boolean or object arguments. */
    public static Object call(String path, String method, Object... args) throws Exception {
        return invoke(get(path), method, args);
    }

    public static Object invoke(Object o, String method, Object... args) throws Exception {
        // The first method with this name and argument count wins, searching the class and then
        // its superclasses. Overloads with the same count are not told apart.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(o, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** Whether music track i (0 menu, 1 game, 2 credits) is playing. */
    public static boolean playing(int track) throws Exception {
        return ((Boolean) invoke(((Object[]) get("canvas.tracks"))[track], "isPlaying")).booleanValue();
    }

    /** The volume that every track plays at, a static of the game's player class. */
    public static Field volume() throws Exception {
        // The field is read through track 0, but it is static, so it holds for every track.
        return field(((Object[]) get("canvas.tracks"))[0], "volume");
    }

    private static Field field(Object o, String name) throws NoSuchFieldException {
        // Searches declared fields up the superclass chain, so private fields of a superclass are
        // found too.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
