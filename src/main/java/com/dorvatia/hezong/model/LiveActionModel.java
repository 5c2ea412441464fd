/*
 * Holds a live-room action response made of a code and a message as strings plus a data block. The
 * nested LiveData carries the list of member info objects together with the share cover, link and
 * avatar and the total gift stars. All of these are plain getters and setters with no validation.
 */
package com.dorvatia.hezong.model;

import com.dorvatia.hezong.live.FXMemberInfo;

import java.util.List;

public class LiveActionModel {

    /**
     * The result code is kept as a string, so callers compare text rather than numbers.
     */
    private String code;

    private LiveData data;
    private String msg;

    public LiveData getData() {
        return data;
    }

    public void setData(LiveData data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class LiveData{
        /**
         * Member entries; null until setData is called.
         */
        private List<FXMemberInfo> data;
        private String share_cover;
        private String share_url;
        private String share_avatar;
        /**
         * Total gift stars as a string; no conversion happens here.
         */
        private String gift_star_total;

        public List<FXMemberInfo> getData() {
            return data;
        }

        public void setData(List<FXMemberInfo> data) {
            this.data = data;
        }

        public String getShare_cover() {
            return share_cover;
        }

        public void setShare_cover(String share_cover) {
            this.share_cover = share_cover;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_avatar() {
            return share_avatar;
        }

        public void setShare_avatar(String share_avatar) {
            this.share_avatar = share_avatar;
        }

        public String getGift_star_total() {
            return gift_star_total;
        }

        public void setGift_star_total(String gift_star_total) {
            this.gift_star_total = gift_star_total;
        }
    }
}
