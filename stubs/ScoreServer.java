/*
 * Stand-in for the game's score server, which cannot be had here. It is not the real server: it
 * answers only the Top 10 query that HighScoreCanvas sends, on loopback, from a small text file.
 *
 *   java stubs/ScoreServer.java PORT FILE
 *
 * FILE holds one "name score" a line. Each request is answered with the best `top` of them, best
 * first, in the format HighScoreCanvas.parseScores reads: each row followed by "~~", then "{" and
 * the row count plus one. The game reaches it through the JVM's proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the request line carries the whole URL.
 * The game's query holds a bare '%', so the request line is read from a plain socket.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            while (true) {
                try (Socket socket = server.accept()) {
                    answer(socket, args[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void answer(Socket socket, String file) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
        }
        byte[] body = reply(file, top(requestLine)).getBytes(StandardCharsets.ISO_8859_1);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** The query's top parameter, 10 when it is missing. */
    private static int top(String requestLine) {
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        String query = target.indexOf('?') < 0 ? "" : target.substring(target.indexOf('?') + 1);
        for (String parameter : query.split("&")) {
            if (parameter.startsWith("top=")) {
                return Integer.parseInt(parameter.substring(4));
            }
        }
        return 10;
    }

    private static String reply(String file, int top) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.ISO_8859_1)) {
            line = line.trim();
            if (line.lastIndexOf(' ') > 0) {
                rows.add(new String[] {line.substring(0, line.lastIndexOf(' ')).trim(), line.substring(line.lastIndexOf(' ') + 1)});
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
        StringBuilder body = new StringBuilder();
        int count = Math.min(top, rows.size());
        for (int i = 0; i < count; i++) {
            body.append(rows.get(i)[0]).append(' ').append(rows.get(i)[1]).append("~~");
        }
        return body.append('{').append(count + 1).toString();
    }
}
