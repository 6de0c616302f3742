package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] body = new byte[64 * 1024];
    private final AtomicReference<String> range = new AtomicReference<>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        new Random(1).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the body in slow chunks and honours "Range: bytes=N-".
        server.createContext("/Love.zip", ex -> {
            String r = ex.getRequestHeaders().getFirst("Range");
            int from = r == null ? 0 : Integer.parseInt(r.replaceAll("\\D", ""));
            range.compareAndSet(null, r);
            ex.sendResponseHeaders(r == null ? 200 : 206, body.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = from; i < body.length; i += 8192) {
                    out.write(body, i, Math.min(8192, body.length - i));
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (Exception ignored) {
                // the client stopped reading (pause)
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static class Result implements DownloadCallback {
        volatile boolean complete;
        volatile DownloadError error;

        @Override
        public void onDownloadComplete() {
            complete = true;
        }

        @Override
        public void onDownloadError(DownloadError e) {
            error = e;
        }
    }

    @Test
    public void downloadsToDirAndFileNameWithProgressAndResumesAfterPause() throws Exception {
        File dir = tmp.newFolder();
        AtomicReference<DownloadProgress> last = new AtomicReference<>();
        Result result = new Result();
        app.download.request.DownloadTask task = DownloadManager.download(url + "/Love.zip", dir.getPath(), "Love.zip").build();
        task.setOnProgressListener(last::set);
        int id = task.start(result);

        waitFor(() -> last.get() != null);
        DownloadManager.pause(id);
        assertEquals(DownloadStatus.PAUSED, DownloadManager.getStatus(id));
        Thread.sleep(200);
        DownloadManager.resume(id);
        waitFor(() -> result.complete);

        assertArrayEquals(body, Files.readAllBytes(new File(dir, "Love.zip").toPath()));
        assertTrue(range.get().startsWith("bytes="));
        assertEquals(body.length, last.get().currentBytes);
        assertEquals(body.length, last.get().totalBytes);
        assertEquals(DownloadStatus.UNKNOWN, DownloadManager.getStatus(id));
    }

    @Test
    public void missingFileReportsError() throws Exception {
        Result result = new Result();
        DownloadManager.download(url + "/none.zip", tmp.newFolder().getPath(), "none.zip").build().start(result);
        waitFor(() -> result.error != null);
        assertTrue(!result.complete);
    }
}
