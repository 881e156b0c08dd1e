import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: the emulator creates this MIDlet and calls startApp, which makes the shared TextOut
 * and the three canvases once, shows the main menu and starts the frame thread. screen tells the
 * frame thread what to drive: 0 CelebrityCanvas, 1 GameCanvas, 2 HighScoreCanvas.
 */
public final class CelebrityManagerMIDlet extends MIDlet implements Runnable {
    static CelebrityManagerMIDlet instance;
    static Display display;
    static GameCanvas gameCanvas;
    static CelebrityCanvas celebrityCanvas;
    static HighScoreCanvas highScoreCanvas;
    static int screen = 1;
    // The fixed layout the canvases are drawn for.
    static int screenWidth = 240;
    static int screenHeight = 320;
    TextOut textOut;
    private Thread frameThread;

    protected void startApp() {
        // startApp runs again after a pause, and this guard keeps the canvases and threads from
        // being made twice.
        if (frameThread != null) {
            return;
        }
        instance = this;
        display = Display.getDisplay(this);
        // CelebrityCanvas's field initializer reads textOut, so it is made before any canvas.
        textOut = new TextOut();
        textOut.setFont(ImageLoader.loadImage("/text/font1.png"));
        gameCanvas = new GameCanvas();
        celebrityCanvas = new CelebrityCanvas();
        highScoreCanvas = new HighScoreCanvas(gameCanvas);
        // Host reads state 2 as soon as the display shows this canvas, so it is set before
        // setCurrent.
        GameCanvas.state = 2;
        screen = 1;
        display.setCurrent(gameCanvas);
        // HighScoreCanvas is a Runnable with a thread of its own, besides the frame thread.
        new Thread(highScoreCanvas).start();
        frameThread = new Thread(this);
        frameThread.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // Clearing the field ends run's loop after its current sleep.
        frameThread = null;
    }

    final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * One frame about every 50 ms: CelebrityCanvas's paint is the game's tick, and refresh fetches
     * the Top 10 list once and then only repaints.
     */
    public void run() {
        while (frameThread != null) {
            if (screen == 0) {
                celebrityCanvas.repaint();
                celebrityCanvas.serviceRepaints();
            } else if (screen == 2) {
                highScoreCanvas.refresh();
            }
            // The sleep also runs on screen 1, so the loop never spins while the menu is up.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
