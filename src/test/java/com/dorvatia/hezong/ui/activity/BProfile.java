/*
 * Static helpers shared by the B profile screen tests, all of which need the stub server running.
 * signIn registers a new account through BAccounts and then writes its id and nickname into the
 * application and its stored preferences; other registers an account and leaves it signed out.
 * info reads a user back from the server, and age and turns20Tomorrow work out expected ages from
 * the current clock.
 */
package com.dorvatia.hezong.ui.activity;

import com.dorvatia.hezong.auth.BAccounts;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.utils.SharePreManager;
import com.google.gson.JsonObject;

import java.util.Calendar;

/** Test fixture for the B "me" screens: a signed-in account on stubs/server and its profile there. */
public final class BProfile {

    /**
     * The private constructor means the class is never instantiated.
     */
    private BProfile() {
    }

    /** A new phone account, signed in as the login screens leave it; returns its user_id. */
    public static String signIn(String phone) throws Exception {
        BAccounts.freshClicks();
        // Every account made here uses the same password.
        JsonObject data = BAccounts.register(phone, "secret1");
        String id = data.get("user_id").getAsString();
        // Both the in-memory user and the stored preferences receive the new id, so screens that
        // read from either place see this account.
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
        // Sending the same id as user_id and to_user_id asks the server about the user itself; the
        // method returns only the data object of the reply.
        return post("/User/Get_user_info/", "{\"user_id\":\"" + id + "\",\"to_user_id\":\"" + id + "\"}")
                .getAsJsonObject("data");
    }

    /** Whole years from the birthday (month 1 to 12) to today, as the profile pages show the age. */
    public static String age(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, so adding 1 makes it comparable with a month given from 1
        // to 12.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // Until the birthday comes round this year, one is taken off: for a birthday on month 6,
        // day 15, checked on month 6, day 14, the result is the year difference minus 1.
        if (nowMonth < month || nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day) age--;
        return String.valueOf(age);
    }

    /** The birthday (in seconds, as the server keeps it) of someone who turns 20 tomorrow: 19 today. */
    public static String turns20Tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -20);
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Fixing the hour at noon means the result does not depend on the time of day at which the
        // test runs.
        c.set(Calendar.HOUR_OF_DAY, 12);
        // Dividing by 1000 turns milliseconds into the seconds the server stores.
        return String.valueOf(c.getTimeInMillis() / 1000);
    }
}
