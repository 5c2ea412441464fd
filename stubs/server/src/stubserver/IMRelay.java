package stubserver;

import static stubserver.StubServer.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in server: the Tencent IM relay used by the com.tencent.TIM* stand-in. Clients log in with
 * their identifier (user_name), long-poll /im/poll for their messages and send group / C2C custom
 * messages through /im/send. It adds the pushes the live room waits for: 5001 (echo of a 5000
 * comment), 2001 (live result after the host's 2000) and 1004 (PK result at the end of a PK).
 * Replies: "error" 0 = success, else an IM error code and "msg".
 */
final class IMRelay {

    /** PK length in seconds; the room's own countdown is 1200 s. */
    static volatile long pkSeconds = 1200;
    static final long POLL_WAIT_MS = 10_000;

    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NO_PEER = 6011;
    static final int ERR_NO_GROUP = 10010;
    static final int ERR_NOT_OWNER = 10004;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_SENSITIVE = 80001;
    static final int ERR_SIG = 70001;

    static final class Group {
        final String id;
        final String owner;
        final String name;
        final Set<String> members = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> everJoined = Collections.synchronizedSet(new HashSet<>());
        final long created = System.currentTimeMillis();
        /** the host's hearts in this live (the app's praiseNumForA, never set back) */
        int praiseA;
        /** the PK now running: aID, bID, bStream; the challenger's hearts since its start */
        String pkA;
        String pkB;
        String pkStream;
        long pkStart;
        int pkPraiseB;
        ScheduledFuture<?> pkTimer;

        Group(String id, String owner, String name) {
            this.id = id;
            this.owner = owner;
            this.name = name;
        }
    }

    private final BRoutes b;
    private final Map<String, LinkedBlockingQueue<Map<String, Object>>> inboxes = new ConcurrentHashMap<>();
    final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong(1);
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-im-timer");
        t.setDaemon(true);
        return t;
    });

    IMRelay(BRoutes b) {
        this.b = b;
    }

    void register(StubServer server) {
        server.route("/im/login", this::login);
        server.route("/im/logout", this::logout);
        server.route("/im/poll", this::poll);
        server.route("/im/send", this::send);
        server.route("/im/group_create", this::groupCreate);
        server.route("/im/group_join", this::groupJoin);
        server.route("/im/group_quit", this::groupQuit);
        server.route("/im/group_delete", this::groupDelete);
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("error", 0, "msg", "ok");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> err(int code, String msg) {
        return map("error", code, "msg", msg);
    }

    private LinkedBlockingQueue<Map<String, Object>> inbox(String id) {
        return id == null ? null : inboxes.get(id);
    }

    // ---------------------------------------------------------------- session

    private Object login(Req req) {
        String id = req.str("identifier");
        if (id == null || id.isEmpty()) return err(ERR_SIG, "no identifier");
        BRoutes.User u = b.usersByName.get(id);
        String sig = req.str("user_sig");
        // Tencent IM rejects a login whose UserSig does not verify, but this stub compares the sig
        // only for an identifier found in BRoutes' users and only when a sig is sent, so an
        // unknown identifier, or a known one with no sig, logs in.
        if (u != null && sig != null && !sig.isEmpty() && !sig.equals(u.sig)) return err(ERR_SIG, "user_sig does not match");
        inboxes.computeIfAbsent(id, k -> new LinkedBlockingQueue<>());
        return ok();
    }

    private Object logout(Req req) {
        LinkedBlockingQueue<Map<String, Object>> q = inboxes.remove(String.valueOf(req.str("identifier")));
        if (q != null) q.offer(map("logout", true));
        return ok();
    }

    /** Waits up to POLL_WAIT_MS for messages, then answers with all that are queued. */
    private Object poll(Req req) throws InterruptedException {
        LinkedBlockingQueue<Map<String, Object>> q = inbox(req.str("identifier"));
        if (q == null) return err(ERR_NOT_LOGGED_IN, "not logged in");
        long wait = Math.min(POLL_WAIT_MS, Math.max(0, req.num("wait_ms", (int) POLL_WAIT_MS)));
        List<Object> out = new ArrayList<>();
        Map<String, Object> first = q.poll(wait, TimeUnit.MILLISECONDS);
        if (first != null) {
            List<Map<String, Object>> rest = new ArrayList<>();
            rest.add(first);
            q.drainTo(rest);
            for (Map<String, Object> m : rest) if (!m.containsKey("logout")) out.add(m);
        }
        return ok("messages", out);
    }

    // ---------------------------------------------------------------- messages

    private Map<String, Object> message(String sender, String convType, List<Object> elems) {
        return map("msg_id", String.valueOf(seq.getAndIncrement()), "sender", sender, "conv_type", convType,
                "timestamp", System.currentTimeMillis() / 1000, "elems", elems);
    }

    private static Map<String, Object> custom(String json) {
        return map("type", "Custom", "data", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)),
                "desc", "0");
    }

    private void deliver(String to, Map<String, Object> msg, String peer) {
        LinkedBlockingQueue<Map<String, Object>> q = inbox(to);
        // A message for someone with no inbox (never logged in, or logged out) is dropped here,
        // while Tencent IM keeps offline C2C messages and delivers them at the next login.
        if (q == null) return;
        Map<String, Object> copy = new LinkedHashMap<>(msg);
        copy.put("peer", peer);
        q.offer(copy);
    }

    /** To every member of the group; "except" (the sender) is left out when not null. */
    private void toGroup(Group g, Map<String, Object> msg, String except) {
        List<String> to;
        synchronized (g.members) {
            to = new ArrayList<>(g.members);
        }
        for (String m : to) if (!m.equals(except)) deliver(m, msg, g.id);
    }

    private void push(Group g, Map<String, Object> payload) {
        toGroup(g, message("@TIM#SYSTEM", "Group", List.of(custom(Json.write(payload)))), null);
    }

    @SuppressWarnings("unchecked")
    private Object send(Req req) {
        String from = req.str("identifier");
        if (inbox(from) == null) return err(ERR_NOT_LOGGED_IN, "not logged in");
        String type = req.str("conv_type");
        String peer = req.str("peer");
        Object e = req.body.get("elems");
        List<Object> elems = e instanceof List ? (List<Object>) e : new ArrayList<>();
        if (elems.isEmpty()) return err(6001, "empty message");
        Map<String, Object> msg = message(from, type, elems);
        if ("Group".equals(type)) {
            Group g = groups.get(String.valueOf(peer));
            if (g == null) return err(ERR_NO_GROUP, "group not found");
            if (!g.members.contains(from)) return err(ERR_NOT_MEMBER, "not a member of the group");
            toGroup(g, msg, from);
            for (Object el : elems) onGroupCustom(g, from, el, msg);
        } else {
            if (peer == null || !b.usersByName.containsKey(peer) && inbox(peer) == null) return err(ERR_NO_PEER, "no such account");
            deliver(peer, msg, from);
        }
        return ok("msg_id", msg.get("msg_id"), "timestamp", msg.get("timestamp"));
    }

    @SuppressWarnings("unchecked")
    private void onGroupCustom(Group g, String from, Object el, Map<String, Object> msg) {
        if (!(el instanceof Map) || !"Custom".equals(((Map<String, Object>) el).get("type"))) return;
        Map<String, Object> payload;
        try {
            String text = BRoutes.utf8(Base64.getDecoder().decode(String.valueOf(((Map<String, Object>) el).get("data"))));
            payload = Json.parseObject(text);
        } catch (RuntimeException notJson) {
            return;
        }
        String cmd = String.valueOf(payload.get("cmdID"));
        switch (cmd) {
            case "5000": { // comment: echo to everyone, the sender too, as 5001
                Map<String, Object> echo = new LinkedHashMap<>(payload);
                echo.put("cmdID", "5001");
                Map<String, Object> m = message(from, "Group", List.of(custom(Json.write(echo))));
                toGroup(g, m, null);
                break;
            }
            case "3000":
            case "3001": { // praise
                int n;
                try {
                    n = Integer.parseInt(String.valueOf(payload.get("count")));
                } catch (NumberFormatException bad) {
                    n = 1;
                }
                synchronized (g) {
                    if (cmd.equals("3000")) g.praiseA += n; else g.pkPraiseB += n;
                }
                break;
            }
            case "1001": { // the host accepted a PK
                synchronized (g) {
                    if (g.pkTimer != null) g.pkTimer.cancel(false);
                    g.pkA = str(payload.get("aID"));
                    g.pkB = str(payload.get("bID"));
                    g.pkStream = str(payload.get("bStream"));
                    g.pkStart = System.currentTimeMillis();
                    g.pkPraiseB = 0;
                    g.pkTimer = timers.schedule(() -> endPk(g, false, null), pkSeconds, TimeUnit.SECONDS);
                }
                break;
            }
            case "1003": // a side quit the PK (from the quit-PK dialog: no accident)
            case "1009": // a side left the room during the PK: an accident
                if (g.pkA != null) endPk(g, cmd.equals("1009"), str(payload.get("closeStream")));
                break;
            case "2000": { // the host ends the live: the result goes back as 2001
                long seconds = (System.currentTimeMillis() - g.created) / 1000;
                if (g.pkA != null) endPk(g, true, null);
                push(g, map("aID", str(payload.get("aID")), "PraiseNum", String.valueOf(g.praiseA),
                        "timeLength", String.valueOf(seconds), "peopelNumAll", String.valueOf(g.everJoined.size()),
                        "cmdID", "2001"));
                b.closeRoom(g.id);
                break;
            }
            default:
                break;
        }
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** Sends 1004 with the result of the PK that runs in g. */
    void endPk(Group g, boolean accident, String closeStream) {
        Map<String, Object> result;
        synchronized (g) {
            if (g.pkA == null) return;
            if (g.pkTimer != null) g.pkTimer.cancel(false);
            String win = g.praiseA == g.pkPraiseB ? "tie" : g.praiseA > g.pkPraiseB ? g.pkA : g.pkB;
            result = map("chatID", g.id, "aID", g.pkA, "bID", g.pkB, "aPraise", String.valueOf(g.praiseA),
                    "bPraise", String.valueOf(g.pkPraiseB), "winID", win,
                    "closeStream", closeStream == null || closeStream.isEmpty() ? g.pkStream : closeStream,
                    "timeLength", String.valueOf((System.currentTimeMillis() - g.pkStart) / 1000),
                    "peopelNum", String.valueOf(g.members.size()), "peopelNumAll", String.valueOf(g.everJoined.size()),
                    "cmdID", "1004", "accident", accident);
            g.pkA = null;
            g.pkB = null;
            g.pkStream = null;
            g.pkTimer = null;
        }
        push(g, result);
    }

    // ---------------------------------------------------------------- groups

    @SuppressWarnings("unchecked")
    private Object groupCreate(Req req) {
        String owner = req.str("identifier");
        if (inbox(owner) == null) return err(ERR_NOT_LOGGED_IN, "not logged in");
        String name = req.str("name");
        if (BRoutes.sensitive(name)) return err(ERR_SENSITIVE, "group name is sensitive");
        Group g = new Group("@TGS#" + seq.getAndIncrement(), owner, name == null ? "" : name);
        g.members.add(owner);
        Object m = req.body.get("members");
        if (m instanceof List) for (Object x : (List<Object>) m) if (x != null) g.members.add(String.valueOf(x));
        g.everJoined.addAll(g.members);
        groups.put(g.id, g);
        return ok("group_id", g.id);
    }

    private Object groupJoin(Req req) {
        String who = req.str("identifier");
        if (inbox(who) == null) return err(ERR_NOT_LOGGED_IN, "not logged in");
        Group g = groups.get(String.valueOf(req.str("group_id")));
        if (g == null) return err(ERR_NO_GROUP, "group not found");
        if (!g.members.add(who)) return err(ERR_ALREADY_MEMBER, "already a member");
        g.everJoined.add(who);
        return ok();
    }

    private Object groupQuit(Req req) {
        String who = req.str("identifier");
        Group g = groups.get(String.valueOf(req.str("group_id")));
        if (g == null) return err(ERR_NO_GROUP, "group not found");
        if (!g.members.remove(who)) return err(ERR_NOT_MEMBER, "not a member");
        return ok();
    }

    private Object groupDelete(Req req) {
        String who = req.str("identifier");
        Group g = groups.get(String.valueOf(req.str("group_id")));
        if (g == null) return err(ERR_NO_GROUP, "group not found");
        if (!g.owner.equals(who)) return err(ERR_NOT_OWNER, "only the owner may delete the group");
        groups.remove(g.id);
        synchronized (g) {
            if (g.pkTimer != null) g.pkTimer.cancel(false);
        }
        toGroup(g, message("@TIM#SYSTEM", "Group", List.of(map("type", "GroupSystem",
                "subtype", "TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE", "group_id", g.id))), who);
        b.closeRoom(g.id);
        return ok();
    }

    // ---------------------------------------------------------------- read by BRoutes

    /** A server push of a custom message to a group's members. */
    void pushToGroup(String id, Map<String, Object> payload) {
        Group g = groups.get(id);
        if (g != null) push(g, payload);
    }

    boolean groupExists(String id) {
        return groups.containsKey(id);
    }

    int memberCount(String id) {
        Group g = groups.get(id);
        return g == null ? 0 : g.members.size();
    }

    List<String> members(String id) {
        Group g = groups.get(id);
        if (g == null) return List.of();
        synchronized (g.members) {
            return new ArrayList<>(g.members);
        }
    }

    boolean inPk(String id) {
        Group g = groups.get(id);
        return g != null && g.pkA != null;
    }

    String pkPartner(String id) {
        Group g = groups.get(id);
        return g == null ? null : g.pkB;
    }

    long pkEndSeconds(String id) {
        Group g = groups.get(id);
        return g == null || g.pkA == null ? 0 : g.pkStart / 1000 + pkSeconds;
    }

    int praiseA(String id) {
        Group g = groups.get(id);
        return g == null ? 0 : g.praiseA;
    }

    /** The running PK's challenger hearts, 0 outside a PK. */
    int pkPraiseB(String id) {
        Group g = groups.get(id);
        return g == null || g.pkA == null ? 0 : g.pkPraiseB;
    }
}
