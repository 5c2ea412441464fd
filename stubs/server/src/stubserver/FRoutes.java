/*
 * Builds one FStore, whose resource base URL comes from the server's port, and keeps it in a
 * static field so same-package tests can reach it through store(). Every handler is registered
 * through on(), which runs it inside synchronized(s), so all routes take one lock on that shared
 * state. Handlers read request fields, change or query the store, and return maps built by ok or
 * fail, with "state" and "msg" merged ahead of the route's own keys. Paged routes share one path:
 * page() reads a 1-based page and size, slice() cuts that page out of a full list, orEmpty() turns
 * an empty later page into "", and nextPage() gives the next page number or "0". The follow route
 * and the content token route look up handlers already registered at other paths when routes()
 * runs, so those handlers must be registered before this class.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.map;

/**
 * Stand-in server: the paths of the F generation (framework.network.ServerInterfaceDefinition as built by
 * RequestMaker). Replies carry "state" (1 = success) and "msg", and the keys each named parser reads.
 * State lives in one FStore; every call runs under its lock. /Dev/F_last_code shows the last issued SMS code
 * (for tests only; the app never calls it).
 */
final class FRoutes {

    private static FStore store;

    static void register(StubServer server) {
        FStore s = new FStore("http://127.0.0.1:" + server.port() + "/F/res/");
        store = s;
        FRoutes r = new FRoutes(s);
        r.routes(server);
    }

    private final FStore s;

    private FRoutes(FStore s) {
        this.s = s;
    }

    private void on(StubServer server, String path, Route route) {
        server.route(path, req -> {
            synchronized (s) {
                return route.handle(req);
            }
        });
    }

    // ---- reply helpers ----

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("state", 1, "msg", "成功");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(int state, String msg, Object... kv) {
        Map<String, Object> m = map("state", state, "msg", msg);
        m.putAll(map(kv));
        return m;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v);
    }

    /** page: a number, a numeric string, or {yes, page, number}; returns {page (1-based), size}. */
    private static int[] page(Req req, int defSize) {
        Object p = req.body.get("page");
        int page = 1, size = defSize;
        if (p instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) p;
            page = toInt(m.get("page"), 1);
            size = toInt(m.get("number"), defSize);
        } else if (p != null) {
            page = toInt(p, 1);
        }
        return new int[]{Math.max(page, 1), Math.max(size, 1)};
    }

    private static int toInt(Object v, int def) {
        try {
            return v == null ? def : (int) Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static <T> List<T> slice(List<T> all, int[] pg) {
        int from = (pg[0] - 1) * pg[1];
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pg[1])));
    }

    /** An "array or other" list (parsers test startsWith("[")): past the first page, an empty page is "". */
    private static Object orEmpty(List<?> rows, int[] pg) {
        return rows.isEmpty() && pg[0] > 1 ? "" : rows;
    }

    private static String nextPage(int total, int[] pg) {
        return pg[0] * pg[1] < total ? String.valueOf(pg[0] + 1) : "0";
    }

    // ---- row builders ----

    private Map<String, Object> userRow(FStore.User u, String self) {
        return map("user_id", u.id, "user_name", u.userName, "nick_name", u.nickName, "avatar", u.avatar,
                "background", u.background, "signature", u.signature, "create_time", String.valueOf(u.createTime),
                "fans_number", String.valueOf(s.fans(u.id).size()), "gold_number", String.valueOf(u.account),
                "gift_number", String.valueOf(s.received(u.id)),
                "user_level", String.valueOf(FStore.level(s.received(u.id))),
                "is_follow", s.follows(self, u.id) ? "yes" : "no");
    }

    private FStore.User author(FStore.Content c) {
        FStore.User u = s.user(c.userId);
        return u != null ? u : new FStore.User();
    }

    private List<Map<String, Object>> tagListBeans(FStore.Content c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (FStore.Mark m : c.marks) {
            out.add(map("tag_name", m.name, "tag_coordinates", m.coordinates, "tag_time", m.time));
        }
        return out;
    }

    private String firstTagName(FStore.Content c) {
        for (String id : c.tagIds) return s.tags.get(id).name;
        return "";
    }

    private String firstTagId(FStore.Content c) {
        for (String id : c.tagIds) return id;
        return "";
    }

    /** HotTagContentBean / FriendDynamicBean. */
    private Map<String, Object> feedRow(FStore.Content c, String self) {
        FStore.User u = author(c);
        return map("content_id", c.id, "type", c.type, "title", c.title, "content_url", c.url,
                "content_cover_url", c.cover, "create_time", String.valueOf(c.createTime), "tag_list", tagListBeans(c),
                "tag_id", firstTagId(c), "types", c.types, "tag_name", firstTagName(c), "user_id", c.userId,
                "nickname", u.nickName, "avatar", u.avatar, "status", "1",
                "is_like", self != null && c.likes.contains(self) ? "yes" : "no",
                "play_number", String.valueOf(c.plays), "like_number", String.valueOf(c.likes.size()),
                "comment_number", String.valueOf(s.commentsOf(c.id).size()));
    }

    /** MyVideoBean / MyPicBean. */
    private Map<String, Object> myRow(FStore.Content c) {
        return map("content_id", c.id, "title", c.title, "content_url", c.url, "content_cover_url", c.cover,
                "create_time", String.valueOf(c.createTime),
                "comment_number", String.valueOf(s.commentsOf(c.id).size()),
                "like_number", String.valueOf(c.likes.size()));
    }

    /** VideoListBean. */
    private Map<String, Object> plazaRow(FStore.Content c) {
        FStore.User u = author(c);
        return map("user_id", c.userId, "avatar", u.avatar, "nickname", u.nickName,
                "comment_number", String.valueOf(s.commentsOf(c.id).size()),
                "like_number", String.valueOf(c.likes.size()), "content_id", c.id, "title", c.title,
                "edit_title", c.title, "content_cover_url", c.cover, "content_url", c.url, "type", c.type,
                "play_number", String.valueOf(c.plays));
    }

    private List<FStore.Content> byLikes() {
        List<FStore.Content> all = s.live();
        all.sort(Comparator.comparingInt((FStore.Content c) -> c.likes.size()).reversed());
        return all;
    }

    private static boolean has(String text, String kw) {
        return text != null && text.toLowerCase().contains(kw.toLowerCase());
    }

    // ---- routes ----

    private void routes(StubServer server) {
        // -- dev (tests only) --
        on(server, "/Dev/F_last_code", req -> {
            String phone = empty(req.str("user_phone")) ? s.lastCodePhone : req.str("user_phone");
            FStore.Code c = phone == null ? null : s.codes.get(phone);
            return c == null ? fail(0, "没有验证码") : ok("user_phone", phone, "code", c.code);
        });

        // -- users --
        on(server, "/user/check_username/", req -> {
            String name = req.str("user_name");
            if (empty(name)) return fail(0, "手机号不能为空");
            return s.byName(name.trim()) != null ? fail(9, "此电话号码已经被注册") : ok();
        });
        on(server, "/User/send_effectiv/", req -> {
            String phone = req.str("user_phone");
            if (empty(phone) || !phone.trim().matches("\\d{5,15}")) return fail(0, "手机号不正确");
            phone = phone.trim();
            FStore.Code old = s.codes.get(phone);
            if (old != null && FStore.now() - old.issued < 60) return fail(9, "验证码已发送，请稍后再试");
            s.issueCode(phone);
            return ok();
        });
        on(server, "/User/check_effectiv/", req -> {
            String phone = req.str("user_phone");
            return s.codeMatches(phone == null ? null : phone.trim(), req.str("verification_code"))
                    ? ok() : fail(0, "验证码不正确");
        });
        on(server, "/user/register/", req -> {
            String name = req.str("user_name"), pw = req.str("password");
            if (empty(name) || empty(pw)) return fail(0, "手机号和密码不能为空");
            name = name.trim();
            if (s.byName(name) != null) return fail(9, "此电话号码已经被注册");
            if (!s.codeMatches(name, req.str("verification_code"))) return fail(0, "验证码不正确");
            s.codes.remove(name);
            FStore.User u = s.addUser(name, pw, null, req.str("regster_from"));
            return ok("user_name", u.userName, "token", u.token, "user_id", u.id);
        });
        on(server, "/user/login/", req -> {
            FStore.User u = s.byName(req.str("user_name") == null ? null : req.str("user_name").trim());
            if (u == null || u.password == null || !u.password.equals(req.str("password"))) {
                return fail(0, "用户名或密码错误");
            }
            u.token = s.randomToken();
            return ok("user_id", u.id, "user_name", u.userName, "token", u.token, "user_nick_name", u.nickName);
        });
        on(server, "/user/other_login/", req -> {
            String token = req.str("token"), from = req.str("from");
            if (empty(token)) return fail(0, "登录失败");
            String key = (from == null ? "" : from) + ":" + token;
            FStore.User u = null;
            for (FStore.User x : s.users.values()) if (key.equals(x.from)) u = x;
            if (u == null) {
                String nick = req.str("nick_name");
                u = s.addUser(null, null, empty(nick) || s.byNick(nick) != null ? null : nick, key);
                if (!empty(req.str("avatar"))) u.avatar = req.str("avatar");
            }
            u.token = s.randomToken();
            return ok("user_id", u.id, "token", u.token, "nickname", u.nickName);
        });
        on(server, "/user/find_password/", req -> {
            String name = req.str("user_name");
            FStore.User u = s.byName(name == null ? null : name.trim());
            if (u == null) return fail(9, "用户不存在");
            if (empty(req.str("new_password"))) return fail(0, "新密码不能为空");
            if (!s.codeMatches(u.userName, req.str("verification_code"))) return fail(0, "验证码不正确");
            s.codes.remove(u.userName);
            u.password = req.str("new_password");
            return ok();
        });
        on(server, "/user/modify_password/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "用户不存在");
            if (u.password == null || !u.password.equals(req.str("password"))) return fail(0, "原密码错误");
            if (empty(req.str("new_password"))) return fail(0, "新密码不能为空");
            String code = req.str("verification_code");
            if (!empty(code) && u.userName != null && s.codes.containsKey(u.userName)
                    && !s.codeMatches(u.userName, code)) return fail(0, "验证码不正确");
            u.password = req.str("new_password");
            return ok();
        });
        on(server, "/user/get_user/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "用户不存在");
            int got = s.received(u.id);
            Map<String, Object> m = ok();
            m.putAll(userRow(u, req.str("self_user_id")));
            String guardId = "", guardAvatar = "";
            Map<String, Integer> by = new LinkedHashMap<>();
            for (FStore.Gift g : s.gifts) if (g.to.equals(u.id)) by.merge(g.from, g.value, Integer::sum);
            int best = 0;
            for (Map.Entry<String, Integer> e : by.entrySet()) {
                if (e.getValue() > best && s.user(e.getKey()) != null) {
                    best = e.getValue();
                    guardId = e.getKey();
                    guardAvatar = s.user(guardId).avatar;
                }
            }
            m.putAll(map("token", "", "follow_number", String.valueOf(u.follows.size()),
                    "user_level_description", "LV" + FStore.level(got), "sex", u.sex, "birthday", u.birthday,
                    "city", u.city, "gifts_user_id", guardId, "gifts_user_avater", guardAvatar,
                    "user_upgrade_percent", String.valueOf(Math.min(100, got % 100))));
            return m;
        });
        on(server, "/user/check_nick_name/", req -> {
            String nick = req.str("nick_name");
            if (empty(nick)) return fail(0, "昵称不能为空");
            return s.byNick(nick.trim()) != null ? fail(0, "用户昵称已被占用") : ok();
        });
        on(server, "/user/update_user/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "用户不存在");
            String nick = req.str("nick_name");
            if (!empty(nick)) {
                FStore.User other = s.byNick(nick.trim());
                if (other != null && other != u) return fail(0, "用户昵称已被占用");
                u.nickName = nick.trim();
            }
            if (!empty(req.str("head_portrait"))) u.avatar = req.str("head_portrait");
            if (!empty(req.str("personal_background"))) u.background = req.str("personal_background");
            if (req.str("signature") != null) u.signature = req.str("signature");
            if (!empty(req.str("city"))) u.city = req.str("city");
            if (!empty(req.str("birthday"))) u.birthday = req.str("birthday");
            if (!empty(req.str("sex"))) u.sex = req.str("sex");
            return ok();
        });

        // -- follows --
        // B's live screens post /interaction/follow/ too ({user_id, to_user_id}); those go on to B's route.
        Route bFollow = server.routeAt("/interaction/follow/");
        on(server, "/interaction/follow/", req -> {
            if (bFollow != null && !req.body.containsKey("follow_user_id")) return bFollow.handle(req);
            FStore.User u = s.user(req.str("user_id"));
            String whom = req.str("follow_user_id");
            if (u == null || s.user(whom) == null || u.id.equals(whom)) return fail(0, "关注失败");
            boolean now = !u.follows.remove(whom);
            if (now) u.follows.add(whom);
            Map<String, Object> m = ok("is_follow", now ? "yes" : "no");
            m.put("msg", now ? "关注成功" : "取消关注成功");
            return m;
        });
        on(server, "/user/fans_list/", req -> {
            String id = req.str("user_id");
            if (s.user(id) == null) return fail(0, "用户不存在");
            List<FStore.User> all = s.fans(id);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.User f : slice(all, page(req, 20))) rows.add(userRow(f, req.str("self_user_id")));
            return ok("fans_all_number", String.valueOf(all.size()), "fans_list", rows);
        });
        on(server, "/user/follow_list/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "用户不存在");
            List<FStore.User> all = new ArrayList<>();
            for (String id : u.follows) if (s.user(id) != null) all.add(s.user(id));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.User f : slice(all, page(req, 20))) rows.add(userRow(f, req.str("self_user_id")));
            return ok("follow_all_number", String.valueOf(all.size()), "follow_list", rows);
        });

        // -- a user's contents --
        on(server, "/user/get_video/", req -> mine(req, "1"));
        on(server, "/user/get_img/", req -> mine(req, "2"));
        on(server, "/user/circle/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "用户不存在", "circle_list", "");
            List<FStore.Content> all = new ArrayList<>();
            for (FStore.Content c : s.live()) if (u.follows.contains(c.userId) || u.id.equals(c.userId)) all.add(c);
            int[] pg = page(req, 20);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Content c : slice(all, pg)) rows.add(feedRow(c, u.id));
            return ok("circle_list", orEmpty(rows, pg));
        });

        // -- contents --
        // The token must be one Qiniu's client can parse and the stand-in's upload (BRoutes) accepts.
        Route qiniuToken = server.routeAt("/Assigned/Qiniu_token/");
        on(server, "/content/token/", req -> ok("token", ((Map<?, ?>) qiniuToken.handle(req)).get("qiniu_token")));
        on(server, "/content/published/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "请先登录");
            if (empty(req.str("content_url"))) return fail(0, "内容地址不能为空");
            List<FStore.Mark> marks = new ArrayList<>();
            Object tl = req.body.get("tag_list");
            if (tl instanceof List) {
                for (Object o : (List<?>) tl) {
                    if (!(o instanceof Map)) continue;
                    Map<?, ?> t = (Map<?, ?>) o;
                    FStore.Mark m = new FStore.Mark();
                    m.name = pick(t, "tnm", "tag_name");
                    m.coordinates = pick(t, "txy", "tag_coordinates", "tag_location");
                    m.time = pick(t, "tm", "tag_time");
                    m.type = pick(t, "ttp", "tag_type");
                    m.url = pick(t, "tul", "tag_url");
                    marks.add(m);
                }
            }
            FStore.Content c = s.publish(u.id, req.str("type"), req.str("types"), req.str("content_title"),
                    req.str("content_url"), req.str("content_cover_url"), marks, req.str("longitude"),
                    req.str("latitude"));
            return ok("content_id", c.id, "share_content_url", s.res + "share/" + c.id + ".html",
                    "share_slogan", c.title.isEmpty() ? "来看看我发布的内容" : c.title);
        });
        on(server, "/content/get_info/", req -> {
            FStore.Content c = s.content(req.str("content_id"));
            if (c == null) return fail(0, "内容不存在", "tag_list", "");
            FStore.User u = author(c);
            String self = req.str("self_user_id");
            List<Map<String, Object>> tags = new ArrayList<>();
            for (FStore.Mark m : c.marks) {
                tags.add(map("tag_name", m.name, "tag_location", m.coordinates, "tag_time", m.time,
                        "tag_type", m.type, "tag_url", m.url));
            }
            return ok("avatar", u.avatar, "comment_number", String.valueOf(s.commentsOf(c.id).size()),
                    "content_cover_url", c.cover, "content_id", c.id, "content_url", c.url,
                    "create_time", String.valueOf(c.createTime),
                    "is_like", self != null && c.likes.contains(self) ? "yes" : "no",
                    "like_number", String.valueOf(c.likes.size()), "nick_name", u.nickName,
                    "play_number", String.valueOf(c.plays), "share_url", s.res + "share/" + c.id + ".html",
                    "status", "1", "title", c.title, "type", c.type, "user_id", c.userId,
                    "tag_list", tags.isEmpty() ? "" : tags);
        });
        on(server, "/content/get_comment/", req -> {
            FStore.Content c = s.content(req.str("content_id"));
            if (c == null) return fail(0, "内容不存在", "comment_all_number", "0", "comment_list", "");
            List<FStore.Comment> all = s.commentsOf(c.id);
            int[] pg = page(req, 20);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Comment k : slice(all, pg)) {
                FStore.User u = s.user(k.userId);
                if (u == null) u = new FStore.User();
                rows.add(map("user_id", k.userId, "user_name", u.userName, "comment", k.text,
                        "create_time", String.valueOf(k.time), "avatar", u.avatar, "nickname", u.nickName,
                        "username", u.userName));
            }
            return ok("comment_all_number", String.valueOf(all.size()), "comment_list", rows.isEmpty() ? "" : rows);
        });
        on(server, "/content/comment/", req -> {
            FStore.Content c = s.content(req.str("content_id"));
            if (s.user(req.str("user_id")) == null || c == null) return fail(0, "评论失败");
            if (empty(req.str("comment_content"))) return fail(0, "评论不能为空");
            s.comment(req.str("user_id"), c.id, req.str("comment_content").trim());
            return ok();
        });
        on(server, "/interaction/like_content/", req -> {
            FStore.Content c = s.content(req.str("content_id"));
            String id = req.str("user_id");
            if (s.user(id) == null || c == null) return fail(0, "操作失败");
            if ("unlike".equalsIgnoreCase(req.str("type"))) c.likes.remove(id);
            else c.likes.add(id);
            return ok("like_number", String.valueOf(c.likes.size()));
        });
        on(server, "/interaction/report_type_list", req -> {
            String[] names = {"色情低俗", "广告骚扰", "政治敏感", "侵犯版权", "其他"};
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < names.length; i++) rows.add(map("type_id", String.valueOf(i + 1), "type_name", names[i]));
            return ok("report_list", rows);
        });
        on(server, "/interaction/report/", req -> {
            if (empty(req.str("report_object_id"))) return fail(0, "举报对象不能为空");
            s.reports.add(map("report_user_id", req.str("report_user_id"), "report_type", req.str("report_type"),
                    "report_object_id", req.str("report_object_id"), "report_reason", req.str("report_reason"),
                    "time", FStore.now()));
            return ok();
        });
        on(server, "/content/delete_content/", req -> {
            FStore.Content c = s.content(req.str("content_id"));
            if (c == null || !c.userId.equals(req.str("user_id"))) return fail(0, "删除失败");
            c.deleted = true;
            return ok();
        });
        on(server, "/statistics/counter/", req -> {
            FStore.Content c = s.content(req.str("stats_id"));
            if (c == null) return fail(0, "内容不存在");
            if ("play".equalsIgnoreCase(req.str("stats_type"))) c.plays++;
            return "true".equalsIgnoreCase(req.str("stats_return")) ? ok("play_number", String.valueOf(c.plays)) : ok();
        });

        // -- plaza --
        on(server, "/advertising/plaza/", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            int i = 1;
            for (FStore.Tag t : s.tags.values()) {
                if (i > 3) break;
                rows.add(map("image_id", i++, "image_title", t.name, "image_url", t.cover, "image_link", t.moreUrl));
            }
            return ok("pimgs", rows);
        });
        on(server, "/plaza/category/", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Category c : s.categories) {
                rows.add(map("category_id", c.id, "category_name", c.name, "category_cover_url", c.cover,
                        "category_link", c.link));
            }
            return ok("plaza_category", rows);
        });
        on(server, "/plaza/get_video_list/", req -> {
            int cat = req.num("category_id", 0);
            List<FStore.Content> all = new ArrayList<>();
            for (FStore.Content c : s.live()) if (cat == 0 || c.category == cat) all.add(c);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Content c : slice(all, page(req, 10))) rows.add(plazaRow(c));
            return ok("plaza_video", rows);
        });
        on(server, "/plaza/transcript", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Content c : slice(s.live(), page(req, 10))) {
                FStore.User u = author(c);
                String tag = firstTagName(c);
                rows.add(map("user_id", c.userId, "avatar", u.avatar, "nickname", u.nickName,
                        "comment_number", s.commentsOf(c.id).size(), "like_number", c.likes.size(),
                        "content_id", c.id, "title", c.title, "edit_title", c.title, "content_cover_url", c.cover,
                        "content_url", c.url, "content_type", c.type, "desc1", tag.isEmpty() ? "" : "#" + tag,
                        "desc2", c.plays + "次播放"));
            }
            return ok("plaza_video", rows);
        });
        on(server, "/ranking/", req -> {
            String type = req.str("rank_type");
            int[] pg = page(req, 10);
            List<Map<String, Object>> rows = new ArrayList<>();
            int total;
            if ("people".equalsIgnoreCase(type) || "fuhao".equalsIgnoreCase(type)) {
                boolean rich = "fuhao".equalsIgnoreCase(type);
                List<FStore.User> all = new ArrayList<>(s.users.values());
                all.sort(Comparator.comparingInt((FStore.User u) -> rich ? s.spent(u.id) : s.received(u.id)).reversed());
                total = all.size();
                for (FStore.User u : slice(all, pg)) {
                    rows.add(map("user_id", u.id, "user_name", u.userName, "nickname", u.nickName, "avatar", u.avatar,
                            rich ? "gold_value" : "star_value", String.valueOf(rich ? s.spent(u.id) : s.received(u.id))));
                }
            } else {
                List<FStore.Content> all = byLikes();
                total = all.size();
                int rank = (pg[0] - 1) * pg[1];
                for (FStore.Content c : slice(all, pg)) {
                    FStore.User u = author(c);
                    rows.add(map("avatar", u.avatar, "content_cover_url", c.cover, "content_id", c.id,
                            "content_type", c.type, "content_url", c.url, "edit_title", c.title,
                            "like_number", String.valueOf(c.likes.size()), "nickname", u.nickName,
                            "play_number", String.valueOf(c.plays), "title", c.title, "user_id", c.userId,
                            "is_recommend", rank++ < 3 ? 1 : 0));
                }
            }
            return ok("next_page", nextPage(total, pg), "rank_info", rows);
        });

        // -- tags (topics) --
        on(server, "/tag/position_new/", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Tag t : s.tags.values()) rows.add(map("tag_id", t.id, "tag_name", t.name));
            return ok("tag_list", rows);
        });
        on(server, "/tag/list/", req -> {
            FStore.Tag best = null;
            int n = -1;
            for (FStore.Tag t : s.tags.values()) {
                int k = 0;
                for (FStore.Content c : s.live()) if (c.tagIds.contains(t.id)) k++;
                if (k > n) {
                    n = k;
                    best = t;
                }
            }
            if (best == null) return fail(0, "没有话题");
            return ok("tag_id", best.id, "tag_title", best.name, "tag_cover", best.cover, "tag_content", best.content,
                    "tag_more_url", best.moreUrl);
        });
        on(server, "/tag/get_tag/", req -> {
            FStore.Tag t = empty(req.str("tag_id")) ? null : s.tags.get(req.str("tag_id"));
            if (t == null && empty(req.str("tag_id")) && !s.tags.isEmpty()) t = s.tags.values().iterator().next();
            if (t == null) return fail(0, "话题不存在");
            return ok("tag_id", t.id, "tag_name", t.name, "tag_content", t.content, "tag_cover_url", t.cover);
        });
        on(server, "/tag/get_tag_hot_content/", req -> {
            String id = req.str("tag_id");
            int[] pg = page(req, 10);
            if (!empty(id) && !s.tags.containsKey(id)) return fail(0, "话题不存在", "tag_content_list", "");
            List<FStore.Content> all = new ArrayList<>();
            for (FStore.Content c : byLikes()) if (empty(id) || c.tagIds.contains(id)) all.add(c);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Content c : slice(all, pg)) rows.add(feedRow(c, req.str("self_user_id")));
            return ok("tag_content_list", orEmpty(rows, pg));
        });

        // -- messages --
        on(server, "/system/comment_list/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "用户不存在");
            List<FStore.Comment> all = mineComments(u);
            for (FStore.Comment k : all) u.commentsSeen = Math.max(u.commentsSeen, k.seq);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (FStore.Comment k : slice(all, page(req, 20))) {
                FStore.User w = s.user(k.userId);
                if (w == null) w = new FStore.User();
                FStore.Content c = s.contents.get(k.contentId);
                rows.add(map("user_id", k.userId, "nickname", w.nickName, "avatar", w.avatar, "comment", k.text,
                        "comment_time", String.valueOf(k.time), "content_id", k.contentId,
                        "content_cover_url", c.cover));
            }
            return ok("comment_list", rows);
        });
        on(server, "/system/unread_comment/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            if (u == null) return fail(0, "用户不存在", "count", "0");
            int n = 0;
            for (FStore.Comment k : mineComments(u)) if (k.seq > u.commentsSeen) n++;
            return ok("count", String.valueOf(n));
        });
        on(server, "/system/opinion/", req -> {
            if (empty(req.str("content"))) return fail(0, "内容不能为空");
            s.opinions.add(map("user_id", req.str("user_id"), "content", req.str("content"), "time", FStore.now()));
            return ok();
        });

        // -- stars and gifts --
        on(server, "/stars/account/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            return u == null ? fail(0, "用户不存在") : ok("account", String.valueOf(u.account));
        });
        on(server, "/stars/constellation/", req -> {
            FStore.User u = s.user(req.str("user_id"));
            List<Map<String, Object>> cons = new ArrayList<>();
            for (int i = 0; i < FStore.CONSTELLATIONS.length; i++) {
                String lit = "", expire = "";
                for (FStore.Gift g : s.gifts) {
                    if (u != null && g.to.equals(u.id) && !g.fixedStar && g.count == i + 1) {
                        lit = String.valueOf(g.time);
                        expire = String.valueOf(g.time + 24 * 3600);
                    }
                }
                cons.add(map("con_id", String.valueOf(i + 1), "cons_name", FStore.CONSTELLATIONS[i][0],
                        "cons_value", FStore.CONSTELLATIONS[i][1], "cons_text", "点亮" + FStore.CONSTELLATIONS[i][0],
                        "expire_time", expire, "light_time", lit, "available", "1"));
            }
            int fixed = 0;
            if (u != null) for (FStore.Gift g : s.gifts) if (g.to.equals(u.id) && g.fixedStar) fixed += g.count;
            List<Map<String, Object>> stars = new ArrayList<>();
            stars.add(map("fxd_name", "恒星", "fxd_value", String.valueOf(FStore.FIXED_STAR_VALUE),
                    "fxd_text", "送出恒星，为TA加油", "fxd_number", String.valueOf(fixed)));
            return ok("constellation", cons, "fixed_star", stars);
        });
        on(server, "/stars/send/", req -> {
            String from = req.str("user_id"), to = req.str("to_user_id");
            int con = req.num("con_id", 0);
            boolean fixed = "1".equals(req.str("type")) || con < 1 || con > FStore.CONSTELLATIONS.length;
            int count, value;
            if (fixed) {
                count = Math.max(1, req.num("amount", 1));
                value = count * FStore.FIXED_STAR_VALUE;
            } else {
                count = con;            // 星座礼物记下星座序号
                value = Integer.parseInt(FStore.CONSTELLATIONS[con - 1][1]);
            }
            FStore.User f = s.user(from);
            if (f != null && s.user(to) != null && f.account < value) return fail(2, "星币余额不足");
            if (!s.give(from, to, fixed, count, value)) return fail(0, "赠送失败");
            return ok("account", String.valueOf(f.account));
        });
        on(server, "/stars/receive_gift_list/", req -> giftList(req, true));
        on(server, "/stars/send_gift_list/", req -> giftList(req, false));

        // -- search --
        on(server, "/search/search_hot/", req -> {
            List<Map.Entry<String, Integer>> all = new ArrayList<>(s.searches.entrySet());
            all.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : all.subList(0, Math.min(10, all.size()))) rows.add(map("keyword", e.getKey()));
            return ok("search_hot_list", rows);
        });
        on(server, "/search/search/", req -> {
            String kw = keyword(req);
            if (kw == null) return fail(0, "关键字不能为空", "data_content", List.of(), "data_topic", List.of(),
                    "data_people", List.of());
            int[] first = {1, 3};
            return ok("data_content", slice(contentHits(kw), first), "data_topic", slice(topicHits(kw), first),
                    "data_people", slice(peopleHits(kw), first));
        });
        on(server, "/search/search_people/", req -> more(req, "people"));
        on(server, "/search/search_content/", req -> more(req, "content"));
        on(server, "/search/search_topic/", req -> more(req, "topic"));
    }

    private static String pick(Map<?, ?> m, String... keys) {
        for (String k : keys) if (m.get(k) != null) return String.valueOf(m.get(k));
        return "";
    }

    private Object mine(Req req, String type) {
        FStore.User u = s.user(req.str("user_id"));
        if (u == null) return fail(0, "用户不存在", "number", "0");
        List<FStore.Content> all = new ArrayList<>();
        for (FStore.Content c : s.live()) if (c.userId.equals(u.id) && c.type.equals(type)) all.add(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (FStore.Content c : slice(all, page(req, 20))) rows.add(myRow(c));
        return ok("number", String.valueOf(all.size()), "data_list", rows);
    }

    /** Comments others wrote on u's contents, newest first. */
    private List<FStore.Comment> mineComments(FStore.User u) {
        List<FStore.Comment> out = new ArrayList<>();
        for (FStore.Comment k : s.comments) {
            FStore.Content c = s.content(k.contentId);
            if (c != null && c.userId.equals(u.id) && !k.userId.equals(u.id)) out.add(k);
        }
        Collections.reverse(out);
        return out;
    }

    /** GiftListBean / SendGiftListBean: one row per other user, with counts of fixed stars and constellations. */
    private Object giftList(Req req, boolean received) {
        String id = req.str("user_id");
        if (s.user(id) == null) return fail(0, "用户不存在", "next_page", "0");
        Map<String, int[]> by = new LinkedHashMap<>();
        for (int i = s.gifts.size() - 1; i >= 0; i--) {
            FStore.Gift g = s.gifts.get(i);
            if (!(received ? g.to : g.from).equals(id)) continue;
            int[] v = by.computeIfAbsent(received ? g.from : g.to, k -> new int[3]);
            if (g.fixedStar) v[0] += g.count;
            else v[1]++;
            v[2] += g.value;
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, int[]> e : by.entrySet()) {
            FStore.User u = s.user(e.getKey());
            if (u == null) continue;
            all.add(map("user_id", u.id, "avatar", u.avatar, "nickname", u.nickName,
                    "fxd_star", String.valueOf(e.getValue()[0]), "con_star", String.valueOf(e.getValue()[1]),
                    "total_value", String.valueOf(e.getValue()[2])));
        }
        int[] pg = page(req, 20);
        return ok("next_page", nextPage(all.size(), pg), "gift_list", slice(all, pg));
    }

    private String keyword(Req req) {
        String kw = req.str("keyword");
        if (empty(kw)) return null;
        kw = kw.trim();
        s.searches.merge(kw, 1, Integer::sum);
        return kw;
    }

    private List<Map<String, Object>> contentHits(String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (FStore.Content c : s.live()) {
            FStore.User u = author(c);
            if (has(c.title, kw) || has(firstTagName(c), kw)) {
                out.add(map("content_id", c.id, "content_title", c.title, "content_user_id", c.userId,
                        "content_user_name", u.nickName, "content_cover", c.cover,
                        "content_time", String.valueOf(c.createTime), "highlight", c.title));
            }
        }
        return out;
    }

    private List<Map<String, Object>> topicHits(String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (FStore.Tag t : s.tags.values()) {
            if (has(t.name, kw) || has(t.content, kw)) out.add(map("topic_id", t.id, "topic_tag", t.name, "highlight", t.name));
        }
        return out;
    }

    private List<Map<String, Object>> peopleHits(String kw) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (FStore.User u : s.users.values()) {
            if (has(u.nickName, kw) || kw.equals(u.userName) || kw.equals(u.id)) {
                out.add(map("user_id", u.id, "user_name", u.nickName, "user_level",
                        String.valueOf(FStore.level(s.received(u.id))), "user_gold", String.valueOf(u.account),
                        "user_avatar", u.avatar, "user_audit", "0", "highlight", u.nickName));
            }
        }
        return out;
    }

    private Object more(Req req, String what) {
        String kw = keyword(req);
        if (kw == null) return fail(0, "关键字不能为空", "search_list", "");
        List<Map<String, Object>> all = "people".equals(what) ? peopleHits(kw)
                : "topic".equals(what) ? topicHits(kw) : contentHits(kw);
        int[] pg = page(req, 10);
        return ok("search_list", orEmpty(slice(all, pg), pg));
    }

    /** For tests in the same package: the live F state. */
    static FStore store() {
        return store;
    }
}
