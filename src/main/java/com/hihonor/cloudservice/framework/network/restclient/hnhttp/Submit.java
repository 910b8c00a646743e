package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.io.IOException;

/**
 * 提交任务的接口
 *
 */
public interface Submit extends Cloneable {
    /**
     * 被请求的请求信息
     *
     * @return 请求信息<Request>
     */
    Request getRequest();

    /**
     * 提交请求,以同步方式执行请求。
     *
     * @return 执行过程中形成的Response
     * @throws IOException 由于IO及网络等方面问题导致请求无法执行的异常
     */
    Response execute() throws IOException;

    /**
     * 用于实现请求任务的取消
     *
     * @return 是否被取消的标志,{true: 任务已取消 false: 任务未被取消}
     */
    boolean isCanceled();

    void cancel();

    void enqueue(Callback callback);

    /**
     * 执行创建任务接口定义
     *
     */
    interface Factory {
    }
}
