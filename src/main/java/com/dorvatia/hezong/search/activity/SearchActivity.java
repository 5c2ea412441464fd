/*
 * Runs a search screen: on start it requests hot keywords into a grid, and while the search box is
 * empty that grid panel is shown. Each edit that leaves text in the box sends one search request,
 * and the response fills three lists (users, content, topics). The response either shows the
 * result scroll view or, when all three lists are empty, a no-data text. Tapping a hot keyword
 * writes it into the box, which starts a search through the text watcher. Tapping a result row or
 * a "more" link opens another screen with an id or the current keyword. The list fields hold the
 * data that the click handlers read by position, and each successful response replaces them.
 */
package com.dorvatia.hezong.search.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.search.adapter.SearchContentAdapter;
import com.dorvatia.hezong.search.adapter.SearchHotAdapter;
import com.dorvatia.hezong.search.adapter.SearchPeopleAdapter;
import com.dorvatia.hezong.search.adapter.SearchTopicAdapter;
import com.dorvatia.hezong.search.bean.SearchContent;
import com.dorvatia.hezong.search.bean.SearchHot;
import com.dorvatia.hezong.search.bean.SearchPeople;
import com.dorvatia.hezong.search.bean.SearchTopic;
import com.dorvatia.hezong.search.response.SearchHotResponse;
import com.dorvatia.hezong.search.response.SearchResponse;
import com.dorvatia.hezong.view.ListViewFroScrollView;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ScrollView sv_search_result;
	private EditText et_search;
	private TextView tv_search_exit;
	private GridView gv_search_other_man;
	private SearchHotAdapter hotAdapter;
	private SearchPeopleAdapter peopleAdapter;
	private SearchContentAdapter contentAdapter;
	private SearchTopicAdapter topicAdapter;
	/**
	 * Public fields; the people and content adapters receive this loader and config, so both
	 * adapters share one image setup.
	 */
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	private ListViewFroScrollView xlistview_search_related_users,
			xlistview_search_related_content, xlistview_search_related_topic;
	/**
	 * Hot keywords last received. The grid click handler reads keywords by position from here, so
	 * this must stay the same list that the hot adapter shows.
	 */
	private List<SearchHot> list = new ArrayList<SearchHot>();
	private LinearLayout ll_search_other;
	/**
	 * These three lists are replaced as a whole by each successful search response, not merged.
	 * They are indexed by the matching list view's click position.
	 */
	private List<SearchPeople> peopleList = new ArrayList<SearchPeople>();
	private List<SearchContent> contentList = new ArrayList<SearchContent>();
	private List<SearchTopic> topicList = new ArrayList<SearchTopic>();
	private Intent intent;
	private TextView tv_search_related_users_more,
			tv_search_related_content_more, tv_search_related_topic_more;
	private TextView tv_search_date;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_search);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// initView calls methods on config, so this step must run before initView or those calls
		// would hit a null field.
		bitmapUtils = new BitmapUtils(this);
		// 设置选用的Config,展示最后的bitmap对象的一些属性
		config = new BitmapDisplayConfig();
	}

	@Override
	public void initView() {
		et_search = (EditText) findViewById(R.id.et_search);
		tv_search_exit = (TextView) findViewById(R.id.tv_search_exit);
		ll_search_other = (LinearLayout) findViewById(R.id.ll_search_other);
		gv_search_other_man = (GridView) findViewById(R.id.gv_search_other_man);
		sv_search_result = (ScrollView) findViewById(R.id.sv_search_result);
		xlistview_search_related_users = (ListViewFroScrollView) findViewById(R.id.xlistview_search_related_users);
		// 更多模块
		tv_search_related_users_more = (TextView) findViewById(R.id.tv_search_related_users_more);
		xlistview_search_related_content = (ListViewFroScrollView) findViewById(R.id.xlistview_search_related_content);
		tv_search_related_content_more = (TextView) findViewById(R.id.tv_search_related_content_more);
		xlistview_search_related_topic = (ListViewFroScrollView) findViewById(R.id.xlistview_search_related_topic);
		tv_search_related_topic_more = (TextView) findViewById(R.id.tv_search_related_topic_more);
		// 搜索无数据时
		tv_search_date = (TextView) findViewById(R.id.tv_search_date);

		tv_search_exit.setOnClickListener(this);
		tv_search_related_users_more.setOnClickListener(this);
		tv_search_related_content_more.setOnClickListener(this);
		tv_search_related_topic_more.setOnClickListener(this);
		gv_search_other_man.setOnItemClickListener(this);
		xlistview_search_related_users.setOnItemClickListener(this);
		xlistview_search_related_content.setOnItemClickListener(this);
		xlistview_search_related_topic.setOnItemClickListener(this);
		// Both adapters that take this config get auto rotation on and original-size display off.
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		// The hot grid adapter is given the screen width rather than an image loader.
		hotAdapter = new SearchHotAdapter(this, getScreenWidth());
		peopleAdapter = new SearchPeopleAdapter(this, bitmapUtils, config);
		contentAdapter = new SearchContentAdapter(this, bitmapUtils, config);
		topicAdapter = new SearchTopicAdapter(this);

		// The request is asynchronous. Its callback only fills and refreshes hotAdapter, so
		// setting the adapter on the next line still lets the result appear.
		getDataFromServer();
		gv_search_other_man.setAdapter(hotAdapter);

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the box rather than the s argument. With empty text the results view is
				// hidden too, so clearing the box returns to the hot keyword panel.
				String search_text = et_search.getText().toString();
				if (search_text.length() == 0) {
					ll_search_other.setVisibility(View.VISIBLE);
					sv_search_result.setVisibility(View.GONE);
				} else {
					ll_search_other.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 获取搜索框的数据
				String keyWord = et_search.getText().toString();
				// 当数据为空时处理
				if (keyWord.length() == 0) {
					ll_search_other.setVisibility(View.VISIBLE);
					sv_search_result.setVisibility(View.GONE);
				} else {
					ll_search_other.setVisibility(View.GONE);
					// One request per edit, with the full current text. Typing "abc" one letter at
					// a time sends "a", "ab" and "abc" as three searches.
					getResultDataFromServer(keyWord);
					// The three adapters are set again on every non-empty edit. The scroll view
					// itself is only made visible by the response callback.
					xlistview_search_related_content.setAdapter(contentAdapter);
					xlistview_search_related_users.setAdapter(peopleAdapter);
					xlistview_search_related_topic.setAdapter(topicAdapter);
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onStop() {
		// Hides the keyboard tied to the search box before the base class stops the activity.
		Utils.hidenSoftInput(this, et_search);
		super.onStop();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_search_exit:
			finish();
			break;
		case R.id.tv_search_related_users_more:
			intent = new Intent(this, MorePeopleActivity.class);
			// All three "more" screens receive a display title and the box's current text as
			// "keyword". Whatever was typed when the link is tapped is what the next screen
			// searches.
			intent.putExtra("title", "相关用户");
			intent.putExtra("keyword", et_search.getText().toString());
			startActivity(intent);
			break;
		case R.id.tv_search_related_content_more:
			intent = new Intent(this, MoreContentActivity.class);
			intent.putExtra("title", "相关内容");
			intent.putExtra("keyword", et_search.getText().toString());
			startActivity(intent);
			break;
		case R.id.tv_search_related_topic_more:
			intent = new Intent(this, MoreTopicActivity.class);
			intent.putExtra("title", "相关话题");
			intent.putExtra("keyword", et_search.getText().toString());
			startActivity(intent);
			break;
		}
	}

	// 首次打开时的网络请求【最近热搜】
	public void getDataFromServer() {
		Request request = RequestMaker.getInstance().getSearchHotRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchHotResponse>() {
			@Override
			public void onComplete(SearchHotResponse result, String resultString) {
				if (result != null) {
					// state is a string here and must equal "1", ignoring case. Any other value
					// leaves the grid as it was.
					if (result.state.equalsIgnoreCase("1")) {
						list = result.list;
						hotAdapter.setData(list);
						hotAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	// 搜索一个字符，请求一次网络，获得数据刷新ListView
	public void getResultDataFromServer(String keyWord) {
		Request request = RequestMaker.getInstance().getSearchRequest(keyWord);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchResponse>() {
			@Override
			public void onComplete(final SearchResponse result,
					String resultString) {
				if (result != null) {
					if (result.state.equalsIgnoreCase("1")) {
						// The fields are swapped for the response lists, so the lists the click
						// handler indexes match what the adapters now show.
						peopleList = result.peopleList;
						contentList = result.contentList;
						topicList = result.topicList;

						peopleAdapter.setData(peopleList);
						peopleAdapter.notifyDataSetChanged();
						
						contentAdapter.setData(contentList);
						contentAdapter.notifyDataSetChanged();
						
						topicAdapter.setData(topicList);
						topicAdapter.notifyDataSetChanged();
						
						// The empty-result text appears only when all three lists are empty. For
						// example, 0 users, 3 content items and 0 topics still shows the result
						// view.
						if (peopleList.size() == 0 && contentList.size() == 0
								&& topicList.size() == 0) {
							sv_search_result.setVisibility(View.GONE);
							tv_search_date.setVisibility(View.VISIBLE);
						} else {
							sv_search_result.setVisibility(View.VISIBLE);
							tv_search_date.setVisibility(View.GONE);
						}
					}
				}
			}
		});
	}

	// 热搜及搜索结果的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.gv_search_other_man:
			// Setting the text fires the watcher's afterTextChanged, which runs a search for this
			// keyword and hides the hot panel.
			et_search.setText(list.get(position).keyword);
			break;
		case R.id.xlistview_search_related_users:
			intent = new Intent(this, MyActivity.class);
			// Each result kind is sent under its own extra key. The topic case sends both the id
			// and the tag text, which TopicActivity reads back as "tag_id" and "topic_tag".
			intent.putExtra("user_id", peopleList.get(position).user_id);
			startActivity(intent);
			break;
		case R.id.xlistview_search_related_content:
			intent = new Intent(this, VideoDetailActivity.class);
			intent.putExtra("content_id", contentList.get(position).content_id);
			startActivity(intent);
			break;
		case R.id.xlistview_search_related_topic:
			intent = new Intent(this, TopicActivity.class);
			intent.putExtra("tag_id", topicList.get(position).topic_id);
			intent.putExtra("topic_tag", topicList.get(position).topic_tag);
			startActivity(intent);
			break;
		}
	}
}
