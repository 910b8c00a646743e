package com.hihonor.dmsdpsdk.dvagent;

/**
 * Delivers the service that holds the adapter, and reports when the binding dies.
 */
public interface IDmsdpServiceCallback {
    /**
     * 获取adapter的回调接口
     * @param virtualService service
     */
    void onAdapterGet(VirtualService virtualService);

    /**
     * 联接中断
     */
    void onBinderDied();
}
