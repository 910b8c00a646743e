/*
 * Feeds a kit RequestBody to Cronet. On the first read or rewind the body is written once into
 * memory. After that, each read copies as much of that buffer as Cronet's buffer holds, and rewind
 * starts again from the first byte.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.trans;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

/**
 * Uploads a body that writes itself (bytes() empty) to Cronet.
 */
public class CronetUploadDataProvider extends UploadDataProvider {
    private final RequestBody body;
    private ByteBuffer data;

    public CronetUploadDataProvider(RequestBody body) {
        this.body = body;
    }

    private ByteBuffer data() {
        if (data == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            data = ByteBuffer.wrap(out.toByteArray());
        }
        return data;
    }

    @Override
    public long getLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        ByteBuffer source = data();
        // Copies through a duplicate limited to count bytes, then advances the source. For
        // example, 10000 bytes left and a 4096-byte Cronet buffer copy 4096 bytes and leave 5904.
        int count = Math.min(byteBuffer.remaining(), source.remaining());
        ByteBuffer slice = source.duplicate();
        slice.limit(slice.position() + count);
        byteBuffer.put(slice);
        source.position(source.position() + count);
        // The final-chunk flag is true only for an unknown (negative) length once everything is
        // sent. With a known length it is always false, as Cronet's UploadDataSink expects.
        uploadDataSink.onReadSucceeded(getLength() < 0 && !source.hasRemaining());
    }

    @Override
    public void rewind(UploadDataSink uploadDataSink) throws IOException {
        // Resets the position to 0 only; the captured bytes are reused, so writeTo is not called
        // again.
        data().rewind();
        uploadDataSink.onRewindSucceeded();
    }
}
