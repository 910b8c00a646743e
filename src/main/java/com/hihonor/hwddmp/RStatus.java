package com.hihonor.hwddmp;

/**
 * describes the execution status after a remote call.
 */
public class RStatus {
    /**
     * status of the execution.
     * <li>{@link #SUCC} if successful
     * <li>{@link #DISCONNECTED} if connection is disconnected
     * <li>{@link #TIMEOUT} if timeout to open a channel or transfer data
     * <li>{@link #TRANSFERERR} if some errors happened on transfer data
     * <li>{@link #INTERNALERR} if some error happened internally
     */
    public enum Status {
        /**
         * The calling is successful.<br>
         */
        SUCC,

        /**
         * The connection is disconnected.
         */
        DISCONNECTED,

        /**
         * The time to establish the connection is too long.
         */
        TIMEOUT,

        /**
         * Some errors happened while transferring data.
         */
        TRANSFERERR,
        /**
         * Some error happened internally.
         */
        INTERNALERR
    }

    public Status status;
    public String data;

    /**
     * Status with no extra data; toString prints data as "null".
     */
    public RStatus(Status status) {
        this(status, null);
    }

    public RStatus(Status status, String data) {
        this.data = data;
        this.status = status;
    }

    @Override
    public String toString() {
        // status must be non-null here, or name() throws NullPointerException. Both fields are
        // public and can be changed after construction.
        return "status=" + status.name() + ", data="
                + (data == null ? "null" : data);
    }
}
