/*
 * Carries a gift record that names both sides by id and nickname, adds a PK flag, and keeps the
 * star values, with plain accessors and no validation. It overlaps GiftMessage, but the types
 * differ: gift_star is an int here, while gift_number and current_gift_star stay Strings.
 */
package com.dorvatia.hezong.live.immodel;

public class GiftMessageComment extends BaseCustomMessage {
    private String receive_user_id;
    private String receive_user_nick_name;
    private String send_user_id;
    private String send_user_nick_name;
    /**
     * As a primitive boolean it reads false until setIs_pk is called. Its getter is isIs_pk
     * because the field name already starts with is.
     */
    private boolean is_pk;
    private String gift_id;
    /**
     * As an int it defaults to 0 rather than null, so readers can't tell an unset value from a
     * real zero.
     */
    private int gift_star;
    private String gift_number;
    private String current_gift_star;

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public String getReceive_user_nick_name() {
        return receive_user_nick_name;
    }

    public void setReceive_user_nick_name(String receive_user_nick_name) {
        this.receive_user_nick_name = receive_user_nick_name;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user_nick_name() {
        return send_user_nick_name;
    }

    public void setSend_user_nick_name(String send_user_nick_name) {
        this.send_user_nick_name = send_user_nick_name;
    }

    public boolean isIs_pk() {
        return is_pk;
    }

    public void setIs_pk(boolean is_pk) {
        this.is_pk = is_pk;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getGift_star() {
        return gift_star;
    }

    public void setGift_star(int gift_star) {
        this.gift_star = gift_star;
    }

    public String getGift_number() {
        return gift_number;
    }

    public void setGift_number(String gift_number) {
        this.gift_number = gift_number;
    }

    public String getCurrent_gift_star() {
        return current_gift_star;
    }

    public void setCurrent_gift_star(String current_gift_star) {
        this.current_gift_star = current_gift_star;
    }
}
