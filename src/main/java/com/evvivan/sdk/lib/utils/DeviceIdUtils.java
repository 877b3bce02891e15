/*
 * Derives a process-wide device id from the IMEI or Wi-Fi MAC address plus
 * Settings.Secure.ANDROID_ID, scrambles it with a reversible character shuffle, and keeps it in a
 * file on external storage so later calls can reuse it. getDeviceId drives the flow. It reads the
 * file through readDeviceIdFile, unscrambles it, compares the stored parts with the current
 * ANDROID_ID and phone id, and rewrites the file through writeDeviceIdFile when they differ.
 * scramble and unscramble share getHashSlot's block length, rotateChars, swapHalves and
 * reverseBlocks, applied in opposite orders. All file access is skipped while storage is unmounted
 * or the write permission is not granted.
 */
package com.evvivan.sdk.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evvivan.sdk.lib.config.SdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceIdUtils {
    /**
     * Path of the id file; it is assigned only if external storage is mounted when the class
     * loads, and otherwise stays null.
     */
    private static String filePath;

    static {
        String secSt = Environment.getExternalStorageState();
        if (secSt.equals(Environment.MEDIA_MOUNTED)) {
            filePath = SdkConfig.CONFIG_DIR + "securenew.bat";
        }
    }

    /**
     * Cached result of getDeviceId; once it is non-empty, every later call in the process returns
     * it without touching storage.
     */
    private static String retDeviceIdNew = null;

    // Returns the cached device id, reading and refreshing the scrambled id file on external storage as needed
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(retDeviceIdNew)) {
            return retDeviceIdNew;
        }
        String fileString = DeviceIdUtils.readDeviceIdFile(context);
        // Appending "" turns a null ANDROID_ID into the text "null", so the comparisons below
        // always work on a string.
        String scareASId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";

        String test = null, asId = null, phoneId = null;
        // readDeviceIdFile returns "" rather than null when there is no file; a failed unscramble
        // leaves test null, and the else branch then builds a fresh id.
        if (!TextUtils.isEmpty(fileString.trim())) {
            try {
                test = DeviceIdUtils.unscramble(fileString);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(test)) {
            test = test.trim();
            // The decoded file text has the form phoneId+androidId, and the part after the first
            // '+' is compared with the current ANDROID_ID.
            int plusIndex = test.indexOf("+");
            if (plusIndex != -1 && !scareASId.equals(test.substring(plusIndex + 1))) {
                // ANDROID_ID changed: the file is rewritten with the current phone id; if no phone
                // id is available, the old file content is kept and returned.
                phoneId = getPhoneId(context);
                if (!TextUtils.isEmpty(phoneId) && !TextUtils.isEmpty(phoneId.trim())) {
                    fileString = DeviceIdUtils.scramble(phoneId + "+" + scareASId);
                    DeviceIdUtils.writeDeviceIdFile(context, fileString);
                }
            } else {
                // ANDROID_ID still matches: the stored phone id is compared with the current one,
                // and the file is rewritten only when they differ.
                phoneId = test.substring(0, plusIndex);
                asId = getPhoneId(context);
                if (phoneId != null && !"".equals(phoneId)) {
                    if (!phoneId.equals(asId)) {
                        fileString = DeviceIdUtils.scramble(asId + "+" + scareASId);
                        DeviceIdUtils.writeDeviceIdFile(context, fileString);
                    }
                }
            }
        } else {
            // No usable file: a phone id gives the stored form phoneId+androidId; without one,
            // only the scrambled ANDROID_ID is returned and nothing is written, so the next
            // process computes it again.
            phoneId = getPhoneId(context);
            if (!TextUtils.isEmpty(phoneId) && !TextUtils.isEmpty(phoneId.trim())) {
                asId = DeviceIdUtils.scramble(phoneId + "+" + scareASId);
                DeviceIdUtils.writeDeviceIdFile(context, asId);
            } else {
                asId = DeviceIdUtils.scramble(scareASId);
            }

            retDeviceIdNew = asId;

            return retDeviceIdNew;
        }

        // The cached value is the scrambled file text, possibly just rewritten above, not the
        // decoded id.
        retDeviceIdNew = fileString;

        return retDeviceIdNew;
    }

    /**
     * Returns the whole file as text in the platform default charset, or "" when storage is
     * unmounted, WRITE_EXTERNAL_STORAGE is not granted, the file is absent, or reading fails.
     */
    public static String readDeviceIdFile(Context context) {
        if (!isStorageMounted() || !DeviceIdUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return "";
        }

        String str = "";
        File file = new File(filePath);
        if (!file.exists()) {
            return str;
        }

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;

        try {
            fis = new FileInputStream(file);
            byte[] buf = new byte[1024];
            int length = fis.read(buf);
            baos = new ByteArrayOutputStream(1024);

            // read returns -1 at end of file, which ends the loop; each pass appends up to 1024
            // bytes.
            while (length > 0) {
                baos.write(buf, 0, length);
                length = fis.read(buf);
            }

            str = baos.toString();

            try {
                fis.close();
            } catch (IOException e) {
            }
            try {
                baos.close();
            } catch (IOException e) {
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the streams again so they are also released when a read
            // throws.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {

                }
            }
        }

        return str;
    }


    // IMEI where permitted, otherwise the Wi-Fi MAC address without colons; null if neither is available
    @SuppressLint("MissingPermission")
    private static String getPhoneId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        // The IMEI is read only below Android 10 (API 29) and only with READ_PHONE_STATE granted;
        // otherwise deviceId stays "" and the MAC fallback runs.
        if (DeviceIdUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            deviceId = tm.getDeviceId();
        }

        if (deviceId == null || "".equals(deviceId)) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (DeviceIdUtils.hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiInfo info = manager == null ? null : manager.getConnectionInfo();
                // Colons are stripped from the MAC address, so aa:bb:cc:dd:ee:ff becomes
                // aabbccddeeff.
                deviceId = info == null ? null : info.getMacAddress().replace(":", "");
            }
            // Empty results become null, so callers see either a non-empty id or null.
            deviceId = ((deviceId == null) || ("".equals(deviceId))) ? null : deviceId;

        }
        return deviceId;
    }

    /**
     * Upper bound for the scrambler's block length; getHashSlot maps every string into
     * 2..hashRange-1.
     */
    private static int hashRange = 10;

    // Block length used by the scrambler, between 2 and hashRange - 1
    private static int getHashSlot(String str) {
        // With hashRange 10, the low 8 hash bits are taken modulo 8; for example, low bits 13 give
        // 13 % 8 = 5, which yields a block length of 7.
        return (2 + (str.hashCode() & 0xFF) % (hashRange - 2));
    }

    /**
     * Added to the block length to form the prefix character; 48 is '0', so a length of 7 is
     * stored as '7'.
     */
    private static int charOffset = 48;

    /**
     * Overwrites the id file with str, creating parent directories and the file if needed; it does
     * nothing when storage is unmounted or the write permission is missing, and it only logs I/O
     * errors.
     */
    private static void writeDeviceIdFile(Context context, String str) {
        if (!isStorageMounted() || !DeviceIdUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return;
        }
        File file = new File(filePath);

        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileOutputStream fos = null;
        DataOutputStream dos = null;

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            dos = new DataOutputStream(fos);
            // writeBytes keeps only the low byte of each char, so readDeviceIdFile gets back the
            // same text only for ASCII content.
            dos.writeBytes(str);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.flush();
                    dos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checked on every call, unlike filePath, which is chosen once at class load.
     */
    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
    }

    /**
     * True only when the given permission is granted to this app's own package.
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pkm = context.getPackageManager();
        return (pkm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    // Reverses scramble(): the first char encodes the block length
    public static String unscramble(String str) {
        char[] arr = str.toCharArray();
        char[] carr = new char[arr.length - 1];
        System.arraycopy(arr, 1, carr, 0, arr.length - 1);

        // Subtracting charOffset recovers the block length from the prefix; for example, '7' gives
        // 7.
        int l = arr[0] - charOffset;
        // The steps run in the opposite order to scramble, which calls rotateChars, then
        // swapHalves, then reverseBlocks.
        reverseBlocks(carr, l);
        swapHalves(carr, l);
        rotateChars(carr);

        return String.valueOf(carr);
    }

    /**
     * Computes halfLen = arr.length / len / 2 and, for every even i below halfLen, exchanges the
     * len chars at i with the len chars at halfLen * len + i. For example, length 20 and len 4
     * give halfLen 2, so only i = 0 runs and chars 0..3 trade places with chars 8..11. Arrays
     * shorter than 2 * len are left unchanged.
     */
    private static void swapHalves(char[] arr, int len) {
        char temp[] = new char[len];

        int halfLen = arr.length / len / 2;

        for (int i = 0, swap = 1; i < halfLen; i++, swap = swap ^ 1) {
            if (swap == 1) {
                System.arraycopy(arr, i, temp, 0, len);
                System.arraycopy(arr, halfLen * len + i, arr, i, len);
                System.arraycopy(temp, 0, arr, halfLen * len + i, len);
            }
        }
    }

    /**
     * Reverses arr[offset .. offset+len) in place; a len of zero or less leaves the array
     * untouched.
     */
    private static void reverseRange(char[] arr, int offset, int len) {
        if (len <= 0) return;

        int i = 0;
        char tmp = 0;

        for (i = 0; i < len / 2; i++) {
            tmp = arr[offset + i];
            arr[offset + i] = arr[((offset + len) - i) - 1];
            arr[((offset + len) - i) - 1] = tmp;
        }

    }

    // Rotates digits by 5 and letters by 13, and swaps '+'/'_' and ':'/'.'
    private static void rotateChars(char[] arr) {
        int len = arr.length;

        // Each mapping is its own inverse, so running rotateChars twice restores the input; all
        // other characters pass through unchanged.
        for (int i = 0; i < len; i++) {
            if (arr[i] >= '0' && arr[i] <= '9') {
                if (arr[i] < ('0' + 5)) {
                    arr[i] += 5;
                } else {
                    arr[i] -= 5;
                }
            } else if (arr[i] >= 'A' && arr[i] <= 'Z') {
                if (arr[i] < 'M') {
                    arr[i] += 13;
                } else {
                    arr[i] -= 13;
                }
            } else if (arr[i] >= 'a' && arr[i] <= 'z') {
                if (arr[i] < 'm') {
                    arr[i] += 13;
                } else {
                    arr[i] -= 13;
                }
            } else if (arr[i] == '+') {
                arr[i] = '_';
            } else if (arr[i] == '_') {
                arr[i] = '+';
            } else if (arr[i] == ':') {
                arr[i] = '.';
            } else if (arr[i] == '.') {
                arr[i] = ':';
            }
        }

    }

    // Obfuscates the id and prefixes the block length as a character
    public static String scramble(String str) {
        char[] arr = str.toCharArray();
        // The block length comes from the plain text's hash, so the same id always scrambles to
        // the same string.
        int l = getHashSlot(str);

        rotateChars(arr);
        swapHalves(arr, l);
        reverseBlocks(arr, l);

        // One extra char holds the block-length prefix, so the output is one char longer than the
        // input.
        char[] carr = new char[arr.length + 1];
        carr[0] = (char) (charOffset + l);
        System.arraycopy(arr, 0, carr, 1, arr.length);

        return String.valueOf(carr);
    }

    /**
     * Reverses each full block of len chars, then the shorter tail. For example, length 10 and len
     * 4 reverse 0..3 and 4..7, then 8..9. Running it twice restores the array.
     */
    private static void reverseBlocks(char[] arr, int len) {
        int i = 0;

        for (i = 0; i < arr.length / len; i++) {
            reverseRange(arr, i * len, len);
        }

        // After the loop, i is the number of full blocks, so this covers the leftover chars; an
        // empty tail is skipped by reverseRange.
        reverseRange(arr, i * len, arr.length - i * len);

    }

}
