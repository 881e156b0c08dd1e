import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once, the way the emulator does, on the system class loader so that tests see
 * the MIDlet's statics, and drives its canvases.
 */
final class Host {
    static Image frame;
    /** What the display showed, and the menu's state, once the MIDlet had started. */
    static Displayable shownAtStart;
    static int stateAtStart;

    static synchronized void start() throws Exception {
        // Only the first call starts the emulator; instance stays set, so every test shares one
        // MIDlet and its statics.
        if (CelebrityManagerMIDlet.instance == null) {
            new Thread(new Runnable() {
                public void run() {
                    // The emulator runs on its own thread; --usesystemclassloader gives the tests
                    // the same classes the MIDlet uses.
                    Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320", "CelebrityManagerMIDlet"});
                }
            }).start();
            // Waits up to 30 s for startApp to show a canvas.
            for (int i = 0; i < 300 && (CelebrityManagerMIDlet.display == null || CelebrityManagerMIDlet.display.getCurrent() == null); i++) {
                Thread.sleep(100);
            }
            shownAtStart = CelebrityManagerMIDlet.display.getCurrent();
            stateAtStart = GameCanvas.state;
            // The 240 by 320 image every paint draws into and pixel reads from.
            frame = Image.createImage(240, 320);
        }
    }

    /** Shows the main menu, as it stands after the start. */
    static void mainMenu() throws Exception {
        start();
        // screen 1 stops the frame thread driving the game or the Top 10.
        CelebrityManagerMIDlet.screen = 1;
        GameCanvas.state = 2;
        CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
        assertShown(CelebrityManagerMIDlet.gameCanvas);
    }

    /** Picks main menu item `index` with 8 and 5, as a player does. */
    static void pick(int index) throws Exception {
        mainMenu();
        for (int i = 0; i < index; i++) {
            press(CelebrityManagerMIDlet.gameCanvas, Canvas.KEY_NUM8);
        }
        press(CelebrityManagerMIDlet.gameCanvas, Canvas.KEY_NUM5);
    }

    /** Stops the frame thread painting the game, so that the test draws each frame itself. */
    static CelebrityCanvas hold(long seed) throws Exception {
        CelebrityManagerMIDlet.screen = 1;
        // 150 ms, three frame periods, lets a frame begun under screen 0 finish before the test
        // takes over.
        Thread.sleep(150);
        CelebrityManagerMIDlet.celebrityCanvas.random = new java.util.Random(seed);
        CelebrityManagerMIDlet.celebrityCanvas.frameCounter = 0;
        return CelebrityManagerMIDlet.celebrityCanvas;
    }

    /** New Game, the how-to pages and the intro skipped: play at level 1. */
    static CelebrityCanvas play(long seed) throws Exception {
        pick(0);
        CelebrityCanvas game = hold(seed);
        // Three # pass both how-to pages and the intro; 5 then starts level 1.
        press(game, Canvas.KEY_POUND);
        press(game, Canvas.KEY_POUND);
        press(game, Canvas.KEY_POUND);
        press(game, Canvas.KEY_NUM5);
        return game;
    }

    /** Waits for the display to show `expected`, as it does so after a key's handler returns. */
    static void assertShown(Displayable expected) throws Exception {
        // setCurrent takes effect later, so this polls for up to 2.5 s.
        for (int i = 0; i < 50 && CelebrityManagerMIDlet.display.getCurrent() != expected; i++) {
            Thread.sleep(50);
        }
        org.junit.Assert.assertSame(expected, CelebrityManagerMIDlet.display.getCurrent());
    }

    static void paint(Canvas canvas, int frames) throws Exception {
        for (int i = 0; i < frames; i++) {
            // paint is protected, so it is called by reflection with the shared image's Graphics.
            invoke(canvas, "paint", frame.getGraphics());
        }
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is dropped, so results compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    static void press(Canvas canvas, int key) throws Exception {
        // Pressed then released, as GameCanvas picks on the release.
        invoke(canvas, "keyPressed", new Integer(key));
        invoke(canvas, "keyReleased", new Integer(key));
    }

    static Object invoke(Object target, String name, Object argument) throws Exception {
        // Walks up the superclasses and takes the first one-argument method of that name;
        // overloads are not told apart.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
            Method[] methods = c.getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == 1) {
                    methods[i].setAccessible(true);
                    return methods[i].invoke(target, new Object[] {argument});
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object get(Object target, String name) throws Exception {
        // Only the object's own class is searched; a field declared in a superclass is not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
