// Stand-in for the soft-bus session server listener.
package com.hihonor.hwddmp.sessionservice;

public interface ISessionListenerST {
    int onSessionOpened(SessionST session);

    void onSessionClosed(SessionST session);

    void onBytesReceived(SessionST session, byte[] data);

    void onMessageReceived(SessionST session, byte[] data);

    void onAudioReceived(SessionST session, byte[] data);

    void onVideoReceived(SessionST session, byte[] data);

    void onCommandReceived(SessionST session, byte[] data);

    boolean onDataAvailable(SessionST session, int flag);

    void onTransError(SessionST session, int error);

    void onSendMessageResult(SessionST session, int id, int error);

    void onSendBytesResult(SessionST session, int id, int error);

    void onSendAudioResult(SessionST session, int id, int error);

    void onSendVideoResult(SessionST session, int id, int error);

    void onSendCommandResult(SessionST session, int id, int error);

    void onNetworkDetect(SessionST session, String info);
}
