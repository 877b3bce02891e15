/*
 * Detects whether the screen has a notch and how tall it is, then stores a scaled height that the
 * native side reads through SetNotchInfo. The standard API 28 display-cutout check runs first.
 * After it come reflective or property-based vendor probes, and the first one that reports a notch
 * ends the search. On API 28+ the constructor also makes the window fullscreen and lets it draw
 * into the short-edge cutout. It installs an insets listener that recomputes the cutout path and
 * pushes the result to native code each time insets are applied, because the root insets are
 * usually unavailable before the view is attached.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchHelper {

    private Activity context;
    private boolean hasNotchInScreen;
    private int notchHeight;

    /**
     * Factor applied to the raw pixel heights from the API, Huawei, Xiaomi and OPPO paths. For
     * example, 90 px becomes (int)(0.5925925925925926 × 90) = 53. The VIVO path is not scaled.
     */
    private double scale = 0.5925925925925926;

    /**
     * Bit flag passed to the VIVO feature query.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;

    public NotchHelper(Activity context) {
        this.context = context;
        this.hasNotchInScreen = false;
        this.notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            WindowManager.LayoutParams lp = this.context.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.context.getWindow().setAttributes(lp);
            View decorView = this.context.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                        hasNotchInScreenAndroidP();
                        JavaCallCPlusPlusHelper.SetNotchInfo(getIsNotch(), getNotchHeight());
                        return insets;
                    }
                });
            }
        }

        // Each probe sets hasNotchInScreen, so checking it after each call stops at the first
        // probe that finds a notch. When one probe reports false, the next one runs.
        hasNotchInScreenAndroidP();
        if (hasNotchInScreen) {
            return;
        }
        hasNotchInScreenHuaWei();
        if (hasNotchInScreen) {
            return;
        }
        hasNotchInScreenXiaomi();
        if (hasNotchInScreen) {
            return;
        }
        hasNotchInScreenOPPO();
        if (hasNotchInScreen) {
            return;
        }
        hasNotchInScreenVIVO();
    }

    public boolean getIsNotch() {
        return this.hasNotchInScreen;
    }

    public int getNotchHeight() {
        return this.notchHeight;
    }

    public void hasNotchInScreenAndroidP() {
        View decorView = this.context.getWindow().getDecorView();
        if (decorView != null) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    return;
                }

                //获取 WindowInsets 对象
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                // A view that is not attached yet has no root insets, so this returns early during
                // construction and the insets listener fills the values in later.
                if (windowInsets == null) {
                    return;
                }
                //绕过凹槽来布置内容的顶部安全区域。
                this.notchHeight = (int)(this.scale * windowInsets.getDisplayCutout().getSafeInsetTop());
                this.hasNotchInScreen = true;
            } catch (Exception e) {
            }
        }
    }

    public void hasNotchInScreenHuaWei () {
        try {
            ClassLoader classLoader = this.context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            this.hasNotchInScreen = ((Boolean) get.invoke(HwNotchSizeUtil)).booleanValue();
        }
        catch (ClassNotFoundException e) {
            Log.e("Notch HuaWei", "hasNotchInScreen ClassNotFoundException");
        }
        catch (NoSuchMethodException e) {
            Log.e("Notch HuaWei", "hasNotchInScreen NoSuchMethodException");
        }
        catch (Exception e) {
            Log.e("Notch HuaWei", "hasNotchInScreen Exception");
        }

        // The size is only queried once the first reflective call has confirmed a notch.
        if (!this.hasNotchInScreen) {
            return;
        }

        try {
            ClassLoader classLoader = this.context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            int[] result = (int[])get.invoke(HwNotchSizeUtil);
            // Uses element 1 of the returned array as the height. For example, a value of 80
            // becomes (int)(0.5925925925925926 × 80) = 47.
            this.notchHeight = (int)(this.scale * result[1]);
        } catch (ClassNotFoundException e) {
            Log.e("Notch HuaWei", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch HuaWei", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch HuaWei", "getNotchSize Exception");
        }
    }

    public void hasNotchInScreenXiaomi() {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property through the hidden SystemProperties class, with a
            // default of 0; only a value of 1 counts as a notch.
            this.hasNotchInScreen = (Integer) get.invoke(SystemProperties, "ro.miui.notch", 0) == 1;
            if (!this.hasNotchInScreen) {
                return;
            }

            int resourceId = this.context.getResources().getIdentifier("notch_height", "dimen", "android");
            // If the framework has no notch_height dimen, the height keeps its previous value, 0
            // from the constructor, before scaling.
            if (resourceId > 0) {
                this.notchHeight = this.context.getResources().getDimensionPixelSize(resourceId);
            }
            this.notchHeight = (int)(this.scale * this.notchHeight);
        } catch (ClassNotFoundException e) {
            Log.e("Notch XiaoMi", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch XiaoMi", "hasNotchInScreen NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e("Notch XiaoMi", "hasNotchInScreen IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e("Notch XiaoMi", "hasNotchInScreen IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e("Notch XiaoMi", "hasNotchInScreen InvocationTargetException");
        }
    }

    public void hasNotchInScreenOPPO() {
        try {
            this.hasNotchInScreen = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            if (!this.hasNotchInScreen) {
                return;
            }

            // Takes the text after the last ']' in the property, then parses the integer after its
            // last comma as the height. An empty or malformed property makes parseInt throw, which
            // the catch below absorbs.
            String[] gatAttr = SystemProperties.get("ro.oppo.screen.heteromorphism").split("]");
            String getLastBits = gatAttr[gatAttr.length - 1];
            String[] getLastInfo = getLastBits.split(",");

            this.notchHeight = (int)(this.scale * Integer.parseInt(getLastInfo[getLastInfo.length - 1]));
        } catch (Exception e) {
            Log.e("Notch OPPO", "Error error.");
        }
    }

    /**
     * Reads a system property by reflection and returns "" on any failure. Callers therefore have
     * to treat an empty result as "unknown".
     */
    public static class SystemProperties {
        public static String get(String key) {
            try {
                Class<?> clsSys = Class.forName("android.os.SystemProperties");
                Method met = clsSys.getMethod("get", new Class[]{String.class});
                return (String) met.invoke(clsSys.newInstance(), key);
            } catch (ClassNotFoundException err) {
                Log.e("Error SystemProperties", "get error() ClassNotFoundException", err);
            } catch (NoSuchMethodException err) {
                Log.e("Error SystemProperties", "get error() NoSuchMethodException", err);
            } catch (InstantiationException err) {
                Log.e("Error SystemProperties", "get error() InstantiationException", err);
            } catch (IllegalAccessException err) {
                Log.e("Error SystemProperties", "get error() IllegalAccessException", err);
            } catch (IllegalArgumentException err) {
                Log.e("Error SystemProperties", "get error() IllegalArgumentException", err);
            } catch (InvocationTargetException err) {
                Log.e("Error SystemProperties", "get error() InvocationTargetException", err);
            } catch (Exception err) {
                Log.e("Error SystemProperties", "get error() Exception", err);
            }
            return "";
        }
    }

    public void hasNotchInScreenVIVO() {
        try {
            ClassLoader classLoader = this.context.getClassLoader();
            Class FtFeature = classLoader.loadClass("com.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            this.hasNotchInScreen = (Boolean) get.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
            if (this.hasNotchInScreen) {
                // This path uses a fixed 32 dp converted to pixels and does not apply the scale
                // factor.
                this.notchHeight = dp2px(this.context, 32);
            }
        } catch (ClassNotFoundException e) {
            Log.e("Notch VIVO", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch VIVO", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch VIVO", "hasNotchInScreen Exception");
        }
    }

    /**
     * Converts dp to pixels with the display density; at density 3.0, 32 dp gives 96 px, truncated
     * toward zero.
     */
    private static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
