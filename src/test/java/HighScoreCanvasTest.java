/*
 * Tests the Top 10 screen against HTTP on loopback, reached by pointing the JVM's http.proxyHost
 * and http.proxyPort at a chosen port. The port is served by a separate Java process reading a
 * score file, by nothing at all, or by an in-test socket that writes fixed replies. Each test
 * waits for refresh, run by the frame thread or called directly, to take the canvas's state past
 * 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The Top 10 list, fetched through the JVM's proxy setting from a server on loopback. */
public class HighScoreCanvasTest {
    static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * Binds port 0 to get a free port from the system and closes it at once, so a server can take
     * it or, left unused, it refuses connections.
     */
    static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Top 10 from the menu, until the frame thread's refresh has fetched once. */
    static void openTopTen() throws Exception {
        Host.pick(2);
        // Waits at most 200 times 50 ms, about ten seconds.
        for (int i = 0; i < 200 && CelebrityManagerMIDlet.highScoreCanvas.state < 2; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void topTenShowsTheStandInsRowsBestFirstAndBackReturns() throws Exception {
        File file = File.createTempFile("scores", ".txt");
        FileWriter writer = new FileWriter(file);
        // Eleven unordered lines: the screen must show the ten best, highest first, so "Kim 10" is
        // left out.
        writer.write("Ann 30\nBo 110\nCy 70\nDi 50\nEd 90\nFlo 20\nGil 100\nHal 40\nIda 80\nJon 60\nKim 10\n");
        writer.close();
        int port = freePort();
        // Runs the server's source file with this JVM's own java launcher, passing the port and
        // the score file's path.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", String.valueOf(port), file.getPath()).inheritIO().start();
        try {
            // Polls up to 100 times, 100 ms apart, until a connection to the port succeeds.
            for (int i = 0; i < 100 && !listening(port); i++) {
                Thread.sleep(100);
            }
            proxy(port);
            openTopTen();
            HighScoreCanvas top = CelebrityManagerMIDlet.highScoreCanvas;
            Host.assertShown(top);
            String[] expected = {"Bo 110", "Gil 100", "Ed 90", "Ida 80", "Cy 70", "Jon 60", "Di 50", "Hal 40", "Ann 30", "Flo 20"};
            String[] scores = (String[]) Host.get(top, "scores");
            for (int i = 0; i < expected.length; i++) {
                assertEquals(expected[i], scores[i]);
            }
            Host.paint(top, 1);
            // a separator under each of the ten rows, and none under an eleventh
            assertEquals(0xffffff, Host.pixel(100, 128 + 9 * 15));
            assertEquals(0x204080, Host.pixel(100, 128 + 10 * 15));
            Host.press(top, Canvas.KEY_POUND);
            Host.assertShown(CelebrityManagerMIDlet.gameCanvas);
            assertEquals(2, GameCanvas.state);
        } finally {
            server.destroy();
        }
    }

    static boolean listening(int port) {
        try {
            new Socket(InetAddress.getLoopbackAddress(), port).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void anUnreachableServerReturnsToTheMainMenu() throws Exception {
        // A fresh free port has no server, so the fetch fails and the screen must fall back to the
        // main menu in state 2.
        proxy(freePort());
        openTopTen();
        Host.assertShown(CelebrityManagerMIDlet.gameCanvas);
        assertEquals(2, GameCanvas.state);
    }

    @Test
    public void aReplyWithoutACountOrWithOneOutOfRangeShowsNoRows() throws Exception {
        Host.mainMenu();
        final String[] replies = {"Ann 30~~Bo 20~~", "Ann 30~~{99", "Ann 30~~{-1"};
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Answers exactly three connections, one per reply in order. Each request is
                    // read once, up to 4096 bytes, before a minimal HTTP/1.0 200 response whose
                    // Content-Length counts characters, which equal bytes in ISO-8859-1.
                    for (int i = 0; i < replies.length; i++) {
                        Socket socket = server.accept();
                        socket.getInputStream().read(new byte[4096]);
                        OutputStream out = socket.getOutputStream();
                        out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + replies[i].length() + "\r\n\r\n" + replies[i]).getBytes("ISO-8859-1"));
                        socket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        proxy(server.getLocalPort());
        try {
            for (int i = 0; i < replies.length; i++) {
                // Uses a new canvas per reply, with state 1 set and refresh called on this thread.
                // Each must end past state 1 with a scoreCount of 0, leaving the background colour
                // at the first row's y of 128.
                HighScoreCanvas top = new HighScoreCanvas(CelebrityManagerMIDlet.gameCanvas);
                top.state = 1;
                top.refresh();
                assertTrue(top.state > 1);
                assertEquals(0, ((Integer) Host.get(top, "scoreCount")).intValue());
                Host.paint(top, 1);
                assertEquals(0x204080, Host.pixel(100, 128));
            }
        } finally {
            server.close();
        }
    }
}
