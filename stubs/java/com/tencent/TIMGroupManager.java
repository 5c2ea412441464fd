package com.tencent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Stand-in for the Tencent IM SDK: groups (create / join / quit / delete), kept by stubs/server. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** onSuccess gets the new group's id; 80001 = the name has a sensitive word. */
    public void createGroup(String type, List<String> members, String name, final TIMValueCallBack<String> cb) {
        try {
            JSONObject body = new JSONObject();
            body.put("type", type);
            body.put("name", name);
            JSONArray m = new JSONArray();
            if (members != null) for (String s : members) m.put(s);
            body.put("members", m);
            TIMManager.getInstance().call("/im/group_create", body, new TIMValueCallBack<JSONObject>() {
                @Override
                public void onError(int code, String desc) {
                    if (cb != null) cb.onError(code, desc);
                }

                @Override
                public void onSuccess(JSONObject reply) {
                    if (cb != null) cb.onSuccess(reply.optString("group_id"));
                }
            });
        } catch (Exception e) {
            TIMManager.getInstance().fail(cb, 6001, String.valueOf(e));
        }
    }

    /** 10013 = already a member */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        // The reason is never sent to the server here; in the Tencent SDK it goes with the join
        // request.
        groupCall("/im/group_join", groupId, cb);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        groupCall("/im/group_quit", groupId, cb);
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        groupCall("/im/group_delete", groupId, cb);
    }

    private void groupCall(String path, String groupId, final TIMCallBack cb) {
        try {
            JSONObject body = new JSONObject();
            body.put("group_id", groupId);
            TIMManager.getInstance().call(path, body, new TIMValueCallBack<JSONObject>() {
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
            TIMManager.getInstance().fail(cb, 6001, String.valueOf(e));
        }
    }
}
