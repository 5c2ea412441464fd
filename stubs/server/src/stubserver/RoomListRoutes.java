package stubserver;

import static stubserver.StubServer.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the older room browser's paths (ui.activity.HomeActivity / ui.fragment.RoomFragment).
 * They speak plain forms and plain JSON (no DES), with "code" 200 = success. The rooms are the live
 * rooms of {@link BRoutes}, read through its /Live/Get_live_list/ and /User/Get_room_user_info routes.
 */
final class RoomListRoutes {

    static final int OK = 200;

    private final StubServer server;
    /** programid (the host's user_id) -> phones of the viewers who entered */
    final Map<Integer, List<String>> viewers = Collections.synchronizedMap(new LinkedHashMap<>());

    private RoomListRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        RoomListRoutes r = new RoomListRoutes(server);
        server.route("/live_listget.php", req -> plain(r.liveList()));
        server.route("/enter_room.php", r::enterRoom);
    }

    private static StubServer.Plain plain(Object reply) {
        return new StubServer.Plain(200, "application/json; charset=utf-8",
                Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> call(String path, Object... body) throws Exception {
        return (Map<String, Object>) server.routeAt(path).handle(new Req(path, new LinkedHashMap<>(), map(body), new byte[0]));
    }

    private static int num(Object v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Every open room, all pages of /Live/Get_live_list/, in the old shape. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> rooms() throws Exception {
        List<Map<String, Object>> out = new ArrayList<>();
        int page = 1;
        while (page > 0) {
            Map<String, Object> reply = call("/Live/Get_live_list/", "page", page);
            List<Object> data = (List<Object>) reply.get("data");
            if (data == null) break;
            for (Object o : data) {
                Map<String, Object> room = (Map<String, Object>) o;
                Map<String, Object> info = call("/User/Get_room_user_info", "chat_id", room.get("chat_id"));
                out.add(map("programid", num(room.get("user_id")), "subject", room.get("title"),
                        "viewernum", num(room.get("people_num")), "praisenum", num(info.get("live_user_praise_num_anchor")),
                        "userphone", room.get("user_name"), "username", room.get("user_nick_name"),
                        "headimagepath", room.get("user_avatar"), "groupid", room.get("chat_id"),
                        "coverimagepath", room.get("cover")));
            }
            page = num(reply.get("next_page"));
        }
        return out;
    }

    private Object liveList() throws Exception {
        return map("code", OK, "msg", "ok", "data", rooms());
    }

    /** form viewerdata = {"roomnum", "userphone"}: the viewer enters an open room. */
    private Object enterRoom(Req req) throws Exception {
        Map<String, Object> data = req.form.get("viewerdata") == null ? null : Json.parseObject(req.form.get("viewerdata"));
        int roomNum = data == null ? 0 : num(data.get("roomnum"));
        boolean open = false;
        for (Map<String, Object> room : rooms()) open |= num(room.get("programid")) == roomNum;
        if (!open) return plain(map("code", 404, "msg", "room not found"));
        viewers.computeIfAbsent(roomNum, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(String.valueOf(data.get("userphone")));
        return plain(map("code", OK, "msg", "ok", "viewers", viewers.get(roomNum).size()));
    }
}
