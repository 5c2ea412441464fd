/*
 * Registers one test-only route that, under the shared FStore lock, gives a user new followers and
 * followed users, creating users as needed.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in server: test-only paths for the F profile screens (fans and follow lists long enough to page). */
final class FContRoutes {

    private FContRoutes() {
    }

    static void register(StubServer server) {
        // {user_id, fans, follows}: that many new users follow user_id (a new user when absent), and it follows
        // that many new users; replies its user_id
        server.route("/Dev/F_add_fans", req -> {
            FStore s = FRoutes.store();
            synchronized (s) {
                FStore.User u = req.str("user_id") == null ? s.addUser(null, "123456", null, "dev")
                        : s.user(req.str("user_id"));
                Map<String, Object> m = new LinkedHashMap<>();
                if (u == null) {
                    m.put("state", 0);
                    m.put("msg", "用户不存在");
                    return m;
                }
                for (int i = 0; i < req.num("fans", 0); i++) {
                    s.addUser(null, "123456", "粉丝" + i, "dev").follows.add(u.id);
                }
                for (int i = 0; i < req.num("follows", 0); i++) {
                    u.follows.add(s.addUser(null, "123456", "关注" + i, "dev").id);
                }
                m.put("state", 1);
                m.put("msg", "成功");
                m.put("user_id", u.id);
                return m;
            }
        });
    }
}
