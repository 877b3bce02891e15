/*
 * Wraps an OkHttp response body so that reading it reports progress to a ProgressListener. Length
 * and type pass straight through to the wrapped body. source() builds a buffered ProgressSource
 * around the wrapped source, and that source adds each chunk read to a running count and hands it
 * to the listener.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    // 实际的待包装响应体
    ResponseBody body;
    // 进度回调接口
    ProgressListener listener;
    // 包装完成的BufferedSource
    private BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     *
     * @param responseBody 待包装的响应体
     * @param listener     回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.body = responseBody;
        this.listener = listener;
    }

    /**
     * 重写调用实际的响应体的contentLength
     */
    @Override
    public long contentLength() {
        return body.contentLength();
    }

    /**
     * 重写调用实际的响应体的contentType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写进行包装source
     */
    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one stream and one running byte
        // count.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    /**
     * 封装一个支持进度回调的source
     */
    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }

}
