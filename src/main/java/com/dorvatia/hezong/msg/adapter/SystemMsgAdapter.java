/*
 * Shows system messages as rows of title, date and content text, one MsgEntity per row, and reuses
 * row views through a holder stored in the view tag. The list is held by reference from setData
 * and read on every getCount and getView call.
 */
package com.dorvatia.hezong.msg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.db.entity.MsgEntity;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter {
	private Context mContext;
	private List<MsgEntity> smsList;  //系统信息的返回数据
	
	/**
	 * 设置数据的方法
	 * @param cData
	 */
	public void setData(List<MsgEntity> cData){
		smsList = cData;
	}
	/**
	 * 获取数据的方法
	 * @return List<MsgEntity>
	 */
	public List<MsgEntity> getData(){
		return smsList;
	}
	
	
	public SystemMsgAdapter(Context context){
		// 上下文
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// A null list, as before the first setData, counts as zero rows; getItem and getView index
		// the list without this guard.
		return smsList == null ? 0 : smsList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return smsList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SysMsgHolder sysMsgHolder = null;
		// Inflates the row and looks up the three text views only for a new row; a recycled row
		// supplies them from its tag.
		if (view == null) {
			sysMsgHolder = new SysMsgHolder();
			
			view = View.inflate(mContext, R.layout.item_sysmessage_zb, null);
			sysMsgHolder.tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
			sysMsgHolder.tv_msg_date = (TextView) view.findViewById(R.id.tv_msg_date);
			sysMsgHolder.tv_sysMsg = (TextView) view.findViewById(R.id.tv_sysMsg);

			view.setTag(sysMsgHolder);
		} else {
			sysMsgHolder = (SysMsgHolder) view.getTag();
		}
		MsgEntity msgEntity=smsList.get(position);
		sysMsgHolder.tv_msg_title.setText(msgEntity.title);
		sysMsgHolder.tv_msg_date.setText(msgEntity.date);
		sysMsgHolder.tv_sysMsg.setText(msgEntity.msg_content);
		return view;
	}

	
	class SysMsgHolder {
		public TextView tv_msg_title;
		public TextView tv_msg_date;
		public TextView tv_sysMsg;
	}
}
