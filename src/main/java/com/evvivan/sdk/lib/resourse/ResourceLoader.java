/*
 * Process-wide loader of JSON config files from the app's assets. The first getInstance call
 * builds the singleton. It reads the SDK config and then the channel config into one flat map,
 * where channel values replace SDK values under the same key, and then reconciles channel_id with
 * SharedPreferences. Assets read through readAsset are cached by file name. loadSection parses
 * extra files into per-file maps that getSectionValue reads. Lookups return an empty string for
 * anything missing.
 */
package com.evvivan.sdk.lib.resourse;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvivan.sdk.lib.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
public class ResourceLoader {
	private static volatile ResourceLoader instance;
	// 应用上下文，用于读取assets与SharedPreferences
	private Context context;
	// 配置值Map
	private HashMap<String, String> configs = new HashMap<String, String>();
	// assets下文件缓存, key->filename
	private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();

	private ConcurrentHashMap<String, ConcurrentHashMap<String, String>> sectionConfigs =
			new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();


	private static final byte[] lock = new byte[0];

	private ResourceLoader(Context context) {
		this.context = context;
		loadSdkConfig();
		loadChannelConfig();
	}

	// Double-checked locking on the volatile field builds a single instance, preferring the
	// application context; contexts passed to later calls are ignored.
	public static ResourceLoader getInstance(Context context){
		if (instance == null){
			synchronized (lock){
				if (instance == null){
					instance = new ResourceLoader(
							context.getApplicationContext() != null ?
									context.getApplicationContext(): context);
				}
			}
		}

		return instance;
	}

	private void loadSdkConfig() {
		String content = this.readAsset("igame/sdk_config.txt");
		if (!content.equals("")) {
			try {
				JSONObject json = new JSONObject(content);
				Iterator<?> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next().toString();
					this.configs.put(key, json.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String readAsset(String fileName) {
		synchronized (this) {
			if (TextUtils.isEmpty(fileName))
				return "";

			String content = cache.get(fileName);
			if (content != null)
				return content;

			InputStream is = null;
			ByteArrayOutputStream os = null;
			try {

				is = this.context.getAssets().open(fileName);

				byte[] bs = new byte[1024];
				int count = is.read(bs);
				os = new ByteArrayOutputStream(1024);
				// Reads chunks of up to 1024 bytes; read returns -1 at end of stream, which ends
				// the loop.
				while (count > 0) {
					os.write(bs, 0, count);
					count = is.read(bs);
				}

				// Decoded with the platform default charset.
				content = os.toString();
				this.cache.put(fileName, content);

				return content;

			} catch (IOException e) {
				Logger.error("ResourceLoader", e.getMessage());
				// Failures are cached as an empty string as well, so a missing asset is not opened
				// again in this process.
				this.cache.put(fileName, "");
				return "";
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (IOException ignored) {
					}
				if (os != null)
					try {
						os.close();
					} catch (IOException ignored) {
					}
			}
		}
	}

	private void loadChannelConfig() {

		String content = this.readAsset("igame/channel_config.txt");
		if (!content.equals("")) {
			try {
				JSONObject json = new JSONObject(content);
				Iterator<?> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next().toString();
					this.configs.put(key, json.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs after both files are merged, so a channel_id stored on disk wins over the asset
		// value.
		applyChannelCache(configs);
	}

	public void loadSection(String file){
		String content = this.readAsset(file);
		if (!content.equals("")) {
			try {
				ConcurrentHashMap<String, String> sectionData = null;
				JSONObject json = new JSONObject(content);
				Iterator<?> keys = json.keys();
				while (keys.hasNext()) {
					// An empty JSON object adds no section, so getSectionValue keeps returning
					// empty strings for that file; a malformed file is skipped without any log.
					if (sectionData == null)
						sectionData = new ConcurrentHashMap<String, String>();
					String key = keys.next().toString();
					sectionData.put(key, json.getString(key));
				}

				if (sectionData != null)
					sectionConfigs.put(file, sectionData);

			} catch (JSONException e) {}
		}
	}

	private void applyChannelCache(Map<String, String> channelconfig){
		SharedPreferences spf = context.getSharedPreferences("yeekoo_config", Context.MODE_PRIVATE);

		String channelIdOnDisk = spf.getString("channel_id", "");
		// With no stored id, the asset's channel_id is saved; later runs overwrite the map with
		// the stored id, so the id seen on first launch sticks even if the asset changes.
		if(TextUtils.isEmpty(channelIdOnDisk)){
			Logger.warn("ResourceLoader", "no channel cache");
			String channelFromConfig = channelconfig.get("channel_id");
			spf.edit().putString("channel_id", channelFromConfig).commit();
		}else{
			Logger.info("ResourceLoader", "channel has cache" );
			channelconfig.put("channel_id", channelIdOnDisk);
		}
	}

	/**
	 * 读取配置值.
	 * 
	 * @param key
	 *            键.
	 * @return 配置值.
	 */
	public String get(String key) {
		String value = this.configs.get(key);
		return value == null ? "" : value;
	}

	public String getSectionValue(String section, String key)
	{
		ConcurrentHashMap<String, String> map = sectionConfigs.get(section);
		if (map == null) return "";
		String value = map.get(key);
		return value == null ? "" : value;
	}
}
