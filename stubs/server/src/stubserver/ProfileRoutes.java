package stubserver;

import static stubserver.StubServer.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the B "me" screens' paths that {@link BRoutes} doesn't answer - anchor
 * certification (/Certificate/*), income and withdrawal records (/Withdraw/*) - with their state per
 * user in memory. Users are those of BRoutes, looked up through its /User/Get_user_info/ route, which
 * this file wraps to report the certification state; /Captcha/Check_code/ is wrapped to note a
 * verified phone. Replies carry "code" (1 = success) and "msg".
 */
final class ProfileRoutes {

    static final int OK = 1;
    static final int FAIL = 0;
    static final int PAGE_SIZE = 10;

    /** certification state and withdrawal account of one user */
    static final class Account {
        /** 1 not certified, 2 in review, 3 failed, 4 certified */
        int status = 1;
        /** wizard steps ApplyActivity opens on: 1 phone, 2 e-mail, 3 identity, 4 bank card, 5 submitted */
        int step = 1;
        String mark = "";
        String email = "";
        String phone;
        boolean wechatBound;
        boolean phoneVerified;
        /** withdrawals, oldest first: money, time (seconds) */
        final List<Map<String, Object>> records = Collections.synchronizedList(new ArrayList<>());
    }

    private final StubServer server;
    private final Map<String, Account> accounts = Collections.synchronizedMap(new LinkedHashMap<>());

    private ProfileRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        ProfileRoutes p = new ProfileRoutes(server);
        Route userInfo = server.routeAt("/User/Get_user_info/");
        Route checkCode = server.routeAt("/Captcha/Check_code/");
        server.route("/User/Get_user_info/", req -> p.userInfo(userInfo, req));
        server.route("/Captcha/Check_code/", req -> p.checkCode(checkCode, req));
        server.route("/Certificate/Auth/", p::auth);
        server.route("/Certificate/CheckBankCard/", p::checkBankCard);
        server.route("/Withdraw/index/", p::withdrawIndex);
        server.route("/Withdraw/list/", p::withdrawList);
        server.route("/Withdraw/Bind_weixin/", p::bindWeixin);
        // test / dev only: what a paid-out red packet and a review would have done
        server.route("/Dev/Add_withdraw/", req -> p.dev(req, a -> a.records.add(map("money", req.str("money"),
                "time", String.valueOf(System.currentTimeMillis() / 1000)))));
        server.route("/Dev/Set_auth/", req -> p.dev(req, a -> {
            a.status = req.num("status", a.status);
            a.mark = req.str("auth_mark") == null ? a.mark : req.str("auth_mark");
            if (a.status == 3) a.step = Math.min(a.step, 3); // refused: the identity step is to redo
        }));
    }

    private interface Change {
        void apply(Account a);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String path, Object... body) throws Exception {
        return (Map<String, Object>) server.routeAt(path).handle(new Req(path, new LinkedHashMap<>(), map(body), new byte[0]));
    }

    /** The user's data from BRoutes, or null if there is no such user. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String userId) throws Exception {
        if (userId == null || userId.isEmpty()) return null;
        Map<String, Object> reply = call("/User/Get_user_info/", "to_user_id", userId, "user_id", userId);
        return ((Number) reply.get("code")).intValue() == OK ? (Map<String, Object>) reply.get("data") : null;
    }

    private Account account(String userId) {
        synchronized (accounts) {
            return accounts.computeIfAbsent(userId, k -> new Account());
        }
    }

    private Object dev(Req req, Change change) throws Exception {
        if (user(req.str("user_id")) == null) return map("code", FAIL, "msg", "用户不存在");
        Account a = account(req.str("user_id"));
        synchronized (a) {
            change.apply(a);
        }
        return map("code", OK, "msg", "成功");
    }

    @SuppressWarnings("unchecked")
    private Object userInfo(Route original, Req req) throws Exception {
        Map<String, Object> reply = (Map<String, Object>) original.handle(req);
        Object data = reply.get("data");
        if (data instanceof Map) {
            Map<String, Object> d = (Map<String, Object>) data;
            Account a = account(String.valueOf(d.get("user_id")));
            d.put("step", a.step);
            d.put("status", a.status);
            d.put("auth_mark", a.mark);
            d.put("auth_email", a.email);
        }
        return reply;
    }

    /** A right code checked by a signed-in user verifies that phone for withdrawals and for the wizard. */
    @SuppressWarnings("unchecked")
    private Object checkCode(Route original, Req req) throws Exception {
        Map<String, Object> reply = (Map<String, Object>) original.handle(req);
        String userId = req.str("user_id");
        if (((Number) reply.get("code")).intValue() == OK && user(userId) != null) {
            Account a = account(userId);
            synchronized (a) {
                a.phone = req.str("user_phone");
                a.phoneVerified = true;
                if (a.status == 1 && a.step < 2) a.step = 2;
            }
        }
        return reply;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private boolean uploaded(Object key) throws Exception {
        if (key == null || String.valueOf(key).isEmpty()) return false;
        Object file = server.routeAt("/qiniu/file").handle(new Req("/qiniu/file", new LinkedHashMap<>(),
                map("key", String.valueOf(key)), new byte[0]));
        return file instanceof StubServer.Plain && ((StubServer.Plain) file).status == 200;
    }

    /** id_type "1" ID card (Chinese name, 18-character number), "2" other ID; three uploaded photos. */
    private Object auth(Req req) throws Exception {
        String userId = req.str("user_id");
        if (user(userId) == null) return map("code", FAIL, "msg", "用户不存在");
        Account a = account(userId);
        if (!a.phoneVerified) return map("code", FAIL, "msg", "请先绑定手机号");
        String type = req.str("id_type");
        if (!"1".equals(type) && !"2".equals(type)) return map("code", FAIL, "msg", "证件类型不正确");
        String name = req.str("real_name");
        if (empty(name)) return map("code", FAIL, "msg", "请填写真实姓名");
        String number = req.str("id_number");
        if (empty(number) || ("1".equals(type) && !number.trim().matches("\\d{17}[\\dXx]"))) {
            return map("code", FAIL, "msg", "证件号码不正确");
        }
        Object images = req.body.get("images");
        if (!(images instanceof List) || ((List<?>) images).size() != 3) return map("code", FAIL, "msg", "请上传三张证件照");
        for (Object key : (List<?>) images) {
            if (!uploaded(key)) return map("code", FAIL, "msg", "证件照未上传");
        }
        synchronized (a) {
            if (a.step < 4) a.step = 4;
        }
        return map("code", OK, "msg", "成功");
    }

    /** 16 to 19 digits, after the identity step: the application goes to review (status 2). */
    private Object checkBankCard(Req req) throws Exception {
        String userId = req.str("user_id");
        if (user(userId) == null) return map("code", FAIL, "msg", "用户不存在");
        Account a = account(userId);
        if (a.step < 4) return map("code", FAIL, "msg", "请先完成实名认证");
        String card = req.str("bank_card");
        if (card == null || !card.matches("\\d{16,19}")) return map("code", FAIL, "msg", "银行卡号不正确");
        synchronized (a) {
            a.step = 5;
            a.status = 2;
        }
        return map("code", OK, "msg", "成功");
    }

    /** star: the stars received as gifts; money: their worth in yuan (10 stars a yuan); status as the next step. */
    private Object withdrawIndex(Req req) throws Exception {
        Map<String, Object> u = user(req.str("user_id"));
        if (u == null) return map("code", FAIL, "msg", "用户不存在");
        Account a = account(req.str("user_id"));
        int star = (int) Double.parseDouble(String.valueOf(u.get("user_gift_money")));
        String status = !a.wechatBound ? "1" : !a.phoneVerified ? "2" : "3";
        return map("code", OK, "msg", "成功", "data", map("star", String.valueOf(star),
                "money", String.format("%.2f", star / 10.0), "status", status));
    }

    /** WeChat's sign-in code binds a WeChat user to the account; data.status is the next one /Withdraw/index/ reports. */
    private Object bindWeixin(Req req) throws Exception {
        if (user(req.str("user_id")) == null) return map("code", FAIL, "msg", "用户不存在");
        if (empty(req.str("code"))) return map("code", FAIL, "msg", "微信授权失败");
        Account a = account(req.str("user_id"));
        synchronized (a) {
            a.wechatBound = true;
        }
        return map("code", OK, "msg", "成功", "data", map("status", a.phoneVerified ? "3" : "2"));
    }

    /** The withdrawals newest first, PAGE_SIZE a page (page 0 or 1 is the first), and their total. */
    private Object withdrawList(Req req) throws Exception {
        if (user(req.str("user_id")) == null) return map("code", FAIL, "msg", "用户不存在");
        Account a = account(req.str("user_id"));
        List<Map<String, Object>> all;
        synchronized (a.records) {
            all = new ArrayList<>(a.records);
        }
        Collections.reverse(all);
        double total = 0;
        for (Map<String, Object> r : all) total += Double.parseDouble(String.valueOf(r.get("money")));
        int page = Math.max(1, req.num("page", 1));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) data.add(all.get(i));
        return map("code", OK, "msg", "成功", "data", map("money", String.format("%.2f", total), "data", data,
                "next_page", String.valueOf(page * PAGE_SIZE < all.size() ? page + 1 : 0)));
    }
}
