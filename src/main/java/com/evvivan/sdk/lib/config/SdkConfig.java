/*
 * Decides once per process which server environment and debug flags the SDK uses, and publishes
 * them as static fields. loadConfig reads a hex-encoded encrypted JSON file from external storage,
 * but only when the manifest carries the expected marker value; otherwise release defaults apply.
 * Either way, applyConfig sets the debug flag and switchPlatform fills the three host fields from
 * resource strings.
 */
package com.evvivan.sdk.lib.config;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvivan.sdk.lib.utils.DesHexCipher;
import com.evvivan.sdk.lib.utils.ContextUtils;
import com.evvivan.sdk.lib.utils.DisplayUtils;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.lib.resourse.ResourceLoader;

import java.io.File;

public class SdkConfig {
    public SdkConfig() {
    }

    public static boolean isEnabled() {
        return true;
    }

    private static String TAG = "GlobalConfig";
    public static boolean debugMode = true;

    public static final int PLATFORM_RELEASE = 1;
    private static final int PLATFORM_SANDBOX = 2;
    private static final int PLATFORM_DEV = 3;

    public static int platform = PLATFORM_RELEASE;

    public static String apiHost = "";

    public static String loginHost = "";

    public static String payHost = "";


    private static final String CONFIG_FILE_NAME = "config.data";

    public static final String CONFIG_DIR = Environment.getExternalStorageDirectory().getPath() + "/.yeekoo/";

    private static boolean testModel = false;


    private static DesHexCipher configStore;

    static {
        File configDir = new File(CONFIG_DIR);
        if (!configDir.exists() || !configDir.isDirectory()) {
            configDir.mkdirs();
        }

        configStore = new DesHexCipher("yeekoo_config");
    }

    /**
     * Set at the start of loadConfig, so later calls return at once and a failed load is never
     * retried.
     */
    static boolean loaded = false;

    public static int getLoadedPlatform() {
        return loadedPlatform;
    }

    private static int loadedPlatform = PLATFORM_RELEASE;

    public static synchronized void initLibrary() {
        Log.i(TAG, "initLibrary");
    }

    public static boolean isTestModel() {
        return testModel;
    }

    /**
     * 加载保存的配置数据
     */
    public static void loadConfig(Context context) {
        if (loaded) return;
        loaded = true;

        ///从AndroidManifest中读取标识符
        String key = "co" + "m.iga" + "me" + ".sdk.con" +  "fig";
        boolean containsConfig = DisplayUtils.hasMetaData(context, key);
        String confingValue = DisplayUtils.getMetaDataString(context, key);

        String configValue = "be20486a" + "b14dec3f598f8" + "216a9ee13a1";

        int currentConfig = PLATFORM_RELEASE;
        boolean debug = false;
        //校验标识符
        if (containsConfig && configValue.equals(confingValue)) {
            File file = new File(CONFIG_DIR, CONFIG_FILE_NAME);
            if (file.exists()) {
                // Any failure to read, decrypt or parse is caught here. The three values are
                // assigned only after parsing succeeds, so the release platform and debug-off
                // defaults remain after a failure.
                try {

                    //readFileAsString
                    String str = ContextUtils.readFile(file);
                    //decripte
                    String decodeStr = configStore.decryptHex(str);
                    //fromJson

                    InitConfig config = new Gson().fromJson(decodeStr, InitConfig.class);
                    currentConfig = config.pf;
                    debug = config.debug_version;
                    testModel = config.isTestModel;

                } catch (Exception e) {
                }
            }
            applyConfig(context, debug, currentConfig);
        } else {
            //载入本地默认值
            applyConfig(context, false, PLATFORM_RELEASE);
        }

        // Records the platform actually chosen: for example 3 from a valid file with pf 3, or 1
        // when the marker is absent.
        loadedPlatform = currentConfig;
    }

    private static void applyConfig(Context context, boolean isDebut, int configPlatform) {
        debugMode = isDebut;
        // Logging is switched on whatever the debug flag says.
        Logger.setEnabled(true);

        switchPlatform(configPlatform, context);

        Logger.debug("GlobalConfig", "current platform:" + configPlatform + "     debug:" + isDebut + "   testModel:" + testModel);
    }


    /**
     * Every case reads the same three keys, so the platform value only decides which toast appears
     * and what platform records; an unknown value such as 5 behaves like release, with no toast.
     */
    private static void switchPlatform(int p, Context context) {
        // The hosts come from the settings asset igame/sdk_config.txt.
        ResourceLoader res = ResourceLoader.getInstance(context);

        switch (p) {
            case PLATFORM_RELEASE:

                apiHost = res.get("api_host");
                loginHost = res.get("login_host");
                payHost = res.get("pay_host");

                break;
            case PLATFORM_DEV:


                apiHost = res.get("api_host");
                loginHost = res.get("login_host");
                payHost = res.get("pay_host");
                Toast.makeText(context, "当前环境为开发环境", Toast.LENGTH_LONG).show();
                break;
            case PLATFORM_SANDBOX:


                apiHost = res.get("api_host");
                loginHost = res.get("login_host");
                payHost = res.get("pay_host");
                Toast.makeText(context, "当前环境为沙河环境", Toast.LENGTH_LONG).show();

                break;
            default:
                apiHost = res.get("api_host");
                loginHost = res.get("login_host");
                payHost = res.get("pay_host");
                break;
        }

        // Stores the requested value even when it matched no case.
        platform = p;

    }

}
