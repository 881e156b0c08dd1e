/*
 * Plays the game from the main menu through Host, with a random seed per test. Each test checks
 * key handling, money, level ends and the hand-offs between canvases by reading fields and
 * sampling pixels of Host's 240x320 frame. All tests share one started MIDlet and its statics, so
 * each begins with Host.pick or Host.play, which go through mainMenu and reset screen and the menu
 * state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A game played from the main menu, one test a job. */
public class GameTest {
    @Test
    public void newGameShowsTheHowToPagesThenTheIntroThenPlay() throws Exception {
        Host.pick(0);
        Host.assertShown(CelebrityManagerMIDlet.celebrityCanvas);
        CelebrityCanvas game = Host.hold(1);
        assertEquals(1, game.gameState);
        Host.paint(game, 2);
        // the first sample star's figure, drawn from the second frame on
        assertEquals(0xC08040, Host.pixel(30, 100));
        // Pound (#) and the right soft key -7 page through gameState 1, 2, 3 and then 0. In state
        // 0, 100 frames spawn no star until fire (-5) is pressed.
        Host.press(game, Canvas.KEY_POUND);
        assertEquals(2, game.gameState);
        Host.press(game, -7);
        assertEquals(3, game.gameState);
        Host.press(game, Canvas.KEY_POUND);
        assertEquals(0, game.gameState);
        Host.paint(game, 100);
        assertEquals(0, game.starNumbers.size());
        Host.press(game, -5);
        Host.paint(game, 100);
        assertTrue(game.starNumbers.size() > 0);
    }

    @Test
    public void playSpawnsNumberedStarsWhosePricesDriftAndCountsWeeks() throws Exception {
        CelebrityCanvas game = Host.play(2);
        boolean rose = false;
        boolean fell = false;
        Vector stars = (Vector) Host.get(game, "stars");
        // Each star's price is recorded before and after every frame. A fall counts only if the
        // new price is above 1, and the i < stars.size() check covers a star dropped during the
        // frame.
        for (int frame = 1; frame <= 150; frame++) {
            int[] before = new int[stars.size()];
            for (int i = 0; i < before.length; i++) {
                before[i] = Celebrity.getPrice((Celebrity) stars.elementAt(i));
            }
            Host.paint(game, 1);
            for (int i = 0; i < before.length && i < stars.size(); i++) {
                int after = Celebrity.getPrice((Celebrity) stars.elementAt(i));
                rose |= before[i] > 0 && after > before[i];
                fell |= after > 1 && after < before[i];
            }
            // weekCounter must read 1, 2 and 3 at frames 50, 100 and 150, one week per 50 frames.
            if (frame % 50 == 0) {
                assertEquals(frame / 50, ((Integer) Host.get(game, "weekCounter")).intValue());
            }
        }
        assertTrue(rose && fell);
        assertTrue(stars.size() > 2);
        for (int i = 0; i < stars.size(); i++) {
            int badge = Integer.parseInt(Celebrity.getBadge((Celebrity) stars.elementAt(i)));
            assertTrue(badge >= 1 && badge <= 9);
            // a tier means a value inside one of the level's bands
            assertTrue(((Integer) Host.get(stars.elementAt(i), "tier")).intValue() > 0);
        }
        // the week and cash panels at the bottom and the goal's digits at the top right
        assertEquals(0xC0C0C0, Host.pixel(5, 300));
        assertEquals(0xC0C0C0, Host.pixel(150, 300));
        assertEquals(0xE0E0E0, Host.pixel(225, 65));
    }

    @Test
    public void aStarsNumberBuysItWhenTheMoneyCoversItsPrice() throws Exception {
        CelebrityCanvas game = Host.play(3);
        Celebrity star = firstStar(game);
        game.money = 0;
        // Adding the badge number to '0' gives the digit's key code, the same value as
        // Canvas.KEY_NUM0 to KEY_NUM9. With money at 0, this press must not buy.
        Host.press(game, '0' + Integer.parseInt(Celebrity.getBadge(star)));
        Host.paint(game, 1);
        assertEquals(0, game.money);
        assertFalse(Celebrity.isOwned(star));
        Host.paint(game, 30);
        game.money = 100;
        int price = Celebrity.getPrice(star);
        // With 100, the same key buys the star and its price at that moment is taken off.
        Host.press(game, '0' + Integer.parseInt(Celebrity.getBadge(star)));
        Host.paint(game, 1);
        assertTrue(Celebrity.isOwned(star));
        assertEquals(100 - price, game.money);
    }

    @Test
    public void theSameNumberSellsAnOwnedStarAfterTheCooldown() throws Exception {
        CelebrityCanvas game = Host.play(4);
        Celebrity star = firstStar(game);
        String badge = Celebrity.getBadge(star);
        game.money = 100;
        Host.press(game, '0' + Integer.parseInt(badge));
        Host.paint(game, 1);
        assertTrue(Celebrity.isOwned(star));
        // After 25 frames the same key sells the star: money goes up by its current price, and
        // both the star and its number are removed.
        Host.paint(game, 25);
        int money = game.money;
        int price = Celebrity.getPrice(star);
        Host.press(game, '0' + Integer.parseInt(badge));
        Host.paint(game, 1);
        assertEquals(money + price, game.money);
        assertFalse(((Vector) Host.get(game, "stars")).contains(star));
        assertFalse(game.starNumbers.contains(badge));
    }

    @Test
    public void poundPausesAndResumesPlay() throws Exception {
        CelebrityCanvas game = Host.play(5);
        // While paused, 120 frames leave weekCounter at 0 and the left edge black. After -7
        // resumes play, 120 frames make two whole weeks of 50 frames each.
        Host.press(game, Canvas.KEY_POUND);
        Host.paint(game, 120);
        assertEquals(0, ((Integer) Host.get(game, "weekCounter")).intValue());
        assertEquals(0x000000, Host.pixel(2, 160));
        Host.press(game, -7);
        Host.paint(game, 120);
        assertEquals(2, ((Integer) Host.get(game, "weekCounter")).intValue());
    }

    @Test
    public void starOpensTheInGameMenuToResumeOrLeave() throws Exception {
        CelebrityCanvas game = Host.play(6);
        Host.paint(game, 60);
        game.money = 123;
        // Star (*) hands over to GameCanvas in state 4 with screen 1. There, 5 picks Resume, which
        // must bring back the same game with its money kept.
        Host.press(game, Canvas.KEY_STAR);
        assertEquals(4, GameCanvas.state);
        assertEquals(1, CelebrityManagerMIDlet.screen);
        Host.assertShown(CelebrityManagerMIDlet.gameCanvas);
        Host.press(CelebrityManagerMIDlet.gameCanvas, Canvas.KEY_NUM5);
        Host.assertShown(game);
        assertEquals(0, CelebrityManagerMIDlet.screen);
        assertEquals(123, game.money);
        // Resume set screen to 0, so hold is called again to stop the frame thread painting. Then
        // -6 opens the menu, and 8 and 5 pick Main Menu.
        Host.hold(6);
        Host.press(game, -6);
        Host.assertShown(CelebrityManagerMIDlet.gameCanvas);
        Host.press(CelebrityManagerMIDlet.gameCanvas, Canvas.KEY_NUM8);
        Host.press(CelebrityManagerMIDlet.gameCanvas, Canvas.KEY_NUM5);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void aMetGoalLeadsToTheNextLevelAndAMissedOneToTheResults() throws Exception {
        CelebrityCanvas game = Host.play(7);
        Celebrity five = new Celebrity(game, 40, 200, 1, 6, "5");
        ((Vector) Host.get(game, "stars")).addElement(five);
        // Money 410 meets level 1's goal: level becomes 2, money restarts at 200, and "410" is
        // kept as level 1's score.
        lastWeek(game, 410);
        assertEquals(2, CelebrityCanvas.level);
        assertEquals(200, game.money);
        assertEquals("410", GameCanvas.scoreStrings[0]);
        // the 5 that skips the level's text does not buy star 5 when it is released
        Host.press(game, Canvas.KEY_NUM5);
        Host.paint(game, 1);
        assertFalse(Celebrity.isOwned(five));
        // Missing level 2's goal must give gameState 4 and a dark red pixel at (120, 90). After 50
        // more frames, GameCanvas shows the results in state 3.
        lastWeek(game, game.money);
        Host.paint(game, 1);
        assertEquals(4, game.gameState);
        assertEquals(0x800000, Host.pixel(120, 90));
        Host.paint(game, 50);
        Host.assertShown(CelebrityManagerMIDlet.gameCanvas);
        assertEquals(3, GameCanvas.state);
        assertEquals("200", GameCanvas.scoreStrings[1]);
        // The expected bonus adds one figure for each of the two levels played.
        assertEquals(400 + 750, SaveData.total);
        // Any key leaves the results for the main menu; 1 is used here.
        Host.press(CelebrityManagerMIDlet.gameCanvas, Canvas.KEY_NUM1);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void levelSixsGoalShowsTheWinScreenThenTheResults() throws Exception {
        CelebrityCanvas game = Host.play(8);
        // Level 6 met with 8500 moves level to 7. That gives a gold pixel at (120, 90) before the
        // results, with "8500" stored at index 5 for level 6.
        CelebrityCanvas.level = 6;
        lastWeek(game, 8500);
        assertEquals(7, CelebrityCanvas.level);
        Host.paint(game, 1);
        assertEquals(0xD0A000, Host.pixel(120, 90));
        Host.paint(game, 50);
        Host.assertShown(CelebrityManagerMIDlet.gameCanvas);
        assertEquals(3, GameCanvas.state);
        assertEquals("8500", GameCanvas.scoreStrings[5]);
        assertEquals(400 + 750 + 1500 + 3000 + 7000 + 8000, SaveData.total);
    }

    @Test
    public void helpShowsTheHowToPagesAndReturnsToTheMainMenu() throws Exception {
        // Help runs the same pages, told apart by GameCanvas state 50: the third # returns to the
        // main menu in state 2 with screen 1 instead of starting play.
        Host.pick(1);
        Host.assertShown(CelebrityManagerMIDlet.celebrityCanvas);
        CelebrityCanvas game = Host.hold(9);
        Host.paint(game, 2);
        Host.press(game, Canvas.KEY_POUND);
        Host.press(game, Canvas.KEY_POUND);
        assertEquals(3, game.gameState);
        Host.press(game, Canvas.KEY_POUND);
        Host.assertShown(CelebrityManagerMIDlet.gameCanvas);
        assertEquals(2, GameCanvas.state);
        assertEquals(1, CelebrityManagerMIDlet.screen);
    }

    /** Plays the level's last week with this money. */
    static void lastWeek(CelebrityCanvas game, int money) throws Exception {
        game.money = money;
        // weekCounter is set to 45 so that the single painted frame closes the level, as the
        // level, gameState and scoreStrings asserts after each call show.
        Host.set(game, "weekCounter", new Integer(45));
        Host.paint(game, 1);
    }

    /** Plays until a star stands, and gives the first one. */
    static Celebrity firstStar(CelebrityCanvas game) throws Exception {
        Vector stars = (Vector) Host.get(game, "stars");
        // Paints up to 200 frames until a star appears, then one more frame before the first star
        // is taken.
        for (int i = 0; i < 200 && stars.size() == 0; i++) {
            Host.paint(game, 1);
        }
        Host.paint(game, 1);
        assertNotNull(stars.firstElement());
        return (Celebrity) stars.firstElement();
    }
}
