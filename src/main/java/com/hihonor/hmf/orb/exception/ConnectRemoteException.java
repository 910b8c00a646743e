/*
 * An exception carrying a Status that says which step of reaching a remote service failed,
 * together with an optional message.
 */
package com.hihonor.hmf.orb.exception;

/**
 * 远程服务链接异常封装。
 */
public class ConnectRemoteException extends Exception {

    public enum Status {
        /**
         * Service查找失败.
         */
        NotFoundService,
        /**
         * Service绑定失败.
         */
        UnableBindService,
        /**
         * Service拒绝绑定失败
         */
        RejectBindService,
        /**
         * 连接器未知
         */
        UnknownConnector,
        /**
         * 仓库未找到
         */
        NotFoundRepository;
    }

    private Status mStatus;

    public Status getStatus() {
        return mStatus;
    }

    public ConnectRemoteException(Status status, String message) {
        super(message);
        this.mStatus = status;
    }

    /**
     * Leaves the message null, so getMessage returns null and only the status describes the
     * failure.
     */
    public ConnectRemoteException(Status status) {
        this(status, null);
    }
}
