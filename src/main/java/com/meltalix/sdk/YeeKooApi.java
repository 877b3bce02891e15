/*
 * Forwards host Application and Activity events to every loaded plugin that implements the
 * matching listener interface. Each method fetches the plugin list from the PluginManager instance
 * and tests each plugin with instanceof, so plugins without that interface are skipped and an
 * empty list makes the call a no-op. Activity callbacks, back press, login, event and role
 * submissions are wrapped in a Runnable posted to BaseSdk.sApiHandler. Those calls return at once
 * and run later on the background api thread, one at a time and in post order. The Application
 * callbacks and onAppInit run synchronously on the caller's thread.
 */
package com.meltalix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evvivan.sdk.plugin.PluginManager;
import com.evvivan.sdk.plugin.interfaces.OnActivityResultListener;
import com.evvivan.sdk.plugin.interfaces.OnAppInit;
import com.evvivan.sdk.plugin.interfaces.OnApplicationCreate;
import com.evvivan.sdk.plugin.interfaces.OnApplicationTerminate;
import com.evvivan.sdk.plugin.interfaces.OnBackPressedListener;
import com.evvivan.sdk.plugin.interfaces.OnConfigurationChangedListener;
import com.evvivan.sdk.plugin.interfaces.OnCreatelistener;
import com.evvivan.sdk.plugin.interfaces.OnDestroyListener;
import com.evvivan.sdk.plugin.interfaces.OnLoggedListener;
import com.evvivan.sdk.plugin.interfaces.OnNewIntentListener;
import com.evvivan.sdk.plugin.interfaces.OnPauseListener;
import com.evvivan.sdk.plugin.interfaces.OnRequestPermissionsResultListener;
import com.evvivan.sdk.plugin.interfaces.OnRestartListener;
import com.evvivan.sdk.plugin.interfaces.OnResumeListener;
import com.evvivan.sdk.plugin.interfaces.OnStartListener;
import com.evvivan.sdk.plugin.interfaces.OnStopListener;
import com.evvivan.sdk.plugin.interfaces.OnSubmitEventInfoListener;
import com.evvivan.sdk.plugin.interfaces.OnSubmitRoleInfoListener;
import com.evvivan.sdk.plugin.interfaces.PluginInterface;
import com.evvivan.sdk.plugin.interfaces.onApplicationAttachBaseContext;
import com.evvivan.sdk.plugin.interfaces.onApplicationConfigurationChanged;
import com.evvivan.sdk.result.UserEventBean;
import com.evvivan.sdk.result.UserRoleInfoBean;

public class YeeKooApi {
	/**
	 * Parameters are final so the Runnable can capture them. The bean is read on the api thread
	 * after this method returns, so changes the caller makes to it afterwards can reach the
	 * plugins.
	 */
	public static void OnSubmitEventInfo(final String eventID , final UserEventBean userEventBean) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				// The plugin list is read when the task runs, not when it is posted, so plugins
				// registered in between are included.
				Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
				for ( PluginInterface plugin : plugins ) {
					if ( plugin instanceof OnSubmitEventInfoListener ) {
						((OnSubmitEventInfoListener)plugin).OnSubmitEventInfo(eventID, userEventBean);;
					}
				}
			}
		};
		// Exceptions from a plugin are thrown on the api thread, not to the caller of this method.
		BaseSdk.sApiHandler.post(task);
	}

	/**
	 * Same flow as OnSubmitEventInfo, but for plugins implementing OnSubmitRoleInfoListener, which
	 * receive an action key and a role bean.
	 */
	public static void OnSubmitRoleInfo(final String actionKey , final UserRoleInfoBean roleInfoBean) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
				for ( PluginInterface plugin : plugins ) {
					if ( plugin instanceof OnSubmitRoleInfoListener ) {
						((OnSubmitRoleInfoListener)plugin).OnSubmitRoleInfo(actionKey,roleInfoBean);
					}
				}
			}
		};
		// Returns before any role plugin runs.
		BaseSdk.sApiHandler.post(task);
	}

    /**
     * @Title: onActivityResult
     * @Description: Activity的回调，需要主Activity 注册
     * @param activity 上下文Activity
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data Intent数据集合
     * @return void 返回类型
     */
    public static void onActivityResult(final Activity activity,final int requestCode,final int resultCode,final Intent data) {
    	// The queued task keeps the Activity and Intent referenced until it runs, which can be
    	// after the host's onActivityResult has returned.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnActivityResultListener ) {
    					((OnActivityResultListener)plugin).onActivityResult(activity , requestCode , resultCode , data);
    				}
    			}
    		}
    	} ;
    	// Returns before plugins see the result; whatever they do with it happens on the api
    	// thread.
    	BaseSdk.sApiHandler.post(task) ;
    } 

    /**
	 * sdk初始化，不要调用两次
     *
	 */
	public static void onAppInit(Activity context) {
		// Runs synchronously. When reached from BaseSdk.init, it runs on the api thread after
		// hasInit is set and the call queue is flushed, and before the login plugin is
		// initialized.
		Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
	
		for ( PluginInterface plugin : plugins ) {
			if ( plugin instanceof OnAppInit ) {
				((OnAppInit)plugin).onAppInit(context); ;
			}
		}
	}
    
    /**
	 * 对应Application attachBaseContext
	 */
	public static void onApplicationAttachBaseContext(Context context) {
		// Runs on the caller's thread, so every matching plugin has handled the base context by
		// the time this returns.
		Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
		for ( PluginInterface plugin : plugins ) {
			if ( plugin instanceof onApplicationAttachBaseContext) {
				((onApplicationAttachBaseContext)plugin).onApplicationAttachBaseContext(context);
			}
		}
	}
	
	/**
	 * 对应Application onConfigurationChanged
	 */
	public static void onApplicationConfigurationChanged(Configuration newConfig) {
		// Plugins see newConfig on the caller's thread, unlike onConfigurationChanged below, which
		// posts to the api thread.
		Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
		for ( PluginInterface plugin : plugins ) {
			if ( plugin instanceof onApplicationConfigurationChanged) {
				((onApplicationConfigurationChanged)plugin).onApplicationConfigurationChanged(newConfig);
			}
		}
	}

	/**
	 * 对应Application onCreate
	 */
	public static void onApplicationCreate(Application context) {
		// Synchronous, so plugin work for Application onCreate finishes before this returns.
		Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
		for ( PluginInterface plugin : plugins ) {
			if ( plugin instanceof OnApplicationCreate) {
				((OnApplicationCreate)plugin).onApplicationCreate(context);
			}
		}
	}
	
    
    /**
     * @Title: onBackPressed
     * @Description: 物理back键的回调
     * @return void 返回类型
     */
    public static void onBackPressed() {
    	// No value comes back to the caller, so plugins cannot report whether they handled the
    	// press, and the host's own back handling goes ahead regardless.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnBackPressedListener ) {
    					((OnBackPressedListener)plugin).onBackPressed();
    				}
    			}
    		}
    	} ;
    	// The press is queued behind any pending api tasks.
    	BaseSdk.sApiHandler.post(task) ;
    }
    
    /**
     * @Title: onConfigurationChanged
     * @Description: activity动态配置的回调，需要主Activity 注册
     * @param newConfig 配置文件
     * @return void 返回类型
     */
    public static void onConfigurationChanged(final Configuration newConfig) {
    	// newConfig is captured and delivered later on the api thread.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
        			if ( plugin instanceof OnConfigurationChangedListener ) {
        				((OnConfigurationChangedListener)plugin).onConfigurationChanged(newConfig);
        			}
    			}
    		}
    	};
    	BaseSdk.sApiHandler.post(task);
    } 
 
    /**
     * @Title: onCreate
     * @Description: activity启动的回调，需要主Activity 注册
     * @param activity  上下文Activity
     * @param savedInstanceState  状态保存Bundle
     * @return void 返回类型
     */
    public static void onCreate(final Activity activity , final Bundle savedInstanceState) {
    	// Plugins read the Bundle on the api thread, possibly after the host's onCreate has
    	// returned.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnCreatelistener ) {
    					((OnCreatelistener)plugin).onCreate( activity ,  savedInstanceState);
    				}
    			}
    		}
    	} ;
    	// Plugins get onCreate only once the api thread reaches this task, which is after
    	// BaseSdk's init task if init posted first.
    	BaseSdk.sApiHandler.post(task) ;
    }
    
    /**
     * @Title: onDestroy
     * @Description: activity停止的回调，需要主Activity 注册
     * @param activity 上下文Activity
     * @return void 返回类型
     */
    public static void onDestroy(final Activity activity) {
    	// Plugins receive the Activity only when the task runs, possibly after Android has already
    	// destroyed it.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnDestroyListener ) {
    					((OnDestroyListener)plugin).onDestroy(activity);
    				}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
    }
    
    /**
     * @Title: onLoginListener
     * @Description: 登录成功回调
     * @return void 返回类型
     */
    public static void onLoginListener() {
    	// Calls onUserLoggedIn without arguments on each OnLoggedListener plugin, in queue order
    	// after any lifecycle tasks posted earlier.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnLoggedListener ) {
    					((OnLoggedListener)plugin).onUserLoggedIn();
    				}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
    };
    
    /**
     * @Title: onNewIntent
     * @Description: activity数据传递的回调，需要主Activity 注册
     * @param intent 数据
     * @return void 返回类型
     */
	public static void onNewIntent(final Intent intent) {
    	// The Intent reaches OnNewIntentListener plugins on the api thread after this method
    	// returns.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
        			if ( plugin instanceof OnNewIntentListener ) {
        				((OnNewIntentListener)plugin).onNewIntent(intent);
        			}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
	} 
	
    /**
     * @Title: onPause
     * @Description: activity暂停的回调，需要主Activity 注册
     * @param activity 上下文Activity
     * @return void 返回类型
     */
	public static void onPause(final Activity activity) {
    	// Posting keeps the pause in order with the other queued lifecycle calls, though plugins
    	// may see it after the Activity has moved on.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnPauseListener ) {
    					((OnPauseListener)plugin).onPause( activity);
    				}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
	} 
	
	 /**
     * @Title: onRequestPermissionsResult
     * @Description: 授权的回调处理
     * @param activity
     * @param requestCode the code return to MainActivity from system
     * @param permissions
     * @param grantResults
     * @return void 返回类型
     */
	public static void onRequestPermissionsResult(final Activity activity , final int requestCode , final String permissions[]  , final int[] grantResults) {
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			// This asks PluginManager for plugins of this listener class, and the loop still
    			// checks instanceof, so only implementers are called whatever that lookup returns.
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins(OnRequestPermissionsResultListener.class) ;
    			for ( PluginInterface plugin : plugins ) {
        			if ( plugin instanceof OnRequestPermissionsResultListener ) {
        				((OnRequestPermissionsResultListener)plugin).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        			}
    			}
    		}
    	} ;
    	// The permission arrays are captured, not copied, so plugins read them on the api thread
    	// as they are when the task runs.
    	BaseSdk.sApiHandler.post(task) ;
	} 
	
    /**
     * @Title: onRestart
     * @Description: activity重新启动的回调，需要主Activity 注册
     * @param activity 上下文Activity
     * @return void 返回类型
     */
	public static void onRestart(final Activity activity) {
    	// Restart, resume, start and stop follow the same post-and-filter flow, each with its own
    	// listener interface.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnRestartListener ) {
    					((OnRestartListener)plugin).onRestart( activity);
    				}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
	}
	
    /**
     * @Title: onResume
     * @Description: activity恢复的回调，需要主Activity 注册
     * @param activity 上下文Activity
     * @return void 返回类型
     */
	public static void onResume(final Activity activity) {
    	// OnResumeListener plugins get the Activity given here, which the task holds until the api
    	// thread reaches it.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnResumeListener ) {
    					((OnResumeListener)plugin).onResume( activity);
    				}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
	} 
	
    /**
     * @Title: onStart
     * @Description: activity开始的回调，需要主Activity 注册
     * @param activity 上下文Activity
     * @return void 返回类型
     */
	public static void onStart(final Activity activity) {
    	// Queued behind earlier tasks, including BaseSdk's init task when init was called first.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnStartListener ) {
    					((OnStartListener)plugin).onStart( activity);
    				}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
	} 
	
    /**
     * @Title: onStop
     * @Description: activity不可见的回调，需要主Activity 注册
     * @param activity 上下文Activity
     * @return void 返回类型
     */
	public static void onStop(final Activity activity) {
    	// Posted like the rest, so onStop reaches plugins in the order the host called the
    	// lifecycle methods.
    	Runnable task = new Runnable() {
    		@Override
    		public void run() {
    			Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
    			for ( PluginInterface plugin : plugins ) {
    				if ( plugin instanceof OnStopListener ) {
    					((OnStopListener)plugin).onStop( activity);
    				}
    			}
    		}
    	} ;
    	BaseSdk.sApiHandler.post(task) ;
	}
	
	/**
	 * 对应Application onTerminate
	 */
	public static void onTerminate(Application context) {
		// Synchronous on the caller's thread, like the other Application callbacks.
		Iterable<PluginInterface> plugins = PluginManager.getInstance((Context)null).getPlugins() ;
		for ( PluginInterface plugin : plugins ) {
			if ( plugin instanceof OnApplicationTerminate) {
				((OnApplicationTerminate)plugin).onTerminate(context);
			}
		}
	}

}
