/*
 * Builds the fixed request addresses the app uses to reach its server, as static strings computed
 * once when the class is first loaded. Java runs these static initializers from top to bottom, so
 * W and the two base addresses are set before any address that uses them. Most public constants
 * join a base string with W, which adds the w parameter taken from the application instance. The
 * chat and share addresses take no W and end in '?', so parameters can be appended to them
 * directly.
 */
package com.beltebex.Untils;

import com.to_nearbyvi.app.MyApplation;

public class URLS {
	/**
	 * Read from the application instance only once, at class load, so later changes to its w field
	 * never reach the constants below. Starting with '&' lets it follow a query string that
	 * already holds parameters.
	 */
	public static String W="&w="+MyApplation.getInstance().w;
	//域名 (the settings nearby.home_path and nearby.home_post point them at another server)
	public static final String HOME_PATH=System.getProperty("nearby.home_path", "http://203.0.113.10");
	private static String s="";
	public static final String HOME_POST=System.getProperty("nearby.home_post", "http://203.0.113.10:8080");
	//聊天
	public static final String CHAT_POST=HOME_PATH+"/fujin2.0/";
	public static final String ChatEnd=HOME_PATH+"/fujin2.0/performer.php/Chat/end?";
	public static final String ChatMessage=HOME_PATH+"/fujin2.0/performer.php/Chat/send?";
	public static final String ChatShow=HOME_PATH+"/fujin2.0/chat/tpl/chat_content.php?";
	public static final String ChatStart=HOME_PATH+"/fujin2.0/performer.php/Chat/index?";
	private static String home_url =HOME_POST+"/performer.php?m=Show&a=index&"+"timeStamp=1306566894&token=API_TOKEN_1";
	/**
	 * For example, with w equal to 7 this is HOME_POST, then
	 * /performer.php?m=Show&a=index&timeStamp=...&token=..., then &w=7.
	 */
	public final static String HOME_URL =home_url+W;
	//城市列表
	public final static String GET_CITY= HOME_POST+"/Performer.php/City?&timeStamp=1277456726&token=API_TOKEN_2&Layer=1&Isopen=1&hot=1&"+"RootID=0"+W;
	//图片的返回地址
	public static String FULL_URL=HOME_POST+"/Public/";
	private static String get_home_url =HOME_POST+"/performer.php?m=Show&a=index&"+"timeStamp=1306566894&token=API_TOKEN_1";
	/**
	 * Holds the same text as HOME_URL, since get_home_url repeats home_url exactly.
	 */
	public final static String GET_CITY_HOME_URL=get_home_url+W;
	public static String get_area =HOME_POST+"/performer.php?m=Show&a=view&"+"timeStamp=1306566894&token=API_TOKEN_1";
	public final static String GET_AREA= get_area+W;
	
	//注册
	private static String zhuce = HOME_POST+"/Performer.php/Users/Register?"+"timeStamp=1277456726&token=API_TOKEN_2";
	public static final String REGISTER_URL=zhuce+W;
	//手机验证码
	private static String user_yanzhm =HOME_POST+"/Performer.php/Sms/send?"+"timeStamp=1277456726&token=API_TOKEN_2";
	public static final String USER_YANZHEN_URL=user_yanzhm+W;
	//登陆
	private static String user_login =HOME_POST+"/Performer.php/Users/Login?"+"timeStamp=1277456726&token=API_TOKEN_2";
	public static final String USER_LOGIN_API=user_login+W;
	//店铺评论数
	private static String pinglun_api =HOME_POST+"/Performer.php/Comment/num?"+"timeStamp=1306566894&token=API_TOKEN_1";
	public static final String PINGLUN_API=pinglun_api+W;
	//我的 点赞
	private static String acess_api =HOME_POST+"/Performer.php/Comment?&timeStamp=1277456726&token=API_TOKEN_2";
	public static final String ACESS_API=acess_api+W;
	//评论点赞
	private static String order_acess_api =HOME_POST+"/Performer.php/Comment/xi?"+"timeStamp=1306566894&token=API_TOKEN_1";
	public static final String ORDER_ACESS_API=order_acess_api+W;
	//添加评论
	private static String order_acess_home_api =HOME_POST+"/Performer.php/Comment/add?"+"timeStamp=1306566894&token=API_TOKEN_1";
	public static final String ORDER_ACESS_HOME_API=order_acess_home_api+W;
	//实体店铺评论列表
	private static String shop_ping =HOME_POST+"/Performer.php/Comment/index?"+"timeStamp=1306566894&token=API_TOKEN_1";
	public static final String SHOP_PINGL_API=shop_ping+W;
		//店铺
		private static String shop_api =HOME_POST+"/performer.php/Seller?"+"timeStamp=1306566894&token=API_TOKEN_1"+"&getserve=1";
		public static final String SHOP_API=shop_api+W;
		//店铺评论数
		private static String shop_pingjia_count =HOME_POST+"/performer.php?"+"timeStamp=1306566894&token=API_TOKEN_1";
		/**
		 * The three shop review constants share one base with no m or a parameter, so all three
		 * hold the same text.
		 */
		public static final String SHOP_PINGJIA_COUONT=shop_pingjia_count+W;
		//店铺点评列表
		private static String shop_pingjia_list =HOME_POST+"/performer.php?"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String SHOP_PINGJIA_LIST=shop_pingjia_list+W;
		//添加店铺点评
		private static String shop_pingjia_add =HOME_POST+"/performer.php?"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String SHOP_PINGJIA_ADD=shop_pingjia_add+W;
		//搜索
		private static String search_api =HOME_POST+"/performer.php?m=Show&a=view&"+"timeStamp=1306566894&token=API_TOKEN_1"+"&longitude=121.452401&latitude=31.296797";
		public static final String SEARCH_API=search_api+W;
		//提交订单
		private static String submit_orders =HOME_POST+"/Performer.php/Orders/add?"+"timeStamp=1277456726&token=API_TOKEN_2";
		public static final String SUBMIT_ORDERS_API=submit_orders+W;
		//店铺、服务收藏列表
		private static String get_stroup_list =HOME_POST+"/Performer.php/Favorites?"+"timeStamp=1277456726&token=API_TOKEN_2";;
		public static final String GET_STORUP_LIST=get_stroup_list+W;
		//添加收藏
		private static String add_stroe_api =HOME_POST+"/Performer.php/Favorites/add?"+"timeStamp=1277456726&token=API_TOKEN_2";;
		public static final String ADD_STROE_API=add_stroe_api+W;
		//删除收藏
		private static String deate_stroeup_api =HOME_POST+"/Performer.php?m=Favorites&a=del&"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String DEATE_STORE_UP_API =deate_stroeup_api+W;
		//全部订单
		public static String my_all_order =HOME_POST+"/Performer.php/Orders?"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String MY_ALL_ORDER =my_all_order+W;
		//支付成功后跳转页面
		public static  String pay_success =HOME_POST+"/Performer.php/Orders/paySuccess?"+"timeStamp=1277456726&token=API_TOKEN_2";
		/**
		 * PAY_SUCCESS and several later constants are not final, so code elsewhere can reassign
		 * them at run time.
		 */
		public static  String PAY_SUCCESS =pay_success+W;
		//已完成订单
		public static String myed_order =HOME_POST+"/Performer.php/Orders?"+"timeStamp=1306566894&token=API_TOKEN_1"+"&order_state=5";
		public static final String MYED__ORDER_API =myed_order+W;
		//未完成订单
		public static String donnot_orders =HOME_POST+"/Performer.php/Orders?"+"timeStamp=1306566894&token=API_TOKEN_1"+"&order_state=100";
		public static final String  DONOT_ORDERLIST =donnot_orders+W;
		//删除未完成订单
		public static String delete_orders =HOME_POST+"/Performer.php?m=Orders&a=del&"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String  DELETE_ORDERLIST =delete_orders+W;
		//我的点评
		public static String add_pinjia =HOME_POST+"/Performer.php/Comment/add?"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String ADD_PINJIA =add_pinjia+W;
		//优惠券列表
		public static String youhui_api=HOME_POST+"/performer.php/Coupon/index?"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String YOUHUI_JUAN_API=youhui_api+W;
		//忘记密码获取验证码
		public static String forget_get_yzm=HOME_POST+"/performer.php?m=Sms&a=send&"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String FORGET_GET_YZM_API=forget_get_yzm+W;
		//上传头像
		public static String up_photo=HOME_POST+"/performer.php?m=Users&a=uploadImg&"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String UP_PHOTO=up_photo+W;
		//找回密码
		public static String xiugai_paw=HOME_POST+"/performer.php?m=Users&a=findPwd&"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static final String XIUGAI_PASSW_API=xiugai_paw+W;
		//password 修改密码
		public static String xiugai_password=HOME_POST+"/Performer.php/Users/updatePwd?"+"timeStamp=1277456726&token=API_TOKEN_2";
		public static  String XIUGAI_PASSWORD=xiugai_password+W;
		//我的优惠券列表
		public static String youhui_quan=HOME_POST+"/performer.php?m=Coupon&a=my_coupon&"+"timeStamp=1306566894&token=API_TOKEN_1";;
		public static final String GET_YOUHUIQ_LIST=youhui_quan+W;
		//优惠券详情
		private static String youhui_detail = HOME_POST+"/performer.php/Coupon/coupon_my_xiang?"+"timeStamp=1306566894&token=API_TOKEN_1";
		public static   String YOUHUI_DETAIL_API=youhui_detail+W;
		//推荐app
		public static String tuijian_app =HOME_POST+"/performer.php?"+"timeStamp=1306566894&token=API_TOKEN_1";;
		/**
		 * TUIJIAN_APP, PINGTAI and ORDER_DETIAL all hold the same text as SHOP_PINGJIA_COUONT: the
		 * bare performer.php base followed by W.
		 */
		public static String TUIJIAN_APP =tuijian_app+W;
		public static String ping=HOME_POST+"/performer.php?"+"timeStamp=1306566894&token=API_TOKEN_1";;
		public static String PINGTAI =ping+W;
		public static String order_detial=HOME_POST+"/performer.php?"+"timeStamp=1306566894&token=API_TOKEN_1";;
		public static String ORDER_DETIAL =ping+W;
		//点评分享URL
		public static String SHARE_SHOP =HOME_PATH+"/tools/modify/index.php?";
		//服务分享URL
		public static String SHARE_SERVICE =HOME_PATH+"/tools/modify/sercive.php?";
}
