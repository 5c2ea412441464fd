/*
 * Holds one gift record as plain String fields: the receiver and sender identity, the gift id, and
 * the gift's star value, count and total. Each accessor only reads or writes its field, with no
 * checks or defaults, so every field stays null until it is set.
 */
package com.dorvatia.hezong.live.immodel;

public class GiftMessage extends BaseCustomMessage{
    private String receive_user_id;//用户ID
    private String send_user_id;//送礼拥护ID
    private String send_user_name;//送礼用户名称
    private String gift_id;//礼物ＩＤ
    /**
     * Counts here are text, not numbers, and nothing in the class keeps gift_total_star equal to
     * gift_star times gift_number, so code doing arithmetic has to parse and cross-check these
     * values itself.
     */
    private String gift_star;//礼物映票值
    private String gift_number;//礼物数量
    private String gift_total_star;//礼物总映票值

    public String getReceive_user_id() {
        return receive_user_id;
    }

    public void setReceive_user_id(String receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_star() {
        return gift_star;
    }

    public void setGift_star(String gift_star) {
        this.gift_star = gift_star;
    }

    public String getGift_number() {
        return gift_number;
    }

    public void setGift_number(String gift_number) {
        this.gift_number = gift_number;
    }

    public String getGift_total_star() {
        return gift_total_star;
    }

    public void setGift_total_star(String gift_total_star) {
        this.gift_total_star = gift_total_star;
    }
}
