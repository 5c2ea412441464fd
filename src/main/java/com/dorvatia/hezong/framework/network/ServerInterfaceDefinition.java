package com.dorvatia.hezong.framework.network;

/**
 * 
 * 服务器接口定义枚举
 */
public enum ServerInterfaceDefinition {
	
	
	/**
	 * 用户注册登录相关
	 */
	//登录
	OPT_LOGIN("/user/login/"),
	//三方登录
	OPT_OTHER_LOGIN("/user/other_login/"),
	//注册时候短信验证
	OPT_VERIFY("/User/send_effectiv/"),
	//验证短信
	OPT_CHECK_VERIFY("/User/check_effectiv/"),
	// 注册
	OPT_REGIST("/user/register/"), 
	//重置密码
	OPT_REFIND_PSW("/user/find_password/"),
	//修改密码
	OPT_CHANGE_PSW("/user/modify_password/"),
	//获取用户信息
	OPT_GET_USER_MSG("/user/get_user/"),
	//检验用户名
	OPT_CHECK_USER_NAME("/user/check_username/"),
	//会员公告评论列表
	OPT_COMMENT_LIST("/system/comment_list/"),
	//是否有未读评论
	POT_UNREAD_COMMENT("/system/unread_comment/ "),
	//等级申请接口
	OPT_LEVEL_APPLICATION("/user/level_application/"),
	//送红钻
	OPT_SEND_GIFTS("/user/send_gifts/"),
	//粉丝列表
	OPT_FANS_LIST("/user/fans_list/"),
	//关注列表
	OPT_FOLLOW_LIST("/user/follow_list/"),
	//个人圈子内容列表
	OPT_CIRCLE("/user/circle/"),
	//视频精选
	OPT_GET_VIDEO("/user/get_video/"),
	//图集精选
	OPT_GET_IMG("/user/get_img/"),
	//信息修改
	OPT_UPDATE_USER("/user/update_user/"),
	//检测昵称是否存在
	OPT_CHECK_NICK_NAME("/user/check_nick_name/"),
	
	/**
	 * 发布相关接口
	 */
	// 发布
	OPT_CONTENT_PUBLISHED("/content/published/"),
	//添加评论
	OPT_CONTENT_COMMENT("/content/comment/"),
	//获取某个内容信息
	OPT_CONTENT_GET_INFO("/content/get_info/"),
	//获取内容评论列表
	OPT_CONTENT_GET_COMMENT("/content/get_comment/"),
	//获取插件中token
	OPT_CONTENT_TOKEN("/content/token/"),
	
	/**
	 * 用户交互相关
	 */
	//关注接口
	OPT_INTERACTION_FOLLOW("/interaction/follow/"),
	//举报接口
	OPT_INTERACTION_REPORT("/interaction/report/"),
	//检查是否关注
	OPT_INTERACTION_CHECK_USER_FOLLOW("/interaction/check_user_follow/"),
	//点赞接口
	OPT_INTERACTION_LIKE_CONTENT("/interaction/like_content/"),
	
	/**
	 * 广场相关接口
	 */
	//广场分类
	OPT_PLAZA_CATEGORY("/plaza/category/"),

	/**
	 * 获取广场缩略图
	 */
	//广场缩略图、横向滑动、多个
	OPT_PLAZA_GET_VIDEO_LIST("/plaza/get_video_list/"),
	
	//广场缩略图、横向滑动、单个
	OPT_ADVERTISING_PLAZA("/advertising/plaza/"),
	

	/**
	 * 话题相关接口
	 */
	//位置
	OPT_TAG_POSITION("/tag/position/"),
	OPT_TAG_POSITION_NEW("/tag/position_new/"),
	//热门话题改变为热门标题
	OPT_TAG_LIST("/tag/list/"),
	//查询话题主体内容
	OPT_TAG_GET_TAG("/tag/get_tag/"),
	//查询话题下的短视频内容
	OPT_TAG_GET_TAG_VIDEO("/tag/get_tag_video/"),
	//查询话题下的图集内容
	OPT_TAG_GET_TAG_IMG("/tag/get_tag_img/"),
	//查钮相关话题
	OPT_TAG_GET_FORWARD("/tag/get_forward/"),
	//热门短视频与热门图集在一个接口里面
	OPT_TAG_GET_HOT_CONTENT("/tag/get_tag_hot_content/"),
	//品牌库接口
	OPT_TAG_GET_TAG_BRAND("/tag/get_tag_brand/"),
	//排名
	OPT_RANKING("/ranking/"),
	
	/**
	 * 系统相关接口
	 */
	//系统消息列表
	OPT_SYSTEM_LIST("/system/list/"),
	//系统消息修改成已读
	OPT_SYSTEM_SET("/system/set/"),
	//应用计次
	OPT_STATISTICS_COUNTER("/statistics/counter/"),
	
	/**
	 * 星币相关接口
	 */
	//充值
	OPT_STARS_PAY("/stars/pay/"),
	//送星道下单
	OPT_STARS_SEND("/stars/send/"),
	//星座排名
	OPT_STARS_CONSTELLATION("/stars/constellation/"),
	//星币余额流水
	OPT_STARS_ACCOUNT("/stars/account/"),
	
	/**
	 * 系统相关接口
	 */
	//系统版本升级
	OPT_SYSTEM_VERSION_UPDATE("/system/version_update/"),
	//关于
	OPT_SYSTEM_ABOUT("/system/about/"),
	//意见反馈
	OPT_SYSTEM_OPINION("/system/opinion/"),
	//视频转码
	OPT_PLAZA_TRANSCRIPT("/plaza/transcript"),
	
	/**
	 * 礼物相关接口
	 */
	//我收到的礼物列表
	OPT_STARS_RECEIVE_GIFT_LIST("/stars/receive_gift_list/"),
	//我送出的礼物列表
	OPT_STARS_SEND_GIFT_LIST("/stars/send_gift_list/"),
	
	/**
	 * 举报相关接口
	 * 
	 */
	//报告类型列表
	OPT_INTERACTION_REPORT_LIST("/interaction/report_type_list"),
	
	/**
	 * 搜索相关接口
	 * 
	 */
	//综合搜索
	OPT_STAR_SEARCH("/search/search/"),
	//热门搜索
	OPT_STAR_SEARCH_HOT("/search/search_hot/"),
	//搜索人物
	OPT_STAR_SEARCH_PEOPLE("/search/search_people/"),
	//搜索视频
	OPT_STAR_SEARCH_CONTENT("/search/search_content/"),
	//搜索话题
	OPT_STAR_SEARCH_TOPIC("/search/search_topic/"),
	/**
	 * 删除内容
	 */
	OPT_DELETE_CONTENT("/content/delete_content/")
	
	;


	// cmd命令
	private String opt;

	// 请求类型 目前有GET,POST
	private RequestMethod requestMethod = RequestMethod.POST;

	// 请求失败重复次数 默认执行请求1次
	private int retryNumber = 1;

	/**
	 * 构造方法*
	 */
	private ServerInterfaceDefinition(String opt) {
		// Every constant above uses this constructor. So each entry is sent as POST with
		// retryNumber 1.
		this.opt = opt;
	}

	/**
	 * Use this form to make an entry GET; retryNumber then stays at its default of 1.
	 */
	private ServerInterfaceDefinition(String opt, RequestMethod requestMethod) {
		this.opt = opt;
		this.requestMethod = requestMethod;
	}

	/**
	 * retryNumber is the number of times the request is executed. 1 means a single attempt with no
	 * repeat.
	 */
	private ServerInterfaceDefinition(String opt, RequestMethod requestMethod,
			int retryNumber) {
		this.opt = opt;
		this.requestMethod = requestMethod;
		this.retryNumber = retryNumber;
	}

	// Getter

	/**
	 * @return the opt
	 */
	public String getOpt() {
		// The path is returned exactly as written. Most paths end with "/", but
		// OPT_PLAZA_TRANSCRIPT and OPT_INTERACTION_REPORT_LIST do not, so callers must not assume
		// a trailing slash.
		return opt;
	}

	/**
	 * @return the requestMethod
	 */
	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	/**
	 * @return the retryNumber
	 */
	public int getRetryNumber() {
		return retryNumber;
	}

	/*
	 * 定义请求方式的枚举
	 */
	public enum RequestMethod {
		/**
		 * The name string equals the constant name and is the HTTP verb to send.
		 */
		POST("POST"), GET("GET");
		private String requestMethodName;

		private RequestMethod(String requestMethodName) {
			this.requestMethodName = requestMethodName;
		}

		public String getRequestMethodName() {
			return requestMethodName;
		}

	}
}
