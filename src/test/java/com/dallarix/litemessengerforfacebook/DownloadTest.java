/*
 * Robolectric tests for DownloadVideoActivity against a local HTTPS server. The server serves a
 * page with a video tag, pages without a usable one, a stream that breaks partway, and the video
 * itself. The tests drive the link field and download button, then check toasts, the progress
 * dialog, the save folder and the next screen. TestSupport.waitFor lets each test wait on the
 * background download task.
 */
package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.started;
import static com.dallarix.litemessengerforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.net.Uri;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The served video body. A saved file must end up exactly this long.
     */
    private static final byte[] VIDEO = new byte[5000];
    /**
     * Static, so the server and TLS setup happen once for the whole test class. Later tests reuse
     * the same port.
     */
    private static String base;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private DownloadVideoActivity screen;

    /** Serves pages and a video over HTTPS on this machine, as the video host does. */
    @Before
    public void setUp() throws Exception {
        if (base == null) {
            File keys = new File(temp.getRoot(), "keys.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keystore", keys.getPath(), "-storepass", "secret", "-keyalg", "RSA", "-alias", "server",
                    "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1").inheritIO().start();
            // A non-zero keytool exit fails setup before any TLS objects are built.
            assertEquals(0, keytool.waitFor());
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(new FileInputStream(keys), "secret".toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(store, "secret".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same keystore serves as the trust store, so the self-signed certificate is
            // trusted by clients using this context.
            trust.init(store);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            // The default HttpsURLConnection socket factory is replaced so the screen's downloads
            // accept the local server.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

            // Binding to port 0 on the loopback address lets the system pick a free port, which is
            // then read back into base.
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            base = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The og:video:url value is double-quoted and its query uses &amp;. After a successful
            // download the video file is exactly VIDEO.length bytes.
            server.createContext("/facebook/watch", exchange -> answer(exchange, ("<html><head>\n<meta property=\"og:video:url\" content=\""
                    + base + "video.mp4?id=1&amp;hd=1\" /><meta property=\"og:title\" content=\"Clip\" />\n</head></html>")
                    .getBytes(StandardCharsets.UTF_8)));
            server.createContext("/facebook/post", exchange -> answer(exchange, "<html>no video</html>".getBytes(StandardCharsets.UTF_8)));
            // Single quotes around the attributes. pageWithoutAUsableVideoTag expects this page to
            // produce no download, like the page with no tag at all.
            server.createContext("/facebook/quoted", exchange -> answer(exchange, ("<meta property='og:video:url' content='"
                    + base + "video.mp4' />").getBytes(StandardCharsets.UTF_8)));
            server.createContext("/facebook/dropped", exchange -> answer(exchange, ("<meta property=\"og:video:url\" content=\""
                    + base + "dropped.mp4\" />").getBytes(StandardCharsets.UTF_8)));
            // The connection breaks after the first kilobyte.
            server.createContext("/dropped.mp4", exchange -> {
                // A length of 0 makes HttpServer use chunked encoding. Throwing after 1024 bytes
                // cuts the stream short with no proper end.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(VIDEO, 0, 1024);
                exchange.getResponseBody().flush();
                throw new IOException("dropped");
            });
            server.createContext("/video.mp4", exchange -> answer(exchange, VIDEO));
            server.start();
        }
        screen = Robolectric.setupActivity(DownloadVideoActivity.class);
    }

    /**
     * Sends the exact length first, then the body. Closing the stream completes the exchange.
     */
    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Test
    public void pasteFillsTheLinkAndClearEmptiesIt() {
        // Pasting is checked with a plain-text clip and, further down, with a raw URI clip. Both
        // must land in the link field as text.
        screen.clipboardManager.setPrimaryClip(ClipData.newPlainText("link", "https://fb.watch/abc"));
        screen.findViewById(R.id.pastelinkBtn).performClick();
        assertEquals("https://fb.watch/abc", screen.urlInput.getText().toString());
        screen.findViewById(R.id.close).performClick();
        assertEquals("", screen.urlInput.getText().toString());
        screen.clipboardManager.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://fb.watch/xyz")));
        screen.findViewById(R.id.pastelinkBtn).performClick();
        assertEquals("https://fb.watch/xyz", screen.urlInput.getText().toString());
    }

    @Test
    public void openFacebookToastsWhenTheAppIsMissing() {
        screen.findViewById(R.id.btnopen).performClick();
        assertEquals("Application not installed...!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadRejectsAnEmptyOrForeignLink() {
        screen.downloadVideoBtn.performClick();
        assertEquals("Enter Url...", ShadowToast.getTextOfLatestToast());
        screen.urlInput.setText("https://example.com/watch?v=1");
        screen.downloadVideoBtn.performClick();
        assertEquals("Enter valid URL !!!", ShadowToast.getTextOfLatestToast());
        // Neither rejected input may start a background task.
        assertNull(screen.downloadTask);
    }

    @Test
    public void pageWithoutAUsableVideoTagSavesNothingAndEndsTheTask() throws Exception {
        // Both pages must end the same way: an error toast, a closed progress dialog, and a save
        // folder that is either missing or empty.
        for (String page : new String[] {"facebook/post", "facebook/quoted"}) {
            download(page);
            assertEquals("Wrong Video URL or Check Internet Connection", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.progressDialog.isShowing());
            assertTrue(screen.saveDir.list() == null || screen.saveDir.list().length == 0);
        }
    }

    @Test
    public void droppedDownloadRemovesThePartAndEndsTheTask() throws Exception {
        download("facebook/dropped");
        // showedToast checks every toast shown, not only the latest, so it also matches when
        // another toast follows.
        assertTrue(ShadowToast.showedToast("Video Can't be downloaded! Try Again"));
        assertFalse(screen.progressDialog.isShowing());
        // The folder exists but holds nothing, so the partial 1024-byte file was removed.
        assertEquals(0, screen.saveDir.list().length);
    }

    private void download(String page) throws InterruptedException {
        screen.urlInput.setText(base + page);
        screen.downloadVideoBtn.performClick();
        // The task is copied into a local before waiting, so the lambda has an effectively final
        // value and keeps polling the task started by this click.
        DownloadVideoActivity.VideoDownloader.DownloadTask task = screen.downloadTask;
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void goodPageStreamsTheVideoIntoTheFolderThenOpensMyDownloads() throws Exception {
        screen.urlInput.setText(base + "facebook/watch?v=1");
        screen.downloadVideoBtn.performClick();
        // The progress dialog is already showing right after the click, before the background work
        // finishes.
        assertTrue(screen.progressDialog.isShowing());
        // The screen finishes itself after a successful download, so its finishing state marks the
        // end of the flow.
        waitFor(screen::isFinishing);
        assertEquals("Please Wait...(100 %)", screen.percentText.getText().toString());
        assertEquals(MyDownloadActivity.class.getName(), started(screen));
        File[] saved = screen.saveDir.listFiles();
        assertEquals(1, saved.length);
        // Named after the download's date and time, to the second
        Date named = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-'FBVideo.mp4'").parse(saved[0].getName());
        // The name is parsed with the same pattern it was written in and must fall within 60
        // seconds of now. The actual time is not known in advance.
        assertTrue(Math.abs(new Date().getTime() - named.getTime()) < 60_000);
        assertEquals(VIDEO.length, saved[0].length());
        assertEquals("Download Success.", ShadowToast.getTextOfLatestToast());
    }
}
