/*
 * Holds a gift catalogue response: the user's balance as a string and a list of gift entries. Each
 * entry carries an id, name, star value, icon and selection flag. Entries can pass between Android
 * components through a Parcel, which writes and reads their fields in one fixed order.
 */
package com.dorvatia.hezong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvatia.hezong.base.BaseModel;

import java.util.List;

public class GiftModel extends BaseModel {

    /**
     * Balance is kept as a string; no numeric parsing happens here.
     */
    private String user_money;
    private List<GiftListEntity> gift_list;

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public void setGift_list(List<GiftListEntity> gift_list) {
        this.gift_list = gift_list;
    }

    public String getUser_money() {
        return user_money;
    }

    public List<GiftListEntity> getGift_list() {
        return gift_list;
    }

    public static class GiftListEntity implements Parcelable {
        private String gift_id;
        private String name;
        /**
         * Selection state for the UI; the public constructor does not set it, so it starts false.
         */
        private boolean isSelected;
        private String star;
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        @Override
        public String toString() {
            // icon is not included in this text.
            return "GiftListEntity{" +
                    "gift_id='" + gift_id + '\'' +
                    ", name='" + name + '\'' +
                    ", star='" + star + '\'' +
                    ", isSelected=" + isSelected +
                    '}';
        }

        /**
         * Leaves icon null and isSelected false until their setters are called.
         */
        public GiftListEntity(String gift_id, String name, String star) {
            this.gift_id = gift_id;
            this.name = name;
            this.star = star;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setGift_id(String gift_id) {
            this.gift_id = gift_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getGift_id() {
            return gift_id;
        }

        public String getName() {
            return name;
        }

        public String getStar() {
            return star;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: gift_id, name, star, icon,
         * then one byte for the flag. Reordering either side would shift values into the wrong
         * fields.
         */
        protected GiftListEntity(Parcel in) {
            gift_id = in.readString();
            name = in.readString();
            star = in.readString();
            icon = in.readString();
            // Any nonzero byte counts as selected; writeToParcel writes only 1 or 0.
            isSelected = in.readByte() != 0;
        }

        /**
         * Parcelable requires this static CREATOR field to rebuild entries, and arrays of entries,
         * from a Parcel.
         */
        public static final Creator<GiftListEntity> CREATOR = new Creator<GiftListEntity>() {
            @Override
            public GiftListEntity createFromParcel(Parcel in) {
                return new GiftListEntity(in);
            }

            @Override
            public GiftListEntity[] newArray(int size) {
                return new GiftListEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gift_id);
            dest.writeString(name);
            dest.writeString(star);
            dest.writeString(icon);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }
    }
}
