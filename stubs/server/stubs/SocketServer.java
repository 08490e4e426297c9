// Stand-in for the app's stroke-GIF socket server (SocketManager, port 8082), for local runs and tests.
// Each request "token_<token>;character_<c>" (long 0 + writeUTF) is answered with a long length and a
// 300x300 GIF of that character in red (the app's scoring reads the red channel) on a transparent background;
// unreadable requests get a text answer. It speaks TLS with the key pair in target/socket-stub.p12
// (made by build/resources.sh, for the host names 127.0.0.1 and socket.server.example), which the
// app trusts through the javax.net.ssl.trustStore setting.
package stubs;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SocketServer {
    private static final int SIZE = 300;
    private static final Color INK = new Color(211, 47, 47);
    private static final String FONT_FILE = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";
    private static final String KEY_FILE = "target/socket-stub.p12", KEY_PASSWORD = "stubpass";
    private static ServerSocket server;
    private static Font font;

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            server = tls().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("SocketServer could not start on 127.0.0.1:" + port, e);
        }
        daemon(SocketServer::acceptLoop, "SocketServer").start();
    }

    public static void main(String[] a) throws InterruptedException {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8082;
        start(port);
        System.out.println("[SocketServer] listening on 127.0.0.1:" + port);
        Thread.sleep(Long.MAX_VALUE);
    }

    private static SSLContext tls() throws IOException, GeneralSecurityException {
        char[] password = KEY_PASSWORD.toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_FILE)) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        return tls;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket s = server.accept();
                daemon(() -> serve(s), "SocketServer-client").start();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    private static void serve(Socket s) {
        try (s; DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
             DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()))) {
            while (true) {
                long length = in.readLong();
                String character = null;
                if (length == 0) {
                    for (String part : in.readUTF().split(";")) {
                        if (part.startsWith("character_") && part.length() > 10) character = part.substring(10);
                    }
                } else {
                    in.skipNBytes(length);
                }
                if (character == null) {
                    out.writeLong(0);
                    out.writeUTF("无法识别的请求");
                } else {
                    byte[] gif = gif(character);
                    out.writeLong(gif.length);
                    out.write(gif);
                }
                out.flush();
            }
        } catch (EOFException e) {
            // client closed the connection
        } catch (IOException e) {
            System.out.println("[SocketServer] connection ended: " + e);
        }
    }

    /** A 300x300 GIF of the text: index 0 transparent background, index 1 black glyph, no antialiasing. */
    private static synchronized byte[] gif(String text) throws IOException {
        System.setProperty("java.awt.headless", "true");
        if (font == null) {
            File f = new File(FONT_FILE);
            try {
                font = f.isFile() ? Font.createFont(Font.TRUETYPE_FONT, f) : new Font(Font.SANS_SERIF, Font.PLAIN, 1);
            } catch (Exception e) {
                font = new Font(Font.SANS_SERIF, Font.PLAIN, 1);
            }
        }
        byte[] r = {(byte) 255, (byte) INK.getRed()}, g = {(byte) 255, (byte) INK.getGreen()}, b = {(byte) 255, (byte) INK.getBlue()};
        BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 2, r, g, b, 0));
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        Font sized = font.deriveFont(200f);
        Rectangle2D box = sized.createGlyphVector(g2.getFontRenderContext(), text).getVisualBounds();
        double scale = box.isEmpty() ? 1 : SIZE * 0.85 / Math.max(box.getWidth(), box.getHeight());
        sized = sized.deriveFont((float) (200 * scale));
        GlyphVector glyphs = sized.createGlyphVector(g2.getFontRenderContext(), text);
        box = glyphs.getVisualBounds();
        g2.setColor(INK);
        g2.drawGlyphVector(glyphs, (float) ((SIZE - box.getWidth()) / 2 - box.getX()), (float) ((SIZE - box.getHeight()) / 2 - box.getY()));
        g2.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "gif", out);
        return out.toByteArray();
    }
}
