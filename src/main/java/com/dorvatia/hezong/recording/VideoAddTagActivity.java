/*
 * Lets the user pick or type an ordinary tag and returns it to the opening screen. On start it
 * asks the server for the tag list and, when the reply's state is "1", fills the list adapter with
 * it. Tapping a row only copies that tag's name into the text field. The right button then sends
 * whatever the field holds back with result code 3 and type "1", plus the ttime extra received on
 * entry. Text typed by hand leaves by the same path as a tag picked from the list.
 */
package com.dorvatia.hezong.recording;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.recording.adapter.VideoAddTagAdapter;
import com.dorvatia.hezong.recording.bean.VideoTagListBean;
import com.dorvatia.hezong.recording.bean.VideoTagListResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.util.StringUtil;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.view.xlistview.XListView;

public class VideoAddTagActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ImageView iv_left;
	private TextView tv_title;
	private ImageView iv_right;
	private XListView xlist_activity_tag;
	private VideoAddTagAdapter adapter;
	private EditText et_add_putong_tag;
	private String ttime;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_video_taglist);
	}

	@Override
	public void dealLogicBeforeInitView() {
		ttime = getIntent().getStringExtra("ttime");
	}

	@Override
	public void initView() {
		xlist_activity_tag = (XListView) findViewById(R.id.xlist_activity_tag);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		et_add_putong_tag = (EditText) findViewById(R.id.et_add_putong_tag);
		tv_title.setText("标记标签");

		adapter = new VideoAddTagAdapter(this);
		xlist_activity_tag.setAdapter(adapter);
		// Only pull-to-refresh is enabled; the list offers no paged loading.
		xlist_activity_tag.setPullLoadEnable(false);
		xlist_activity_tag.setPullRefreshEnable(true);
		xlist_activity_tag.setXListViewListener(this);
		iv_right.setBackgroundResource(R.drawable.yijian);
		iv_right.setOnClickListener(this);
		xlist_activity_tag.setOnItemClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		getDataFromServer();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			Utils.hidenSoftInput(this, et_add_putong_tag);
			// Like the brand tag screen, backing out sets no result, so the caller adds no tag.
			this.finish();
			break;
		case R.id.iv_right:
			Utils.hidenSoftInput(this, et_add_putong_tag);
			String search_text = et_add_putong_tag.getText().toString();
			// An empty field keeps the screen open with a toast; a list tap counts as input
			// because it fills this same field.
			if (!StringUtil.isNotNull(search_text)) {
				Toast.makeText(this, "请输入标签内容", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent2 = new Intent();
			intent2.putExtra("tag_name", search_text);
			intent2.putExtra("type", "1");
			intent2.putExtra("ttime", ttime);
			setResult(3, intent2);
			this.finish();
			break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	public void getDataFromServer() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getVideoTagList();
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<VideoTagListResponse>() {
					@Override
					public void onComplete(VideoTagListResponse result,
							String resultString) {
						// The progress dialog shown before the request is dismissed first, so it
						// closes whether or not a usable result arrived.
						dismissProgressDialog();
						// A null result returns with the list untouched, and a state other than
						// "1" also leaves the old data in place.
						if (result == null)
							return;
						// state must be non-null here, since equalsIgnoreCase is called on it.
						if (result.state.equalsIgnoreCase("1")) {
							LogUtil.log("chulaifdsaafdsafdsafdsafas");
							adapter.setData(result.tag_list);
							adapter.notifyDataSetChanged();
						}

					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so list positions are shifted by one
		et_add_putong_tag.setText(((VideoTagListBean) adapter.getData().get(position - 1)).tag_name);
	}

}
