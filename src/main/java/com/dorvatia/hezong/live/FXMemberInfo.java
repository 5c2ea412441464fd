/*
 * Holds one live-room member's chat id, user identifiers, avatar, type, nickname and two praise
 * counts, all as strings, so it can be passed both by Java serialization and as an Android Parcel.
 * writeToParcel writes the eight fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Adding or moving a field means changing
 * both methods together.
 */
package com.dorvatia.hezong.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FXMemberInfo implements Serializable, Parcelable {

	private String chat_id; //#聊天id
	private String user_name; //#用户id号
	private String user_avatar; //#用户图片地址
	private String user_type; //#用户类型
	private String user_nick_name; //成员的昵称
	private String user_id; //用户的真实id
	private String live_user_praise_num_anchor; // 用户点赞数量 ， 目标是主播
	private String live_user_praise_num_pk; //用户为挑战者加油数量
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
	 * every later value into the wrong field. A null string written by Parcel.writeString comes
	 * back as null.
	 */
	protected FXMemberInfo(Parcel in) {
		chat_id = in.readString();
		user_name = in.readString();
		user_avatar = in.readString();
		user_type = in.readString();
		user_nick_name = in.readString();
		user_id = in.readString();
		live_user_praise_num_anchor = in.readString();
		live_user_praise_num_pk = in.readString();
	}
	
	public FXMemberInfo(){
		
	}

	public static final Creator<FXMemberInfo> CREATOR = new Creator<FXMemberInfo>() {
		@Override
		public FXMemberInfo createFromParcel(Parcel in) {
			return new FXMemberInfo(in);
		}

		@Override
		public FXMemberInfo[] newArray(int size) {
			return new FXMemberInfo[size];
		}
	};

	/**
	 * The nickname accessors are spelled user_nickname but read and write the user_nick_name
	 * field.
	 */
	public String getUser_nickname() {
		return user_nick_name;
	}

	public void setUser_nickname(String user_nickname) {
		this.user_nick_name = user_nickname;
	}

	public String getLive_user_praise_num_anchor() {
		return live_user_praise_num_anchor;
	}

	public void setLive_user_praise_num_anchor(String live_user_praise_num_anchor) {
		this.live_user_praise_num_anchor = live_user_praise_num_anchor;
	}

	public String getLive_user_praise_num_pk() {
		return live_user_praise_num_pk;
	}
	public void setLive_user_praise_num_pk(String live_user_praise_num_pk) {
		this.live_user_praise_num_pk = live_user_praise_num_pk;
	}
	public String getUser_id() {
   		return user_id;
   	}
   	public void setUser_id(String user_id) {
   		this.user_id = user_id;
   	}

	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public String getChat_id() {
		return chat_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getUser_type() {
		return user_type;
	}
	/**
	 * Only the two praise counts appear in the text, each after its Chinese label and on its own
	 * line; a null count prints as "null".
	 */
	@Override
   	public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("主播赞量：").append(live_user_praise_num_anchor).append("\n挑战者赞量：")
                .append(live_user_praise_num_pk);
		return sb.toString();
   	}

	/**
	 * Zero because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(chat_id);		
		dest.writeString(user_name);		
		dest.writeString(user_avatar);		
		dest.writeString(user_type);		
		dest.writeString(user_nick_name);		
		dest.writeString(user_id);
		dest.writeString(live_user_praise_num_anchor);		
		dest.writeString(live_user_praise_num_pk);
	}
}
