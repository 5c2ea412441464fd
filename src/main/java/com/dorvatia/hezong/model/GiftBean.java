/*
 * Maps a numeric gift id to a display name and a drawable resource for that gift. The static
 * lookup builds a new GiftBean on each call, so callers get their own object and can change it
 * through its public fields.
 */
package com.dorvatia.hezong.model;

import com.dorvatia.hezong.R;

public class GiftBean {
    /**
     * Label shown for the gift, set by the constructor.
     */
    public String  name;
    /**
     * Android drawable resource id from R.drawable for the gift's image.
     */
    public int     drawableRes;

    public GiftBean(String name,int drawableRes){
        this.name = name;
        this.drawableRes = drawableRes;
    }

    /**
     * Ids 1 to 16 each map to one fixed name and image; for example id 4 yields the 大钻戒 entry with
     * R.drawable.diamond2x. Any other id, including 0 and negatives, reaches default and returns
     * null, so callers must check the result.
     */
    public static GiftBean getGiftName(int id){
        GiftBean giftBean = null;
        switch (id) {
            case 1:
                giftBean = new GiftBean("气球",R.drawable.starballoon2x);
                break;
            case 2:
                giftBean = new GiftBean("么么哒",R.drawable.memeda2x);
                break;
            case 3:
                giftBean = new GiftBean("抱抱熊",R.drawable.bear2x);
                break;
            case 4:
                giftBean = new GiftBean("大钻戒",R.drawable.diamond2x);
                break;
            case 5:
                giftBean = new GiftBean("鼓掌",R.drawable.handclap);
                break;
            case 6:
                giftBean = new GiftBean("黄瓜",R.drawable.cucumber);
                break;
            case 7:
                giftBean = new GiftBean("香蕉",R.drawable.banana);
                break;
            case 8:
                giftBean = new GiftBean("啤酒",R.drawable.beer);
                break;
            case 9:
                giftBean = new GiftBean("香水",R.drawable.perfume);
                break;
            case 10:
                giftBean = new GiftBean("项链",R.drawable.necklace);
                break;
            case 11:
                giftBean = new GiftBean("炸弹",R.drawable.bomb);
                break;
            case 12:
                giftBean = new GiftBean("蓝色妖姬",R.drawable.rose);
                break;
            case 13:
                giftBean = new GiftBean("口红",R.drawable.ripstick);
                break;
            case 14:
                giftBean = new GiftBean("歌神",R.drawable.geshen);
                break;
            case 15:
                giftBean = new GiftBean("女神",R.drawable.nvshen);
                break;
            case 16:
                giftBean = new GiftBean("男神",R.drawable.nanshen);
                break;
            default:
                break;

        }
        return giftBean;
    }

}
