/*
 * Helpers shared by the sign-in, sign-up and password tests. They create accounts and rooms
 * directly on the local server, reset process-wide state between tests, and pump Robolectric's
 * main looper until an asynchronous screen result appears. Every server call goes through post,
 * which sends a DES-encrypted body form field. lastCode, register and openRoom build on post in
 * that order, because registering needs the code the server issued after Send_code. waitUntil is
 * the single polling loop, and waitForToast and nextStarted are conditions run through it.
 * startSignedIn combines a server account, saved prefs and a launcher run.
 */
package com.dorvatia.hezong.auth;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.LauncherActivity;
import com.dorvatia.hezong.utils.SharePreManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerel.pullToRefresh.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

/** Test fixture for the B start: accounts and rooms made on stubs/server over its wire, and waiting for the screens. */
public final class BAccounts {

    private BAccounts() {
    }

    /**
     * A fresh process for each test: the process-wide prefs and user (static, so kept across the
     * tests of one Robolectric sandbox) start empty on this test's application, and ButterKnife's
     * click debouncing (a static flag re-armed by a runnable that an earlier test's looper may have
     * dropped) is armed.
     */
    public static void freshStart() throws Exception {
        // The order matters: sp is cleared before init, so the store is bound again to this test's
        // application instead of being kept from an earlier one.
        SharePreManager.sp = null;
        SharePreManager.init(RuntimeEnvironment.getApplication());
        // Writing an empty UserInfo replaces any signed-in user that a previous test left in the
        // singleton.
        UserInfo.getInstance().write(new UserInfo());
        freshClicks();
    }

    /**
     * ButterKnife's click handlers ignore clicks until a runnable they post re-enables them; a test
     * that ends before the main looper runs it leaves them off for the next test.
     */
    public static void freshClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** POSTs body = DES(json) to the setting's server, returns the decrypted reply. */
    public static JsonObject post(String path, String json) throws Exception {
        // path is appended as it is, and every caller passes one that starts with a slash, for
        // example /Dev/Last_code/.
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // With doOutput set, the connection is sent as a POST once the body is written. The body
        // is one form field, body, which holds the URL-encoded DES ciphertext of the JSON.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            // URL-encoding keeps intact any characters of the ciphertext that form decoding would
            // otherwise alter.
            out.write(("body=" + URLEncoder.encode(DES.encryptDES(json), "UTF-8")).getBytes("UTF-8"));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // getInputStream throws an IOException on an HTTP error status, so a server error fails
        // the calling test instead of returning a reply.
        try (InputStream in = conn.getInputStream()) {
            byte[] b = new byte[4096];
            // Copies the reply in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(b)) != -1; ) buf.write(b, 0, n);
        }
        // The whole reply is decrypted as one UTF-8 string and must parse to a JSON object. An
        // array, or a reply that fails to decrypt, makes this line throw.
        return new JsonParser().parse(DES.decryptDES(buf.toString("UTF-8"))).getAsJsonObject();
    }

    /** The code the stand-in issued for the phone (what the SMS would carry). */
    public static String lastCode(String phone) throws Exception {
        // The code is read from the reply's data field. The phone is placed into the JSON without
        // escaping, so it must not contain quotes.
        return post("/Dev/Last_code/", "{\"user_phone\":\"" + phone + "\"}").get("data").getAsString();
    }

    /** A phone account made on the server; returns its user data (user_id, user_sig, ...). */
    public static JsonObject register(String phone, String password) throws Exception {
        // Send_code must come first, because lastCode reads the code that this call makes the
        // server issue, and Live_reg checks that code.
        post("/Captcha/Send_code/", "{\"user_phone\":\"" + phone + "\"}");
        // The phone is also used as user_name. The data object is returned without checking the
        // reply's code, so a refused registration returns whatever sits under data, or null if
        // there is none.
        JsonObject reply = post("/user/Live_reg/", "{\"user_name\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + lastCode(phone) + "\"}");
        return reply.getAsJsonObject("data");
    }

    /** The host goes live: IM login, a chat group, then the room; returns the chat id. */
    public static String openRoom(String phone, String title) throws Exception {
        // Every host is registered with the same password. The reply supplies user_sig for the IM
        // login and user_id for the room.
        JsonObject host = register(phone, "secret1");
        post("/im/login", "{\"identifier\":\"" + phone + "\",\"user_sig\":\"" + host.get("user_sig").getAsString() + "\"}");
        // group_id is read from the top level of the reply, not from data. It becomes the chat_id
        // that ties the room to its chat group.
        String chatId = post("/im/group_create", "{\"identifier\":\"" + phone + "\",\"name\":\"" + title + "\"}")
                .get("group_id").getAsString();
        // The room is created with an empty cover, and this call's reply is not checked.
        post("/Live/Anchor_create_room/", "{\"user_id\":\"" + host.get("user_id").getAsString() + "\",\"chat_id\":\""
                + chatId + "\",\"title\":\"" + title + "\",\"cover\":\"\"}");
        return chatId;
    }

    /** The adapter of a pull-to-refresh list or grid (under its header/footer wrapper, if any). */
    public static Adapter items(Activity screen, int id) {
        // The view under id must be a PullToRefreshBase whose refreshable view is an AdapterView;
        // otherwise the casts throw ClassCastException.
        Adapter a = ((AdapterView<?>) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView()).getAdapter();
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping returns the screen's own adapter, so counts leave out header and footer rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Runs the main looper until the condition holds (the HTTP worker answers in between). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // Idling runs the callbacks that HTTP worker threads posted to the main looper. The
            // short sleep gives those threads time to finish a request between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a result that arrives in the last
        // round still passes. A condition that still fails after ten seconds throws an
        // AssertionError.
        if (!condition.call()) throw new AssertionError("timed out");
    }

    public static void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared, and the text must match exactly. An earlier matching
        // toast that was followed by another one does not count.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next activity some screen starts, and takes it. */
    public static Intent nextStarted() throws Exception {
        // peek leaves the intent in the queue, so the get below removes and returns that same
        // intent. A later call then waits for a further start.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A saved sign-in for a new account, and the launcher run on it as at a start of the program:
     * returns the intent it opens the home with.
     */
    public static Intent startSignedIn(String phone, String password) throws Exception {
        register(phone, password);
        // The last argument is true for the login flag and false for the name and password. The
        // tests read these values back with the same flags, so the flags must match.
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("user_name", phone, false);
        SharePreManager.setString("user_password", password, false);
        Robolectric.setupActivity(LauncherActivity.class);
        // Advancing one second of main-looper time runs runnables the launcher posted with up to
        // that delay, before the home intent is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = nextStarted();
        assertNotNull(home);
        return home;
    }
}
