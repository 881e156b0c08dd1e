/*
 * Shows a global top-ten list fetched over HTTP. refresh() fetches only while state is 1, reads
 * the body one byte per char and hands it to parseScores(), which splits entries on "~~" into
 * scores. paint() draws those entries under a title. A failed fetch, like the back keys, sets
 * GameCanvas.state to 2 and switches the display back to the game canvas, and run() repaints every
 * 60 ms.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class HighScoreCanvas extends Canvas implements Runnable {
    private GameCanvas game;
    private HttpConnection hc;
    private String responseText;
    /**
     * 0 keeps refresh() idle; once it is 1, each refresh() call advances it, so the fetch runs on
     * a single call.
     */
    int state;
    private String[] scores;
    /**
     * Entry count read from the response; it stays 0 until a parse succeeds.
     */
    private int scoreCount;

    HighScoreCanvas(GameCanvas game) {
        this.game = game;
        state = 0;
        super.setFullScreenMode(true);
    }

    public final void refresh() {
        if (state == 1) {
            InputStream inputStream = null;
            try {
                responseText = "";
                // Blocking network call on the calling thread. Any failure here or while reading
                // drops back to the main menu with state 2, and so does a status other than OK.
                hc = (HttpConnection) Connector.open("http://www.scores.example/backend/globalhighscore1.asp?game=Mr10%&series=N60&top=10");
                inputStream = hc.openInputStream();
                hc.getType();
                // getLength() returns -1 when the length is unknown, which selects the read-to-end
                // loop below.
                int length = (int) hc.getLength();
                if (hc.getResponseCode() != HttpConnection.HTTP_OK) throw new IOException("HTTP " + hc.getResponseCode());
                if (length > 0) {
                    int chr;
                    int received = 0;
                    // Each byte becomes one char with no charset decoding.
                    while (received < length && (chr = inputStream.read()) != -1) {
                        responseText = responseText + ((char) chr);
                        received++;
                    }
                } else {
                    int chr;
                    while ((chr = inputStream.read()) != -1) {
                        responseText = responseText + ((char) chr);
                    }
                }
                parseScores();
            } catch (Exception e) {
                GameCanvas.state = 2;
                CelebrityManagerMIDlet.display.setCurrent(null);
                CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
                e.printStackTrace();
            } finally {
                if (inputStream != null) try {
                    inputStream.close();
                } catch (Exception e) {
                }
                if (hc != null) try {
                    hc.close();
                } catch (Exception e) {
                }
            }
        }
        // Moves state from 1 to 2 after the fetch, so later calls only repaint.
        if (state > 0) state++;
        repaint();
    }

    private void parseScores() {
        try {
            // The count is the text after the first '{'; with no '{', indexOf gives -1 and the
            // whole text is parsed.
            int parsedCount = Integer.parseInt(responseText.substring(responseText.indexOf('{') + 1, responseText.length()));
            if (parsedCount < 0 || parsedCount > responseText.length()) {
                scoreCount = 0;
                return;
            }
            scoreCount = parsedCount;
            scores = new String[scoreCount];
            int count = 0;
            // count stops at scoreCount-1, so extra entries overwrite the last slot; for
            // "a~~b~~c~~{2" the array ends as a, c.
            while (responseText.indexOf("~~") != -1) {
                scores[count] = responseText.substring(0, responseText.indexOf("~~"));
                responseText = responseText.substring(responseText.indexOf("~~") + 2);
                if (count < scoreCount - 1) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, game.screenWidth, game.screenHeight);
        g.drawImage(GameCanvas.getBackgroundImage(game), 0, 0, 20);

        TextDrawer.drawText(g, "Top 10 Player", game.screenWidth / 2, 95, 20, 0, TextDrawer.FONT_TITLE);
        // Draws scoreCount-1 rows centred at x 120 (anchor 17), 15 pixels apart, with a white rule
        // under each; a count of 11 gives 10 rows.
        for (int i = 0;i<scoreCount-1;i++){            
            game.textRenderer.drawText(g, scores[i], 120, 100+(i+1)*15, 17);
            g.setColor(0xffffff);
            g.drawLine(40,105+(i+1)*15+8,200,105+(i+1)*15+8);
        }
        game.textRenderer.drawText(g, "Back(#)", game.screenWidth - 5 - 30, game.screenHeight - 40, 17);
    }

    /**
     * # and 5, and key codes -5 and -7, close the connection and return to the game canvas; the
     * other listed keys do nothing.
     */
    protected final void keyPressed(int key) {
        switch (key) {
            case Canvas.KEY_POUND:
            case Canvas.KEY_NUM5:
                try {
                    hc.close();
                    System.gc();
                    GameCanvas.state = 2;
                    CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Canvas.KEY_STAR:
                break;
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM8:
                break;
            case -2:
            case -1:
                break;
            case -5:
            case -7:
                try {
                    hc.close();
                    System.gc();
                    GameCanvas.state = 2;
                    CelebrityManagerMIDlet.display.setCurrent(CelebrityManagerMIDlet.gameCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * An interrupt is printed and the loop keeps repainting.
     */
    public final void run() {
        while (true) {
            repaint();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
