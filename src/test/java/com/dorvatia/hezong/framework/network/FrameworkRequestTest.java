/*
 * Integration tests send each Request that RequestMaker builds through
 * SoftApplication.requestNetWork to a local StubServer. run then drains the main looper until the
 * OnCompleteListener fires, and checks that it fired on the UI thread. The server is started once
 * for the whole class, so changes made by one call stay visible to later calls: registrations,
 * follows, likes, published content, gifts and read marks. Within a test, the assertions depend on
 * the order of calls, for example reading unread counts before and after a listing. ok, page,
 * filled and issuedCode are helpers shared by every test; issuedCode is the only one that talks
 * HTTP directly.
 */
package com.dorvatia.hezong.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.dynamic.FriendDynamicBean;
import com.dorvatia.hezong.dynamic.FriendsDynamicResponse;
import com.dorvatia.hezong.ffmpeg.tag.model.Tag;
import com.dorvatia.hezong.framework.bean.SubBaseResponse;
import com.dorvatia.hezong.gift.bean.GiftListBean;
import com.dorvatia.hezong.gift.bean.SendGiftListBean;
import com.dorvatia.hezong.gift.response.GiftListResponse;
import com.dorvatia.hezong.gift.response.SendGiftListResponse;
import com.dorvatia.hezong.home.bean.CaiYiResponse;
import com.dorvatia.hezong.home.bean.CategoryBean;
import com.dorvatia.hezong.home.bean.CategoryResponse;
import com.dorvatia.hezong.home.bean.DetailTagResponse;
import com.dorvatia.hezong.home.bean.FuHaoResponse;
import com.dorvatia.hezong.home.bean.HotItemBean;
import com.dorvatia.hezong.home.bean.HotResponse;
import com.dorvatia.hezong.home.bean.HotTagContentBean;
import com.dorvatia.hezong.home.bean.HotTagContentResponse;
import com.dorvatia.hezong.home.bean.HotTagListResponse;
import com.dorvatia.hezong.home.bean.HotTagResponse;
import com.dorvatia.hezong.home.bean.PlazaBean;
import com.dorvatia.hezong.home.bean.PlazaResponse;
import com.dorvatia.hezong.home.bean.ReportBean;
import com.dorvatia.hezong.home.bean.ReportResponse;
import com.dorvatia.hezong.home.response.UnreadCommentResponse;
import com.dorvatia.hezong.login.bean.LoginBean;
import com.dorvatia.hezong.login.bean.LoginResponse;
import com.dorvatia.hezong.msg.model.PinglunComment;
import com.dorvatia.hezong.msg.response.CommentListResponse;
import com.dorvatia.hezong.my.bean.FansBean;
import com.dorvatia.hezong.my.bean.FansResponse;
import com.dorvatia.hezong.my.bean.GuanZhuResponse;
import com.dorvatia.hezong.my.bean.MyGuanZhuResponse;
import com.dorvatia.hezong.my.bean.MyPicResponse;
import com.dorvatia.hezong.my.bean.MyVideoBean;
import com.dorvatia.hezong.my.bean.MyVideoResponse;
import com.dorvatia.hezong.my.bean.OtherResponse;
import com.dorvatia.hezong.popupwindow.parse.SongLiResponse;
import com.dorvatia.hezong.popupwindow.parse.StarValueResponse;
import com.dorvatia.hezong.popupwindow.parse.XingZuoResponse;
import com.dorvatia.hezong.recording.bean.TokenResponse;
import com.dorvatia.hezong.recording.bean.VideoTagListResponse;
import com.dorvatia.hezong.regist.bean.CheckNumberResponse;
import com.dorvatia.hezong.regist.bean.RegistResponse;
import com.dorvatia.hezong.regist.bean.VerifyResponse;
import com.dorvatia.hezong.search.response.SearchHotResponse;
import com.dorvatia.hezong.search.response.SearchMoreContentResponse;
import com.dorvatia.hezong.search.response.SearchMorePeopleResponse;
import com.dorvatia.hezong.search.response.SearchMoreTopicResponse;
import com.dorvatia.hezong.search.response.SearchResponse;
import com.dorvatia.hezong.video.bean.VideoListBean;
import com.dorvatia.hezong.video.response.ContentItemResponse;
import com.dorvatia.hezong.video.response.DeleteContentResponse;
import com.dorvatia.hezong.video.response.JuBaoResponse;
import com.dorvatia.hezong.video.response.PlayResponse;
import com.dorvatia.hezong.video.response.ReportListResponse;
import com.dorvatia.hezong.video.response.VideoListResponse;
import com.dorvatia.hezong.framework.uploadimage.PublishResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import stubserver.StubServer;

/**
 * The F wire: RequestMaker's Request, run by SoftApplication.requestNetWork (BaseActivity.getNetWorkDate) through
 * HttpRequestAsyncTask against stubs/server, and the parser fields the screens read. Seed users of the server:
 * 10001 小星 (fans 10002, 10003; follows 10002), 10002 阿禾, 10003 纵横.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRequestTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Listens on the fixed DEFAULT_PORT. Requests reach it only through the app's configured
        // serverUrl, which issuedCode and the publish test also read to build their own URLs.
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What one request handed to its OnCompleteListener. */
    static final class Done<T> {
        /**
         * The parsed object, or null when the parser rejected the reply or the network failed.
         */
        T result;
        /**
         * The raw reply text, or the error text when no reply arrived. ok puts it in its failure
         * message so a rejected reply can be read.
         */
        String resultString;
        /**
         * called is written last in onComplete, after the other fields. onMainThread needs both
         * the looper and the thread to match the main ones.
         */
        boolean called, onMainThread;
    }

    /** Runs the Request as BaseActivity.getNetWorkDate does and idles the UI thread until onComplete ran there. */
    static <T> Done<T> run(Request request) throws Exception {
        assertNotNull("RequestMaker built no Request", request);
        final Done<T> done = new Done<>();
        // The listener is typed by the caller's T, so a wrong response type at a call site only
        // shows up as a ClassCastException when the result is read.
        SoftApplication.softApplication.requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<T>() {
            @Override
            public void onComplete(T result, String resultString) {
                done.result = result;
                done.resultString = resultString;
                done.onMainThread = Looper.myLooper() == Looper.getMainLooper()
                        && Thread.currentThread() == Looper.getMainLooper().getThread();
                done.called = true;
            }
        });
        // Waits at most 15 seconds. Each round idles the main looper so a completion posted from
        // the background task can run, then sleeps so that task can make progress. If the deadline
        // passes, the assertion below fails with "no onComplete".
        long end = System.currentTimeMillis() + 15000;
        while (!done.called && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no onComplete", done.called);
        assertTrue("onComplete off the UI thread", done.onMainThread);
        return done;
    }

    /** Runs the Request and returns the parsed result, which must be there. */
    static <T> T ok(Request request) throws Exception {
        Done<T> done = run(request);
        // Puts the raw reply in the failure message, so a parser rejection shows what the server
        // actually sent.
        assertNotNull("no result: " + done.resultString, done.result);
        return done.result;
    }

    /**
     * Builds the paging map that the list requests take, always with the extra pair yes=yes. For
     * example, page(2, 10) gives {yes=yes, page=2, number=10}.
     */
    static HashMap<String, String> page(int page, int number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("yes", "yes");
        map.put("page", String.valueOf(page));
        map.put("number", String.valueOf(number));
        return map;
    }

    /**
     * Each value is turned into text with String.valueOf. A null fails assertNotNull first, and an
     * empty string fails the second check. Numbers always pass, so 0 counts as filled because "0"
     * is not empty.
     */
    static void filled(Object... values) {
        for (Object v : values) {
            assertNotNull("missing field", v);
            assertFalse("empty field", TextUtils.isEmpty(String.valueOf(v)));
        }
    }

    /** The stand-in's dev path: the SMS code it issued last for the phone (the app never calls it). */
    static String issuedCode(String phone) throws Exception {
        // Posts straight to /Dev/F_last_code with HttpURLConnection, bypassing the app's request
        // path. The form field body carries DES.encryptDES of {"user_phone":phone}, and the reply
        // is passed through DES.decryptDES before its code field is read.
        HttpURLConnection c = (HttpURLConnection) new URL(
                SoftApplication.softApplication.getAppInfo().serverUrl + "/Dev/F_last_code").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The encrypted text is URL-encoded so that whatever characters it holds survive form
            // decoding on the server.
            out.write(("body=" + URLEncoder.encode(DES.encryptDES("{\"user_phone\":\"" + phone + "\"}"), "UTF-8"))
                    .getBytes("UTF-8"));
        }
        // readAllBytes needs Java 9 or later on the test JVM.
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return JSONObject.parseObject(DES.decryptDES(reply)).getString("code");
    }

    /**
     * JUnit builds a new test instance for every test method, so each test gets this field afresh
     * from RequestMaker.getInstance().
     */
    private final RequestMaker maker = RequestMaker.getInstance();

    /** RegistActivity, PassWordActivity, LoginActivity: the DES body reaches each path and the reply comes back parsed. */
    @Test
    public void registrationAndLoginGoThroughTheDesBody() throws Exception {
        // Registration succeeds only for an unused number: state 1 here, and state 9 once
        // registered. Running this test twice against the same server would therefore fail at the
        // first check.
        String phone = "13987650001";
        CheckNumberResponse free = ok(maker.getCheckPhoneRequest(phone));
        assertEquals(1, free.state);
        VerifyResponse sent = ok(maker.getVerifyRequest(phone, "200000"));
        assertEquals(1, sent.state);
        String code = issuedCode(phone);
        // Picks a wrong code that can never equal the issued one. If the issued code is "000000"
        // the test sends "111111", otherwise "000000", and state 0 must come back before the real
        // code gives 1.
        assertEquals(0, ((VerifyResponse) ok(maker.getCheckVerifyRequest(phone, "000000".equals(code) ? "111111" : "000000"))).state);
        assertEquals(1, ((VerifyResponse) ok(maker.getCheckVerifyRequest(phone, code))).state);

        RegistResponse reg = ok(maker.getRegisterRequest(phone, "secret1", code, "android"));
        assertEquals(1, reg.state);
        assertEquals(phone, reg.user_name);
        filled(reg.user_id, reg.token);
        CheckNumberResponse taken = ok(maker.getCheckPhoneRequest(phone));
        assertEquals(9, taken.state);

        LoginBean login = ((LoginResponse) ok(maker.getLoginRequest(phone, "secret1", "android"))).bean;
        // LoginBean carries state and msg as strings ("1", "0"), unlike the int state of the
        // registration responses above.
        assertEquals("1", login.state);
        assertEquals(reg.user_id, login.user_id);
        assertEquals(phone, login.user_name);
        filled(login.token, login.user_nick_name);
        LoginBean wrong = ((LoginResponse) ok(maker.getLoginRequest(phone, "nope", "android"))).bean;
        assertEquals("0", wrong.state);
        assertEquals("用户名或密码错误", wrong.msg);
    }

    /** A reply the parser rejects, and a server that is not there: result null, resultString readable. */
    @Test
    public void rejectedReplyAndMissingServerGiveNull() throws Exception {
        // FansActivity for a user the server doesn't know: {"state":0,"msg":"用户不存在"} has no fans_list.
        Done<FansResponse> rejected = run(maker.getFansRequest("99999", "10001", page(1, 20)));
        // The reply arrived but was rejected by the parser, so result is null while resultString
        // still holds the server's message.
        assertNull(rejected.result);
        assertTrue(rejected.resultString, rejected.resultString.contains("用户不存在"));

        // Stops the shared server so the next request fails at the connection. The finally block
        // restarts it on the same port even if an assertion fails, so later tests still have a
        // server.
        server.stop();
        try {
            Done<PlazaResponse> down = run(maker.getPlazaRequest());
            assertNull(down.result);
            // With no server at all, onComplete still runs, with a null result and this fixed
            // failure text instead of a reply.
            assertEquals("网络连接失败", down.resultString);
        } finally {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    /** HotFragment, CaiYiFragment, FuHaoFragment, ReportFragment, RecommendationFragment, VideoAddTagActivity. */
    @Test
    public void homeListsCarryWhatTheTabsShow() throws Exception {
        HotResponse hot = ok(maker.getContentRequest(1, "content"));
        // The first row of each list is checked, so these assertions depend on the server's sort
        // order as well as its seed data.
        HotItemBean top = hot.list.get(0);
        assertEquals("今天的妆容", top.title);          // most liked first
        assertEquals(1, top.is_recommend);
        filled(top.content_id, top.content_type, top.content_cover_url, top.avatar, top.nickname, top.user_id,
                top.like_number, top.play_number);
        CaiYiResponse caiYi = ok(maker.getContentCaiYiRequest(1, "people"));
        assertEquals("小星", caiYi.list.get(0).nickname);
        assertEquals("60", caiYi.list.get(0).star_value);
        FuHaoResponse fuHao = ok(maker.getContentFuHaoRequest(1, "fuhao"));
        assertEquals("10003", fuHao.list.get(0).user_id);
        assertEquals("40", fuHao.list.get(0).gold_value);
        filled(fuHao.list.get(0).avatar, fuHao.list.get(0).nickname);

        ReportBean report = ((ReportResponse) ok(maker.getReportRequest(1))).plaza_video.get(0);
        assertEquals("#旅行", report.desc1);
        assertTrue(report.desc2, report.desc2.endsWith("次播放"));
        filled(report.content_id, report.content_url, report.content_type, report.content_cover_url, report.user_id,
                report.nickname, report.avatar, report.comment_number, report.like_number);

        PlazaResponse plaza = ok(maker.getPlazaRequest());
        assertEquals("1", plaza.state);
        PlazaBean banner = plaza.pimgs.get(0);
        filled(banner.image_url, banner.image_link);
        CategoryResponse categories = ok(maker.getPlazaCategoryRequest(1));
        CategoryBean category = categories.plaza_category.get(0);
        assertEquals("美妆", category.category_name);
        filled(category.category_id, category.category_cover_url);

        HotTagResponse tags = ok(maker.getHotTag());
        assertEquals(1, tags.state);
        assertEquals("今日穿搭", tags.tag_list.get(0).tag_name);
        // The first hot tag's id is reused to check that the recording tag list, the hot-topic
        // entry and the detail call all agree on the same topic.
        String tagId = tags.tag_list.get(0).tag_id;
        VideoTagListResponse recordingTags = ok(maker.getVideoTagList());
        assertEquals(tagId, recordingTags.tag_list.get(0).tag_id);
        HotTagListResponse hotTag = ok(maker.getHotTagList());
        assertEquals(tagId, hotTag.tag_id);                // the topic with most contents
        filled(hotTag.tag_title, hotTag.tag_cover, hotTag.tag_content, hotTag.tag_more_url);
        DetailTagResponse detail = ok(maker.getDetailTag(tagId));
        assertEquals("今日穿搭", detail.tag_name);
        filled(detail.tag_content, detail.tag_cover_url);
        // The second recording tag must resolve to a different topic, which shows getDetailTag
        // really uses the id it is given.
        assertEquals("美食", ((DetailTagResponse) ok(maker.getDetailTag(recordingTags.tag_list.get(1).tag_id))).tag_name);
        HotTagContentResponse topic = ok(maker.getHotTagContent(tagId, 1, "10002"));
        // Page 1 of the topic reports more data and page 2 (checked at the end) reports none, so
        // paging ends after the first page.
        assertTrue(topic.hasMoreData);
        assertEquals(2, topic.tag_content_list.size());
        HotTagContentBean row = topic.tag_content_list.get(0);
        assertEquals("今天的妆容", row.title);
        // is_like is computed for the user passed as the third argument, 10002 here.
        assertEquals("yes", row.is_like);
        filled(row.content_id, row.type, row.content_url, row.content_cover_url, row.user_id, row.nickname, row.avatar,
                row.play_number, row.like_number);
        assertFalse(((HotTagContentResponse) ok(maker.getHotTagContent(tagId, 2, "10002"))).hasMoreData);
    }

    /** MyActivity, OtherActivity, MyInfoFragment, FansActivity, GuanZhuActivity, MyVideoFragment, MyPicFragment. */
    @Test
    public void myPagesCarryWhatTheScreensShow() throws Exception {
        OtherResponse me = ok(maker.getUserRequest("10001", "10002"));
        assertEquals("1", me.state);
        assertEquals("小星", me.nick_name);
        assertEquals("2", me.fans_number);
        assertEquals("1", me.follow_number);
        assertEquals("爱生活，爱分享", me.signature);
        assertEquals("北京", me.city);
        assertEquals("yes", me.is_follow);
        filled(me.avatar, me.gold_number);
        // gifts_user_id names the user who gave the most; its avatar url must end with that user's
        // id.
        assertEquals("10003", me.gifts_user_id);           // the top giver, whose avatar MyActivity shows
        assertTrue(me.gifts_user_avater.endsWith("avatar10003.jpg"));

        FansResponse fans = ok(maker.getFansRequest("10001", "10001", page(1, 20)));
        assertEquals("2", fans.fans_all_number);
        FansBean fan = fans.fans_list.get(0);
        assertEquals("阿禾", fan.nick_name);
        assertEquals("yes", fan.is_follow);                // 10001 follows 10002 back
        assertEquals("no", fans.fans_list.get(1).is_follow);
        filled(fan.user_id, fan.avatar);

        // getGuanZhuRequest toggles the follow. The first call makes 10002 follow 10003, raising
        // the follow list to 2 and follow_number to "2". The same call again undoes it and brings
        // the list back to 1, so this test leaves the follow seed data as it found it.
        MyGuanZhuResponse follow = ok(maker.getGuanZhuRequest("10002", "10003"));
        assertEquals("1", follow.state);
        GuanZhuResponse follows = ok(maker.getFollowRequest("10002", "10002", page(1, 20)));
        assertEquals("1", follows.state);
        assertEquals(2, follows.follow_list.size());
        assertEquals("纵横", follows.follow_list.get(1).nick_name);
        filled(follows.follow_list.get(1).user_id, follows.follow_list.get(1).avatar);
        assertEquals("2", ((OtherResponse) ok(maker.getUserRequest("10002", "10002"))).follow_number);
        assertEquals("1", ((MyGuanZhuResponse) ok(maker.getGuanZhuRequest("10002", "10003"))).state);   // unfollow
        assertEquals(1, ((GuanZhuResponse) ok(maker.getFollowRequest("10002", "10002", page(1, 20)))).follow_list.size());

        // Counts such as number, comment_number and like_number come back as strings, while state
        // is an int.
        MyVideoResponse videos = ok(maker.getVideoListRequest("10001", page(1, 20)));
        assertEquals(1, videos.state);
        assertEquals("1", videos.number);
        MyVideoBean video = videos.data_list.get(0);
        assertEquals("今天的妆容", video.title);
        assertEquals("2", video.comment_number);
        assertEquals("2", video.like_number);
        filled(video.content_id, video.content_cover_url);
        MyPicResponse pics = ok(maker.getPicListRequest("10001", page(1, 20)));
        assertEquals("午餐", pics.data_list.get(0).title);
        filled(pics.data_list.get(0).content_id, pics.data_list.get(0).content_url,
                pics.data_list.get(0).content_cover_url);
    }

    /** Publish (token, published), then VideoDetailActivity and VideoListActivity on it. */
    @Test
    public void publishedContentReachesTheVideoScreens() throws Exception {
        TokenResponse token = ok(maker.getTokenRequest("2"));
        assertEquals("1", token.state);
        filled(token.token);
        Tag mark = new Tag();
        mark.tnm = "海边";
        mark.txy = "0.5,0.5";
        mark.tm = "0";
        mark.ttp = "1";
        mark.tul = "";
        ArrayList<Tag> marks = new ArrayList<>();
        marks.add(mark);
        // Both content and cover urls point at a resource on the stub server itself, so the
        // published item is reachable by the same server.
        String url = SoftApplication.softApplication.getAppInfo().serverUrl + "/F/res/new.jpg";
        PublishResponse published = ok(maker.getPublishRequest("10002", "2", "2", marks, "看海", url, url, "", ""));
        assertEquals(1, published.state);

        // The newly published item must be first in the plaza list, so newest content sorts ahead
        // of the seed data.
        VideoListResponse plaza = ok(maker.getVideoListRequest("2", 1));
        assertEquals(1, plaza.state);
        VideoListBean first = plaza.plaza_video.get(0);
        assertEquals("看海", first.title);
        assertEquals("2", first.type);
        assertEquals(url, first.content_url);
        assertEquals("阿禾", first.nickname);
        filled(first.content_id, first.content_cover_url, first.avatar, first.user_id, first.like_number,
                first.comment_number);
        String id = first.content_id;

        ContentItemResponse item = ok(maker.getContentItemRequest(id, "10001", page(1, 20)));
        assertEquals(1, item.state);
        assertEquals("2", item.type);
        assertEquals("阿禾", item.nick_name);
        assertEquals("10002", item.user_id);
        assertEquals("no", item.is_like);
        assertEquals("海边", item.tagBeans.get(0).tag_name);
        assertEquals("0.5,0.5", item.tagBeans.get(0).tag_location);
        filled(item.content_url, item.content_cover_url, item.avatar, item.share_url, item.creat_time,
                item.play_number, item.like_number);
        // A like and a play each raise their counter from zero. The item fetched again shows
        // like_number "1", play_number "1" and is_like "yes" for the liking user.
        assertEquals(1, ((JuBaoResponse) ok(maker.getLikeContent("10001", id, "like"))).state);
        assertEquals(1, ((PlayResponse) ok(maker.tongJiCount("play", id, null, "true"))).state);
        ContentItemResponse again = ok(maker.getContentItemRequest(id, "10001", page(1, 20)));
        assertEquals("yes", again.is_like);
        assertEquals("1", again.like_number);
        assertEquals("1", again.play_number);

        assertEquals(1, ((JuBaoResponse) ok(maker.getSubmitComment("10001", id, "真好看"))).state);
        com.dorvatia.hezong.home.bean.CommentResponse comments = ok(maker.getCommentRequest(id, page(1, 20)));
        assertEquals(1, comments.state);
        assertEquals("1", comments.comment_all_number);
        assertTrue(comments.hasMoreData);
        assertEquals("真好看", comments.comment_list.get(0).comment);
        assertEquals("小星", comments.comment_list.get(0).nickname);
        filled(comments.comment_list.get(0).create_time, comments.comment_list.get(0).avatar);

        ReportListResponse reasons = ok(maker.getReportListRequest());
        assertEquals(1, reasons.state);
        filled(reasons.report_list.get(0).type_name);
        assertEquals(1, ((JuBaoResponse) ok(maker.getReportList("10001", "1", id, "广告"))).state);

        // Only the owner may delete. 10001 gets state 0 and the content stays; 10002, who
        // published it, gets 1. After that the item request answers state 0 with no tag list.
        assertEquals(0, ((DeleteContentResponse) ok(maker.getDeleteContent(id, "10001"))).state);
        assertEquals(1, ((DeleteContentResponse) ok(maker.getDeleteContent(id, "10002"))).state);
        ContentItemResponse gone = ok(maker.getContentItemRequest(id, "10001", page(1, 20)));
        assertEquals(0, gone.state);
        assertNull(gone.tagBeans);
    }

    /** SearchActivity and its More* screens. */
    @Test
    public void searchCarriesWhatTheSearchScreensShow() throws Exception {
        SearchHotResponse hot = ok(maker.getSearchHotRequest());
        assertEquals("穿搭", hot.list.get(0).keyword);

        SearchResponse all = ok(maker.getSearchRequest("旅行"));
        assertEquals("1", all.state);
        assertEquals(2, all.contentList.size());           // 周末去海边, and 山顶的日出 under the topic 旅行
        filled(all.contentList.get(0).content_id);
        assertEquals("旅行", all.topicList.get(0).topic_tag);
        filled(all.topicList.get(0).topic_id);
        // A keyword that matches content and a topic but no user gives an empty, not null, people
        // list.
        assertTrue(all.peopleList.isEmpty());

        SearchMorePeopleResponse people = ok(maker.getSearchPeopleMoreRequest("阿禾", 1));
        assertTrue(people.hasMoreData);
        assertEquals("10002", people.list.get(0).user_id);
        // The people search for the same name has one page only: page 2 reports no more data.
        assertFalse(((SearchMorePeopleResponse) ok(maker.getSearchPeopleMoreRequest("阿禾", 2))).hasMoreData);
        SearchMoreContentResponse contents = ok(maker.getSearchContentMoreRequest("旅行", 1));
        assertEquals(2, contents.list.size());
        filled(contents.list.get(0).content_id);
        SearchMoreTopicResponse topics = ok(maker.getSearchTopicMoreRequest("穿搭", 1));
        assertEquals("今日穿搭", topics.list.get(0).topic_tag);
        filled(topics.list.get(0).topic_id);
    }

    /** GetGiftListActivity and SendGiftListActivity. */
    @Test
    public void giftListsCarryWhatTheGiftScreensShow() throws Exception {
        GiftListResponse got = ok(maker.getGiftRequest("10001", "1"));
        assertEquals(1, got.state);
        // next_page is the string "0" while two entries are returned, meaning this page is the
        // last.
        assertEquals("0", got.next_page);
        assertEquals(2, got.gift_list.size());
        GiftListBean fixed = got.gift_list.get(0);         // newest first: 10003's two fixed stars
        assertEquals("纵横", fixed.nickname);
        assertEquals("2", fixed.fxd_star);
        assertEquals("0", fixed.con_star);
        assertEquals("40", fixed.total_value);
        filled(fixed.user_id, fixed.avatar);
        // The second entry is the older gift, made of constellation stars rather than fixed stars.
        assertEquals("1", got.gift_list.get(1).con_star);

        SendGiftListResponse sent = ok(maker.getSendGiftListRequest("10002", "1"));
        assertEquals(1, sent.state);
        SendGiftListBean to = sent.gift_list.get(0);
        assertEquals("10001", to.user_id);
        assertEquals("小星", to.nickname);
        assertEquals("20", to.total_value);
        filled(to.avatar, to.fxd_star, to.con_star);
    }

    /** Popwindow and StarTianqin: balance, constellations and fixed star, a gift that takes the balance. */
    @Test
    public void starPopupCarriesBalanceConstellationsAndSends() throws Exception {
        StarValueResponse balance = ok(maker.getUserStarRequest("10003"));
        assertEquals("1", balance.state);
        assertEquals("60", balance.account);
        XingZuoResponse stars = ok(maker.getStarInfoRequest("10001"));
        assertEquals("1", stars.state);
        assertEquals(8, stars.xingzuo.size());
        assertEquals("3", stars.xingzuo.get(2).con_id);
        assertEquals("北冕座", stars.xingzuo.get(2).cons_name);
        assertEquals("20", stars.xingzuo.get(2).cons_value);
        filled(stars.xingzuo.get(2).cons_text);
        assertEquals("天琴座", stars.xingzuo.get(0).cons_name);
        assertEquals("恒星", stars.Hstar.get(0).fxd_name);
        assertEquals("20", stars.Hstar.get(0).fxd_value);
        filled(stars.Hstar.get(0).fxd_text);

        // A send debits the sender: 10003's balance falls from 60 to 40, as the next line checks.
        SongLiResponse send = ok(maker.getSendSongLiRequest("10003", "10002", "2", "3", "1"));
        assertEquals("1", send.state);
        assertEquals("40", ((StarValueResponse) ok(maker.getUserStarRequest("10003"))).account);
        // A second send from the same reduced balance is refused with state "2". The balance is
        // not read again afterwards.
        SongLiResponse tooMuch = ok(maker.getSendSongLiRequest("10003", "10002", "1", "0", "3"));
        assertEquals("2", tooMuch.state);
    }

    /** HomeActivity's unread count and CommentMsgActivity's list, which marks them read. */
    @Test
    public void commentMessagesCarryWhatTheMessageScreensShow() throws Exception {
        UnreadCommentResponse unread = ok(maker.getUnreadCommentRequest("10001"));
        assertEquals("1", unread.state);
        assertEquals("2", unread.count);
        // Listing the comments marks them read, so this call must come after the first unread
        // count. The count then drops from "2" to "0".
        CommentListResponse list = ok(maker.getCommentListRequest("10001", 1));
        assertEquals("1", list.state);
        assertEquals(2, list.list.size());
        PinglunComment newest = list.list.get(0);
        assertEquals("纵横", newest.nickname);
        assertEquals("求教程", newest.comment);
        filled(newest.user_id, newest.avatar, newest.content_id, newest.content_cover_url, newest.comment_time);
        assertEquals("0", ((UnreadCommentResponse) ok(maker.getUnreadCommentRequest("10001"))).count);
    }

    /** FriendsDynamicActivity: the feed of the people one follows, and its end. */
    @Test
    public void friendsFeedCarriesWhatTheDynamicScreenShows() throws Exception {
        FriendsDynamicResponse feed = ok(maker.getFriendsDynamicRequest("10001", page(1, 10)));
        assertEquals(1, feed.state);
        // Page 1 of size 10 holds four rows yet still reports more data; page 2 reports none.
        assertTrue(feed.hasMoreData);
        assertEquals(4, feed.circle_list.size());          // own 2 and 10002's 2
        for (FriendDynamicBean row : feed.circle_list) {
            // Every row must belong to the user or to someone the user follows; 10003 never
            // appears.
            assertTrue(row.user_id, row.user_id.equals("10001") || row.user_id.equals("10002"));
            filled(row.content_id, row.type, row.content_url, row.content_cover_url, row.title, row.nickname,
                    row.avatar, row.play_number, row.like_number);
        }
        assertFalse(((FriendsDynamicResponse) ok(maker.getFriendsDynamicRequest("10001", page(2, 10)))).hasMoreData);
    }
}
