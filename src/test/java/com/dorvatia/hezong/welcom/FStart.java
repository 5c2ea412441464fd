/*
 * Helpers shared by the sign-in tests. waitFor polls the paused Robolectric main looper until a
 * condition holds or 15 seconds of wall-clock time pass, so a reply that a background request
 * posts back gets run on the test thread. issuedCode posts to the server at the app's configured
 * serverUrl and returns the code field of the answer. It sends the body DES-encrypted and decrypts
 * the reply.
 */
package com.dorvatia.hezong.welcom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.common.DES;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/** What the tests of the F start, sign-in and home share: waiting for the HTTP worker, the server's dev path. */
public final class FStart {

    private FStart() {
    }

    /** Idles the main looper until the condition holds (the reply of a request has been shown). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not looper time. The reply is posted from a real
        // thread, so running idle() once would not wait for it.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The 10 ms sleep gives the worker thread time to post its reply before the next
            // idle() runs it.
            Thread.sleep(10);
        }
        // One last check after the deadline lets a condition met during the final sleep pass.
        // Otherwise the failure names what was awaited.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** The SMS code the stand-in issued last for the phone (its /Dev/ path; the app never calls it). */
    public static String issuedCode(String phone) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                SoftApplication.softApplication.getAppInfo().serverUrl + "/Dev/F_last_code").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // For phone 13700000913 the plain text is {"user_phone":"13700000913"}. It is
            // DES-encrypted, then URL-encoded into the form field body, so the cipher text
            // survives form decoding.
            out.write(("body=" + URLEncoder.encode(DES.encryptDES("{\"user_phone\":\"" + phone + "\"}"), "UTF-8"))
                    .getBytes("UTF-8"));
        }
        // The whole reply is read as UTF-8 and then DES-decrypted. An HTTP error status makes
        // getInputStream throw, which fails the calling test.
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return JSONObject.parseObject(DES.decryptDES(reply)).getString("code");
    }
}
