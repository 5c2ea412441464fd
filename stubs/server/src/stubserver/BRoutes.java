package stubserver;

import static stubserver.StubServer.map;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in server: the paths of the B generation (account, live rooms, Qiniu), with their state in
 * memory. Replies carry "code" (1 = success) and "msg". The Tencent IM relay is in {@link IMRelay}.
 */
final class BRoutes {

    static final int OK = 1;
    static final int FAIL = 0;
    /** /User/Check_user_is_reg/: the phone is taken. */
    static final int REGISTERED = 9;
    /** Words /Filter/Check_sensitive/ and IM group names refuse. */
    static final List<String> SENSITIVE = List.of("赌博", "色情", "毒品", "法轮");
    /** Users who register with a phone may go live ("2"). */
    static final String NEW_USER_TYPE = "2";

    static final class User {
        final String id;
        final String name;
        String password;
        String nick;
        String avatar = "";
        String type = NEW_USER_TYPE;
        String sex = "";
        String sign = "";
        String birthday = "";
        String background = "";
        /** stars received as gifts, and the balance gifts are paid from */
        int giftMoney;
        int money;
        final java.util.Set<String> follows = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        final String sig;

        User(String id, String name, String password, String nick, String sig) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.nick = nick;
            this.sig = sig;
        }

        Map<String, Object> data() {
            return map("user_sig", sig, "user_name", name, "user_id", id, "user_avatar", avatar,
                    "user_type", type, "user_nick_name", nick);
        }
    }

    /** A live room: the host's user_id is the AV room number, chat_id is the IM group. */
    static final class Room {
        final User host;
        final String chatId;
        final String title;
        final String cover;
        final long start = System.currentTimeMillis();

        Room(User host, String chatId, String title, String cover) {
            this.host = host;
            this.chatId = chatId;
            this.title = title;
            this.cover = cover;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextId = new AtomicInteger(10001);
    final Map<String, User> usersByName = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, User> usersById = Collections.synchronizedMap(new LinkedHashMap<>());
    /** phone -> the last code issued */
    private final Map<String, String> codes = Collections.synchronizedMap(new LinkedHashMap<>());
    /** phones whose code was checked (a password reset needs it) */
    private final Map<String, Boolean> verified = Collections.synchronizedMap(new LinkedHashMap<>());
    /** host user_id -> room, in the order they went live */
    final Map<String, Room> rooms = Collections.synchronizedMap(new LinkedHashMap<>());
    /** uploaded files: key -> bytes */
    final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> qiniuTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    final IMRelay im;

    /** this server's own address, for the links it hands out */
    private final String base;

    private BRoutes(StubServer server) {
        base = "http://127.0.0.1:" + server.port();
        im = new IMRelay(this);
    }

    static void register(StubServer server) {
        BRoutes b = new BRoutes(server);
        b.im.register(server);
        // account
        server.route("/User/Check_user_is_reg/", b::checkUserIsReg);
        server.route("/Captcha/Send_code/", b::sendCode);
        server.route("/Captcha/Check_code/", b::checkCode);
        server.route("/user/Live_reg/", b::register);
        server.route("/User/Live_login/", b::login);
        server.route("/User/reset_password/", b::resetPassword);
        server.route("/User/third_login/", b::thirdLogin);
        // live rooms
        server.route("/Live/Get_recommend_list/", b::liveList);
        server.route("/Live/Get_live_list/", b::liveList);
        server.route("/Filter/Check_sensitive/", b::checkSensitive);
        server.route("/Live/Anchor_create_room/", b::createRoom);
        server.route("/User/Get_room_user_info", b::roomUserInfo);
        server.route("/interaction/follow/", b::follow);
        server.route("/interaction/fans_list/", req -> b.peopleList(req, true));
        server.route("/interaction/follow_list/", req -> b.peopleList(req, false));
        server.route("/Report/Room/", b::report);
        server.route("/User/Get_user_info/", b::userInfo);
        server.route("/User/Check_nickname_is_valid/", b::checkNickname);
        server.route("/User/Update_info/", b::updateInfo);
        server.route("/gift/gift_list/", b::giftList);
        server.route("/gift/send_gift/", b::sendGift);
        // Qiniu: the token, and the form upload itself (Qiniu's client posts to the zone host's "/")
        server.route("/Assigned/Qiniu_token/", b::qiniuToken);
        server.route("/", b::qiniuUpload);
        server.route("/qiniu/file", b::qiniuFile);
        // test / dev only: what an SMS would have carried
        server.route("/Dev/Last_code/", req -> {
            String code = b.codes.get(req.str("user_phone"));
            return code == null ? map("code", FAIL, "msg", "no code issued") : map("code", OK, "msg", "ok", "data", code);
        });
    }

    // ---------------------------------------------------------------- account

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private Object checkUserIsReg(Req req) {
        String name = req.str("user_name");
        if (empty(name)) return map("code", FAIL, "msg", "请输入手机号");
        if (usersByName.containsKey(name)) return map("code", REGISTERED, "msg", "此电话号码已经被注册");
        return map("code", OK, "msg", "此电话号码没有被注册");
    }

    private Object sendCode(Req req) {
        String phone = req.str("user_phone");
        if (!isPhone(phone)) return map("code", FAIL, "msg", "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        // Nothing is sent to the phone. The code only waits here for checkCode, register or
        // /Dev/Last_code/.
        codes.put(phone, code);
        verified.remove(phone);
        return map("code", OK, "msg", "验证码已发送");
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private Object checkCode(Req req) {
        String phone = req.str("user_phone");
        if (!codeMatches(phone, req.str("code"))) return map("code", FAIL, "msg", "验证码错误");
        verified.put(phone, true);
        return map("code", OK, "msg", "验证通过");
    }

    private User newUser(String name, String password, String nick) {
        String id = String.valueOf(nextId.getAndIncrement());
        byte[] sig = new byte[24];
        random.nextBytes(sig);
        User u = new User(id, name, password, nick == null ? "" : nick,
                java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(sig));
        usersByName.put(name, u);
        usersById.put(id, u);
        return u;
    }

    private Object register(Req req) {
        String phone = req.str("user_name");
        String password = req.str("password");
        if (!isPhone(phone)) return map("code", FAIL, "msg", "手机号码格式不正确");
        if (empty(password) || password.length() < 6) return map("code", FAIL, "msg", "密码至少6位");
        synchronized (usersByName) {
            if (usersByName.containsKey(phone)) return map("code", REGISTERED, "msg", "此电话号码已经被注册");
            if (!codeMatches(phone, req.str("code"))) return map("code", FAIL, "msg", "验证码错误");
            codes.remove(phone);
            verified.remove(phone);
            User u = newUser(phone, password, "新朋友" + phone.substring(7));
            Map<String, Object> out = map("code", OK, "msg", "注册成功");
            out.putAll(u.data());
            out.put("data", u.data());
            return out;
        }
    }

    private Object login(Req req) {
        User u = usersByName.get(req.str("user_name"));
        if (u == null || u.password == null || !u.password.equals(req.str("password"))) {
            return map("code", FAIL, "msg", "用户名或密码错误");
        }
        return map("code", OK, "msg", "登录成功", "data", u.data());
    }

    private Object resetPassword(Req req) {
        String phone = req.str("user_name");
        String password = req.str("password");
        User u = usersByName.get(phone);
        if (u == null) return map("code", FAIL, "msg", "此电话号码没有被注册");
        if (verified.remove(phone) == null) return map("code", FAIL, "msg", "请先验证手机号");
        if (empty(password) || password.length() < 6) return map("code", FAIL, "msg", "密码至少6位");
        u.password = password;
        codes.remove(phone);
        return map("code", OK, "msg", "密码已重置");
    }

    private Object thirdLogin(Req req) {
        String platform = req.str("platform");
        String unionid = req.str("unionid");
        if (empty(platform) || empty(unionid)) return map("code", FAIL, "msg", "第三方登录信息不全");
        String name = platform + "_" + unionid;
        User u;
        synchronized (usersByName) {
            u = usersByName.get(name);
            if (u == null) {
                u = newUser(name, null, req.str("nickname"));
                u.avatar = req.str("headimgurl") == null ? "" : req.str("headimgurl");
            }
        }
        return map("code", OK, "msg", "登录成功", "data", u.data());
    }

    // ---------------------------------------------------------------- live rooms

    static final int PAGE_SIZE = 10;

    /** Live rooms now open (newest first), else the recorded defaults in data_default. */
    private Object liveList(Req req) {
        int page = Math.max(1, req.num("page", 1));
        List<Room> open;
        synchronized (rooms) {
            open = new ArrayList<>(rooms.values());
        }
        Collections.reverse(open);
        int total = Math.max(1, (open.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(open.size(), page * PAGE_SIZE); i++) {
            Room r = open.get(i);
            data.add(map("user_id", r.host.id, "user_name", r.host.name, "user_nick_name", r.host.nick,
                    "user_avatar", r.host.avatar, "cover", r.cover, "people_num", String.valueOf(im.memberCount(r.chatId)),
                    "title", r.title, "is_pk", im.inPk(r.chatId) ? "1" : "2", "chat_id", r.chatId));
        }
        List<Object> defaults = new ArrayList<>();
        defaults.add(map("cover", "", "user_nick_name", "回放", "user_avatar", "", "people_num", "0",
                "title", "精彩回放", "url", base + "/qiniu/file?key=replay1.mp4", "content_id", "1"));
        return map("code", OK, "msg", "ok", "data", open.isEmpty() ? null : data, "data_default", defaults,
                "next_page", String.valueOf(page < total ? page + 1 : 0), "total_page", String.valueOf(total));
    }

    static boolean sensitive(String text) {
        if (text == null) return false;
        for (String w : SENSITIVE) if (text.contains(w)) return true;
        return false;
    }

    private Object checkSensitive(Req req) {
        return map("code", OK, "msg", "ok", "data", map("check_result", sensitive(req.str("content")) ? "1" : "0"));
    }

    private Object createRoom(Req req) {
        User host = usersById.get(req.str("user_id"));
        if (host == null) return map("code", FAIL, "msg", "用户不存在");
        if (!"2".equals(host.type)) return map("code", FAIL, "msg", "你还不是主播");
        String chatId = req.str("chat_id");
        if (empty(chatId) || !im.groupExists(chatId)) return map("code", FAIL, "msg", "聊天室不存在");
        if (sensitive(req.str("title"))) return map("code", FAIL, "msg", "标题含有敏感词");
        rooms.put(host.id, new Room(host, chatId, req.str("title") == null ? "" : req.str("title"),
                req.str("cover") == null ? "" : req.str("cover")));
        return map("code", OK, "msg", "开播成功");
    }

    Room roomByChat(String chatId) {
        synchronized (rooms) {
            for (Room r : rooms.values()) if (r.chatId.equals(chatId)) return r;
        }
        return null;
    }

    /** Called by the IM relay when the room's group is deleted or its host quits. */
    void closeRoom(String chatId) {
        synchronized (rooms) {
            rooms.values().removeIf(r -> r.chatId.equals(chatId));
        }
    }

    private Object roomUserInfo(Req req) {
        String chatId = req.str("chat_id");
        Room room = roomByChat(chatId);
        if (room == null) return map("code", FAIL, "msg", "直播已结束");
        List<Object> data = new ArrayList<>();
        String pkId = im.pkPartner(chatId);
        data.add(member(room.host, "2"));
        if (pkId != null && usersById.containsKey(pkId)) data.add(member(usersById.get(pkId), "3"));
        // the asking viewer is in the room (AV) even while its IM group join is still on the way
        List<String> names = new ArrayList<>(im.members(chatId));
        User self = usersById.get(req.str("user_id"));
        if (self != null && !names.contains(self.name)) names.add(self.name);
        for (String name : names) {
            User u = usersByName.get(name);
            if (u == null || u == room.host || u.id.equals(pkId)) continue;
            data.add(member(u, "1"));
        }
        long now = System.currentTimeMillis() / 1000;
        long pkEnd = im.pkEndSeconds(chatId);
        return map("code", OK, "msg", "ok", "data", data,
                "live_user_praise_num_anchor", String.valueOf(im.praiseA(chatId)),
                "live_user_praise_num_pk", String.valueOf(im.pkPraiseB(chatId)),
                "live_start_time", String.valueOf(room.start / 1000), "current_time", String.valueOf(now),
                "live_pk_end_time", pkEnd == 0 ? "0" : String.valueOf(pkEnd));
    }

    private static Map<String, Object> member(User u, String type) {
        return map("user_name", u.name, "user_avatar", u.avatar, "user_type", type, "user_id", u.id,
                "user_nick_name", u.nick);
    }

    // ---------------------------------------------------------------- people

    /** A toggle: follows, or stops following. */
    private Object follow(Req req) {
        User self = usersById.get(req.str("user_id"));
        User target = usersById.get(req.str("to_user_id"));
        if (self == null || target == null) return map("code", FAIL, "msg", "用户不存在");
        if (self == target) return map("code", FAIL, "msg", "不能关注自己");
        if (self.follows.add(target.id)) return map("code", OK, "msg", "关注成功");
        self.follows.remove(target.id);
        return map("code", OK, "msg", "取消关注成功");
    }

    private int fansOf(User u) {
        int n = 0;
        synchronized (usersById) {
            for (User x : usersById.values()) if (x.follows.contains(u.id)) n++;
        }
        return n;
    }

    /** fans (who follow to_user_id) or follows (whom to_user_id follows), PAGE_SIZE a page */
    private Object peopleList(Req req, boolean fans) {
        User owner = usersById.get(req.str("to_user_id"));
        User self = usersById.get(req.str("user_id"));
        if (owner == null) return map("code", FAIL, "msg", "用户不存在");
        List<User> all = new ArrayList<>();
        synchronized (usersById) {
            for (User x : usersById.values()) {
                if (fans ? x.follows.contains(owner.id) : owner.follows.contains(x.id)) all.add(x);
            }
        }
        int page = Math.max(1, req.num("page", 1));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            User x = all.get(i);
            data.add(map("user_id", x.id, "user_nick_name", x.nick, "user_avatar", x.avatar, "avatar", x.avatar,
                    "sign", x.sign, "sex", x.sex, "is_follow", self != null && self.follows.contains(x.id) ? "1" : "0"));
        }
        return map("code", OK, "msg", "成功", "data", data,
                "next_page", String.valueOf(page * PAGE_SIZE < all.size() ? page + 1 : 0));
    }

    private final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());

    private Object report(Req req) {
        if (!usersById.containsKey(req.str("user_id"))) return map("code", FAIL, "msg", "用户不存在");
        reports.add(map("chat_id", req.str("chat_id"), "user_id", req.str("user_id"), "type_id", req.str("type_id"),
                "object_type", req.str("object_type"), "object_id", req.str("object_id")));
        return map("code", OK, "msg", "成功");
    }

    private Object userInfo(Req req) {
        User target = usersById.get(req.str("to_user_id"));
        User self = usersById.get(req.str("user_id"));
        if (target == null) return map("code", FAIL, "msg", "用户不存在");
        return map("code", OK, "msg", "成功", "data", map("user_id", target.id, "user_name", target.name,
                "user_nick_name", target.nick, "avatar", target.avatar, "user_avatar", target.avatar,
                "background", target.background, "sex", target.sex, "sign", target.sign, "birthday", target.birthday,
                "follow_num", String.valueOf(target.follows.size()), "fans_num", String.valueOf(fansOf(target)),
                "is_follow", self != null && self.follows.contains(target.id) ? "1" : "0",
                "step", 1, "status", "2".equals(target.type) ? 3 : 1, "auth_mark", "", "auth_email", "",
                "user_type", target.type, "user_gift_money", String.valueOf(target.giftMoney),
                "user_money", String.valueOf(target.money)));
    }

    private boolean nickTaken(String nick, User except) {
        synchronized (usersById) {
            for (User x : usersById.values()) if (x != except && nick.equals(x.nick)) return true;
        }
        return false;
    }

    private Object checkNickname(Req req) {
        String nick = req.str("user_nick_name");
        if (empty(nick)) return map("code", FAIL, "msg", "昵称不能为空");
        if (sensitive(nick)) return map("code", FAIL, "msg", "昵称含有敏感词");
        if (nickTaken(nick, null)) return map("code", 26, "msg", "昵称已被使用");
        return map("code", OK, "msg", "成功");
    }

    /** Empty fields stay as they were. */
    private Object updateInfo(Req req) {
        User u = usersById.get(req.str("user_id"));
        if (u == null) return map("code", FAIL, "msg", "用户不存在");
        String nick = req.str("user_nick_name");
        if (!empty(nick)) {
            if (sensitive(nick)) return map("code", FAIL, "msg", "昵称含有敏感词");
            if (nickTaken(nick, u)) return map("code", 26, "msg", "昵称已被使用");
            u.nick = nick;
        }
        if (!empty(req.str("avatar"))) u.avatar = req.str("avatar");
        if (!empty(req.str("background"))) u.background = req.str("background");
        if (!empty(req.str("sign"))) u.sign = req.str("sign");
        if (!empty(req.str("birthday"))) u.birthday = req.str("birthday");
        if (!empty(req.str("sex"))) u.sex = req.str("sex");
        return map("code", OK, "msg", "成功");
    }

    // ---------------------------------------------------------------- gifts

    /** gift_id, name, star (price and value) */
    static final String[][] GIFTS = {{"1", "玫瑰", "1"}, {"2", "棒棒糖", "5"}, {"3", "跑车", "100"}};

    private Object giftList(Req req) {
        User u = usersById.get(req.str("user_id"));
        if (u == null) return map("code", FAIL, "msg", "用户不存在");
        List<Object> list = new ArrayList<>();
        for (String[] g : GIFTS) list.add(map("gift_id", g[0], "name", g[1], "star", g[2], "icon", ""));
        return map("code", OK, "msg", "成功", "user_money", String.valueOf(u.money), "gift_list", list);
    }

    /** Pays from the sender's balance; the receiver gets the stars; the room sees a 6000 push. */
    private Object sendGift(Req req) {
        User from = usersById.get(req.str("user_id"));
        User to = usersById.get(req.str("receive_user_id"));
        if (from == null || to == null) return map("code", FAIL, "msg", "用户不存在");
        String[] gift = null;
        for (String[] g : GIFTS) if (g[0].equals(req.str("gift_id"))) gift = g;
        if (gift == null) return map("code", FAIL, "msg", "礼物不存在");
        int count = req.num("gift_number", 0);
        if (count < 1) return map("code", FAIL, "msg", "数量不正确");
        int cost = Integer.parseInt(gift[2]) * count;
        synchronized (from) {
            if (from.money < cost) return map("code", FAIL, "msg", "余额不足", "user_money", String.valueOf(from.money));
            from.money -= cost;
        }
        synchronized (to) {
            to.giftMoney += cost;
        }
        String chatId = req.str("chat_id");
        if (!empty(chatId)) {
            im.pushToGroup(chatId, map("receive_user_id", to.id, "receive_user_nick_name", to.nick,
                    "send_user_id", from.id, "send_user_nick_name", from.nick, "is_pk", im.inPk(chatId) ? "1" : "0",
                    "gift_id", gift[0], "gift_star", Integer.parseInt(gift[2]), "gift_number", String.valueOf(count),
                    "current_gift_star", String.valueOf(to.giftMoney), "cmdID", "6000"));
        }
        return map("code", OK, "msg", "成功", "user_money", String.valueOf(from.money));
    }

    // ---------------------------------------------------------------- Qiniu

    private Object qiniuToken(Req req) {
        // Qiniu's client reads its token as "accessKey:sign:base64(put policy JSON with scope and deadline)"
        byte[] t = new byte[18];
        // The middle part is random bytes, not the HMAC-SHA1 of the encoded policy under a secret
        // key that Qiniu checks, so only this server accepts these tokens.
        random.nextBytes(t);
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder();
        String policy = Json.write(map("scope", "hezong-" + (req.str("type") == null ? "img" : req.str("type")),
                "deadline", System.currentTimeMillis() / 1000 + 3600));
        String token = "stub:" + b64.withoutPadding().encodeToString(t) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        qiniuTokens.put(token, req.str("type") == null ? "" : req.str("type"));
        return map("code", OK, "msg", "ok", "qiniu_token", token);
    }

    /** Qiniu's form upload: multipart with "token", optional "key" and "file"; plain JSON reply. */
    private Object qiniuUpload(Req req) {
        Map<String, Object> parts = BMultipart.parse(req.raw);
        Object token = parts.get("token");
        // The only check is that this server issued the token. The policy's scope and deadline are
        // never read, whereas Qiniu refuses an upload after the deadline.
        if (token == null || !qiniuTokens.containsKey(token.toString())) {
            return new StubServer.Plain(401, "application/json", Json.write(map("error", "bad token")));
        }
        Object file = parts.get("file");
        if (!(file instanceof byte[])) {
            return new StubServer.Plain(400, "application/json", Json.write(map("error", "file is empty")));
        }
        byte[] bytes = (byte[]) file;
        String hash = BMultipart.sha1(bytes);
        Object k = parts.get("key");
        String key = k == null || k.toString().isEmpty() ? hash : k.toString();
        files.put(key, bytes);
        return new StubServer.Plain(200, "application/json", Json.write(map("hash", hash, "key", key)));
    }

    /** The bytes of an upload: /qiniu/file?key=... */
    private Object qiniuFile(Req req) {
        byte[] b = files.get(req.str("key"));
        if (b == null) return new StubServer.Plain(404, "text/plain", "no such key");
        return new StubServer.Plain(200, "application/octet-stream", b);
    }

    static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }
}
