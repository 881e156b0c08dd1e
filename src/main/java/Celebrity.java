/*
 * Models one priced figure on a scene. It stores a base value and a drifting extra, draws itself
 * each frame, and draws a price tag above itself. Each draw() call picks an image size from tier.
 * Then, depending on stage and the shared CelebrityCanvas.level, it rerolls whether the figure is
 * willing and moves extra up or down on frame counts divisible by ten. paintFor() then sets price
 * to value+extra and draws the tag, the badge digit and an up or down arrow from willing, so
 * draw() is expected to run before paintFor() each frame. The static helpers read or set single
 * fields, while the scene supplies the random source, frame counter, money and images shared by
 * every instance.
 */
import javax.microedition.lcdui.Graphics;

final class Celebrity {
    /**
     * Top-left anchor of the figure image; the tag, badge, arrow and stage marker are drawn at
     * fixed offsets from it.
     */
    private int x, y;
    /**
     * Base price set at construction; nothing here changes it, only extra moves.
     */
    private int value;
    /**
     * Drift added to value; it starts at 0 and changes by a tier-, stage- and level-specific step
     * in draw().
     */
    private int extra;
    /**
     * Selects the roll in draw() (0-6 mid, 7-8 quick, 9 high), the hit box in hitTest() and the
     * green bar or star in paintFor(); any other stage skips every roll, so extra stays fixed.
     */
    private int stage;
    /**
     * Numeric string; paintFor() parses it and draws the matching digit image when it is above 0,
     * so it must hold an integer.
     */
    private String badge;
    /**
     * Index into the tier's figure image array, chosen once at construction.
     */
    private int variant;
    /**
     * Shared by all three rolls; it persists between rerolls and also picks the arrow drawn in
     * paintFor().
     */
    private boolean willing;
    /**
     * Set by setOwned(); an owned figure shows the question image and never gets the red bar.
     */
    private boolean owned;
    /**
     * 0 until markSold() sets it to 2.
     */
    private int sold;
    /**
     * 1, 2 or 3 selects the small, mid or big image set and step table in draw(); 0 draws nothing
     * and changes nothing.
     */
    private int tier;
    private CelebrityCanvas scene;
    /**
     * value+extra as of the last paintFor(), or 1 after draw() finds extra at its floor; the rolls
     * compare it with 900 or 9000.
     */
    private int price;
    /**
     * Count of draw() calls, held at no more than 501.
     */
    private int age;
    /**
     * Once set by forceWilling() it stays set for the life of the object.
     */
    private boolean forced;
    
    /**
     * Maps value to tier through level-specific bands. A value outside every band leaves tier 0;
     * for example, value 10 at level 1 falls between the 4-8 and 12-18 bands, so draw() skips it
     * entirely.
     */
    public Celebrity(CelebrityCanvas scene, int x, int y, int stage, int value, String badge) {
        this.scene = scene;
        // Starts willing, so the arrow points up until the first reroll.
        this.willing = true;
        this.x = x;
        this.y = y;
        this.stage = stage;
        this.value = value;
        this.badge = badge;
        // The badge is registered in the scene's starNumbers at once, before the figure is ever
        // drawn.
        scene.starNumbers.addElement(badge);
        variant = Math.abs(scene.random.nextInt()) % 12;
        // Levels outside 1-6 match no case and leave tier 0.
        switch (CelebrityCanvas.level) {
            case 1:
            case 2:
                if (value >= 4 && value <= 8) tier = 1;
                else if (value >= 12 && value <= 18) { tier = 2; } else if (value >= 20 && value <= 24) { tier = 3; }
                break;
            case 3:
            case 4:
                if (value >= 50 && value <= 150) tier = 1;
                else if (value >= 200 && value <= 300) { tier = 2; } else if (value >= 300 && value <= 400) { tier = 3; }
                break;
            case 5:
            case 6:
                // The first band is half-open here, so 300 goes to tier 2, and 450 also gets tier
                // 2 because that test precedes tier 3.
                if (value >= 150 && value < 300) tier = 1;
                else if (value >= 300 && value <= 450) { tier = 2; } else if (value >= 450 && value <= 600) { tier = 3; }
        }
    }

    /**
     * This form never sets tier, so it stays 0 until promote() sets it to 3. stage is ignored, and
     * badge is a random digit 1-9 that is not added to starNumbers.
     */
    public Celebrity(CelebrityCanvas scene, int x, int y, int stage, int value) {
        this.scene = scene;
        this.willing = true;
        this.x = x;
        this.y = y;
        // Because stage is pinned to 1, these figures use only the mid roll, the narrow hit box
        // and no green bar or star.
        this.stage = 1;
        this.value = value;
        // A badge above 0 makes paintFor() draw its digit image.
        badge = String.valueOf((Math.abs(scene.random.nextInt()) % 9) + 1);
        variant = Math.abs(scene.random.nextInt()) % 12;
    }

    /**
     * Tests a 35x12 box at the given point against the tag area. That area is a 32x10 box at (x+7,
     * y-10), or for stage 7 and up a 41x10 box starting 21 pixels right of x; g, width and height
     * are not read.
     */
    final boolean hitTest(Graphics g, int x, int y, int width, int height) {
        if (stage < 7) {
            return CelebrityCanvas.isOverlapping(this.x + 7, this.y - 10, 32, 10, x, y, 35, 12);
        } else {
            return CelebrityCanvas.isOverlapping(this.x + 7 + 14, this.y - 10, 14 + 27, 10, x, y, 35, 12);
        }
    }

    /**
     * At most one level block matches per call, so each call makes at most one roll and at most
     * one step.
     */
    public final void draw(Graphics g) {
        // The counter stops at 501, so it cannot overflow however long the figure lives.
        if (age <= 500) age++;
        if (tier == 1) {
            // Layout for each tier: stages 0-6 use the mid roll, 7-8 the quick roll and 9 the high
            // roll. When willing, extra rises every 10th frame. When not willing, extra falls
            // until value+extra reaches the floor for that branch, and then price is set to 1.
            // For example, value 6 at level 1 with floor 1 can sink to 1 and then sets price=1.
            g.drawImage(CelebrityCanvas.getShadowImage(scene), x - 15, y + CelebrityCanvas.panelOffset - 25, 20);
            g.drawImage(CelebrityCanvas.getSmallManImages(scene)[variant], x, y, 20);
            switch (stage) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Worked example at levels 1-2: value 6, extra 0, willing across frame counts
                    // 10 through 50 gives extra 5, and the next paintFor() shows $11K.
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingMid()) {
                            // Stepping only when frameCounter is a multiple of 10 gives one step
                            // per ten counts rather than one per draw.
                            if (scene.frameCounter % 10 == 0)extra++;

                        } else {
                            // The floor is checked before stepping, so a step larger than the gap
                            // could land below the floor; with step 1 the sum stops at exactly 1.
                            if (value + extra > 1) {
                                if (scene.frameCounter % 10 == 0)extra--;
                            } else {
                                // price is overwritten with value+extra by the next paintFor(),
                                // so this 1 lasts only until then.
                                price = 1;
                            }
                        }
                    }
                    // Level 3 uses step 2 with floor 5: a sum of 6 steps down to 4, then stops,
                    // because 4 is not above 5.
                    if (CelebrityCanvas.level == 3) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 2;
                        } else {
                            if (value + extra > 5) {
                                if (scene.frameCounter % 10 == 0)extra -= 2;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    // Level 4 moves in tens with floor 10.
                    if (CelebrityCanvas.level == 4) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 10;
                        } else {
                            if (value + extra > 10) {
                                if (scene.frameCounter % 10 == 0)extra -= 10;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    // Levels 5 and 6 share one block, with step 20 and floor 20.
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 20;
                        } else {
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 20;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    break;
                // Stages 7 and 8 reroll every 25 frames, so they switch between rising and falling
                // more often than stages 0-6.
                case 7:
                case 8:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra++;
                        } else {
                            if (value + extra > 1) {
                                if (scene.frameCounter % 10 == 0)extra--;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    // Step 3 with floor 5: a sum of 6 drops to 3, below the floor, and then stops.
                    if (CelebrityCanvas.level == 3) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 3;
                        } else {
                            if (value + extra > 5) {
                                if (scene.frameCounter % 10 == 0)extra -= 3;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 4) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 10;
                        } else {
                            if (value + extra > 10) {
                                if (scene.frameCounter % 10 == 0)extra -= 10;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    // The step is 15 but the floor stays 20, so a sum of 21 drops to 6.
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 15;
                        } else {
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 15;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    break;
                // Stage 9 uses the high roll, which comes up willing 70% of the time at each
                // reroll.
                case 9:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 2;
                        } else {
                            // Floor 4 with step 2 at levels 1-2, so a sum of 5 ends at 3.
                            if (value + extra > 4) {
                                if (scene.frameCounter % 10 == 0)extra -= 2;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 3) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 5;
                        } else {
                            // Step 5 with floor 20, so a falling sum ends anywhere from 16 to 20:
                            // 21 becomes 16, 25 becomes 20.
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 5;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 4) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 20;
                        } else {
                            // Step and floor are both 20 at level 4, so a sum of 39 ends at 19.
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 20;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 30;
                        } else {
                            if (value + extra > 30) {
                                if (scene.frameCounter % 10 == 0)extra -= 30;
                            } else {
                                price = 1;
                            }
                        }
                    }

            }
        } else if (tier == 2) {
            // Tier 2 draws the shadow 10 left of x and 15 above the panel offset line, with the
            // mid-sized image set.
            g.drawImage(CelebrityCanvas.getShadowImage(scene), x - 10, y + CelebrityCanvas.panelOffset - 15, 20);
            g.drawImage(CelebrityCanvas.getMidManImages(scene)[variant], x, y, 20);
            switch (stage) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra++;
                        } else {
                            if (value + extra > 1) {
                                if (scene.frameCounter % 10 == 0)extra--;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    // In tier 2, level 3 steps by 10 while level 4 steps by 5, each with a floor
                    // equal to its step.
                    if (CelebrityCanvas.level == 3) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 10;
                        } else {
                            if (value + extra > 10) {
                                if (scene.frameCounter % 10 == 0)extra -= 10;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 4) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 5;
                        } else {
                            if (value + extra > 5) {
                                if (scene.frameCounter % 10 == 0)extra -= 5;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 20;
                        } else {
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 20;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    break;
                case 7:
                case 8:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra++;
                        } else {
                            if (value + extra > 1) {
                                if (scene.frameCounter % 10 == 0)extra--;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    // Levels 3 and 4 share step 5 and floor 10 for stages 7-8 in tier 2, so a sum
                    // of 11 falls to 6.
                    if (CelebrityCanvas.level == 3 || CelebrityCanvas.level == 4) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 5;
                        } else {
                            if (value + extra > 10) {
                                if (scene.frameCounter % 10 == 0)extra -= 5;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 20;
                        } else {
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 20;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    break;
                case 9:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 4;
                        } else {
                            if (value + extra > 4) {
                                if (scene.frameCounter % 10 == 0)extra -= 4;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 3 || CelebrityCanvas.level == 4) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 15;
                        } else {
                            // Step 15 with floor 20: 21 falls to 6.
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 15;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 40;
                        } else {
                            // Step 40 with floor 60: a sum of 61 falls to 21, and 100 to 60.
                            if (value + extra > 60) {
                                if (scene.frameCounter % 10 == 0)extra -= 40;
                            } else {
                                price = 1;
                            }
                        }
                    }

            }
        } else if (tier == 3) {
            // Tier 3 draws the shadow on the panel offset line itself, 10 left of x, with the big
            // image set.
            g.drawImage(CelebrityCanvas.getShadowImage(scene), x - 10, y + CelebrityCanvas.panelOffset, 20);
            g.drawImage(CelebrityCanvas.getBigManImages(scene)[variant], x, y, 20);
            switch (stage) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 2;
                        } else {
                            // Floor 2 with step 2: an even sum stops at 2, and an odd sum such as
                            // 3 stops at 1.
                            if (value + extra > 2) {
                                if (scene.frameCounter % 10 == 0)extra -= 2;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 3) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 15;
                        } else {
                            if (value + extra > 15) {
                                if (scene.frameCounter % 10 == 0)extra -= 15;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 4) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 20;
                        } else {
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 20;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingMid()) {
                            if (scene.frameCounter % 10 == 0)extra += 40;
                        } else {
                            // Step 40 with floor 40, so 41 falls to 1.
                            if (value + extra > 40) {
                                if (scene.frameCounter % 10 == 0)extra -= 40;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    break;
                case 7:
                case 8:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 2;
                        } else {
                            if (value + extra > 2) {
                                if (scene.frameCounter % 10 == 0)extra -= 2;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 3) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 20;
                        } else {
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 20;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 4) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 20;
                        } else {
                            // Level 4 shares level 3's step and floor of 20 for stages 7-8 in tier
                            // 3.
                            if (value + extra > 20) {
                                if (scene.frameCounter % 10 == 0)extra -= 20;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingQuick()) {
                            if (scene.frameCounter % 10 == 0)extra += 40;
                        } else {
                            if (value + extra > 40) {
                                if (scene.frameCounter % 10 == 0)extra -= 40;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    break;
                case 9:
                    if (CelebrityCanvas.level == 1 || CelebrityCanvas.level == 2) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 4;
                        } else {
                            if (value + extra > 4) {
                                if (scene.frameCounter % 10 == 0)extra -= 4;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 3) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 25;
                        } else {
                            // Step 25 with floor 40: 41 falls to 16 and stays there while
                            // unwilling.
                            if (value + extra > 40) {
                                if (scene.frameCounter % 10 == 0)extra -= 25;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 4) {
                        if (rollWillingHigh()) {
                            if (scene.frameCounter % 10 == 0)extra += 40;
                        } else {
                            if (value + extra > 40) {
                                if (scene.frameCounter % 10 == 0)extra -= 40;
                            } else {
                                price = 1;
                            }
                        }
                    }
                    if (CelebrityCanvas.level == 5 || CelebrityCanvas.level == 6) {
                        if (rollWillingHigh()) {
                            // The largest step in the table, 60 per ten frame counts, with an
                            // equal floor.
                            if (scene.frameCounter % 10 == 0)extra += 60;
                        } else {
                            if (value + extra > 60) {
                                if (scene.frameCounter % 10 == 0)extra -= 60;
                            } else {
                                price = 1;
                            }
                        }
                    }
            }
        }
    }

    /**
     * The quick roll rerolls willing every 25 frames with a 50% chance. The mid roll uses every
     * 100 frames at 60%, and the high roll every 100 frames at 70%. The value holds between rolls.
     * forced pins willing to true, but a high price still overrides it.
     */
    private boolean rollWillingQuick() {
        if (scene.frameCounter % 25 == 0) {
            if ((Math.abs(scene.random.nextInt()) % 10) < 5) {
                willing = true;
            } else {
                willing = false;
            }
        }
        // Because forced is applied before the cap, the cap wins when both hold.
        if (forced) willing = true;
        // This roll caps at price 900, ten times lower than the other two, so a quick-stage figure
        // priced 901 is held unwilling and falls.
        if (price > 900) willing = false;
        return willing;
    }

    /**
     * willing is written on every call, even between rerolls, so the forced or capped result
     * already shows in the arrow that paintFor() draws on the same frame.
     */
    private boolean rollWillingHigh() {
        if (scene.frameCounter % 100 == 0) {
            if ((Math.abs(scene.random.nextInt()) % 10) < 7) {
                willing = true;
            } else {
                willing = false;
            }
        }
        if (forced) willing = true;
        if (price > 9000) willing = false;
        return willing;
    }

    /**
     * price is refreshed only in paintFor(), so the 9000 cap compares against the price from the
     * previous paint.
     */
    private boolean rollWillingMid() {
        if (scene.frameCounter % 100 == 0) {
            if ((Math.abs(scene.random.nextInt()) % 10) < 6) {
                willing = true;
            } else {
                willing = false;
            }
        }
        if (forced) willing = true;
        if (price > 9000) willing = false;
        return willing;
    }

    /**
     * Moves the anchor used by draw(), hitTest() and paintFor(); extra and price are untouched.
     */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The to argument is not read. tier becomes 3, so the next draw() uses the big images and
     * tier-3 steps, even for figures built by the second constructor.
     */
    static void promote(Celebrity celebrity, int to) {
        celebrity.tier = 3;
    }

    /**
     * Draws the tag centred (anchor 3) at (x+7, y-10), then overlays chosen from owned,
     * scene.money, badge, willing and stage.
     */
    static void paintFor(Celebrity celebrity, Graphics g) {
        // This is the only place price gets value+extra, so draw() caps and paintFor must run
        // in this order to see it.
        celebrity.price = celebrity.value + celebrity.extra;
        // Owned figures get the question image in place of the bar.
        if (celebrity.owned) {
            g.drawImage(CelebrityCanvas.getQuestionImage(celebrity.scene), celebrity.x + 7, celebrity.y - 10, 3);
        } else {
            g.drawImage(CelebrityCanvas.getBarImage(celebrity.scene), celebrity.x + 7, celebrity.y - 10, 3);
        }
        // The red bar goes over the plain bar when the scene cannot afford the price; for example,
        // money 5 and price 8 shows red.
        if (celebrity.scene.money < celebrity.price && !celebrity.owned) {
            g.drawImage(CelebrityCanvas.getBarRedImage(celebrity.scene), celebrity.x + 7, celebrity.y - 10, 3);
        }
        // The price is printed in thousands; price 12 shows $12K.
        TextDrawer.drawText(g, "$" + celebrity.price + "K", celebrity.x + 8, celebrity.y - 15, 20, TextDrawer.FONT_MONEY);
        // A non-numeric badge throws NumberFormatException here, and 0 or below draws no digit.
        if (Integer.parseInt(celebrity.badge) > 0) {
            g.drawImage(CelebrityCanvas.getDigitImages(celebrity.scene)[Integer.parseInt(celebrity.badge)], celebrity.x - 18, celebrity.y - 10, 3);
        }
        if (celebrity.willing) {
            g.drawImage(CelebrityCanvas.getArrowUpImage(celebrity.scene), celebrity.x + 32, celebrity.y - 12, 3);
        } else {
            g.drawImage(CelebrityCanvas.getArrowDownImage(celebrity.scene), celebrity.x + 32, celebrity.y - 12, 3);
        }
        // Stages 7-8 get a green bar and stage 9 a star in the same place, 47 pixels right of x.
        if (celebrity.stage == 7 || celebrity.stage == 8) {
            g.drawImage(CelebrityCanvas.getBarGreenImage(celebrity.scene), celebrity.x + 47, celebrity.y - 12, 3);
        }
        if (celebrity.stage == 9) {
            g.drawImage(CelebrityCanvas.getStarImage(celebrity.scene), celebrity.x + 47, celebrity.y - 12, 3);
        }
    }

    /**
     * Returns the cached price, which reflects value+extra only after paintFor() has run.
     */
    static int getPrice(Celebrity celebrity) {
        return celebrity.price;
    }

    /**
     * The to argument is not read; sold becomes 2.
     */
    static void markSold(Celebrity celebrity, int to) {
        celebrity.sold = 2;
    }

    /**
     * The owned argument is not read, so ownership can be set but never cleared.
     */
    static void setOwned(Celebrity celebrity, boolean owned) {
        celebrity.owned = true;
    }

    /**
     * Returns the badge string, which the first constructor also places in starNumbers.
     */
    static String getBadge(Celebrity celebrity) {
        return celebrity.badge;
    }

    /**
     * Draw count so far, capped at 501 by draw().
     */
    static int getAge(Celebrity celebrity) {

        return celebrity.age;
    }

    static boolean isOwned(Celebrity celebrity) {
        return celebrity.owned;
    }

    /**
     * Always sets forced to true and never clears it, so willing stays true unless price passes
     * the cap.
     */
    static void forceWilling(Celebrity celebrity, boolean willing) {
        celebrity.forced = true;
    }

    /**
     * Returns 0 for an unsold figure and 2 after markSold().
     */
    static int getSold(Celebrity celebrity) {
        return celebrity.sold;
    }
}
