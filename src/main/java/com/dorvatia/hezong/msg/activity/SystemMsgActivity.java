/*
 * Lists system messages taken from service, shows them without paging, and opens a detail screen
 * for the tapped row. dealLogicBeforeInitView loads msgList, initView hands it to the adapter, and
 * onItemClick indexes into the same list, so the adapter rows and msgList must stay in the same
 * order.
 */
package com.dorvatia.hezong.msg.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.db.entity.MsgEntity;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.msg.adapter.SystemMsgAdapter;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;

import java.util.List;

public class SystemMsgActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{
	
	private SystemMsgAdapter adapter;
	private XListView xlistview_system_msg;
	private String sysMsgString;
	
	private List<MsgEntity> msgList;
	
	private TextView tv_title;
	private ImageView iv_left;
	
	 SoftApplication application = new SoftApplication();
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_system_msg);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// initView reads this list through msgList.toString() and the adapter, so a null value
		// here makes it throw there.
		msgList = service.getMsgList();
	}

	@Override
	public void initView() {
	
		xlistview_system_msg = (XListView) findViewById(R.id.xlistview_system_msg);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		
		tv_title.setText("系统消息");
		
		iv_left.setOnClickListener(this);
		xlistview_system_msg.setOnItemClickListener(this);
		
		LogUtil.log("SAKI", 2, msgList.toString());
		adapter = new SystemMsgAdapter(this);
		adapter.setData(msgList);
		adapter.notifyDataSetChanged();
		
		xlistview_system_msg.setAdapter(adapter);
		xlistview_system_msg.setOnItemClickListener(this);
		// Load-more is off because the whole list is handed over at once; pull-down refresh stays
		// on and reaches onRefresh.
		xlistview_system_msg.setPullLoadEnable(false);
		xlistview_system_msg.setPullRefreshEnable(true);
		xlistview_system_msg.setXListViewListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {	
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			//返回
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Opens SystemMsgContentActivity for the tapped message, which is passed under the key
		// "msg".
		Intent intent = new Intent(SystemMsgActivity.this, SystemMsgContentActivity.class);
		// MsgEntity must be Serializable or Parcelable for putExtra to accept it. The XListView
		// header takes position 0, so rows start at 1.
		intent.putExtra("msg", msgList.get(position - 1));
		startActivity(intent);
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

}
