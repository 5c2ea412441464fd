/*
 * Response model shared by the fans list and the follow list. It holds a next_page marker plus one
 * page of users with id, nickname, avatar, signature, sex and follow state, all as strings.
 */
package com.dorvatia.hezong.model;

import com.dorvatia.hezong.base.BaseModel;

import java.util.List;

/**
 * /interaction/fans_list/ 与 /interaction/follow_list/ 的应答
 */
public class FansModel extends BaseModel {
    private String next_page;
    private List<DataEntity> data;

    public String getNext_page() {
        return next_page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String user_id;
        private String user_nick_name;
        private String avatar;
        private String sign;
        private String sex;
        /** "1" 已关注，"0" 未关注 */
        private String is_follow;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nick_name() {
            return user_nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSign() {
            return sign;
        }

        public String getSex() {
            return sex;
        }

        public String getIs_follow() {
            return is_follow;
        }

        /**
         * The only setter in the model; it lets a list flip a row's follow state locally after a
         * follow or unfollow without reloading the page.
         */
        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }
    }
}
