/*
 * Holds an int code and a list of DataEntity records, each a set of strings for one entry; the
 * class only stores what its setters receive and parses or validates nothing. DataEntity is a
 * static nested class, so it can be created without an outer instance.
 */
package com.dorvatia.hezong.model;

import java.util.List;

public class LiveVideoInfo2 {

    /**
     * A plain int reads 0 until setCode is called, and callers cannot tell that apart from a real
     * 0.
     */
    private int code;

    /**
     * Stays null until setData is called; getData hands back this same list reference, so changes
     * made through it show up here.
     */
    private List<DataEntity> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Thirteen string fields, each with its own getter and setter and no checks; any field never
     * set stays null.
     */
    public static class DataEntity {
        private String userphone;
        private String username;
        private String headimagepath;
        private String programid;
        private String subject;
        /**
         * praisenum, viewernum and totalnum are strings, so arithmetic needs parsing first, and
         * text such as "1,200" would make Integer.parseInt throw.
         */
        private String praisenum;
        private String viewernum;
        private String totalnum;
        /**
         * The underscore is kept in setBegin_time and getBegin_time, so the bean-style property
         * name stays begin_time.
         */
        private String begin_time;
        private String groupid;
        private String url;
        private String coverimagepath;
        private String addr;

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setHeadimagepath(String headimagepath) {
            this.headimagepath = headimagepath;
        }

        public void setProgramid(String programid) {
            this.programid = programid;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setPraisenum(String praisenum) {
            this.praisenum = praisenum;
        }

        public void setViewernum(String viewernum) {
            this.viewernum = viewernum;
        }

        public void setTotalnum(String totalnum) {
            this.totalnum = totalnum;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCoverimagepath(String coverimagepath) {
            this.coverimagepath = coverimagepath;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getUserphone() {
            return userphone;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadimagepath() {
            return headimagepath;
        }

        public String getProgramid() {
            return programid;
        }

        public String getSubject() {
            return subject;
        }

        public String getPraisenum() {
            return praisenum;
        }

        public String getViewernum() {
            return viewernum;
        }

        public String getTotalnum() {
            return totalnum;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverimagepath() {
            return coverimagepath;
        }

        public String getAddr() {
            return addr;
        }

    }
}
