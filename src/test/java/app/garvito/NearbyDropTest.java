/*
 * Tests Nearby Drop between the app and a second phone that the test plays with a NanoHTTPD server
 * on 127.0.0.1. phone starts that server on a free port with a table of path prefixes and answers,
 * and records each request in seen. scanned walks the Send side up to the scanner and feeds it a
 * QR result pointing at that port. offered walks the Receive side, reads the shown QR code for the
 * app's port, and posts a hello and a one-photo file list to it. Tests then accept, decline or tap
 * Send all photos and check NearDropManager's status, the vault's rows, the requests seen and the
 * layout of the buttons.
 */
package app.garvito;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import app.settings.SettingsViewController;
import app.ui.MainActivity;
import app.ui3.CommonUtilKt;
import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import fi.iki.elonen.NanoHTTPD;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AlbumSteps;
import testutil.MediaSteps;
import testutil.SettingsSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nearby Drop from the settings' "Transfer with Android": one phone is the program, the other is played by
 * the test on 127.0.0.1 (a NanoHTTPD speaking the same routes).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyDropTest extends SettingsSteps {
    /**
     * An 8x8 JPEG of a single colour, used both as the offered thumbnail and file and as the bytes
     * expected when a photo is sent.
     */
    final byte[] red = MediaSteps.jpeg(8, 8, 0xff0000);
    /** The other phone's requests: "METHOD path body". */
    final List<String> seen = new CopyOnWriteArrayList<>();
    NanoHTTPD phone;

    @Before
    public void vault() {
        // Prints the app's log to standard output while a test runs.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MediaSteps.emptyVault();
        MediaSteps.processWide();
        // Assume skips the test, rather than failing it, when the machine has no local network
        // address.
        Assume.assumeTrue(CommonUtilKt.getLocalNetworkAddress(RuntimeEnvironment.getApplication()) != null);
    }

    @After
    public void stop() {
        if (phone != null) phone.stop();
        // The shared manager's repository is closed and both static references are cleared, so the
        // next test starts with a new manager.
        if (NearDropManager.sharedInstance != null) ((RepositoryHolder) NearDropManager.sharedInstance.holder.repository).close();
        NearDropManager.sharedInstance = null;
        NearDropManager.instance = null;
    }

    /** The other phone: answers each path (the first prefix that matches) with JSON text or bytes. */
    int phone(Map<String, Object> answers) throws Exception {
        // Port 0 lets the system choose a free port, which getListeningPort below gives back.
        phone = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                Map<String, String> body = new HashMap<>();
                try {
                    // parseBody puts a POST's raw body under the postData key; if parsing fails
                    // the request is answered with 400.
                    session.parseBody(body);
                } catch (Exception e) {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.toString());
                }
                // Recorded before matching, so requests that end up answered with 404 are seen
                // too.
                seen.add(session.getMethod() + " " + session.getUri() + " " + body.getOrDefault("postData", ""));
                // Answers are tried in the map's iteration order: with a LinkedHashMap, a short
                // prefix such as "/" put last acts as a catch-all for every route not matched
                // before it.
                for (Map.Entry<String, Object> answer : answers.entrySet()) {
                    if (!session.getUri().startsWith(answer.getKey())) continue;
                    // Byte arrays are sent as JPEG with their length; any other value is cast to
                    // String and sent as JSON text.
                    if (answer.getValue() instanceof byte[]) {
                        byte[] bytes = (byte[]) answer.getValue();
                        return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(bytes), bytes.length);
                    }
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (String) answer.getValue());
                }
                // No prefix matched: the answer is 404 with an empty body.
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
            }
        };
        // The true argument runs the server as a daemon, so it cannot keep the JVM alive.
        phone.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return phone.getListeningPort();
    }

    GarviToFragment nearbyDrop(MainActivity activity) {
        SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "Transfer with Android");
        // Waits for the fragment to be both present and resumed, so its buttons are ready before
        // use.
        waitFor(() -> fragment(activity, GarviToFragment.class) != null && fragment(activity, GarviToFragment.class).isResumed());
        idle(600);
        return fragment(activity, GarviToFragment.class);
    }

    /** What the QR code on the screen says (read as a camera would). */
    static String qr(android.widget.ImageView view) throws Exception {
        // This throws ClassCastException if the drawable is not a BitmapDrawable; callers wait for
        // one first.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel, with a row stride of the width, into the ARGB array that the
        // luminance source reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white; decode throws if no code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The first request of the other phone that starts so, or null. */
    String seen(String prefix) {
        // The loop iterates a snapshot of the list, so requests that arrive meanwhile do not break
        // it.
        for (String request : seen) if (request.startsWith(prefix)) return request;
        return null;
    }

    /** Settings, Nearby Drop, Send: the scanner reads the code of the phone on this port. */
    MainActivity scanned(int port) {
        // Camera permission is granted so that the scanner can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = MediaSteps.unlocked();
        nearbyDrop(activity).getSendButton().performClick();
        // Not a member: a rewarded ad first (the ad stand-in), watched to its end.
        waitFor(() -> com.google.android.gms.internal.ads.RewardedInterstitialAdImpl.showing != null);
        // Closes the ad's dialog, after which the flow goes on to the scanner.
        text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        waitFor(() -> fragment(activity, ScannerFragment.class) != null && fragment(activity, ScannerFragment.class).isResumed());
        idle(600);
        // The scanner's page: its title beside the close button, the scan frame centred, the hint naming what to tap on the other phone.
        ScannerFragment scanner = fragment(activity, ScannerFragment.class);
        // The scan frame counts as centred when its left plus right equals the page width within
        // 2: left 40 and right 280 in a 320-wide page give 320.
        assertTrue(scanner.getTitleLabel().getLeft() >= scanner.closeButton.getRight() && Math.abs(scanner.getScanFrame().getLeft() + scanner.getScanFrame().getRight() - scanner.getAllView().getWidth()) <= 2
                && "Please select Transfer with Android on the receiving side, and tap Receive photos.".equals(String.valueOf(scanner.getBottomLabel().getText())));
        // The QR result goes straight to the scanner's decode handler as JSON holding the other
        // phone's address and port.
        fragment(activity, ScannerFragment.class).handleDecode(new Result("{\"ip\":\"127.0.0.1\",\"port\":" + port + "}", null, null, BarcodeFormat.QR_CODE));
        // Returns once the app has said hello to the other phone.
        waitFor(() -> seen("POST /hello") != null);
        return activity;
    }

    /** Receive: the code shown, the other phone says hello and offers one photo (served, or answered 404); its accept button is shown. */
    NearDropReceiveFragment offered(MainActivity activity, boolean served) throws Exception {
        GarviToFragment drop = nearbyDrop(activity);
        drop.getReceiveButton().performClick();
        // Waits until the QR bitmap is set, so that qr can read it.
        waitFor(() -> drop.qrimageView.getDrawable() instanceof BitmapDrawable);
        // The code is JSON; only its port is used, and the host is taken to be 127.0.0.1.
        int port = new JSONObject(qr(drop.qrimageView)).getInt("port");
        Map<String, Object> files = new LinkedHashMap<>();
        // Info, thumbnail and file are answered under path prefixes that the app follows with the
        // file name.
        files.put("/info/", "{\"creationDate\":1700000000,\"mediaType\":0,\"note\":null}");
        files.put("/thumbnail/", red);
        // Without a /file/ answer, the file request falls through to 404.
        if (served) files.put("/file/", red);
        // /cancel is answered with empty text, so a decline gets 200.
        files.put("/cancel", "");
        int sender = phone(files);
        // Version 4 with action SEND makes the app the receiving side.
        MediaSteps.post(port, "/hello", "{\"ip\":\"127.0.0.1\",\"port\":" + sender + ",\"action\":\"SEND\",\"version\":4}");
        waitFor(() -> fragment(activity, NearDropReceiveFragment.class) != null);
        // The list is announced in three posts: start, the list itself, and end.
        MediaSteps.post(port, "/startSendFileList", "{}");
        MediaSteps.post(port, "/sendFileList", "{\"dataArray\":[{\"md5\":\"abc\",\"albumNames\":[\"Trip\"],\"mediaType\":0,"
                + "\"fileName\":\"IMG_1.jpg\",\"thumbnailName\":\"IMG_1.jpg\"}]}");
        MediaSteps.post(port, "/endSendFileList", "{}");
        NearDropReceiveFragment receive = fragment(activity, NearDropReceiveFragment.class);
        // The accept button shows once the list has been taken in.
        waitFor(() -> receive.getAcceptButton().isShown());
        return receive;
    }

    @Test
    public void declineTellsTheSender() throws Exception {
        MainActivity activity = MediaSteps.unlocked();
        offered(activity, true).getDeclineButton().performClick();
        waitFor(() -> seen("POST /cancel") != null);
        waitFor(() -> fragment(activity, NearDropReceiveFragment.class) == null);
        // A decline leaves the manager at NOREADY and imports nothing.
        assertEquals(TransferState.NOREADY, NearDropManager.getInstance().status);
        assertEquals(0, AlbumSteps.rows("SELECT id FROM VaultAsset").size());
        // A finger on the title bar's close button closes Nearby Drop (the page's own, unfilled bar does not cover it).
        android.view.View close = barButton(activity.getWindow().getDecorView());
        int[] at = new int[2];
        close.getLocationInWindow(at);
        // A down and then an up at the button's centre go through the decor view, so whichever
        // view is on top receives them.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent touch = android.view.MotionEvent.obtain(0, 0, action, at[0] + close.getWidth() / 2f, at[1] + close.getHeight() / 2f, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(touch);
            // recycle hands each obtained event back once it has been dispatched.
            touch.recycle();
        }
        waitFor(() -> fragment(activity, GarviToFragment.class) == null);
    }

    /** The shown title bar's close button. */
    static android.view.View barButton(android.view.View view) {
        // The first shown ToolbarView met wins, and children are searched from last to first, so
        // the toolbar drawn on top is found before those under it.
        if (view instanceof app.ui2.ToolbarView && view.isShown()) return view.findViewById(cn.evnemex.pv.R.id.toolbar_left_button1);
        if (view instanceof android.view.ViewGroup) {
            for (int i = ((android.view.ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                android.view.View found = barButton(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void receivesAPhotoFromAnotherPhone() throws Exception {
        MainActivity activity = MediaSteps.unlocked();
        GarviToFragment drop = nearbyDrop(activity);
        drop.getReceiveButton().performClick();
        waitFor(() -> drop.qrimageView.getDrawable() instanceof BitmapDrawable);
        JSONObject code = new JSONObject(qr(drop.qrimageView));
        int port = code.getInt("port");

        Map<String, Object> files = new LinkedHashMap<>();
        files.put("/info/", "{\"creationDate\":1700000000,\"mediaType\":0,\"note\":null}");
        files.put("/thumbnail/", red);
        files.put("/file/", red);
        int sender = phone(files);
        MediaSteps.Reply hello = MediaSteps.post(port, "/hello", "{\"ip\":\"127.0.0.1\",\"port\":" + sender + ",\"action\":\"SEND\",\"version\":4}");
        // The reply's text is the assert message, so a failure shows what came back.
        assertEquals(hello.text(), "ok", new JSONObject(hello.text()).getString("result"));
        waitFor(() -> fragment(activity, NearDropReceiveFragment.class) != null);
        waitText(activity, "Connected, please select files on the sending side, and start sending");

        assertEquals(200, MediaSteps.post(port, "/startSendFileList", "{}").code);
        MediaSteps.Reply list = MediaSteps.post(port, "/sendFileList", "{\"dataArray\":[{\"md5\":\"abc\",\"albumNames\":[\"Trip\"],\"mediaType\":0,"
                + "\"fileName\":\"IMG_1.jpg\",\"thumbnailName\":\"IMG_1.jpg\"}]}");
        // The reply names the files the app wants, here the one that was offered.
        assertEquals(list.text(), "IMG_1.jpg", new JSONObject(list.text()).getJSONArray("data").getString(0));
        assertEquals(200, MediaSteps.post(port, "/endSendFileList", "{}").code);

        NearDropManager manager = NearDropManager.getInstance();
        // WAITACCEPT once the list is in: the user must now accept.
        waitFor(() -> manager.status == TransferState.WAITACCEPT);
        NearDropReceiveFragment receive = fragment(activity, NearDropReceiveFragment.class);
        waitFor(() -> receive.getAcceptButton().isShown());
        // Send/Receive and Accept/Decline: 40dp high, as wide as their row, one above the other inside it.
        android.view.View send = drop.getSendButton(), get = drop.getReceiveButton(), ok = receive.getAcceptButton(), no = receive.getDeclineButton();
        // Each pair stacks: the first button's bottom lies above the second's top, and the second
        // stays inside its parent.
        assertTrue(describe(activity), send.getHeight() > 0 && send.getHeight() == ok.getHeight() && send.getWidth() == ((android.view.View) send.getParent()).getWidth()
                && send.getBottom() < get.getTop() && get.getBottom() <= ((android.view.View) get.getParent()).getHeight()
                && ok.getWidth() == ((android.view.View) ok.getParent()).getWidth() && ok.getBottom() < no.getTop() && no.getBottom() <= ((android.view.View) no.getParent()).getHeight());
        receive.getAcceptButton().performClick();
        // DONE after the file has been fetched and stored.
        waitFor(() -> manager.status == TransferState.DONE);
        // OK: one button as high and wide as Accept was, not the whole page.
        waitFor(() -> receive.getOkButton().isShown());
        assertTrue(receive.getOkButton().getWidth() == ok.getWidth() && receive.getOkButton().getHeight() == ok.getHeight());
        // OK's title is drawn in another colour than its fill, below the "Done" text (the status box under the preview, as its blocks 9/10 say).
        int[] doneAt = new int[2], okAt = new int[2];
        receive.getStatusLabel().getLocationInWindow(doneAt);
        receive.getOkButton().getLocationInWindow(okAt);
        // The status text ends at its window y plus its top padding plus its layout height, and
        // that must not pass the OK button's top; the title colour is also compared with the
        // colour tagged as the fill.
        assertTrue(describe(activity), "OK".equals(receive.getOkButton().getTitle2()) && receive.getOkButton().getTitleLabel().getCurrentTextColor() != ((app.ui3.UiColor) receive.getOkButton().getTag(cn.evnemex.pv.R.id.viewBackGroundColorTag)).resolve()
                && doneAt[1] + receive.getStatusLabel().getTotalPaddingTop() + receive.getStatusLabel().getLayout().getHeight() <= okAt[1]);
        // The navigation bar keeps its height once its Cancel button is hidden (not shrunk to its title's).
        assertTrue(((android.view.View) barButton(activity.getWindow().getDecorView()).getParent()).getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        // The photo must land in an album named Trip, taken from the list's albumNames.
        List<List<String>> rows = AlbumSteps.rows("SELECT a.fileName FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id WHERE b.name = 'Trip'");
        assertEquals(rows.toString(), 1, rows.size());
        // The photo as sent (its creation date and place are written into it on the way in).
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(
                MediaSteps.plain(new java.io.File(app.ui.StorageDirs.vaultRoot, rows.get(0).get(0)))));
        assertEquals(8, image.getWidth());
        // Masking with 0xf0f0f0 keeps each channel's high four bits, so small JPEG errors pass
        // while the colour must stay red: 0xfe0302 masks to 0xf00000.
        assertEquals(0xf00000, image.getRGB(4, 4) & 0xf0f0f0);
        // The file was fetched from the other phone by its name.
        assertNotNull(seen.toString(), seen("GET /file/IMG_1.jpg"));
    }

    @Test
    public void aFileTheSenderCannotServeIsNotImported() throws Exception {
        MainActivity activity = MediaSteps.unlocked();
        NearDropReceiveFragment receive = offered(activity, false);
        receive.getAcceptButton().performClick();
        // The transfer still ends at DONE after the file's 404, with no row stored.
        waitFor(() -> NearDropManager.getInstance().status == TransferState.DONE);
        assertEquals(0, AlbumSteps.rows("SELECT id FROM VaultAsset").size());
    }

    @Test
    public void sendsAllPhotosToAnotherPhone() throws Exception {
        VaultAlbum trip = MediaSteps.album("Trip");
        VaultAsset photo = MediaSteps.asset(trip, "red.jpg", red);
        Map<String, Object> receiver = new LinkedHashMap<>();
        receiver.put("/hello", "{\"result\":\"ok\",\"version\":4}");
        receiver.put("/sendFileList", "{\"result\":\"ok\",\"data\":[\"" + photo.fileName + "\"]}");
        // "/" is put last, so it answers ok to every route not matched above.
        receiver.put("/", "{\"result\":\"ok\"}");
        MainActivity activity = scanned(phone(receiver));
        // The recorded body follows "POST /hello " and carries the port of the app's own server.
        JSONObject hello = new JSONObject(seen("POST /hello").substring("POST /hello ".length()));
        assertEquals("SEND", hello.getString("action"));
        assertEquals(4, hello.getInt("version"));
        int own = hello.getInt("port");

        waitFor(() -> fragment(activity, NearDropReceiveFragment.class) != null);
        waitText(activity, "Send all photos");
        tapText(activity, "Send all photos");
        // The list is complete once its end post has been seen.
        waitFor(() -> seen("POST /endSendFileList") != null);
        JSONArray sent = new JSONObject(seen("POST /sendFileList").substring("POST /sendFileList ".length())).getJSONArray("dataArray");
        assertEquals(1, sent.length());
        assertEquals(photo.fileName, sent.getJSONObject(0).getString("fileName"));
        assertEquals("Trip", sent.getJSONObject(0).getJSONArray("albumNames").getString(0));
        // The receiver asks for the photo's information (it has no place), then fetches the file from the sender's own server.
        MediaSteps.Reply info = MediaSteps.get(own, "/info/" + photo.fileName);
        assertEquals(info.text(), 200, info.code);
        MediaSteps.Reply file = MediaSteps.get(own, "/file/" + photo.fileName);
        assertEquals(200, file.code);
        assertArrayEquals(red, file.body);
        // Reading the file sets the manager's current asset, which the sender's preview shows.
        assertEquals(photo.fileName, NearDropManager.getInstance().currentAsset.fileName); // the sender's preview
        // Every file the receiver asked for has gone out: the send is done.
        waitFor(() -> NearDropManager.getInstance().status == TransferState.DONE);
        waitText(activity, "1 items sent");
    }

    @Test
    public void sendsAPhotoOfASubAlbumOnce() throws Exception {
        VaultAlbum trip = MediaSteps.album("Trip");
        // Day 1 is created as a sub-album of Trip, through MediaSteps.off.
        VaultAlbum day = MediaSteps.off(() -> app.vault.VaultBloc.createAlbum(app.vault.VaultRepository.INSTANCE, "Day 1", false, trip));
        VaultAsset photo = MediaSteps.asset(day, "red.jpg", red);
        Map<String, Object> receiver = new LinkedHashMap<>();
        receiver.put("/hello", "{\"result\":\"ok\",\"version\":4}");
        receiver.put("/sendFileList", "{\"result\":\"ok\",\"data\":[\"" + photo.fileName + "\"]}");
        receiver.put("/", "{\"result\":\"ok\"}");
        MainActivity activity = scanned(phone(receiver));
        waitText(activity, "Send all photos");
        tapText(activity, "Send all photos");
        waitFor(() -> seen("POST /endSendFileList") != null);
        JSONArray sent = new JSONObject(seen("POST /sendFileList").substring("POST /sendFileList ".length())).getJSONArray("dataArray");
        // The photo is listed once, even though it belongs to Day 1 inside Trip.
        assertEquals(sent.toString(), 1, sent.length());
    }

    /** "Transfer with iPhone": the screen shows its code at once; the iPhone scans it and asks to receive. */
    @Test
    public void sendsToAnIphoneThatScannedTheCode() throws Exception {
        VaultAlbum trip = MediaSteps.album("Trip");
        VaultAsset photo = MediaSteps.asset(trip, "red.jpg", red);
        // No /hello answer is needed: in this case the other phone sends the hello to the app.
        Map<String, Object> iphone = new LinkedHashMap<>();
        iphone.put("/sendFileList", "{\"result\":\"ok\",\"data\":[\"" + photo.fileName + "\"]}");
        iphone.put("/", "{\"result\":\"ok\"}");
        int iphonePort = phone(iphone);
        MainActivity activity = MediaSteps.unlocked();
        SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "Transfer with iPhone");
        // Not a member: a rewarded ad first (the ad stand-in), watched to its end.
        waitFor(() -> com.google.android.gms.internal.ads.RewardedInterstitialAdImpl.showing != null);
        text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        waitFor(() -> fragment(activity, GarviToFragment.class) != null);
        GarviToFragment drop = fragment(activity, GarviToFragment.class);
        waitFor(() -> drop.qrimageView.getDrawable() instanceof BitmapDrawable);
        // Only the code is shown; this screen has no Send button.
        assertEquals(android.view.View.GONE, drop.getSendButton().getVisibility());
        int port = new JSONObject(qr(drop.qrimageView)).getInt("port");

        // RECEIVE: the other phone asks to be sent photos.
        MediaSteps.Reply hello = MediaSteps.post(port, "/hello", "{\"ip\":\"127.0.0.1\",\"port\":" + iphonePort + ",\"action\":\"RECEIVE\",\"version\":4}");
        assertEquals(hello.text(), "ok", new JSONObject(hello.text()).getString("result"));
        waitText(activity, "Send all photos");
        tapText(activity, "Send all photos");
        waitFor(() -> seen("POST /endSendFileList") != null);
        JSONArray sent = new JSONObject(seen("POST /sendFileList").substring("POST /sendFileList ".length())).getJSONArray("dataArray");
        assertEquals(photo.fileName, sent.getJSONObject(0).getString("fileName"));
        // After the list is sent, the app waits for the other phone to accept.
        assertEquals(TransferState.WAITREMOTEACCEPT, NearDropManager.getInstance().status);
    }

    @Test
    public void anOlderReceiverIsRefused() throws Exception {
        // A HashMap is enough with a single answer; every other route gets 404.
        Map<String, Object> receiver = new HashMap<>();
        // Version 3 is lower than the 4 the app sends in its hello, so the app refuses the
        // receiver.
        receiver.put("/hello", "{\"result\":\"ok\",\"version\":3}");
        MainActivity activity = scanned(phone(receiver));
        waitText(activity, "Please update remote side's app to the latest version");
        assertEquals(TransferState.NOREADY, NearDropManager.getInstance().status);
    }
}
