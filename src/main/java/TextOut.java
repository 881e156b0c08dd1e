import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Writes text with a bitmap font: one row of equal-width glyphs for ASCII 32..126. Of the anchor,
 * HCENTER, RIGHT and BOTTOM are honoured; otherwise (x, y) is the top left of the text.
 */
final class TextOut {
    public Graphics graphics;
    private Image font;

    final void setFont(Image font) {
        this.font = font;
    }

    final void drawText(Graphics g, String text, int x, int y, int anchor) {
        // setFont must have run first; 95 glyphs cover 32..126, so a 950-wide image gives 10-pixel
        // glyphs.
        int glyphWidth = font.getWidth() / 95;
        int glyphHeight = font.getHeight();
        if ((anchor & Graphics.HCENTER) != 0) {
            // Centring uses the whole string: 6 characters at 10 pixels move x back by 30.
            x -= text.length() * glyphWidth / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= text.length() * glyphWidth;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            // BOTTOM lifts the text by one glyph height; VCENTER and BASELINE are ignored.
            y -= glyphHeight;
        }
        for (int i = 0; i < text.length(); i++) {
            int glyph = text.charAt(i) - 32;
            // A character outside 32..126 leaves a gap one glyph wide instead of shifting the
            // rest.
            if (glyph >= 0 && glyph < 95) {
                g.drawRegion(font, glyph * glyphWidth, 0, glyphWidth, glyphHeight, Sprite.TRANS_NONE, x + i * glyphWidth, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
