/*
 * Public-field holder for one sent gift: sender details, gift image, count and stars.
 */
package com.dorvatia.hezong.model;

public class GiftSendModel {

    public String userAvatarRes;
    public String nickname;
    public String sig;
    public int giftRes;
    public int giftCount;
    public int star;
    public String gift_id;
}
