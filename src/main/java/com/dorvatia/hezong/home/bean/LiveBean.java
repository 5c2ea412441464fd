/*
 * Holders for the home live-list reply. The top level carries code, msg, paging text and two
 * lists: live rooms in data and fallback recordings in data_default. All fields are private, with
 * getters and no setters. Only the nested types are Serializable, so a single room or recording,
 * not the whole reply, can be put into an Intent extra.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页直播列表（/Live/Get_recommend_list/、/Live/Get_live_list/ 的应答）：
 * data 为正在直播的房间，为 null 时展示 data_default（录播）
 */
public class LiveBean {
    private int code;
    private String msg;
    private List<DataBean> data;
    private List<DataDefaultBean> data_default;
    /**
     * Paging values are kept as text, not numbers, so callers must parse them before doing
     * arithmetic.
     */
    private String next_page;
    private String total_page;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<DataDefaultBean> getData_default() {
        return data_default;
    }

    public String getNext_page() {
        return next_page;
    }

    public String getTotal_page() {
        return total_page;
    }

    /**
     * 一个直播间：user_id 为主播 id，也是音视频房间号；chat_id 为聊天群 id
     */
    public static class DataBean implements Serializable {
        private String user_id;
        private String user_name;
        private String user_nick_name;
        private String user_avatar;
        private String cover;
        private String people_num;
        private String title;
        /**
         * is_pk is a string, not a boolean; its allowed values are not defined here.
         */
        private String is_pk;
        private String chat_id;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        /**
         * Spelled getuser_avatar, with a lowercase u, unlike the other getters; callers must use
         * this exact name.
         */
        public String getuser_avatar() {
            return user_avatar;
        }

        public String getCover() {
            return cover;
        }

        public String getPeople_num() {
            return people_num;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_pk() {
            return is_pk;
        }

        public String getChat_id() {
            return chat_id;
        }
    }

    /**
     * 没有直播时展示的录播内容，url 为视频地址
     */
    public static class DataDefaultBean implements Serializable {
        private String cover;
        private String user_nick_name;
        private String user_avatar;
        private String people_num;
        private String title;
        /**
         * Unlike DataBean, a recording has no user_id or chat_id, only url and content_id.
         */
        private String url;
        private String content_id;

        public String getCover() {
            return cover;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getuser_avatar() {
            return user_avatar;
        }

        public String getPeople_num() {
            return people_num;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getContent_id() {
            return content_id;
        }
    }
}
