/*
 * Presents a Cronet response body as an InputStream. Reads pull bytes through the task's
 * readIntoBuffer into one 32 KB direct buffer, then serve them from the flipped buffer. The task's
 * callbacks set finished and exception to mark the end or failure of the body. Closing cancels the
 * underlying request.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * CRONET请求响应的结果流
 *
 */
class CronetInputStream extends InputStream {
    /**
     * 用于从CRONET中读取返回的结果
     */
    public final CronetRequestTask requestTask;

    /**
     * 返回的结果缓存Buffer
     */
    public ByteBuffer buffer;

    /**
     * IO相关的异常
     */
    public IOException exception;

    /**
     * 返回是否完成的标记
     */
    public boolean finished;

    /**
     * CronetInputStream 构造方法
     *
     * @param requestTask CRONET请求任务
     */
    public CronetInputStream(CronetRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public int read() throws IOException {
        fillBuffer();
        // The 0xFF mask keeps a byte such as 0xFF from becoming -1, the end-of-stream value; it
        // returns 255.
        return hasRemaining() ? buffer.get() & 0xFF : -1; // Do not sign-extend.
    }

    @Override
    public int read(byte[] data, int offset, int length) throws IOException {
        if (offset < 0 || length < 0 || (offset + length) > data.length) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return 0;
        }

        fillBuffer();
        if (hasRemaining()) {
            // Copies at most what is buffered: asking for 100 bytes with 30 buffered returns 30.
            int chunkLength = Math.min(buffer.limit() - buffer.position(), length);
            buffer.get(data, offset, chunkLength);
            return chunkLength;
        } else {
            return -1; // End of stream.
        }
    }

    public final void fillBuffer() throws IOException {
        // Once finished, a stored failure is rethrown on every read; without one nothing more is
        // fetched, so an empty buffer then means end of stream.
        if (finished) {
            if (exception != null) {
                throw exception;
            }
        } else if (!hasRemaining()) {
            if (buffer == null) {
                buffer = ByteBuffer.allocateDirect(32 * 1024);
            }
            ((Buffer) buffer).clear();
            // clear() makes the whole buffer writable, readIntoBuffer waits on the task's loop for
            // Cronet to write into it, and the flip below makes the written bytes readable.
            requestTask.readIntoBuffer(buffer);
            if (exception != null) {
                throw exception;
            }
            if (buffer != null) {
                ((Buffer) buffer).flip();
            }
        }
    }

    public final boolean hasRemaining() {
        return buffer != null && buffer.hasRemaining();
    }

    @Override
    public void close() {
        requestTask.cancelUrlRequest();
    }
}
