package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.common.DES;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Tencent IM SDK: the session. Login, conversations and messages go through the
 * app's server (stubs/server, paths /im/*) at the setting R.string.server_url. After login a
 * background thread long-polls /im/poll and hands new messages to the listeners on the main thread.
 */
public class TIMManager {
    private static final String TAG = "TIMManager";
    /** no network / server unreachable */
    static final int ERR_NETWORK = 6012;
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();

    /** posts to the main thread (looked up each time: a test may give the process a new main looper) */
    private final java.util.concurrent.Executor main = r -> new Handler(Looper.getMainLooper()).post(r);
    private final ExecutorService calls = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tim-call");
        t.setDaemon(true);
        return t;
    });
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<TIMMessageListener>();
    private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();
    private volatile String loginUser;
    /** a new number for each login: an old poll thread stops when it changes */
    private volatile int session;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * sdkAppId is ignored and only the user's identifier goes to the server; the Tencent SDK uses
     * the app id and the user's account type at login.
     */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack cb) {
        final String id = user == null ? null : user.getIdentifier();
        if (id == null || id.isEmpty()) {
            fail(cb, 70001, "no identifier");
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("identifier", id);
            body.put("user_sig", userSig == null ? "" : userSig);
            call("/im/login", body, new TIMValueCallBack<JSONObject>() {
                @Override
                public void onError(int code, String desc) {
                    if (cb != null) cb.onError(code, desc);
                }

                @Override
                public void onSuccess(JSONObject reply) {
                    loginUser = id;
                    startPolling(id, ++session);
                    if (cb != null) cb.onSuccess();
                }
            });
        } catch (Exception e) {
            fail(cb, 6001, String.valueOf(e));
        }
    }

    public void logout(final TIMCallBack cb) {
        final String id = loginUser;
        loginUser = null;
        session++;
        if (id == null) {
            if (cb != null) main.execute(cb::onSuccess);
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("identifier", id);
            call("/im/logout", body, new TIMValueCallBack<JSONObject>() {
                @Override
                public void onError(int code, String desc) {
                    if (cb != null) cb.onError(code, desc);
                }

                @Override
                public void onSuccess(JSONObject reply) {
                    if (cb != null) cb.onSuccess();
                }
            });
        } catch (Exception e) {
            fail(cb, 6001, String.valueOf(e));
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            String k = type + "/" + peer;
            TIMConversation c = conversations.get(k);
            if (c == null) {
                c = new TIMConversation(type, peer);
                conversations.put(k, c);
            }
            return c;
        }
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            return conversations.remove(type + "/" + peer) != null;
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    // ------------------------------------------------------------------ wire

    void fail(final TIMCallBack cb, final int code, final String desc) {
        if (cb != null) main.execute(() -> cb.onError(code, desc));
    }

    <T> void fail(final TIMValueCallBack<T> cb, final int code, final String desc) {
        if (cb != null) main.execute(() -> cb.onError(code, desc));
    }

    /** POSTs body (with the logged-in identifier) to path off the main thread; the answer comes on the main thread. */
    void call(final String path, final JSONObject body, final TIMValueCallBack<JSONObject> cb) throws Exception {
        if (!body.has("identifier")) {
            if (loginUser == null) {
                fail(cb, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            body.put("identifier", loginUser);
        }
        calls.execute(() -> {
            try {
                final JSONObject reply = post(path, body, 15000);
                final int error = reply.optInt("error", -1);
                main.execute(() -> {
                    if (error == 0) cb.onSuccess(reply);
                    else cb.onError(error, reply.optString("msg"));
                });
            } catch (Exception e) {
                Log.w(TAG, path + " failed: " + e);
                fail(cb, ERR_NETWORK, String.valueOf(e));
            }
        });
    }

    private static JSONObject post(String path, JSONObject body, int readTimeout) throws Exception {
        String base = SoftApplication.softApplication.getString(R.string.server_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            c.setConnectTimeout(10000);
            c.setReadTimeout(readTimeout);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] form = ("body=" + URLEncoder.encode(DES.encryptDES(body.toString()), "UTF-8")).getBytes("UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(form);
            out.close();
            if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) buf.write(b, 0, n);
            in.close();
            return new JSONObject(DES.decryptDES(buf.toString("UTF-8")));
        } finally {
            c.disconnect();
        }
    }

    // ------------------------------------------------------------------ receiving

    private void startPolling(final String id, final int mySession) {
        Thread t = new Thread(() -> {
            while (session == mySession) {
                try {
                    JSONObject body = new JSONObject();
                    body.put("identifier", id);
                    JSONObject reply = post("/im/poll", body, 30000);
                    if (session != mySession) break;
                    int error = reply.optInt("error", -1);
                    if (error == ERR_NOT_LOGGED_IN) break;
                    JSONArray msgs = reply.optJSONArray("messages");
                    if (error == 0 && msgs != null && msgs.length() > 0) deliver(msgs);
                } catch (Exception e) {
                    Log.w(TAG, "poll failed: " + e);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException stop) {
                        break;
                    }
                }
            }
        }, "tim-poll");
        t.setDaemon(true);
        t.start();
    }

    private void deliver(JSONArray msgs) throws Exception {
        final List<TIMMessage> list = new ArrayList<TIMMessage>();
        for (int i = 0; i < msgs.length(); i++) {
            JSONObject m = msgs.getJSONObject(i);
            TIMMessage msg = new TIMMessage();
            msg.sender = m.optString("sender");
            msg.msgId = m.optString("msg_id");
            msg.timestamp = m.optLong("timestamp", msg.timestamp);
            msg.status = TIMMessageStatus.SendSucc;
            msg.conversation = getConversation("Group".equals(m.optString("conv_type"))
                    ? TIMConversationType.Group : TIMConversationType.C2C, m.optString("peer"));
            JSONArray elems = m.optJSONArray("elems");
            for (int j = 0; elems != null && j < elems.length(); j++) {
                JSONObject e = elems.getJSONObject(j);
                if ("Custom".equals(e.optString("type"))) {
                    TIMCustomElem ce = new TIMCustomElem();
                    ce.setData(Base64.decode(e.optString("data"), Base64.DEFAULT));
                    ce.setDesc(e.optString("desc"));
                    msg.addElement(ce);
                } else if ("GroupSystem".equals(e.optString("type"))) {
                    TIMGroupSystemElemType sub;
                    try {
                        sub = TIMGroupSystemElemType.valueOf(e.optString("subtype"));
                    } catch (IllegalArgumentException unknown) {
                        sub = TIMGroupSystemElemType.INVALID;
                    }
                    msg.addElement(new TIMGroupSystemElem(sub, e.optString("group_id")));
                }
            }
            list.add(msg);
        }
        main.execute(() -> {
            for (TIMMessageListener l : listeners) {
                if (l.onNewMessages(list)) break;
            }
        });
    }
}
