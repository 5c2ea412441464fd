/*
 * Exercises AsyncRequest against the local server and the application object it runs in. post puts
 * a body into the single body parameter, starts the request and passes its Reply to await. await
 * pumps the main looper until the callback sets ok. The tests cover a successful register and
 * login, a reply whose code is not 1, a reply with no code at all, and a connection failure. Each
 * failure case reaches the callback's failure branch with the fields checked here.
 */
package com.dorvatia.hezong.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubserver.StubServer;

/** The B wire: base.AsyncRequest against stubs/server, and the application it runs in. */
@RunWith(RobolectricTestRunner.class)
public class AsyncRequestTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What one call handed to its RequestCallBack. */
    static final class Reply implements RequestCallBack {
        JsonObject json;
        int code;
        String desc;
        Boolean ok;

        @Override
        public void callBack(JsonObject jsonObject, JsonArray jsonArray, int resultSize, String desc, boolean result) {
            json = jsonObject;
            // The resultSize argument is stored as code, because on failure it equals the reply's
            // code field.
            code = resultSize;
            this.desc = desc;
            ok = result;
        }
    }

    /** Posts the DES body to the server path as BaseActivity.requestData does, and waits for the callback. */
    static Reply post(String path, String body) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("body", body);
        Reply reply = new Reply();
        // The caller passes the body already DES-encrypted. doWork only starts the request; the
        // reply comes back through the main looper.
        new AsyncRequest(RuntimeEnvironment.getApplication(), path, params, "", reply).doWork();
        return await(reply);
    }

    static Reply await(Reply reply) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Uses the same ten-second polling as BAccounts.waitUntil, but waits for ok to be set.
        while (reply.ok == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", reply.ok);
        return reply;
    }

    @Test
    public void applicationStartsAsBothGenerations() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StarApplication);
        // The single application instance is reachable both as SoftApplication.softApplication and
        // through StarApplication.getInstance, so code using either one sees the same object.
        assertSame(RuntimeEnvironment.getApplication(), SoftApplication.softApplication);
        assertSame(RuntimeEnvironment.getApplication(), StarApplication.getInstance());
        assertNotNull(StarApplication.api);
        assertNotNull(StarApplication.getQavsdkControl());
    }

    @Test
    public void registeredUserLogsInThroughTheDesBody() throws Exception {
        String phone = "13912345678";
        assertTrue(post("/Captcha/Send_code/", DES.encryptDES("{\"user_phone\":\"" + phone + "\"}")).ok);
        String code = post("/Dev/Last_code/", DES.encryptDES("{\"user_phone\":\"" + phone + "\"}")).json.get("data").getAsString();
        Reply reg = post("/user/Live_reg/", DES.encryptDES(
                "{\"user_name\":\"" + phone + "\",\"password\":\"secret1\",\"code\":\"" + code + "\"}"));
        assertTrue(reg.ok);

        // The login body comes from AppClient.setUserLoginParams rather than hand-built JSON, so
        // this checks that its output is accepted by the server.
        Reply login = post("/User/Live_login/", new AppClient().setUserLoginParams(phone, "secret1"));
        assertTrue(login.ok);
        // On success, the callback's resultSize carries 1, the success code.
        assertEquals(1, login.code);
        assertEquals(phone, login.json.getAsJsonObject("data").get("user_name").getAsString());
    }

    @Test
    public void otherCodeReachesTheFailureBranchWithItsMsg() throws Exception {
        Reply login = post("/User/Live_login/", new AppClient().setUserLoginParams("13900000000", "wrong"));
        assertFalse(login.ok);
        // On failure, resultSize equals the reply's code field and desc carries the server's
        // message. The message is passed as the assertion text so a failure is readable.
        assertEquals(login.json.get("code").getAsInt(), login.code);
        assertTrue(login.code != 1);
        assertTrue(login.desc, login.desc.contains("用户名或密码错误"));
    }

    @Test
    public void replyWithoutCodeReachesTheFailureBranch() throws Exception {
        // a path of the F generation answers {"state", "msg"} with no "code"
        Reply reply = post("/user/check_username/", DES.encryptDES("{\"user_name\":\"13900000001\"}"));
        assertFalse(reply.ok);
        // Without a code field, the callback gets a null json even though the server did answer.
        assertNull(reply.json);
    }

    @Test
    public void unreachableServerReachesTheFailureBranch() throws Exception {
        Reply reply = new Reply();
        // A full URL is passed instead of a path, and nothing is expected to listen on port 1, so
        // the connection fails. This constructor takes one argument fewer than the one post uses.
        new AsyncRequest(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/User/Live_login/",
                new HashMap<String, String>(), reply).doWork();
        await(reply);
        assertFalse(reply.ok);
        assertNull(reply.json);
        // A failed connection reports the literal text onFailure as desc, the same text the
        // password screen shows as a toast.
        assertEquals("onFailure", reply.desc);
    }
}
