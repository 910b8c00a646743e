// Stand-in for the DMSDP SDK's buffer (A/V sync) data callback.
package com.hihonor.dmsdpsdk;

public interface BufferDataCallback {
    void onBufferData(String key, String data);
}
