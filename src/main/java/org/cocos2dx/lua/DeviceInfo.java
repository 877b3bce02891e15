/*
 * Gathers device state for Lua scripts behind static getters, and runs a few device actions for
 * them. The constructor must run first, because the static methods rely on the activity, telephony
 * manager and dialog handler it stores. It reads total memory once and starts two sources of
 * updates: a phone-state listener for the cellular level and a one-second timer for the Wi-Fi
 * level. Battery updates start only after registerBatteryReceiver. Dialog requests put their text
 * and Lua function handles into static fields, then post a message that the handler turns into an
 * AlertDialog whose buttons call back into Lua on the GL thread.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import com.yeekoo.library.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class DeviceInfo {
	private static DeviceInfo sInstance = null;
	private static TelephonyManager m_tm;
	private static WifiManager wifiManager;
	/**
	 * Percentage taken from the battery broadcast's "level" extra; it stays 0 until
	 * registerBatteryReceiver has run and a broadcast has arrived.
	 */
	private static int s_batteryLevel;
	/**
	 * Signal levels range from 1 (weak) to 3 (strong) and start at 1 before the first reading.
	 */
	private static int s_signalLevel = 1;
	private static int s_wifiSignalLevel = 1;
	private static int s_allMemorySize;
	private static Activity mActivity;
	private static int sBuildVersion;
	private static BroadcastReceiver m_batteryLevelRcvr;
	/**
	 * Per-instance guard, so each DeviceInfo starts at most one GC thread.
	 */
	private boolean bStartAutoGc = false;

	public static String mTitle;
	public static String mContent;
	public static String mBtn1Str;
	public static String mBtn2Str;
	/**
	 * Lua function handles passed in by the script; each is released after its dialog button has
	 * run.
	 */
	public static int mBtn1Callback;
	public static int mBtn2Callback;
	public static Handler handler;

	public DeviceInfo(Activity activity) {
		sInstance = this;
		mActivity = activity;
		m_tm = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The handler binds to the looper of the thread running this constructor, so the dialogs
		// are shown on that thread.
		registerDialogHandler();

		initMemorySize();
		registernSignalStrength();
		registernSignalWifi();
	}

	public void initMemorySize() {
		String result = null;  
		BufferedReader bufferedReader = null;  
		try{  
			bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8);  
			result = bufferedReader.readLine();  
		}catch(FileNotFoundException ex){  
			ex.printStackTrace();  
		}catch(IOException ex){  
			ex.printStackTrace();  
		}finally{  
			if (bufferedReader != null) {
				try{  
					bufferedReader.close();  
				}catch(IOException ex){  
					ex.printStackTrace();  
				}  
			}
		}  
		Log.d("edward", result);
		// Takes the number between the first ':' and the first 'k' of the first line, in kB. For
		// example, "MemTotal: 3849216 kB" gives 3849216 kB, which is 3.67 GB and rounds to 4.
		long mTotal = Integer.parseInt(result.substring(result.indexOf(':')+1, result.indexOf('k')).trim());
		
		float gb =(float) (mTotal / 1024.0 / 1024.0);
		
		s_allMemorySize = Math.round(gb);
		
		Log.d("edward", "mTotal = " + mTotal + " s_allMemorySize = " + s_allMemorySize + 
				", mb = " + gb);

		
	}
	
	public void startAutoGC() {
		if(!bStartAutoGc)
		{
			// Sleeps 200 seconds between System.gc calls; an interrupt ends the loop for good.
			Thread t = new Thread() {
				public void run() {
					boolean bGC = true;
					while (bGC) {
						try {
							Thread.sleep(200*1000);
							System.gc();
							System.out.println("App using GC--");
						} catch (InterruptedException e) {
							e.printStackTrace();
							bGC = false;
						}
					}
				}
			};
			t.start();
			bStartAutoGc = true;
		}
	}
	
	/**
	 * Instance method, so the caller already needs a DeviceInfo to reach the static instance.
	 */
	public DeviceInfo getInstance() {
		return sInstance;
	}

	public static void registerBatteryReceiver() {
		/* For showing current battery level. */
		m_batteryLevelRcvr = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
					SetBatteryLevel(intent.getIntExtra("level", 0));
					Log.v("111111", "+++ register BATTERY " + s_batteryLevel);
				}
			}
		};
		IntentFilter batteryLevelFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// Registering a receiver for the sticky ACTION_BATTERY_CHANGED also delivers the current
		// state at once, so the level fills in without waiting for a change.
		mActivity.registerReceiver(m_batteryLevelRcvr, batteryLevelFilter);
	}

	public static void unregisterBatteryReceiver() {
	}

	public static void SetBatteryLevel(int battery) {
		s_batteryLevel = battery;
	};

	public static int GetBatteryLevel() {
		return s_batteryLevel;
	}

	public static int getAllMemory() {
		return s_allMemorySize;
	}

	private static void registernSignalStrength() {
		PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				super.onSignalStrengthsChanged(signalStrength);
				// The LTE reading is the tenth space-separated field of the signal strength's text
				// form.
				String[] values = signalStrength.toString().split(" ");
				int databm = Integer.parseInt(values[9]);
				int asu = signalStrength.getGsmSignalStrength();
				// Converts ASU to dBm; for example, asu 12 gives -113 + 24 = -89.
				int dbm = -113 + 2 * asu;

				int level = 1;
				if (m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
					if (databm > -90)
						level = 3;
					else if (databm > -95)
						level = 2;
				} else if (m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
						|| m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
						|| m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
						|| m_tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) // 3G
				{
					// On the 3G types, -89 dBm is not above -85 but is above -95, so it gives
					// level 2. Anything at or below -95 stays at 1.
					if (dbm > -85)
						level = 3;
					else if (dbm > -95)
						level = 2;
				} else {
					// ASU outside 0..98 leaves level 1; 4 to 7 gives 2, and 8 or more gives 3.
					if (asu >= 0 && asu < 99) {
						if (asu >= 16)
							level = 3;
						else if (asu >= 8)
							level = 3;
						else if (asu >= 4)
							level = 2;
					}
				}
				super.onSignalStrengthsChanged(signalStrength);

				DeviceInfo.SetSignalLevel(level);
			}
		};
		m_tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	private static void registernSignalWifi() {
		wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Polls RSSI every second after a 100 ms delay, on the timer's own thread.
		new Timer().scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int wifiLevel = wifiInfo.getRssi();
				int level = 1;
				// An RSSI of -65 gives 3 and -75 gives 2, while -85 or a positive value stays at
				// 1.
				if (wifiLevel <= 0 && wifiLevel >= -50) {
					level = 3;
				} else if (wifiLevel < -50 && wifiLevel >= -70) {
					level = 3;
				} else if (wifiLevel < -70 && wifiLevel >= -80) {
					level = 2;
				}
				DeviceInfo.SetWifiSignalLevel(level);
			}
		}, 100, 1 * 1000);
	}
	
	private static void registerDialogHandler(){
		handler = new Handler(){  
			public void handleMessage(Message msg) {   
				// Taken now, so a dialog's buttons keep its callbacks when a later dialog is requested.
				final int btn1Callback = mBtn1Callback;
				final int btn2Callback = mBtn2Callback;
				switch (msg.what) {   
				case 1:
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle(mTitle);
						builder.setMessage(mContent);
						builder.setCancelable(false);
						builder.setPositiveButton(mBtn1Str, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Cocos2dxHelper.runOnGLThread(new Runnable() {
									@Override
										public void run() {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(btn1Callback, "");
										// The one-button dialog releases only the first handle.
										Cocos2dxLuaJavaBridge.releaseLuaFunction(btn1Callback);
									}
								});
							}
						});
						builder.show();
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle(mTitle);
						builder.setMessage(mContent);
						builder.setCancelable(false);
						builder.setPositiveButton(mBtn1Str, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
									Cocos2dxHelper.runOnGLThread(new Runnable() {
									@Override
										public void run() {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(btn1Callback, "");
										Cocos2dxLuaJavaBridge.releaseLuaFunction(btn1Callback);
										// The dialog can't be cancelled and only one button can
										// fire, so each button releases both handles to free the
										// one that never runs.
										Cocos2dxLuaJavaBridge.releaseLuaFunction(btn2Callback);
									}
								});
							}
						});
						builder.setNeutralButton(mBtn2Str, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Cocos2dxHelper.runOnGLThread(new Runnable() {
									@Override
										public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(btn2Callback, "");
									Cocos2dxLuaJavaBridge.releaseLuaFunction(btn1Callback);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(btn2Callback);
								}
							});
							}
						});
						builder.show();
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				default:   
					// Any message code other than 1 or 2 shows a short toast instead of a dialog.
					Toast.makeText(mActivity, "cc", Toast.LENGTH_LONG).show();
					break;   
				}   
			}      

		};  
	}

	public static void SetWifiSignalLevel(int level) {
		s_wifiSignalLevel = level;
	};

	public static void SetSignalLevel(int signal) {
		s_signalLevel = signal;
	};

	/**
	 * Returns the Wi-Fi level while Wi-Fi is connected or connecting, and the cellular level
	 * otherwise. It uses AppActivity.context, not the stored activity.
	 */
	public static int GetSignalLevel() {
		ConnectivityManager connectivityManager = (ConnectivityManager) AppActivity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
		boolean isWifi = networkInfo.isConnectedOrConnecting();  
        if (isWifi) {  
            return s_wifiSignalLevel;  
        }else{  
            return s_signalLevel;  
        } 
	}

	public static void Vibrate() {
	}

	public static String getMachineCode() {
		DeviceUuidFactory uuidFactory = new DeviceUuidFactory(mActivity);
		String udid = uuidFactory.getDeviceUuid().toString();
		Log.e("UDID", "udid: " + udid);
		return udid;
	}

	/**
	 * Returns 0 when there is no usable network, 1 for a connected non-Wi-Fi network, and 2 when
	 * Wi-Fi is connected or connecting.
	 */
	public static int IsNetworkAvailable() {
		NetworkInfo mNetworkInfo = null;
		ConnectivityManager mConnectivityManager = null;
		mConnectivityManager = (ConnectivityManager) mActivity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		if (mConnectivityManager == null) {
			Log.d("111", "无网络状态0！！！");
			return 0;
		}
		NetworkInfo[] mNetworkInfos = mConnectivityManager.getAllNetworkInfo();
		if (mNetworkInfos == null) {
			Log.d("111", "无网络状态1！！！");
			return 0;
		}
		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo == null) {
			Log.d("111", "无网络状态2！！！");
			return 0;
		}

		if (!mNetworkInfo.isAvailable()) {
			Log.d("111", "无网络状态3！！！");
			return 0;
		}

		boolean haveConnected = false;
		// Goes through every interface rather than only the active one. Any interface in the
		// CONNECTED state counts.
		for (NetworkInfo ni : mNetworkInfos) {
			if (ni.getState() == NetworkInfo.State.CONNECTED) {
				haveConnected = true;
				Log.d("111", "有网络状态1！！！");
			}
		}
		if (haveConnected) {
			NetworkInfo info =
			mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean isWifi = info.isConnectedOrConnecting(); 
			if (isWifi) {
				Log.d("111", "有网络状态2！！！");        
				return 2;
			}else{
				return 1;
			}
		}


		return 0;
	}

	public static String getSimOperatorName() {
		// Any exception while querying the SIM operator turns into the fallback "unknow".
		String simOperatorName = "unknow";
		try {
			simOperatorName = (((TelephonyManager) AppActivity.context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSimOperatorName());
		} catch (Exception e) {
			simOperatorName = "unknow";
		}
		return simOperatorName;
	}

	public static String getPhoneName() {
		return Build.PRODUCT + "," + Build.MODEL;
	}

	public static String getSkPath() {
		// Builds the app's folder under external storage, "<external root>/Android/data/<package
		// name>".
		return Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+Cocos2dxHelper.getCocos2dxPackageName();
	}
	
	public static void ExitGame()
	{
		android.os.Process.killProcess(android.os.Process.myPid());     //获取PID 
		System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
	}
	
	public void setBuildVersion(int buildVersion) {
		sBuildVersion = buildVersion;
	}
	
	public static int getBuildVersion() {
		return sBuildVersion;
	}
	
	public static int getChannelId() {
		// Requires that the stored activity is an AppActivity; otherwise the cast throws
		// ClassCastException.
		AppActivity p = (AppActivity)mActivity;
		return p.channelId.getId();
	}
	public static String getChannelStr() {
		AppActivity p = (AppActivity)mActivity;
		return p.channelId.toString();
	}
	public static String getPackageName() {
		try{
			return mActivity.getApplicationContext().getPackageName();
		} catch (Exception e) {
			return "unknow";
		}
	}
	
	public static String getAppName(){
		return mActivity.getString(R.string.app_name);
	}
	public static void downloadNewVersion(String url){
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Hands the URL to whatever activity handles ACTION_VIEW for it, such as a browser, rather
		// than downloading it here.
		mActivity.startActivity(intent);
	}

	public static boolean isDebug() {
		return false;
	}
	public static String getCurrentLanguage() {
		// Locale.toString adds "_#Script" when a script is set, so "zh_HK_#Hant" maps to "tw" and
		// "zh_CN_#Hans" maps to "zh". Other locales fall back to the bare language, so "en_US"
		// gives "en".
		String language = java.util.Locale.getDefault().toString();
		if (language.equals("zh_TW") || language.equals("zh_HK_#Hant") || language.equals("zh_TW_#Hant")) {
			return "tw";
		}else if(language.equals("zh_CN_#Hans")){
			return "zh";
		}
		return Locale.getDefault().getLanguage();
	}
	/**
	 * Stores the arguments first and then posts message 1, because the handler reads them from the
	 * static fields.
	 */
	public static void showDialog1(String Title,String Content,String Btn1Str,int Btn1Callback){
		mTitle = Title;
		mContent = Content;
		mBtn1Str = Btn1Str;
		mBtn1Callback = Btn1Callback;
		Message msg=new Message();
		msg.what=1;
		handler.sendMessage(msg);
	}
	/**
	 * Same as showDialog1, but posts message 2 for a dialog with a positive and a neutral button.
	 */
	public static void showDialog2(String Title,String Content,String Btn1Str,String Btn2Str,int Btn1Callback,int Btn2Callback){
		mTitle = Title;
		mContent = Content;
		mBtn1Str = Btn1Str;
		mBtn2Str = Btn2Str;
		mBtn1Callback = Btn1Callback;
		mBtn2Callback = Btn2Callback;
		Message msg=new Message();
		msg.what=2;
		handler.sendMessage(msg);
	}
	public static int copyString(final String text){
		// The copy runs later on the UI thread, so the 1 returned below does not confirm the copy
		// happened.
		mActivity.runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// Below Honeycomb only the older text ClipboardManager with setText is available;
				// newer versions set a plain-text ClipData.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(text);
				}else {
					android.content.ClipboardManager clip = (android.content.ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setPrimaryClip(ClipData.newPlainText("Copied Text", text));
				}
			}
		});
		return 1;
	}
}
