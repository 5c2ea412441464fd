/*
 * Keeps a server's users, one-time codes, follows, tags, contents, comments, gifts, categories and
 * search counts in memory, in insertion-ordered maps and lists with counters handing out ids. The
 * constructor seeds categories, tags, three users with follows, six contents with likes, comments
 * and two gifts, then clears every commentsSeen and lastCodePhone. publish turns each named mark
 * into a tag through addTag, which reuses a tag of the same name. give debits the sender's account
 * and records a Gift, which received and spent later sum. live and commentsOf return newest first,
 * and a code matches for 30 minutes.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in server: the in-memory state of the F generation (users, codes, follows, contents, tags, gifts). */
final class FStore {

    static final class User {
        String id, userName, password, token, nickName, avatar = "", background = "", signature = "", sex = "",
                birthday = "", city = "", from = "";
        long createTime;
        int account = 100;            // 星币余额 (新用户 100)
        final Set<String> follows = new LinkedHashSet<>();
        long commentsSeen;            // 已读到的评论序号
    }

    static final class Code {
        String code;
        long issued;
    }

    static final class Tag {
        String id, name, cover = "", content = "", moreUrl = "";
    }

    /** A point tag on a content (from the publish's tag_list). */
    static final class Mark {
        String name, coordinates, time, type, url;
    }

    static final class Content {
        String id, userId, type, types, title, url, cover, longitude = "", latitude = "";
        int category = 1;
        long createTime;
        int plays;
        boolean deleted;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Mark> marks = new ArrayList<>();
        final Set<String> tagIds = new LinkedHashSet<>();
    }

    static final class Comment {
        long seq;
        String userId, contentId, text;
        long time;
    }

    static final class Gift {
        String from, to;
        boolean fixedStar;            // 恒星 (否则星座)
        int count, value;
        long time;
    }

    static final class Category {
        int id;
        String name, cover, link = "";
    }

    /** In the order of Popwindow's icons: star_tianqin, img_lieren1, img_beimian1, img_fenghuang1, ... img_renyu1. */
    static final String[][] CONSTELLATIONS = {
            {"天琴座", "10"}, {"猎人座", "10"}, {"北冕座", "20"}, {"凤凰座", "10"},
            {"钻石座", "10"}, {"人马座", "10"}, {"南冕座", "10"}, {"人鱼座", "10"}};
    static final int FIXED_STAR_VALUE = 20;

    final String res;                 // base of seeded image URLs (this server)
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final Map<String, Content> contents = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> opinions = new ArrayList<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    String lastCodePhone;
    private int nextUser = 10001, nextContent = 1, nextTag = 1;
    private long nextComment = 1;
    private final SecureRandom random = new SecureRandom();

    FStore(String res) {
        this.res = res;
        seed();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String randomToken() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append("0123456789abcdef".charAt(random.nextInt(16)));
        return b.toString();
    }

    // ---- users ----

    User byName(String userName) {
        if (userName == null) return null;
        for (User u : users.values()) if (userName.equals(u.userName)) return u;
        return null;
    }

    User byNick(String nick) {
        if (nick == null) return null;
        for (User u : users.values()) if (nick.equals(u.nickName)) return u;
        return null;
    }

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    User addUser(String userName, String password, String nickName, String from) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.userName = userName;
        u.password = password;
        u.token = randomToken();
        u.nickName = nickName != null ? nickName
                : "用户" + (userName != null && userName.length() >= 4 ? userName.substring(userName.length() - 4) : u.id);
        u.from = from == null ? "" : from;
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    /** Issues a 6-digit code for a phone; kept server-side until used. */
    Code issueCode(String phone) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.issued = now();
        codes.put(phone, c);
        lastCodePhone = phone;
        return c;
    }

    boolean codeMatches(String phone, String code) {
        Code c = phone == null ? null : codes.get(phone);
        return c != null && code != null && c.code.equals(code.trim()) && now() - c.issued < 30 * 60;
    }

    boolean follows(String who, String whom) {
        User u = user(who);
        return u != null && u.follows.contains(whom);
    }

    List<User> fans(String id) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.follows.contains(id)) out.add(u);
        return out;
    }

    int received(String id) {
        int v = 0;
        for (Gift g : gifts) if (g.to.equals(id)) v += g.value;
        return v;
    }

    int spent(String id) {
        int v = 0;
        for (Gift g : gifts) if (g.from.equals(id)) v += g.value;
        return v;
    }

    static int level(int value) {
        return value >= 1000 ? 3 : value >= 100 ? 2 : 1;
    }

    // ---- tags and contents ----

    Tag tagByName(String name) {
        for (Tag t : tags.values()) if (t.name.equals(name)) return t;
        return null;
    }

    Tag addTag(String name, String content) {
        Tag t = tagByName(name);
        if (t != null) return t;
        t = new Tag();
        t.id = String.valueOf(nextTag++);
        t.name = name;
        t.content = content == null ? "" : content;
        t.cover = res + "tag" + t.id + ".jpg";
        t.moreUrl = res + "tag" + t.id + ".html";
        tags.put(t.id, t);
        return t;
    }

    /** A publish: type "1" video, "2" pictures; each named mark also joins (or opens) the topic of that name. */
    Content publish(String userId, String type, String types, String title, String url, String cover,
                    List<Mark> marks, String longitude, String latitude) {
        Content c = new Content();
        c.id = String.valueOf(nextContent++);
        c.userId = userId;
        c.type = "2".equals(type) ? "2" : "1";
        c.types = types == null ? "" : types;
        try {
            c.category = Integer.parseInt(c.types.trim());
        } catch (NumberFormatException e) {
            c.category = 1;
        }
        c.title = title == null ? "" : title;
        c.url = url;
        c.cover = cover == null || cover.isEmpty() ? url : cover;
        c.longitude = longitude == null ? "" : longitude;
        c.latitude = latitude == null ? "" : latitude;
        c.createTime = now();
        if (marks != null) {
            for (Mark m : marks) {
                c.marks.add(m);
                if (m.name != null && !m.name.trim().isEmpty()) c.tagIds.add(addTag(m.name.trim(), null).id);
            }
        }
        contents.put(c.id, c);
        return c;
    }

    Content content(String id) {
        Content c = id == null ? null : contents.get(id);
        return c == null || c.deleted ? null : c;
    }

    List<Content> live() {
        List<Content> out = new ArrayList<>();
        for (Content c : contents.values()) if (!c.deleted) out.add(c);
        java.util.Collections.reverse(out);       // 新的在前
        return out;
    }

    List<Comment> commentsOf(String contentId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.contentId.equals(contentId)) out.add(c);
        java.util.Collections.reverse(out);
        return out;
    }

    Comment comment(String userId, String contentId, String text) {
        Comment c = new Comment();
        c.seq = nextComment++;
        c.userId = userId;
        c.contentId = contentId;
        c.text = text;
        c.time = now();
        comments.add(c);
        return c;
    }

    /** A gift: takes the price from the sender's balance; false when it can't be paid. */
    boolean give(String from, String to, boolean fixedStar, int count, int value) {
        User f = user(from);
        if (f == null || user(to) == null || from.equals(to) || value <= 0 || f.account < value) return false;
        f.account -= value;
        Gift g = new Gift();
        g.from = from;
        g.to = to;
        g.fixedStar = fixedStar;
        g.count = count;
        g.value = value;
        g.time = now();
        gifts.add(g);
        return true;
    }

    // ---- seed ----

    private Mark mark(String name, String xy, String time) {
        Mark m = new Mark();
        m.name = name;
        m.coordinates = xy;
        m.time = time;
        m.type = "1";
        m.url = "";
        return m;
    }

    private void seed() {
        String[][] cats = {{"1", "美妆"}, {"2", "时尚"}, {"3", "生活"}};
        for (String[] c : cats) {
            Category k = new Category();
            k.id = Integer.parseInt(c[0]);
            k.name = c[1];
            k.cover = res + "category" + c[0] + ".jpg";
            categories.add(k);
        }
        addTag("今日穿搭", "分享你今天的穿搭");
        addTag("美食", "好吃的都在这里");
        addTag("旅行", "在路上");
        addTag("萌宠", "它们最可爱");

        User a = addUser("13800000001", "123456", "小星", "android");
        User b = addUser("13800000002", "123456", "阿禾", "android");
        User c = addUser("13800000003", "123456", "纵横", "android");
        a.signature = "爱生活，爱分享";
        a.city = "北京";
        a.sex = "2";
        b.city = "上海";
        b.sex = "1";
        c.city = "广州";
        for (User u : new User[]{a, b, c}) {
            u.avatar = res + "avatar" + u.id + ".jpg";
            u.background = res + "background" + u.id + ".jpg";
        }
        a.follows.add(b.id);
        b.follows.add(a.id);
        c.follows.add(a.id);

        Content v1 = publish(a.id, "1", "1", "今天的妆容", res + "video1.mp4", res + "video1.jpg",
                List.of(mark("今日穿搭", "0.5,0.5", "2")), "116.40", "39.90");
        Content v2 = publish(b.id, "1", "2", "周末去海边", res + "video2.mp4", res + "video2.jpg",
                List.of(mark("旅行", "0.3,0.6", "1")), "121.47", "31.23");
        publish(c.id, "1", "3", "我家的猫", res + "video3.mp4", res + "video3.jpg",
                List.of(mark("萌宠", "0.4,0.4", "3")), "", "");
        Content p1 = publish(a.id, "2", "3", "午餐", res + "picture1.jpg", res + "picture1.jpg",
                List.of(mark("美食", "0.5,0.25", "0")), "", "");
        publish(b.id, "2", "2", "新衣服", res + "picture2.jpg", res + "picture2.jpg",
                List.of(mark("今日穿搭", "0.6,0.3", "0")), "", "");
        publish(c.id, "2", "3", "山顶的日出", res + "picture3.jpg", res + "picture3.jpg",
                List.of(mark("旅行", "0.2,0.7", "0")), "", "");
        v1.likes.add(b.id);
        v1.likes.add(c.id);
        v2.likes.add(a.id);
        p1.likes.add(c.id);
        v1.plays = 12;
        v2.plays = 5;
        comment(b.id, v1.id, "好看！");
        comment(c.id, v1.id, "求教程");
        comment(a.id, v2.id, "真美");
        give(b.id, a.id, false, 1, 20);
        give(c.id, a.id, true, 2, 2 * FIXED_STAR_VALUE);
        for (User u : users.values()) u.commentsSeen = 0;
        searches.put("穿搭", 3);
        searches.put("旅行", 2);
        searches.put("美食", 1);
        lastCodePhone = null;
    }
}
