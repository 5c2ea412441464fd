/*
 * Shared helpers for the live-room tests: signing the app user in through the stub server, telling
 * the activity manager which activity is on top, and pumping the main looper until a condition
 * holds. Peer is a second account that talks to the stub server's /im endpoints directly. It can
 * act as the host or as another viewer, send custom messages to a group or to one user, and poll
 * for the messages the app sends. All waits go through waitUntil, which runs the app's looper
 * between checks, so anything the app has posted keeps moving while a peer waits. Each newPhone
 * call yields a fresh account, so tests sharing one server never collide.
 */
package com.dorvatia.hezong.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.SharePreManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.TIMManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

/** Test fixture for the live room: the signed-in app user, the top task, and a second IM client. */
final class LiveFixture {
    /**
     * Counter for fresh phone numbers: incrementAndGet makes the first one 13700000101 and each
     * later one 1 higher, unique for the whole test process.
     */
    private static final AtomicLong PHONE = new AtomicLong(13700000100L);

    private LiveFixture() {
    }

    static String newPhone() {
        return String.valueOf(PHONE.incrementAndGet());
    }

    /** A new account signed in as the app does (user set, IM login, then the AV context). */
    static UserInfo signIn(final String phone) throws Exception {
        JsonObject data = BAccounts.register(phone, "secret1");
        StarApplication app = (StarApplication) RuntimeEnvironment.getApplication();
        // The registration reply also serves as the app's user object; Gson maps its JSON fields
        // onto UserInfo.
        app.setUserInfo(new Gson().fromJson(data, UserInfo.class));
        SharePreManager.setString("user_name", phone, false);
        SharePreManager.setString("user_sig", data.get("user_sig").getAsString(), false);
        // IM login and the AV context complete asynchronously, so the wait below checks for both
        // while running the looper between checks.
        app.initTIMManager();
        waitUntil(() -> phone.equals(TIMManager.getInstance().getLoginUser())
                && StarApplication.getQavsdkControl().hasAVContext());
        return app.getMyselfUserInfo();
    }

    /** What the system reports as the top activity (BaseActivity.isTopActivity reads it). */
    static void topActivity(Class<?> clazz) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, clazz);
        // Replaces the whole task list with this single task, so the top activity from any earlier
        // call is forgotten.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Runs the main looper until the condition holds, for about 15 s of real time (counted in
     * rounds: the process clock is Robolectric's and moves with the looper).
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            // Checked at the start of each round, so a condition that already holds returns at
            // once without running the looper.
            if (condition.call()) return;
            shadowOf(Looper.getMainLooper()).idle();
            // A real sleep gives the stub server's threads time to answer; 1500 rounds of 10 ms
            // make the roughly 15 s bound.
            Thread.sleep(10);
        }
        // Reached only when all 1500 checks were false; an exception thrown by the condition
        // leaves earlier and is not retried.
        throw new AssertionError("timed out");
    }

    static void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared, so a toast that a later one replaces before a check
        // is never seen.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next activity some screen starts, and takes it. */
    static Intent nextStarted() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peek leaves the intent queued while waiting; get then takes it, so the next call sees
        // the start after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Drops the message listeners rooms of earlier tests left on the one IM session of the process. */
    static void forgetRooms() throws Exception {
        Field f = TIMManager.class.getDeclaredField("listeners");
        // The field is private, so setAccessible opens it for the test; the cast relies on it
        // holding a List.
        f.setAccessible(true);
        ((List<?>) f.get(TIMManager.getInstance())).clear();
    }

    /** A second IM client on stubs/server (/im/*): plays the host or another viewer. */
    static final class Peer {
        /**
         * The phone number: sent as this peer's IM identifier on every call, and used as its
         * stream name in PK messages.
         */
        final String id;
        final JsonObject user;
        /**
         * Payloads that were polled but not yet matched are kept across awaits, so a message that
         * arrives before anyone awaits it is not lost.
         */
        final List<JsonObject> received = new ArrayList<>();

        /** a new account, logged in to IM */
        Peer(String phone) throws Exception {
            id = phone;
            user = BAccounts.register(phone, "secret1");
            // Logs in with the signature returned by registration; call adds the identifier.
            call("/im/login", "{\"user_sig\":\"" + user.get("user_sig").getAsString() + "\"}");
        }

        /** As a host: a chat group and the live room on the server; returns the chat id. */
        String openRoom(String title) throws Exception {
            String chatId = call("/im/group_create", "{\"name\":\"" + title + "\"}").get("group_id").getAsString();
            BAccounts.post("/Live/Anchor_create_room/", "{\"user_id\":\"" + userId() + "\",\"chat_id\":\""
                    + chatId + "\",\"title\":\"" + title + "\",\"cover\":\"\"}");
            return chatId;
        }

        String userId() {
            return user.get("user_id").getAsString();
        }

        JsonObject call(String path, String json) throws Exception {
            JsonObject body = new JsonParser().parse(json).getAsJsonObject();
            // Every request names this peer, which is how the one stub server tells peers apart;
            // any identifier already in json is overwritten.
            body.addProperty("identifier", id);
            return BAccounts.post(path, body.toString());
        }

        void joinGroup(String chatId) throws Exception {
            call("/im/group_join", "{\"group_id\":\"" + chatId + "\"}");
        }

        void send(String convType, String peer, String payload) throws Exception {
            JsonObject elem = new JsonObject();
            elem.addProperty("type", "Custom");
            // The payload is encoded as UTF-8, then as Base64 without line breaks; await decodes
            // it the same way.
            elem.addProperty("data", Base64.encodeToString(payload.getBytes("UTF-8"), Base64.NO_WRAP));
            elem.addProperty("desc", "0");
            JsonArray elems = new JsonArray();
            elems.add(elem);
            JsonObject body = new JsonObject();
            body.addProperty("conv_type", convType);
            body.addProperty("peer", peer);
            body.add("elems", elems);
            JsonObject reply = call("/im/send", body.toString());
            // A nonzero error in the reply fails the test at once, before any wait for the app's
            // reaction.
            if (reply.get("error").getAsInt() != 0) throw new AssertionError(reply.toString());
        }

        /** Runs the app's main looper and polls until a custom message with cmdID came; returns its payload. */
        JsonObject await(final String cmdID) throws Exception {
            // Passing cmdID as both the key and the value makes the extra check true for any
            // message with that cmdID, so the first such message matches.
            return await(cmdID, "cmdID", cmdID);
        }

        /** The same, for a message with cmdID whose field key is value. */
        JsonObject await(final String cmdID, final String key, final String value) throws Exception {
            final JsonObject[] found = new JsonObject[1];
            waitUntil(() -> {
                // Each round fetches what has arrived for this peer, letting the server wait up to
                // 20 ms, and buffers every custom payload.
                for (JsonElement m : call("/im/poll", "{\"wait_ms\":20}").getAsJsonArray("messages")) {
                    for (JsonElement e : m.getAsJsonObject().getAsJsonArray("elems")) {
                        JsonObject el = e.getAsJsonObject();
                        // Only Custom elements carry the JSON payloads; elements of other types
                        // are skipped.
                        if (!"Custom".equals(el.get("type").getAsString())) continue;
                        String text = new String(Base64.decode(el.get("data").getAsString(), Base64.DEFAULT), "UTF-8");
                        received.add(new JsonParser().parse(text).getAsJsonObject());
                    }
                }
                for (JsonObject p : received) {
                    if (cmdID.equals(p.get("cmdID").getAsString()) && p.has(key)
                            && value.equals(p.get(key).getAsString())) {
                        found[0] = p;
                        // The removal is followed at once by return, so iteration never continues
                        // over the changed list.
                        received.remove(p);
                        return true;
                    }
                }
                return false;
            });
            // Set inside the lambda, which cannot assign a local variable; hence the one-element
            // array.
            return found[0];
        }
    }
}
