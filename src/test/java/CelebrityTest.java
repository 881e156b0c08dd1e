/*
 * Tests the star rules by building Celebrity objects on a reset CelebrityCanvas and reading or
 * setting their private fields through Host. Host.hold sets screen to 1, so the frame thread stops
 * painting the game; a frame then happens only when a test calls draw, paintFor or a private
 * canvas method, with frameCounter set by hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The rules that play rests on: price moves and spawning. */
public class CelebrityTest {
    /**
     * Seed 11 fixes the random draws, and frameCounter starts at 10 because the price tests step
     * it in tens.
     */
    static CelebrityCanvas scene(int level) throws Exception {
        Host.mainMenu();
        CelebrityCanvas game = Host.hold(11);
        game.resetGame();
        CelebrityCanvas.level = level;
        game.frameCounter = 10;
        return game;
    }

    static int field(Celebrity star, String name) throws Exception {
        return ((Integer) Host.get(star, name)).intValue();
    }

    @Test
    public void tierFollowsTheValueBandsOfTheLevel() throws Exception {
        CelebrityCanvas game = scene(1);
        // At level 1, value 6 is expected at tier 1, 15 at tier 2, 22 at tier 3, and 10 at tier 0.
        // At level 5, the pairs 299/300 and 450/451 pin where tiers 1, 2 and 3 meet.
        int[] values = {6, 15, 22, 10};
        int[] tiers = {1, 2, 3, 0};
        for (int i = 0; i < values.length; i++) {
            assertEquals(tiers[i], field(new Celebrity(game, 50, 150, 0, values[i], "1"), "tier"));
        }
        CelebrityCanvas.level = 5;
        values = new int[] {299, 300, 450, 451};
        tiers = new int[] {1, 2, 2, 3};
        for (int i = 0; i < values.length; i++) {
            assertEquals(tiers[i], field(new Celebrity(game, 50, 150, 0, values[i], "1"), "tier"));
        }
    }

    @Test
    public void aWillingPriceRisesAndAnUnwillingOneFallsToItsFloor() throws Exception {
        CelebrityCanvas game = scene(1);
        Celebrity star = new Celebrity(game, 50, 150, 0, 6, "1");
        // The first draw at frame 10 must lift extra to 1, and frame 11 must leave it there. Once
        // the star is unwilling, eight draws at frames 20 to 90 must bring extra to -5 and price
        // to 1.
        star.draw(Host.frame.getGraphics());
        assertEquals(1, field(star, "extra"));
        game.frameCounter = 11;
        star.draw(Host.frame.getGraphics());
        assertEquals(1, field(star, "extra"));
        Host.set(star, "willing", Boolean.FALSE);
        for (int frame = 20; frame <= 90; frame += 10) {
            game.frameCounter = frame;
            star.draw(Host.frame.getGraphics());
        }
        assertEquals(-5, field(star, "extra"));
        assertEquals(1, field(star, "price"));
    }

    @Test
    public void atTheFloorAnUnownedStarIsDroppedAndAnOwnedOneHeldRising() throws Exception {
        CelebrityCanvas game = scene(1);
        Vector stars = (Vector) Host.get(game, "stars");
        Celebrity owned = new Celebrity(game, 50, 150, 0, 6, "1");
        Celebrity unowned = new Celebrity(game, 150, 150, 0, 6, "2");
        Celebrity[] both = {owned, unowned};
        for (int i = 0; i < both.length; i++) {
            stars.addElement(both[i]);
            Host.set(both[i], "willing", Boolean.FALSE);
            // Both stars start unwilling at extra -5, the value the previous test ends on. One
            // updateStars pass must drop the unowned star and its number and keep the owned one,
            // whose next draw raises extra to -4.
            Host.set(both[i], "extra", new Integer(-5));
        }
        Celebrity.setOwned(owned, true);
        Host.invoke(game, "updateStars", Host.frame.getGraphics());
        assertFalse(stars.contains(unowned));
        assertFalse(game.starNumbers.contains("2"));
        assertTrue(stars.contains(owned));
        game.frameCounter = 20;
        owned.draw(Host.frame.getGraphics());
        assertEquals(-4, field(owned, "extra"));
    }

    @Test
    public void anUnwillingTopTierStarAtStageNineFallsByFourAtLevelsOneAndTwo() throws Exception {
        CelebrityCanvas game = scene(2);
        Vector stars = (Vector) Host.get(game, "stars");
        // Stage 9 with value 22 at level 2: one unwilling update must take extra straight to -4
        // and keep the star.
        Celebrity star = new Celebrity(game, 200, 100, 9, 22, "3");
        stars.addElement(star);
        Host.set(star, "willing", Boolean.FALSE);
        Host.invoke(game, "updateStars", Host.frame.getGraphics());
        assertEquals(-4, field(star, "extra"));
        assertTrue(stars.contains(star));
    }

    @Test
    public void anUnwillingQuickStageStarStopsAboveZeroWhereTheStepIsTwenty() throws Exception {
        int[] levels = {3, 5};
        for (int i = 0; i < levels.length; i++) {
            CelebrityCanvas game = scene(levels[i]);
            Celebrity star = new Celebrity(game, 200, 100, 7, 313, "3");
            Host.set(star, "willing", Boolean.FALSE);
            // For levels 3 and 5 there are 25 draws, at frames 10, 110 and on up to 2410. The
            // price must never go below 1 and must end at 13.
            for (int frame = 10; frame < 2500; frame += 100) {
                game.frameCounter = frame;
                star.draw(Host.frame.getGraphics());
                Celebrity.paintFor(star, Host.frame.getGraphics());
                assertTrue(Celebrity.getPrice(star) >= 1);
            }
            assertEquals(13, Celebrity.getPrice(star));
        }
    }

    @Test
    public void spawningKeepsStarsApartAtMostNineWithUniqueNumbers() throws Exception {
        CelebrityCanvas game = scene(1);
        Vector stars = (Vector) Host.get(game, "stars");
        // After 3000 spawn calls, the list must hold four to nine stars with one number each. No
        // two badges may be equal, and hitTest with 35 and 12 must be false at every later star's
        // x and y.
        for (int i = 0; i < 3000; i++) {
            Host.invoke(game, "spawnStar", Host.frame.getGraphics());
        }
        assertTrue(stars.size() > 3 && stars.size() <= 9);
        assertEquals(stars.size(), game.starNumbers.size());
        for (int i = 0; i < stars.size(); i++) {
            Celebrity star = (Celebrity) stars.elementAt(i);
            for (int j = i + 1; j < stars.size(); j++) {
                Celebrity later = (Celebrity) stars.elementAt(j);
                assertFalse(Celebrity.getBadge(star).equals(Celebrity.getBadge(later)));
                assertFalse(star.hitTest(null, field(later, "x"), field(later, "y"), 35, 12));
            }
        }
    }
}
