/*
 * Checks the start and the main menu through Host: the MIDlet must open on GameCanvas in state 2,
 * highlight the selected first item, and move the selection with keys before picking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class CelebrityManagerMIDletTest {
    @Test
    public void startsAtTheMainMenu() throws Exception {
        Host.start();
        assertSame(CelebrityManagerMIDlet.gameCanvas, Host.shownAtStart);
        assertEquals(2, Host.stateAtStart);
        Host.mainMenu();
        Host.paint(CelebrityManagerMIDlet.gameCanvas, 1);
        // The first item, New Game, is drawn in yellow on the background.
        boolean highlighted = false;
        // Scans x 80 to 159 on row 128, inside the first item drawn at y 120, for any yellow
        // pixel.
        for (int x = 80; x < 160; x++) {
            highlighted |= Host.pixel(x, 128) == 0xffff00;
        }
        assertEquals(true, highlighted);
    }

    @Test
    public void menuMovesWithTwoEightAndArrowsAndPicksWithFire() throws Exception {
        Host.mainMenu();
        GameCanvas menu = CelebrityManagerMIDlet.gameCanvas;
        // From item 0, down, down, up, up and down give 1, 2, 1, 0, 1, so fire picks Help.
        Host.press(menu, Canvas.KEY_NUM8);
        Host.press(menu, -2);
        Host.press(menu, -1);
        Host.press(menu, Canvas.KEY_NUM2);
        Host.press(menu, -2);
        // fire on Help
        Host.press(menu, -5);
        assertEquals(50, GameCanvas.state);
        Host.assertShown(CelebrityManagerMIDlet.celebrityCanvas);
        assertEquals(1, CelebrityManagerMIDlet.celebrityCanvas.gameState);
        Host.mainMenu();
    }
}
