/*
 * Drives photo identification from the home screen against local HTTP servers. pickFile points the
 * JVM's HTTP proxy at a local port and serves the photo bytes from a registered content Uri. It
 * answers the picker intent with that Uri, then polls until a new screen or a toast appears. The
 * tests check the result screen and the saved records on success. They also check the generic
 * failure toast when the server is unreachable, when the bytes are no image, and when the result
 * page holds no result.
 */
package com.garteto.petencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.garteto.petencyclopedia.Activitys.IdentifyResultActivity;
import com.garteto.petencyclopedia.Activitys.PetDetailActivity;
import com.garteto.petencyclopedia.Activitys.RootActivity;
import com.garteto.petencyclopedia.Constants.Constants;
import com.garteto.petencyclopedia.Models.RecorderPet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import recognitionserver.RecognitionServer;

@RunWith(RobolectricTestRunner.class)
public class IdentifyTest {

    /**
     * pickFile sets these properties for the whole JVM; clearing them keeps later tests from
     * sending HTTP to a port that is gone.
     */
    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Through the launcher's identify entry, picks a JPEG that the gallery serves; waits until the
     * recognition ends in a new screen or a toast.
     */
    static RootActivity pickPhoto(int proxyPort) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 16 by 16 RGB image, encoded as a real JPEG so that it decodes like a photo.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return pickFile(proxyPort, jpeg.toByteArray());
    }

    static RootActivity pickFile(int proxyPort, byte[] content) throws Exception {
        // With the proxy set, plain HTTP requests from the app reach the local server on
        // proxyPort, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        Uri photo = Uri.parse("content://media/external/images/media/7");
        RootActivity root = Screens.start(RootActivity.class);
        // The shadow content resolver serves these bytes when the activity opens the photo Uri.
        shadowOf(root.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(content));

        root.findViewById(R.id.root_identify).performClick();
        Intent pick = shadowOf(root).getNextStartedActivity();
        // Delivers the photo as a successful picker result, which reaches onActivityResult.
        shadowOf(root).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Up to 200 rounds of 50 ms, about 10 seconds, ending as soon as a screen is started or a
        // toast is shown; idling between sleeps lets the UI-thread work posted by the recognition
        // callbacks run.
        for (int i = 0; i < 200 && shadowOf(root).peekNextStartedActivity() == null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        return root;
    }

    @Test
    public void pickedPhotoEndsOnTheResultScreenWithSavedRecords() throws Exception {
        RecognitionServer server = new RecognitionServer(0, Arrays.asList("金毛寻回犬", "拉布拉多寻回犬"));
        server.start();
        RootActivity root;
        try {
            root = pickPhoto(server.getPort());
        } finally {
            // Stopped in finally, so a failing pick does not leave the port bound.
            server.stop();
        }
        IdentifyResultActivity result = Screens.next(root, IdentifyResultActivity.class);
        RecyclerView names = result.findViewById(R.id.identify_result_recyclerView);
        assertEquals(Arrays.asList("金毛寻回犬", "拉布拉多寻回犬"), Screens.rowTitles(names, R.id.pet_list_item_title));

        // Ordered by id, the records follow the order of the server's names.
        List<RecorderPet> records = RecorderPet.order("id").find(RecorderPet.class);
        assertEquals(2, records.size());
        assertEquals("金毛寻回犬", records.get(0).getName());
        File photo = new File(records.get(0).getFilePath());
        // The photo copy lives directly in kPetPicturePath; deleting it both checks that it exists
        // and tidies up.
        assertEquals(new File(Constants.kPetPicturePath), photo.getParentFile());
        assertTrue(photo.delete());

        // Row 1 is the second name, and its detail opens read-only.
        Screens.row(names, 1).performClick();
        PetDetailActivity detail = Screens.next(result, PetDetailActivity.class);
        assertTrue(detail.getIntent().getBooleanExtra(Constants.kPetDetailOnlyRead, false));
        assertEquals("拉布拉多寻回犬", detail.getIntent().getStringExtra(Constants.kPetDetailName));
    }

    @Test
    public void unreachableServerGivesTheFailureToastAndNoRecord() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, leaving a port nothing listens on, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RootActivity root = pickPhoto(closedPort);
        assertEquals("识别失败，请重试!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(root).getNextStartedActivity());
        // A failed recognition stores no record.
        assertTrue(RecorderPet.order("id").find(RecorderPet.class).isEmpty());
    }

    @Test
    public void fileThatIsNoImageGivesTheFailureToast() throws Exception {
        // As on a device, bytes that are no image decode to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        RecognitionServer server = new RecognitionServer(0, Arrays.asList("金毛寻回犬"));
        server.start();
        try {
            pickFile(server.getPort(), "not an image".getBytes(StandardCharsets.UTF_8));
        } finally {
            server.stop();
        }
        assertEquals("识别失败，请重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultPageWithNoResultGivesTheFailureToast() throws Exception {
        // Loopback server that answers every path: a path ending in a_upload gets a JSON success
        // reply, and any other request gets an HTML page with no result in it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before answering.
            exchange.getRequestBody().readAllBytes();
            byte[] body = (exchange.getRequestURI().getPath().endsWith("a_upload")
                    ? "{\"errno\":0,\"url\":\"http://image/1.jpg\",\"querySign\":\"1\",\"simid\":\"1\"}"
                    : "<html><body>no result</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            pickPhoto(server.getAddress().getPort());
        } finally {
            server.stop(0);
        }
        assertEquals("识别失败，请重试!", ShadowToast.getTextOfLatestToast());
    }
}
