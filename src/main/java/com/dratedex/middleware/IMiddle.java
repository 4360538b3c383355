package com.dratedex.middleware;

import android.app.Activity;
import android.content.Intent;

/**
 * Contract that SDKCore implements; YW forwards each public call to it.
 */
public interface IMiddle {
	
	/**
	 * <p>
	 * 初始化数据
	 * </p>
	 * @param activity 用于处理SDK中需要用到上下文的地方
	 * @param appInProjectFlag 应用标识
	 */
	void init(Activity activity, String appInProjectFlag);
	
	/**
	 * Describes which features the channel supports, such as login, pay and account switching.
	 */
	Config getConfig();
	
	/**
	 * The login result arrives asynchronously through response.
	 */
	void login(Response<String> response);
	
	/**
	 * <p>
	 * 切换账户
	 * </p>
	 * @param response 该回调不返回任何数据，根据处理结果直接回调成功或者失败
	 */
	void switchAccount(Response<String> response);
	
	/**
	 * <p>
	 * 上传用户信息
	 * </p>
	 * @param playerInfo
	 * @param response 这里的String为无效信息data，直接回调处理结果即可
	 */
	void submitPlayerInfo(PlayerInfo playerInfo, Response<String> response);
	
	/**
	 * <P>
	 * 支付
	 * @param order
	 * @param response
	 */
	void pay(Order order, Response<Null> response);
	
	/**
	 * Receives launch intents from FlashActivity, both in onCreate and onNewIntent.
	 */
	void wxLoginCallBack(Intent intent);
	
	/**
	 * <p>
	 * Activity中onCreate调用
	 * </p>
	 * @param activity 不用于空判断，一定需要检测外部是否传值
	 */
	void onActivityCreate(Activity activity);
	
	/**
	 * <p>
	 * Activity中onResume调用
	 * </p>
	 */
	void onActivityResume();
	
	/**
	 * 
	 * <p>
	 * Activity中onPause调用
	 * </p>
	 */
	void onActivityPause();
	
	/**
	 * <p>
	 * Activity中onRestart调用
	 * </p>
	 */
	void onActivityReStart();
	
	/**
	 * <p>
	 * Activity中onActivityResult调用
	 * </p>
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * <p>
	 * Activity中onStop调用
	 * </p>
	 */
	void onActivityStop();
	
	/**
	 * <p>
	 * Activity中onDestroy调用
	 * </p>
	 */
	void onActivityDestroy();
	
	/**
	 * <p>
	 * 选择是否需要自定义退出的界面
	 * </p>
	 * @param strategy 底层回调给上层的方法
	 */
	void setExitStrategy(YW.IExitStrategy strategy);
	
	/**
	 * <p>
	 * 唤起平台退出页面，直接退出时底层会回调给上层
	 * </p>
	 * activity 不用于空判断，一定需要检测外部是否传值
	 * @param activity
	 */
	void tryExit(Activity activity);
	
	
}
