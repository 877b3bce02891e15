/*
 * Forwards request-body bytes to the real sink and, after each write, reports the running total
 * and body length through the owning ProgressRequestBody's callback.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

/**
 * 封装一个支持进度回调的ProgressSink
 */
class ProgressSink extends ForwardingSink {
    final ProgressRequestBody owner;
    // 当前写入字节数
    long bytesWritten = 0L;
    // 总字节长度，避免多次调用contentLength()方法
    long contentLength = 0L;
    ProgressSink(ProgressRequestBody owner, Sink delegate) {
        super(delegate);
        this.owner = owner;
    }
    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // Zero means the length has not been fetched yet, so an empty body is asked again on each
        // write. Example: writes of 8192, 8192 and 3616 on a 20000-byte body report 8192, 16384
        // and 20000.
        if (contentLength == 0L) {
            //获得contentLength的值，后续不再调用
            contentLength = owner.contentLength();
        }
        //增加当前写入的字节数
        bytesWritten += byteCount;
        //回调
        owner.listener.onProgress(bytesWritten, contentLength);
    }
}
