/*
 * Forwards response-body reads and reports the cumulative byte count and the body's length to the
 * owner's listener after every read, including the one at end of stream.
 */
package com.evvivan.sdk.lib.internal.okhttp;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

/**
 * 封装一个支持进度回调的ProgressSource
 */
class ProgressSource extends ForwardingSource {

    /**
     * 当前读取字节数
     */
    long bytesRead;
    final ProgressResponseBody owner;

    ProgressSource(ProgressResponseBody owner, Source delegate) {
        super(delegate);
        this.owner = owner;
        bytesRead = 0;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // read()返回读取的字节数，如果字节数为-1，则表示读完
        bytesRead += (read != -1 ? read : 0);
        if (owner.listener != null) {
            // 实时回调进度
            owner.listener.reportProgress(bytesRead, owner.body.contentLength());
        }
        return read;
    }

}
