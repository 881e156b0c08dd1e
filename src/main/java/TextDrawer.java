import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in the phone's system font.
 */
final class TextDrawer {
    static final Font FONT_MONEY = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static final Font FONT_TITLE = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    static final Font defaultFont = Font.getDefaultFont();

    /**
     * Draws in white, so that the text shows on the black pause bar.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor, Font font) {
        drawText(g, text, x, y, anchor, 0xffffff, font);
    }

    /**
     * colour is 0xRRGGBB; setColor and setFont stay set on g for whatever draws next.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor, int colour, Font font) {
        g.setFont(font);
        g.setColor(colour);
        g.drawString(text, x, y, anchor);
    }
}
