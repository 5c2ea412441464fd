/*
 * Holds a room's member list as FXMemberInfo objects, together with a code, a msg and several time
 * and praise values, all as strings. Every field goes through plain accessors with no parsing, and
 * the list and strings stay null until set.
 */
package com.dorvatia.hezong.model;

import com.dorvatia.hezong.live.FXMemberInfo;

import java.util.List;

public class RoomMemberInfo  {

    private String code;
    private String msg;
    private String live_user_praise_num_anchor;//主播点赞次数
    /**
     * Times are kept as strings in whatever form they arrive, so comparing live_pk_end_time with
     * current_time needs parsing first.
     */
    private String live_pk_end_time;//pk结束时间
    private String live_user_praise_num_pk;//PK状态下的主播点赞次数

    public String getLive_user_praise_num_pk() {
        return live_user_praise_num_pk;
    }

    public void setLive_user_praise_num_pk(String live_user_praise_num_pk) {
        this.live_user_praise_num_pk = live_user_praise_num_pk;
    }

    public String getLive_pk_end_time() {
        return live_pk_end_time;
    }

    public void setLive_pk_end_time(String live_pk_end_time) {
        this.live_pk_end_time = live_pk_end_time;
    }

    public String getLive_user_praise_num_anchor() {
        return live_user_praise_num_anchor;
    }

    public void setLive_user_praise_num_anchor(String live_user_praise_num_anchor) {
        this.live_user_praise_num_anchor = live_user_praise_num_anchor;
    }

    private String live_start_time;
    private String current_time;

    /**
     * getData returns this same list reference, not a copy.
     */
    private List<FXMemberInfo> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLive_start_time(String live_start_time) {
        this.live_start_time = live_start_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public void setData(List<FXMemberInfo> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getLive_start_time() {
        return live_start_time;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public List<FXMemberInfo> getData() {
        return data;
    }


    /**
     * Delegates to Object.toString, so the output is the class name and hash code, not the field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
