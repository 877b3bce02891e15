/*
 * Sends one HTTP request with a body and returns the response text as a single string. Any
 * exception, including the one getInputStream throws for a 4xx or 5xx status, is printed, and the
 * method returns whatever was read before it, usually "".
 */
package com.velbedor;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPHelper {
    public static String getHttpResult(String _url, String _contentData, String _method, Pair<String, String> _customizeHead){
        HttpURLConnection urlConnection = null;
        String responseString = "";
        try {
            URL url = new URL(_url);

            urlConnection = (HttpURLConnection) url.openConnection();
            // Only one extra header can be set; null skips it.
            if(_customizeHead != null)
                urlConnection.setRequestProperty(_customizeHead.first, _customizeHead.second);
            // Null leaves the connection's default method in place.
            if (null != _method) {
                urlConnection.setRequestMethod(_method);
            }
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            urlConnection.setUseCaches(false);
            // A 3xx response is read as it is; its Location is not followed.
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            // 连接超时为10秒
            urlConnection.setConnectTimeout(10000);
            // 读取超时为10秒
            urlConnection.setReadTimeout(10000);
            urlConnection.connect();

            // 写入请求体
            byte[] data = _contentData.getBytes("UTF-8");
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();

            // 读取响应内容
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            String line = "";
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, e.g. "a\nb" becomes "ab".
                responseString += line;
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responseString;
    }
}
