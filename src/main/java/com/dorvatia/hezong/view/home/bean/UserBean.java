/*
 * Holds a response with code, msg and a nested Data block of user profile, follow and
 * certification fields. Only getters exist and nothing here assigns the fields, so the values come
 * from whatever fills the object from outside.
 */
package com.dorvatia.hezong.view.home.bean;

/**
 * /User/Get_user_info/ 的应答
 */
public class UserBean {
    /**
     * code and msg are strings, so callers compare them as text.
     */
    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Counts, flags and money amounts are kept as strings as received, while step and status are
     * ints.
     */
    public static class Data {
        private String user_id;
        private String user_nick_name;
        private String avatar;
        private String background;
        private String sex;
        private String sign;
        /** 秒 */
        private String birthday;
        private String follow_num;
        private String fans_num;
        private String is_follow;
        /** 认证进行到的步骤 */
        private int step;
        /** 认证状态：1 未认证，2 认证中，3 认证失败，4 认证完成 */
        private int status;
        private String auth_mark;
        private String auth_email;
        private String user_gift_money;
        private String user_money;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackground() {
            return background;
        }

        public String getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Returned unchanged as text; callers must parse the seconds value themselves.
         */
        public String getBirthday() {
            return birthday;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String getFans_num() {
            return fans_num;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public int getStep() {
            return step;
        }

        /**
         * Returns the raw int; values outside 1 to 4 are passed through unchecked.
         */
        public int getStatus() {
            return status;
        }

        public String getAuth_mark() {
            return auth_mark;
        }

        public String getAuth_email() {
            return auth_email;
        }

        public String getUser_gift_money() {
            return user_gift_money;
        }

        public String getUser_money() {
            return user_money;
        }
    }
}
