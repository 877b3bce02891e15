package com.meltalix.sdk;

/**
 * 统计，广告事件
 *
 */
public interface EventFuncation {
	/**
	 * Statistics and ad event codes, numbered 1 to 15 with no gaps; a new code would take 16.
	 */
	public int
		EVENT_START_GAME = 1,//游戏启动时 
		EVENT_START_LOADING = 2,//进入loading时展示 
		EVENT_START_LOGIN = 3,//登录时展示 
		EVENT_LOGIN_SUCCESS = 4,//登录成功时展示 
		EVENT_LOGIN_FAIL = 5,//登录失败时展示 
		EVENT_LOGIN_TYPE = 6,//登录成功时展示为账号登录还是游客登录
		EVENT_CREATE_ROLE = 7,//角色信息: 创建角色
		EVENT_VIEW_PRODUCT = 8,//查看商品
		EVENT_START_PAY = 9,//支付开始时展示 
		EVENT_PAY_SUCCESS = 10,//支付成功时展示
		EVENT_PAY_FAIL = 11,//支付失败时展示
		EVENT_START_SHARE = 12,//开始分享时触发 
		EVENT_POP_UP_SHARING = 13,//弹出分享窗口时触发
		EVENT_SHARE_SUCCESS = 14,//分享成功时触发
		EVENT_SHARE_CANCLE = 15//分享取消时触发
	;

}
