/*
 * Shared static plumbing for the SDK's public calls: a background HandlerThread whose handler runs
 * API work off the main thread, a main-thread handler for user callbacks, and a hasInit flag that
 * gates access. init stores the current Activity at once and posts a task that loads config,
 * checks that plugins are ready, sets hasInit, flushes queued API calls, runs YeeKooApi.onAppInit
 * and initializes the basic_service login plugin. That plugin's results reach the user listener on
 * the main thread. Methods that call checkInit throw until that task has run, while
 * getChannelType(Context) loads config and plugins on the caller's thread without setting the
 * flag.
 */
package com.meltalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.config.SdkConfig;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.lib.utils.ApiCallQueue;
import com.evvivan.sdk.plugin.AbstractCooperate;
import com.evvivan.sdk.plugin.PluginManager;
import com.evvivan.sdk.plugin.ResultHandler;
import com.evvivan.sdk.plugin.interfaces.pluginsinterface.LoginPluginInterface;
import com.evvivan.sdk.result.Result;
import com.evvivan.sdk.result.UserListener;

/**
 * 最基本的api构造块
 *
 */
public abstract class BaseSdk {

	private static final String tag = "AcmeSDKApi";
	
	
	/**
	 * 是否完成初始化
	 */
	protected static volatile boolean hasInit = false ;
	private static boolean hasDestroy = false;
	
	/**
	 * Bound to the main looper, so user listener callbacks run on the UI thread whatever thread
	 * posts them.
	 */
	static Handler mHander = new Handler(Looper.getMainLooper()) ;

	/**
	 * api 函数运行函数
	 * 独立线程保持运行，防止阻塞主线程
	 */
	static Handler sApiHandler ;
	
	static {
		HandlerThread thread = new HandlerThread("api_call_thread", Process.THREAD_PRIORITY_BACKGROUND) ;
		thread.start();
		// One background thread serves every task posted here, so tasks run one at a time in post
		// order; getLooper waits for the started thread's looper.
		sApiHandler = new Handler(thread.getLooper()) ;
	}
	
	protected static void checkInit() {
		if ( !hasInit ) {
			throw new IllegalStateException("please invoke Acme.onCreate(Activity context) first") ;
		}
	}
	
	protected static AbstractCooperate getAbstractCooperateManager() {
		return (AbstractCooperate) PluginManager.getInstance((Context)null).getPlugin(getChannelType()) ;
	}
	
	protected static synchronized void init(Activity context) {
		CacheManager.getInstance(context).setCurrentActivity(context) ;
		final Activity cxt = context ;
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// A repeat init call still updates the Activity in CacheManager, but it skips
				// setup once hasInit is true.
				if ( hasInit ) {
					return ; 
				}
				
				SdkConfig.loadConfig(cxt) ;
				PluginManager manager = PluginManager.getInstance(cxt) ;
				if ( !manager.isReady() ) {
					throw new RuntimeException("See logs above") ;
				}
				
				// Set before the flush and onAppInit, so code they run that calls checkInit does
				// not throw.
				hasInit = true ;
				if (hasDestroy)  {
					return;
				}

				ApiCallQueue.getInstance().flush() ;
				YeeKooApi.onAppInit(cxt) ;
				((LoginPluginInterface)manager.getPlugin("basic_service")).initialize(cxt, new ResultHandler() {
					@Override
					public void onHandleResult(Result result) {
						BaseSdk.onCallBackUser(result) ;
					}
				}) ;
			}
		} ;
		
		// init returns at once, and checkInit keeps throwing until this task has run on the api
		// thread.
		sApiHandler.post(task) ;
	}
	
	/**
	 * 提取渠道ID
	 */
	public static String getChannelId() {
		Logger.info(tag, "getChannelId") ;
		checkInit() ;
		return CacheManager.requireInstance().getChannelId() ;
	}
	
	/**
	 * 提取渠道名称
	 */
	public static String getChannelName() {
		Logger.info(tag, "getPlatformName") ;
		return CacheManager.requireInstance().getChannelName() ;
	}

	/**
	 * @return 渠道标识
	 */
	protected static String getChannelType() {
		String channelType = CacheManager.requireInstance().getChannelType() ;
		checkInit() ;
		Logger.info(tag, "getPlatformType:" + channelType) ;
		return channelType ;
	}
	
	private static UserListener getUserListener() {
		return (UserListener) CacheManager.requireInstance().getUserListener() ;
	}
	
	/**
	 * 在主线程回调用户监听器
	 */
	private static void onCallBackUser(Result result) {
		final UserListener listener = getUserListener();
		final Result r = result ;
		if ( listener != null ) {
			mHander.post(new Runnable() {
				@Override
				public void run() {
					if ( listener != null ) {
						listener.onFinished(r) ;
					}
				}
			}) ;
		}
	}

	/**
	 * 取得渠道标识，未初始化时先加载配置和插件
	 */
	public static String getChannelType(Context context) {
		// Loads config and plugins on the caller's thread; hasInit is left to the init task, which
		// still runs startup, onAppInit and login initialization.
		if ( !hasInit ) {
			CacheManager.getInstance(context) ;
			SdkConfig.loadConfig(context) ;
			PluginManager manager = PluginManager.getInstance(context) ;
			if ( !manager.isReady() ) {
				throw new RuntimeException("See logs above") ;
			}
		}
		String channelType = CacheManager.requireInstance().getChannelType();
		Logger.debug(tag, "getPlatformType(Context context):" + channelType) ;
		return channelType ;
	}
}
