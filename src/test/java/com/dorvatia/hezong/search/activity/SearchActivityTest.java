/*
 * Robolectric tests drive the search screen and its three More list screens against a stub HTTP
 * server that is started once for the class, with the app marked signed in before each test.
 * Replies arrive asynchronously, so every check that depends on server data polls with waitUntil
 * instead of asserting right after a click. Two helpers are shared across the tests: rows unwraps
 * the header and footer adapter, so counts and items refer to data rows only, and clickRow taps a
 * raw list position and hands back the screen that tap started. The expected counts depend on the
 * stub server's seeded users, topics and hot keywords, plus whatever publish adds during a test.
 */
package com.dorvatia.hezong.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorvatia.hezong.home.activity.HomeActivityTest.pullDown;
import static com.dorvatia.hezong.recording.PicTagActivityTest.publish;
import static com.dorvatia.hezong.recording.PicTagActivityTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.search.bean.SearchHot;
import com.dorvatia.hezong.search.bean.SearchTopic;
import com.dorvatia.hezong.video.VideoDetailActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** S1-S6: search from the home's search icon, signed in as seed user 10001, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Shared by every test in the class, so all activities built here talk to the same running
     * instance.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        // The application object is a process-wide singleton, so both values are reset before each
        // test and do not depend on what an earlier test left behind.
        SoftApplication.softApplication.setIsLogin(true);
        SoftApplication.softApplication.setUserId("10001");
    }

    /** The list's own adapter (an XListView wraps it with its header and footer). */
    static ListAdapter rows(AdapterView<?> list) {
        // An XListView adds its pull-down header and its footer through a HeaderViewListAdapter,
        // so getCount on the raw adapter would include those extra rows.
        ListAdapter a = (ListAdapter) list.getAdapter();
        // Any other adapter is returned as it is, so this helper works for plain lists too.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * The position is the raw list position, header rows included, and it is also passed as the
     * id.
     */
    static Intent clickRow(Activity activity, int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        list.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees
        // only what this click started; it returns null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hotKeywordSearchesAndEachRowOpensItsScreen() throws Exception {
        // setup() runs create, start and resume, which is where the screen asks for the hot
        // keywords.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AdapterView<?> hot = (AdapterView<?>) search.findViewById(R.id.gv_search_other_man);
        waitUntil(() -> hot.getAdapter().getCount() > 0);
        assertEquals("穿搭", ((SearchHot) hot.getAdapter().getItem(0)).keyword);

        // Tapping a hot keyword must copy it into the search box and hide the hot panel at once,
        // without waiting for the server.
        hot.performItemClick(null, 0, 0);
        assertEquals("穿搭", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_other).getVisibility());
        AdapterView<?> topics = (AdapterView<?>) search.findViewById(R.id.xlistview_search_related_topic);
        // The results scroll view becoming visible is the sign that the search reply has been
        // applied to the lists.
        waitUntil(() -> search.findViewById(R.id.sv_search_result).getVisibility() == View.VISIBLE);
        SearchTopic topic = (SearchTopic) rows(topics).getItem(0);
        assertEquals("今日穿搭", topic.topic_tag);
        // Position 0 opens the first topic, which shows that these result lists put no header row
        // in front of their data.
        Intent toTopic = clickRow(search, R.id.xlistview_search_related_topic, 0);
        assertEquals(TopicActivity.class.getName(), toTopic.getComponent().getClassName());
        // The topic's id travels under the extra name tag_id, not topic_id.
        assertEquals(topic.topic_id, toTopic.getStringExtra("tag_id"));
        assertEquals("今日穿搭", toTopic.getStringExtra("topic_tag"));
        Intent toContent = clickRow(search, R.id.xlistview_search_related_content, 0);
        assertEquals(VideoDetailActivity.class.getName(), toContent.getComponent().getClassName());
        assertTrue(toContent.hasExtra("content_id"));

        ((EditText) search.findViewById(R.id.et_search)).setText("阿禾");
        AdapterView<?> people = (AdapterView<?>) search.findViewById(R.id.xlistview_search_related_users);
        // One user row together with zero topic rows shows that the new reply replaced the earlier
        // topic results instead of being added to them.
        waitUntil(() -> rows(people).getCount() == 1 && rows(topics).getCount() == 0);
        Intent toUser = clickRow(search, R.id.xlistview_search_related_users, 0);
        assertEquals(MyActivity.class.getName(), toUser.getComponent().getClassName());
        assertEquals("10002", toUser.getStringExtra("user_id"));
        // The More link under the users list passes the current contents of the box as its keyword
        // extra.
        search.findViewById(R.id.tv_search_related_users_more).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(MorePeopleActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("阿禾", more.getStringExtra("keyword"));
    }

    /** A keyword nothing matches hides the results and shows the no-data text; an empty box shows the hot grid again. */
    @Test
    public void noMatchShowsNoDataAndEmptyBoxShowsHotKeywords() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("没有这个词");
        // Only the no-data text becoming visible tells the test that the reply for the unmatched
        // keyword has arrived.
        waitUntil(() -> search.findViewById(R.id.tv_search_date).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.sv_search_result).getVisibility());
        box.setText("");
        // No wait is needed here: clearing the box brings back the hot panel at the moment the
        // text changes.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_other).getVisibility());
    }

    /** S3-S6: the More screens page their list (the list has a header row) and open what their rows open. */
    @Test
    public void moreScreensAndTopicOpenTheirRows() throws Exception {
        Intent i = new Intent().putExtra("title", "相关用户").putExtra("keyword", "阿禾");
        MorePeopleActivity morePeople = Robolectric.buildActivity(MorePeopleActivity.class, i).setup().get();
        AdapterView<?> list = (AdapterView<?>) morePeople.findViewById(R.id.lv_topic_hot);
        // The wait counts data rows only, but the click below uses position 1, because the
        // pull-down header occupies position 0 on these screens.
        waitUntil(() -> rows(list).getCount() == 1);
        Intent toUser = clickRow(morePeople, R.id.lv_topic_hot, 1);
        assertEquals(MyActivity.class.getName(), toUser.getComponent().getClassName());
        assertEquals("10002", toUser.getStringExtra("user_id"));
        // Calling onLoadMore directly does what pulling up would do; with a single result there is
        // no page 2, so the screen can only show its no-more-data toast.
        morePeople.onLoadMore();
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        i = new Intent().putExtra("title", "相关内容").putExtra("keyword", "旅行");
        MoreContentActivity moreContent = Robolectric.buildActivity(MoreContentActivity.class, i).setup().get();
        AdapterView<?> contents = (AdapterView<?>) moreContent.findViewById(R.id.lv_topic_hot);
        waitUntil(() -> rows(contents).getCount() == 2);
        Intent toContent = clickRow(moreContent, R.id.lv_topic_hot, 1);
        assertEquals(VideoDetailActivity.class.getName(), toContent.getComponent().getClassName());
        assertTrue(toContent.hasExtra("content_id"));

        i = new Intent().putExtra("title", "相关话题").putExtra("keyword", "穿搭");
        MoreTopicActivity moreTopic = Robolectric.buildActivity(MoreTopicActivity.class, i).setup().get();
        AdapterView<?> topics = (AdapterView<?>) moreTopic.findViewById(R.id.lv_topic_hot);
        waitUntil(() -> rows(topics).getCount() == 1);
        Intent toTopic = clickRow(moreTopic, R.id.lv_topic_hot, 1);
        assertEquals("今日穿搭", toTopic.getStringExtra("topic_tag"));

        // The intent that the More topic screen started is fed straight into TopicActivity, so the
        // extras it carries must be enough for that screen, title included.
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, toTopic).setup().get();
        assertEquals("今日穿搭", ((android.widget.TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        AdapterView<?> topicRows = (AdapterView<?>) topic.findViewById(R.id.lv_topic_hot);
        waitUntil(() -> rows(topicRows).getCount() == 2);
        Intent toDetail = clickRow(topic, R.id.lv_topic_hot, 1);
        assertEquals(VideoDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertTrue(toDetail.hasExtra("content_id"));
        assertTrue(toDetail.hasExtra("content_type"));
    }

    /** S4: a load-more adds page 2 under page 1 and frees the footer for the next page. */
    @Test
    public void moreContentAppendsItsPages() throws Exception {
        // Twelve items sharing one prefix make the search return twelve results, which is more
        // than the first page holds.
        for (int n = 1; n <= 12; n++) publish("分页" + n);
        Intent i = new Intent().putExtra("title", "相关内容").putExtra("keyword", "分页");
        MoreContentActivity more = Robolectric.buildActivity(MoreContentActivity.class, i).setup().get();
        AdapterView<?> list = (AdapterView<?>) more.findViewById(R.id.lv_topic_hot);
        // The first page stops at 10 rows, leaving 2 for page 2.
        waitUntil(() -> rows(list).getCount() == 10);
        // This is the full adapter, so its last position is the footer rather than a data row.
        ListAdapter all = (ListAdapter) list.getAdapter();
        // Building the footer view through getView gives the test a view whose click asks for the
        // next page.
        View footer = all.getView(all.getCount() - 1, null, list);
        footer.performClick();
        // 10 + 2 = 12 shows that page 2 was appended under page 1.
        waitUntil(() -> rows(list).getCount() == 12);
        // The second click only sends a request if the page 2 reply has released the footer; with
        // no page 3 the screen answers with its no-more-data toast.
        footer.performClick();
        waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The hint of an XListView's pull-down header. */
    private static String hint(ListView list) {
        // Position 0 of the full adapter is the pull-down header; the hint is the second child of
        // the header's first child group, so a change to the header layout breaks this lookup.
        ViewGroup header = (ViewGroup) list.getAdapter().getView(0, null, list);
        return ((TextView) ((ViewGroup) header.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** Two pulls in a row on each More screen: each one asks again and its reply frees the header. */
    @Test
    public void moreScreensRefreshOnEveryPull() throws Exception {
        // The content screen's keyword then matches exactly one item, the same as the seeded data
        // gives the other two screens.
        publish("重载1");
        for (Class<? extends Activity> screen : List.of(MorePeopleActivity.class, MoreTopicActivity.class,
                MoreContentActivity.class)) {
            String keyword = screen == MorePeopleActivity.class ? "阿禾" : screen == MoreTopicActivity.class ? "穿搭" : "重载";
            Activity more = Robolectric.buildActivity(screen, new Intent().putExtra("keyword", keyword)).setup().get();
            ListView list = (ListView) more.findViewById(R.id.lv_topic_hot);
            waitUntil(() -> rows(list).getCount() == 1);
            for (int pull = 1; pull <= 2; pull++) {
                // A second item published before the second pull on the content screen can only
                // show up if that pull really asks the server again.
                if (screen == MoreContentActivity.class && pull == 2) publish("重载2");
                pullDown(list);
                // The loading hint appears synchronously on the pull, before any reply has come
                // back.
                assertEquals("正在加载...", hint(list));
                // The hint returning to its idle text means the reply was handled and the header
                // was released, so the next pull can start.
                waitUntil(() -> "下拉刷新".equals(hint(list)));
            }
            // People and topics stay at 1 and content reaches 2, which shows that a refresh
            // replaces the list with a new page 1 rather than adding to it.
            assertEquals(screen == MoreContentActivity.class ? 2 : 1, rows(list).getCount());  // page 1 again
        }
    }
}
