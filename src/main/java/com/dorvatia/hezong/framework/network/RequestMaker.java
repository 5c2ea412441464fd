/*
 * Builds every outgoing API request for the app: each public method packs its arguments into a
 * fastjson JSONObject, serializes it to JSON text, passes that text through DES.encryptDES, and
 * stores the result in a fresh parameter map under the single key held by PARAM_INFO. The map, an
 * endpoint constant from ServerInterfaceDefinition and a new response parser are then wrapped in a
 * Request and returned. Callers get the shared instance from getInstance and call one builder per
 * request. No builder sends anything; the returned Request is handed elsewhere. Any exception
 * during packing or encryption is caught and the builder returns null.
 */
package com.dorvatia.hezong.framework.network;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.dynamic.FriendsDynamicParser;
import com.dorvatia.hezong.ffmpeg.tag.model.Tag;
import com.dorvatia.hezong.framework.parser.SubBaseParser;
import com.dorvatia.hezong.gift.parser.GiftListParser;
import com.dorvatia.hezong.gift.parser.SendGiftListParser;
import com.dorvatia.hezong.home.bean.CaiYiParser;
import com.dorvatia.hezong.home.bean.CategoryParser;
import com.dorvatia.hezong.home.bean.CommentParser;
import com.dorvatia.hezong.home.bean.DetailTagParser;
import com.dorvatia.hezong.home.bean.FuHaoParser;
import com.dorvatia.hezong.home.bean.HotParser;
import com.dorvatia.hezong.home.bean.HotTagContentParser;
import com.dorvatia.hezong.home.bean.HotTagListParser;
import com.dorvatia.hezong.home.bean.HotTagParser;
import com.dorvatia.hezong.home.bean.PlazaParser;
import com.dorvatia.hezong.home.bean.ReportParser;
import com.dorvatia.hezong.home.parser.UnreadCommentParser;
import com.dorvatia.hezong.login.bean.ChangePswParser;
import com.dorvatia.hezong.login.bean.ForgetPswParser;
import com.dorvatia.hezong.login.bean.LoginParse;
import com.dorvatia.hezong.login.bean.OtherLoginParse;
import com.dorvatia.hezong.msg.parser.CommentListParser;
import com.dorvatia.hezong.my.bean.ChangeInfoParser;
import com.dorvatia.hezong.my.bean.FansParser;
import com.dorvatia.hezong.my.bean.GuanZhuParser;
import com.dorvatia.hezong.my.bean.MyGuanZhuParser;
import com.dorvatia.hezong.my.bean.MyPicParser;
import com.dorvatia.hezong.my.bean.MyVideoParser;
import com.dorvatia.hezong.my.bean.OtherParser;
import com.dorvatia.hezong.popupwindow.parse.SongLiParse;
import com.dorvatia.hezong.popupwindow.parse.StarValue;
import com.dorvatia.hezong.popupwindow.parse.XingZuoParse;
import com.dorvatia.hezong.framework.uploadimage.PublishParser;
import com.dorvatia.hezong.recording.bean.TokenParser;
import com.dorvatia.hezong.recording.bean.VideoTagListParser;
import com.dorvatia.hezong.regist.bean.CheckNumberParse;
import com.dorvatia.hezong.regist.bean.RegistParse;
import com.dorvatia.hezong.regist.bean.VerifyParse;
import com.dorvatia.hezong.search.parser.SearchHotParser;
import com.dorvatia.hezong.search.parser.SearchMoreContentParser;
import com.dorvatia.hezong.search.parser.SearchMorePeopleParser;
import com.dorvatia.hezong.search.parser.SearchMoreTopicParser;
import com.dorvatia.hezong.search.parser.SearchParser;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.util.StringUtil;
import com.dorvatia.hezong.video.parser.ContentItemParser;
import com.dorvatia.hezong.video.parser.DeleteContentParser;
import com.dorvatia.hezong.video.parser.JuBaoParser;
import com.dorvatia.hezong.video.parser.PlayParser;
import com.dorvatia.hezong.video.parser.ReportListParser;
import com.dorvatia.hezong.video.parser.VideoListParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Request构造统一入口
 * 
 */
public class RequestMaker {

	/**
	 * Every parameter map built here holds exactly one entry under this key, the encrypted JSON
	 * text; changing the value renames the form field for all endpoints at once.
	 */
	private static final String PARAM_INFO = "body";
	
	/**
	 * Holds the shared instance; it stays null until the first getInstance call creates it.
	 */
	private static RequestMaker requestMaker = null;
	private SoftApplication softApplication = SoftApplication.softApplication;
	
	/**
	 * Private, so getInstance is the only way to obtain a RequestMaker.
	 */
	private RequestMaker()
	{
	}
	
	public static RequestMaker getInstance()
	{
		// The first call creates the instance and later calls return the same one. Sharing it
		// works because no builder keeps per-call state in fields: each creates its own map and
		// JSON object locally.
		if (RequestMaker.requestMaker == null)
		{
			RequestMaker.requestMaker = new RequestMaker();
		} 
		return RequestMaker.requestMaker;
		
	}

	/**
	 * 注册
	 * @return
	 */
	public Request getRegisterRequest(String user_name, String password, String verification_code, String regster_from)
	{
		// Starts as null and is only assigned as the last step inside the try, so any exception in
		// packing or encryption leaves it null. Callers must check for null before using the
		// result.
		Request request = null;
		try {
			// This map is what the Request receives. It never holds the plain arguments, only the
			// encrypted body under PARAM_INFO.
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", user_name);
			jsonObject.put("password", password);
			jsonObject.put("verification_code", verification_code);
			jsonObject.put("regster_from", regster_from);
			
			// Registration serializes with jsonObject.toString(), which for a fastjson JSONObject
			// yields the same JSON text as the JSONObject.toJSONString call used by the other
			// builders. For example, four string arguments become a JSON object with the keys
			// user_name, password, verification_code and regster_from. That text is then
			// encrypted, and the ciphertext becomes the body value.
			String body = DES.encryptDES(jsonObject.toString());
			paramsMap.put(PARAM_INFO, body);
			
			// Each call creates a new parser object and passes it with the endpoint constant.
			// Parser instances are therefore never shared between requests.
			request = new Request(ServerInterfaceDefinition.OPT_REGIST, paramsMap,
					new RegistParse());
		} catch (Exception e) {
			// Only the three builders at the top print the stack trace. From getLoginRequest on,
			// the catch blocks are empty, so a failure there returns null with no output at all.
			e.printStackTrace();
		}
		return request;
	}
	/**
	 * Verify验证码获取
	 * @return
	 */
	public Request getVerifyRequest(String user_phone, String verification_code)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The verify and check-verify builders send the same two keys and both attach
			// VerifyParse. Only the endpoint constant tells the two operations apart, so swapping
			// the builders sends the same phone and code to the other operation.
			jsonObject.put("user_phone", user_phone);
			jsonObject.put("verification_code", verification_code);
			
			String body = DES.encryptDES(jsonObject.toString());
			paramsMap.put(PARAM_INFO, body);
			
			request = new Request(ServerInterfaceDefinition.OPT_VERIFY, paramsMap,
					new VerifyParse());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * CheckVerify验证码验证
	 * @return
	 */
	public Request getCheckVerifyRequest(String user_phone, String verification_code)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_phone", user_phone);
			jsonObject.put("verification_code", verification_code);
			
			String body = DES.encryptDES(jsonObject.toString());
			paramsMap.put(PARAM_INFO, body);
			
			// This is the only difference from getVerifyRequest: the endpoint is OPT_CHECK_VERIFY
			// rather than OPT_VERIFY.
			request = new Request(ServerInterfaceDefinition.OPT_CHECK_VERIFY, paramsMap,
					new VerifyParse());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
	
	/**
	 * 登录
	 * @return
	 */
	public Request getLoginRequest(String user_name, String password, String login_from)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", user_name);
			jsonObject.put("password", password);
			jsonObject.put("login_from", login_from);
			
			// From here on, every builder serializes through the static JSONObject.toJSONString.
			// Calling body.toString() on a String returns the same String, so encryption sees
			// exactly this JSON text.
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_LOGIN, paramsMap,
					new LoginParse());
		} catch (Exception e) {
		}
		// The empty catch means a failed login build returns null with no log entry. The caller
		// sees only the null.
		return request;
	}
	/**
	 * 第三方登录
	 * @return
	 */
	public Request getOhterLoginRequest(String nick_name, String token, String avatar, String from)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nick_name", nick_name);
			jsonObject.put("token", token);
			jsonObject.put("avatar", avatar);
			jsonObject.put("from", from);
			
			// The third-party login sends the nickname, token, avatar and from values as given.
			// Unlike profile updates, none of them is filtered before being put into the JSON.
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_OTHER_LOGIN, paramsMap,
					new OtherLoginParse());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 修改密码
	 * @return
	 */
	public Request getModifyPassWord(String user_id, String password, String new_password, String verification_code)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("password", password);
			jsonObject.put("new_password", new_password);
			jsonObject.put("verification_code", verification_code);
			
			// The old and new passwords travel together with user_id and verification_code in one
			// encrypted body. Nothing here compares them or checks that they are present.
			String body = JSONObject.toJSONString(jsonObject);
		
			paramsMap.put(PARAM_INFO, DES.encryptDES(body.toString()));
			
			request = new Request(ServerInterfaceDefinition.OPT_CHANGE_PSW, paramsMap,
					new ChangePswParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 排行榜
	 * @return
	 */
	public Request getContentRequest(int page,String rank_type)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// page is an int, so it is written as a JSON number. For example, page 3 with
			// rank_type "r" serializes to an object holding "page":3 and "rank_type":"r" before
			// encryption.
			jsonObject.put("page", page);
			jsonObject.put("rank_type", rank_type);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			// LogUtil.log receives the encrypted string, not the plain JSON. The log therefore
			// shows ciphertext for this request.
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// The three ranking builders send identical payloads to OPT_RANKING. They differ only
			// in the attached parser: HotParser here, CaiYiParser and FuHaoParser below. The
			// builder chosen decides how the response is read, independently of the rank_type
			// sent.
			request = new Request(ServerInterfaceDefinition.OPT_RANKING, paramsMap,
					new HotParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 才艺美女
	 * @return
	 */
	public Request getContentCaiYiRequest(int page,String rank_type)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("rank_type", rank_type);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// Same endpoint and payload as getContentRequest. Only CaiYiParser differs.
			request = new Request(ServerInterfaceDefinition.OPT_RANKING, paramsMap,
					new CaiYiParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 富豪榜
	 * @return
	 */
	public Request getContentFuHaoRequest(int page,String rank_type)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("rank_type", rank_type);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// Same endpoint and payload as the two builders above. Only FuHaoParser differs.
			request = new Request(ServerInterfaceDefinition.OPT_RANKING, paramsMap,
					new FuHaoParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 详情
	 * @return
	 */
	public Request getContentItemRequest(String content_id,String self_user_id,HashMap<String, String> page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("content_id", content_id);
			// Here page is a HashMap<String, String>, so fastjson nests it as a JSON object rather
			// than a number. For example, a map with the single entry k to v becomes
			// "page":{"k":"v"} inside the body.
			jsonObject.put("page", page);
			jsonObject.put("self_user_id", self_user_id);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// The detail request carries content_id, the nested page map and self_user_id
			// together, and its response goes to ContentItemParser.
			request = new Request(ServerInterfaceDefinition.OPT_CONTENT_GET_INFO, paramsMap,
					new ContentItemParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 意见反馈
	 * @return
	 */
	public Request getOpinionRequest(String user_id,String content)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("content", content);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// Feedback attaches SubBaseParser itself instead of an endpoint-specific subclass.
			request = new Request(ServerInterfaceDefinition.OPT_SYSTEM_OPINION, paramsMap,
					new SubBaseParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 查看个人资料
	 * @return
	 */
	public Request getUserRequest(String user_id,String self_user_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// Both user ids are sent as separate keys. Passing the same id for both is not
			// rejected here.
			jsonObject.put("user_id", user_id);
			jsonObject.put("self_user_id", self_user_id);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_GET_USER_MSG, paramsMap,
					new OtherParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 是否有最新评论接口
	 * @return
	 */
	public Request getUnreadCommentRequest(String user_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// The endpoint constant is referenced as POT_UNREAD_COMMENT, a spelling that differs
			// from the OPT_ prefix used everywhere else. Renaming it must keep that exact
			// identifier.
			request = new Request(ServerInterfaceDefinition.POT_UNREAD_COMMENT, paramsMap,
					new UnreadCommentParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 我的评论列表接口
	 * @return
	 */
	public Request getCommentListRequest(String user_id,int page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			// In this list request page is a plain int, unlike the follow and fans lists below,
			// which nest a map under the same key.
			jsonObject.put("page", page);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_COMMENT_LIST, paramsMap,
					new CommentListParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/***
	 * 关注列表接口
	 * @param user_id
	 * @param self_user_id
	 * @param page
	 * @return
	 */
	public Request getFollowRequest(String user_id,String self_user_id,HashMap<String, String> page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("self_user_id", self_user_id);
			// The page map is nested as a JSON object. Passing null leaves the value null;
			// fastjson's default serialization omits null map values, so the key would be missing
			// from the body.
			jsonObject.put("page", page);
			
			String body = JSONObject.toJSONString(jsonObject);
			com.dorvatia.hezong.util.LogUtil.log(body);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_FOLLOW_LIST, paramsMap,
					new GuanZhuParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/***
	 *  粉丝列表
	 * @param user_id
	 * @param self_user_id
	 * @param map
	 * @return
	 */
	public Request getFansRequest(String user_id,String self_user_id,HashMap<String, String>  map)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("self_user_id", self_user_id);
			// The parameter is called map, but it is sent under the "page" key, exactly like the
			// page argument of getFollowRequest.
			jsonObject.put("page", map);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_FANS_LIST, paramsMap,
					new FansParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 赠送礼物
	 * @param user_id
	 * @param to_user_id
	 * @param type
	 * @param con_id
	 * @param amount
	 * @return
	 */
	public Request getSendSongLiRequest(String user_id,String to_user_id,String type,String con_id,String amount)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("to_user_id", to_user_id);
			jsonObject.put("type", type);
			jsonObject.put("con_id", con_id);
			// amount is a String, so it is written as a JSON string: "10" becomes "amount":"10",
			// not a number. The same holds for type and con_id.
			jsonObject.put("amount", amount);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STARS_SEND, paramsMap,
					new SongLiParse());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 用户账户接口
	 * @param user_id
	 * @return
	 */
	public Request getUserStarRequest(String user_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The account lookup sends only user_id. Its response goes to StarValue.
			jsonObject.put("user_id", user_id);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STARS_ACCOUNT, paramsMap,
					new StarValue());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 获取星座
	 * @param user_id
	 * @return
	 */
	public Request getStarInfoRequest(String user_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The payload is identical to getUserStarRequest. Only the endpoint,
			// OPT_STARS_CONSTELLATION, and the parser, XingZuoParse, differ.
			jsonObject.put("user_id", user_id);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STARS_CONSTELLATION, paramsMap,
					new XingZuoParse());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 广场礼物信
	 * @param page
	 * @return
	 */
	public Request getReportRequest(int page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// Only the page number is sent, as a JSON number. No user id is included in this
			// request.
			jsonObject.put("page", page);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_PLAZA_TRANSCRIPT, paramsMap,
					new ReportParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 判 断昵称是否重名
	 */
	public Request getCheckNickNameRequest(String nick_name)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The nickname check attaches ChangeInfoParser, the same parser used by
			// getChangeUserInfoRequest. Both responses are therefore read the same way.
			jsonObject.put("nick_name", nick_name);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_CHECK_NICK_NAME, paramsMap,
					new ChangeInfoParser());
		} catch (Exception e) {
		}
		return request;
	}
	/***
	 * 更新信息接口
	 * @return
	 * @param user_id
	 * @param nick_name :用户昵称
	 * @param sex : 用户性别
	 * @param city 用户城市
	 * @param signature 用户个性签名
	 * @param birthday 用户生日
	 * @param head_portrait 用户头像的url      personal_background 
	 */
	public Request getChangeUserInfoRequest(String user_id,String nick_name,String head_portrait,String personal_background,String signature,String city,String birthday,String sex)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// user_id is always included. Every other field is added only when it passes its own
			// check below.
			jsonObject.put("user_id", user_id);
			// Each optional field is put into the JSON only when StringUtil.isNotNull accepts it,
			// so a field the caller does not change is absent rather than sent. For example,
			// passing only city sends an object with just user_id and city. The parameter order
			// (head_portrait before signature, sex last) differs from the javadoc order, so
			// callers must match the signature.
			if(StringUtil.isNotNull(nick_name)){
				jsonObject.put("nick_name", nick_name);
			}
			if(StringUtil.isNotNull(head_portrait)){
				jsonObject.put("head_portrait", head_portrait);
			}
			if(StringUtil.isNotNull(personal_background)){
				jsonObject.put("personal_background", personal_background);
			}
			if(StringUtil.isNotNull(signature)){
				jsonObject.put("signature", signature);
			}
			if(StringUtil.isNotNull(city)){
				jsonObject.put("city", city);
			}
			if(StringUtil.isNotNull(birthday)){
				jsonObject.put("birthday", birthday);
			}
			if(StringUtil.isNotNull(sex)){
				jsonObject.put("sex", sex);
			}
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// This is the same parser as the nickname check. The payload contains whichever subset
			// of fields survived the checks above.
			request = new Request(ServerInterfaceDefinition.OPT_UPDATE_USER, paramsMap,
					new ChangeInfoParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 获取token接口
	 * @param type
	 * @return
	 */
	public Request getTokenRequest(String type)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The token request carries only the type string. Its response is handled by
			// TokenParser.
			jsonObject.put("type", type);
			
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_CONTENT_TOKEN, paramsMap,
					new TokenParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 发布视频后更新数据接口
	 * @return
	 */
	public Request getPublishRequest(String user_id,String type,String types,ArrayList<Tag> tag_list
			,String content_title,String content_url,String content_cover_url,String longitude,String latitude)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("type", type);
			jsonObject.put("types", types);
			// tag_list is an ArrayList of Tag, so fastjson writes it as a JSON array; an empty
			// list becomes []. Each element is serialized from its properties.
			jsonObject.put("tag_list", tag_list);
			jsonObject.put("content_title", content_title);
			jsonObject.put("content_url", content_url);
			jsonObject.put("content_cover_url", content_cover_url);
			// longitude and latitude are Strings, so they go out as JSON strings, not numbers. Any
			// formatting must be done by the caller.
			jsonObject.put("longitude", longitude);
			jsonObject.put("latitude", latitude);
			
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_CONTENT_PUBLISHED, paramsMap,
					new PublishParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 插屏广告接口
	 * @return
	 */
	public Request getPlazaRequest()
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// With no parameters the object serializes to "{}", which is still encrypted and sent
			// under PARAM_INFO. Every endpoint receives a body field, even when it is empty.
			JSONObject jsonObject = new JSONObject();
			
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_ADVERTISING_PLAZA, paramsMap,
					new PlazaParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 一级分类
	 * @return
	 */
	public Request getPlazaCategoryRequest(int is_all)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// is_all is an int and is sent as a JSON number. Its meaning is not interpreted here.
			jsonObject.put("is_all", is_all);
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_PLAZA_CATEGORY, paramsMap,
					new CategoryParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 视频评论列表接口
	 * @return
	 */
	public Request getCommentRequest(String content_id,HashMap<String, String> page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("content_id", content_id);
			// The comment list uses the nested page map, like the detail and follow requests.
			jsonObject.put("page", page);
		
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_CONTENT_GET_COMMENT, paramsMap,
					new CommentParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 *统计播放次数\分享次数等等接口
	 * @return
	 */
	public Request tongJiCount(String stats_type,String stats_id,String stats_from,String stats_return)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("stats_type", stats_type);
			jsonObject.put("stats_id", stats_id);
			jsonObject.put("stats_from", stats_from);
			// All four statistics fields are Strings and are sent as JSON strings. The response is
			// read by PlayParser.
			jsonObject.put("stats_return",stats_return);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STATISTICS_COUNTER, paramsMap,
					new PlayParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 视频广场视频列表接口
	 * @return
	 */
	public Request getVideoListRequest(String category_id,int page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The overload with an int page targets OPT_PLAZA_GET_VIDEO_LIST. The overload further
			// down with a HashMap page targets OPT_GET_VIDEO. Java picks between them by the type
			// of the second argument alone.
			jsonObject.put("category_id", category_id);
			jsonObject.put("page", page);
			
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_PLAZA_GET_VIDEO_LIST, paramsMap,
					new VideoListParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 朋友圈
	 * @return
	 */
	public Request getFriendsDynamicRequest(String user_id,HashMap<String, String> page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			// The friends feed sends user_id with the nested page map.
			jsonObject.put("page", page);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_CIRCLE, paramsMap,
					new FriendsDynamicParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 发送的礼物列表
	 * @return
	 */
	public Request getSendGiftListRequest(String user_id,String page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			// page is a String in both gift-list builders, so it is written as "page":"1", not as
			// the number used by the int-page builders.
			jsonObject.put("page", page);
			
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STARS_SEND_GIFT_LIST, paramsMap,
					new SendGiftListParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 礼物列表
	 * @return
	 */
	public Request getGiftRequest(String user_id,String page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			// Same payload shape as getSendGiftListRequest. Only the endpoint and GiftListParser
			// differ.
			jsonObject.put("page", page);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STARS_RECEIVE_GIFT_LIST, paramsMap,
					new GiftListParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 获取视频列表
 	 * @param user_id
	 * @param page
	 * @return
	 */
	public Request getVideoListRequest(String user_id,HashMap<String, String> page)
	{
		// This overload is selected when the page argument is a HashMap. Its response is read by
		// MyVideoParser.
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("page", page);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_GET_VIDEO, paramsMap,
					new MyVideoParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 获取图片列表
	 * @param user_id
	 * @param page
	 * @return
	 */
	public Request getPicListRequest(String user_id,HashMap<String, String> page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			// Mirrors the video overload above, with OPT_GET_IMG and MyPicParser in place of the
			// video endpoint and parser.
			jsonObject.put("page", page);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_GET_IMG, paramsMap,
					new MyPicParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 添加关注
	 * @return
	 */
	public Request getGuanZhuRequest(String user_id,String follow_user_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			// The follow request carries both user ids. Its response is read by MyGuanZhuParser,
			// not by GuanZhuParser, which is used for the follow list.
			jsonObject.put("follow_user_id", follow_user_id);
			
			
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_INTERACTION_FOLLOW, paramsMap,
					new MyGuanZhuParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 检验注册手机号是否存在
	 * @return
	 */
	public Request getCheckPhoneRequest(String user_name)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The number being checked is sent under the user_name key, the same key that
			// registration and login use.
			jsonObject.put("user_name", user_name);
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_CHECK_USER_NAME, paramsMap,
					new CheckNumberParse());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 找回密码
	 * @return
	 */
	public Request getFindPwdBack(String user_name,String verification_code,String new_password)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_name", user_name);
			jsonObject.put("verification_code", verification_code);
			// Password recovery sends user_name, verification_code and new_password. No old
			// password is included, unlike getModifyPassWord.
			jsonObject.put("new_password", new_password);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_REFIND_PSW, paramsMap,
					new ForgetPswParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 *举报
	 * @return
	 */
	public Request getReportList(String report_user_id,String report_type,String report_object_id,String report_reason)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("report_user_id", report_user_id);
			jsonObject.put("report_type", report_type);
			jsonObject.put("report_object_id", report_object_id);
			// All four report fields are Strings. The response is read by JuBaoParser, which
			// getSubmitComment and getLikeContent also use.
			jsonObject.put("report_reason",report_reason);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_INTERACTION_REPORT, paramsMap,
					new JuBaoParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 举报列表接口
	 * @return
	 */
	public Request getReportListRequest()
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// An empty body is still encrypted and sent, as in getPlazaRequest.
			JSONObject jsonObject = new JSONObject();
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_INTERACTION_REPORT_LIST, paramsMap,
					new ReportListParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 搜索中间接口
	 * @return
	 */
	public Request getSearchRequest(String keyword)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The middle search sends only the keyword. Pagination is handled by the three "more"
			// builders below.
			jsonObject.put("keyword", keyword);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STAR_SEARCH, paramsMap,
					new SearchParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 热门搜索接口
	 * @return
	 */
	public Request getSearchHotRequest()
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			// The hot-search request has no parameters, so the encrypted body is the encryption of
			// "{}".
			JSONObject jsonObject = new JSONObject();
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STAR_SEARCH_HOT, paramsMap,
					new SearchHotParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 明星搜索更多
	 * @return
	 */
	public Request getSearchPeopleMoreRequest(String keyword,int page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The three "more" search builders send the same page and keyword pair. They differ
			// only in endpoint and parser (people, content, topic), so the builder chosen alone
			// decides which result list comes back.
			jsonObject.put("page", page);
			jsonObject.put("keyword", keyword);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_STAR_SEARCH_PEOPLE, paramsMap,
					new SearchMorePeopleParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 内容搜索更多
	 * @return
	 */
	public Request getSearchContentMoreRequest(String keyword,int page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("keyword", keyword);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			// The payload is identical to the people search. OPT_STAR_SEARCH_CONTENT and
			// SearchMoreContentParser select the content results.
			request = new Request(ServerInterfaceDefinition.OPT_STAR_SEARCH_CONTENT, paramsMap,
					new SearchMoreContentParser());
		} catch (Exception e) {
		}
		return request;
	}
	
	/**
	 * 话题更多
	 * @return
	 */
	public Request getSearchTopicMoreRequest(String keyword,int page)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("keyword", keyword);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			// The payload is identical again. OPT_STAR_SEARCH_TOPIC and SearchMoreTopicParser
			// select the topic results.
			request = new Request(ServerInterfaceDefinition.OPT_STAR_SEARCH_TOPIC, paramsMap,
					new SearchMoreTopicParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 提交评论
	 * @return
	 */
	public Request getSubmitComment(String user_id,String content_id,String comment_content)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("content_id", content_id);
			jsonObject.put("comment_content", comment_content);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// Submitting a comment reuses JuBaoParser, the report parser, rather than a
			// comment-specific one.
			request = new Request(ServerInterfaceDefinition.OPT_CONTENT_COMMENT, paramsMap,
					new JuBaoParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 点赞
	 * @return
	 */
	public Request getLikeContent(String user_id,String content_id,String type)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("user_id", user_id);
			jsonObject.put("content_id", content_id);
			// type is sent as a string next to the two ids. Its values are not checked here.
			jsonObject.put("type", type);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_INTERACTION_LIKE_CONTENT, paramsMap,
					new JuBaoParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 热门标签
	 * @return
	 */
	public Request getHotTag()
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// getHotTag and getVideoTagList both post an empty body to OPT_TAG_POSITION_NEW. The
			// response is parsed by HotTagParser here and by VideoTagListParser there.
			request = new Request(ServerInterfaceDefinition.OPT_TAG_POSITION_NEW, paramsMap,
					new HotTagParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 详细标签
	 * @return
	 */
	public Request getDetailTag(String tag_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// Only tag_id is sent. The response goes to DetailTagParser.
			jsonObject.put("tag_id", tag_id);
		
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_TAG_GET_TAG, paramsMap,
					new DetailTagParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 热门标签列表
	 * @return
	 */
	public Request getHotTagList()
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			// Another parameterless request: "{}" is encrypted and posted to OPT_TAG_LIST.
			request = new Request(ServerInterfaceDefinition.OPT_TAG_LIST, paramsMap,
					new HotTagListParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 删除作品
	 * @return
	 */
	public Request getDeleteContent(String content_id,String user_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			// The method takes content_id first and user_id second, the reverse of most builders.
			// Callers passing positional ids must follow this order; inside the JSON the keys are
			// named, so the server sees them correctly.
			jsonObject.put("user_id", user_id);
			jsonObject.put("content_id", content_id);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_DELETE_CONTENT, paramsMap,
					new DeleteContentParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 热门标签作品列表
	 * @return
	 */
	public Request getHotTagContent(String tag_id,int page,String self_user_id)
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("tag_id", tag_id);
			// page is an int here, so this tag listing sends a JSON number, not a nested map.
			jsonObject.put("page", page);
			jsonObject.put("self_user_id", self_user_id);
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			com.dorvatia.hezong.util.LogUtil.log(s1);
			
			paramsMap.put(PARAM_INFO, s1);
			
			request = new Request(ServerInterfaceDefinition.OPT_TAG_GET_HOT_CONTENT, paramsMap,
					new HotTagContentParser());
		} catch (Exception e) {
		}
		return request;
	}
	/**
	 * 上传视频标签获取
	 * @return
	 */
	public Request getVideoTagList()
	{
		Request request = null;
		try {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			JSONObject jsonObject = new JSONObject();
			
			String body = JSONObject.toJSONString(jsonObject);
			String s1 = DES.encryptDES(body.toString());
			
			paramsMap.put(PARAM_INFO, s1);
			
			// Same endpoint and empty body as getHotTag, but VideoTagListParser reads the
			// response. The two builders differ only in how the reply is parsed.
			request = new Request(ServerInterfaceDefinition.OPT_TAG_POSITION_NEW, paramsMap,
					new VideoTagListParser());
		} catch (Exception e) {
		}
		return request;
	}
	
}
