/*
 * Runs the app's push services under Robolectric against a local HTTP server that answers
 * /poster.png with a PNG and every other path with 404. Each messaging test feeds a data map to a
 * freshly set-up MyFirebaseMessagingService through receive. receive compares the shadow
 * NotificationManager's list before and after, to find what that one message posted, and
 * assertPosted checks the style, title and text extras. The token test swaps in a subclass that
 * records what onTokenRefresh passes on. A new server starts before each test and stops after it,
 * so each test gets its own port.
 */
package com.example.spc.postermaker.postermaker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A data message posts a notification; a token refresh hands the token on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFirebaseServicesTest {

    private HttpServer server;
    private String base;

    @Before
    public void startImageServer() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root or
        // this throws NoSuchFileException.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/sti_1.png"));
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/poster.png");
            // A length of -1 sends no body, so a 404 carries only headers; a 200 declares the
            // PNG's exact length before writing it.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopImageServer() {
        server.stop(0);
    }

    // the notification this message posts, or null
    private Notification receive(String... keysAndValues) throws InterruptedException {
        // Pausing keeps two receives in a row from falling in the same millisecond.
        Thread.sleep(2); // the id is the receive time in ms
        Map<String, String> data = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int k = 0; k < keysAndValues.length; k += 2) data.put(keysAndValues[k], keysAndValues[k + 1]);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Snapshot taken before the call, so notifications left by earlier receives in the same
        // test are not counted.
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> now = new ArrayList<>(shadowOf(manager).getAllNotifications());
        // Notification does not override equals, so this removes by identity and leaves only the
        // objects new to this call.
        now.removeAll(posted);
        return now.isEmpty() ? null : now.get(0);
    }

    private static void assertPosted(Notification n, String style, String title, String text) {
        // EXTRA_TEMPLATE holds the style's class name, so style is the part after the $, such as
        // "InboxStyle".
        assertEquals("android.app.Notification$" + style, n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE));
        // A notification without text fails here with NullPointerException rather than an
        // assertion message.
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void messageWithImagePostsBigPictureNotification() throws Exception {
        Notification n = receive("title", "Sale", "message", "All posters", "image_url", base + "poster.png", "url", base);
        assertPosted(n, "BigPictureStyle", "Sale", "All posters");
        // Passes if either the picture extra or the picture-icon extra is set.
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE) != null ? n.extras.get(Notification.EXTRA_PICTURE) : n.extras.get(Notification.EXTRA_PICTURE_ICON));
    }

    @Test
    public void withoutOrWithFailingImageInboxStyleAndEmptyDataPostsNothing() throws Exception {
        assertPosted(receive("title", "New", "message", "Fresh templates", "url", base), "InboxStyle", "New", "Fresh templates");
        // missing.png gets a 404 from the test server, yet the message must still post, as
        // InboxStyle.
        Notification n = receive("title", "Two", "message", "Lost image", "image_url", base + "missing.png", "url", "http://127.0.0.1/");
        assertPosted(n, "InboxStyle", "Two", "Lost image");
        // An empty data map must post nothing, so receive gives null.
        assertNull(receive());
    }

    @Test
    public void messageWithoutLinkOrTextStillPosts() throws Exception {
        assertPosted(receive("title", "No link", "message", "Open the app"), "InboxStyle", "No link", "Open the app");
        // No message key is given, so only the style is checked; assertPosted would fail on
        // missing text.
        Notification n = receive("title", "Picture", "image_url", base + "poster.png", "url", base);
        assertEquals("android.app.Notification$BigPictureStyle", n.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    /**
     * Public and static so Robolectric can build it; it stores the token instead of sending it.
     */
    public static class RecordingIdService extends MyFirebaseInstanceIDService {
        String sent;

        @Override
        public void sendRegistrationToServer(String token) {
            sent = token;
        }
    }

    @Test
    public void tokenRefreshHandsTheTokenOn() {
        RecordingIdService service = Robolectric.setupService(RecordingIdService.class);
        service.onTokenRefresh();
        assertNotNull(service.sent);
        // The stub FirebaseInstanceId gives one fixed token per run, so the service must pass on
        // exactly that value.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), service.sent);
    }
}
