package com.dorvatia.hezong.ui.activity;

import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.utils.SharePreManager;
import com.google.gson.JsonObject;

/** Test fixture for the B "me" screens: a signed-in account on stubs/server and its profile there. */
public final class BProfile {

    private BProfile() {
    }

    /** A new phone account, signed in as the login screens leave it; returns its user_id. */
    public static String signIn(String phone) throws Exception {
        BAccounts.freshClicks();
        JsonObject data = BAccounts.register(phone, "secret1");
        String id = data.get("user_id").getAsString();
        StarApplication.getInstance().getMyselfUserInfo().setUser_id(id);
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("user_id", id, false);
        SharePreManager.setString("user_id", id, false);
        SharePreManager.setString("user_nick_name", data.get("user_nick_name").getAsString(), false);
        return id;
    }

    /** Another account (not signed in); returns its user_id. */
    public static String other(String phone) throws Exception {
        return BAccounts.register(phone, "secret1").get("user_id").getAsString();
    }

    public static JsonObject post(String path, String json) throws Exception {
        return BAccounts.post(path, json);
    }

    /** The user's data as /User/Get_user_info/ answers it. */
    public static JsonObject info(String id) throws Exception {
        return post("/User/Get_user_info/", "{\"user_id\":\"" + id + "\",\"to_user_id\":\"" + id + "\"}")
                .getAsJsonObject("data");
    }
}
