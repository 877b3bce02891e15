package com.evvivan.sdk.lib.internal.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
    private RequestBody body;

    /**
     * Package-visible so ProgressSink can report to it.
     */
    ResponseCallback listener;

    /**
     * 构造函数，赋值
     *
     * @param body     待包装的请求体
     * @param listener 回调接口
     */
    public ProgressRequestBody(RequestBody body, ResponseCallback listener) {
        this.listener = listener;
        this.body = body;
    }

    /**
     * 重写调用实际的请求体的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    /**
     * 重写调用实际的请求体的contentType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Wrapped on every writeTo, so a body written again (a retry) goes to the new sink and its
        // byte count starts from zero.
        //包装sink
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        body.writeTo(bufferedSink);
        // Flushes buffered bytes to the delegate so the last progress call happens before writeTo
        // returns.
        bufferedSink.flush();
    }

    /**
     * 封装一个支持进度回调的sink
     */
    private Sink wrapSink(Sink sink) {
        return new ProgressSink(this, sink);
    }
}
