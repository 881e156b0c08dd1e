import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu and result canvas. state 2 is the main menu, 4 the in-game menu that '*' or the left
 * soft key opens, 3 the result screen after the lose or win screen, and 50 while the help pages
 * run on CelebrityCanvas. Move with 2/8 or up/down, pick with 5 or fire.
 */
final class GameCanvas extends Canvas {
    static int state;
    /** Each level's money as the level ended, indexed by level-1. */
    static String[] scoreStrings = new String[6];
    int screenWidth = CelebrityManagerMIDlet.screenWidth;
    int screenHeight = CelebrityManagerMIDlet.screenHeight;
    /**
     * Read when the canvas is built, so the MIDlet must make textOut before any canvas.
     */
    TextOut textRenderer = CelebrityManagerMIDlet.instance.textOut;
    private Image backgroundImage;
    private String[] mainItems = new String[] {"New Game", "Help", "Top 10", "Exit"};
    private String[] gameItems = new String[] {"Resume", "Main Menu"};
    private int selected;
    private boolean picking;

    GameCanvas() {
        setFullScreenMode(true);
        backgroundImage = ImageLoader.loadImage("/bg.png");
    }

    static Image getBackgroundImage(GameCanvas game) {
        return game.backgroundImage;
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        // Anchor 20 is TOP|LEFT (16 + 4).
        g.drawImage(backgroundImage, 0, 0, 20);
        if (state == 3) {
            // Anchor 17 is TOP|HCENTER (16 + 1), so each line is centred on screenWidth / 2.
            TextDrawer.drawText(g, "Results", screenWidth / 2, 60, 17, TextDrawer.FONT_TITLE);
            int y = 100;
            // Levels not played stay null and get no row; y steps 20 a shown row, and the bonus
            // sits 10 below the last one.
            for (int i = 0; i < scoreStrings.length; i++) {
                if (scoreStrings[i] != null) {
                    TextDrawer.drawText(g, "Level " + (i + 1) + ":  $" + scoreStrings[i] + "K", screenWidth / 2, y, 17, TextDrawer.defaultFont);
                    y += 20;
                }
            }
            TextDrawer.drawText(g, "Bonus:  $" + SaveData.total + "K", screenWidth / 2, y + 10, 17, TextDrawer.defaultFont);
            TextDrawer.drawText(g, "Press a key", screenWidth / 2, screenHeight - 40, 17, TextDrawer.defaultFont);
            return;
        }
        // Every state but 4 draws the main items, 50 included.
        String[] items = state == 4 ? gameItems : mainItems;
        for (int i = 0; i < items.length; i++) {
            TextDrawer.drawText(g, items[i], screenWidth / 2, 120 + i * 30, 17, i == selected ? 0xffff00 : 0xffffff, TextDrawer.FONT_TITLE);
        }
    }

    protected final void keyPressed(int key) {
        // On the results any key goes to the main menu, and it does not move the selection.
        if (state == 3) {
            state = 2;
        } else {
            int count = state == 4 ? gameItems.length : mainItems.length;
            switch (key) {
                case Canvas.KEY_NUM2:
                // The raw codes -1, -2 and -5 are matched for up, down and fire besides the
                // digits.
                case -1:
                    // Adding count - 1 instead of subtracting 1 keeps the index non-negative: with
                    // 4 items, 0 wraps to 3.
                    selected = (selected + count - 1) % count;
                    break;
                case Canvas.KEY_NUM8:
                case -2:
                    selected = (selected + 1) % count;
                    break;
                case Canvas.KEY_NUM5:
                case -5:
                    picking = true;
                    break;
            }
        }
        repaint();
    }

    /**
     * Picks on the release of the 5 or fire pressed here, so that the release does not reach the
     * game canvas that Resume shows and buy star 5 there.
     */
    protected final void keyReleased(int key) {
        if (picking) {
            picking = false;
            pick();
            repaint();
        }
    }

    /** Hands the screen to CelebrityCanvas, whose paint the frame thread then drives. */
    private static void showGame() {
        CelebrityManagerMIDlet.screen = 0;
        CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.celebrityCanvas);
    }

    private void pick() {
        CelebrityCanvas celebrityCanvas = CelebrityManagerMIDlet.celebrityCanvas;
        int item = selected;
        // Cleared before acting, so the next menu shown opens on its first item.
        selected = 0;
        if (state == 4) {
            if (item == 0) {
                // Resume shows the game as it was left, with no reset.
                showGame();
            } else {
                state = 2;
            }
            return;
        }
        switch (item) {
            case 0:
                // New Game forgets every earlier level's result.
                scoreStrings = new String[6];
                celebrityCanvas.resetGame();
                celebrityCanvas.gameState = 1;
                showGame();
                break;
            case 1:
                // gameState 1 is the how-to pages; state 50 is what marks them as opened from
                // Help.
                state = 50;
                celebrityCanvas.gameState = 1;
                showGame();
                break;
            case 2:
                // state 1 tells refresh to fetch; screen 2 makes the frame thread call refresh.
                CelebrityManagerMIDlet.highScoreCanvas.state = 1;
                CelebrityManagerMIDlet.screen = 2;
                CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.highScoreCanvas);
                break;
            case 3:
                CelebrityManagerMIDlet.instance.exit();
                break;
        }
    }
}
