// Stand-in for the soft-bus session listener a session server registers.
package com.hihonor.hwddmp.sessionservice;

public interface ISessionListenerST {
    int onSessionOpened(SessionST session);

    void onSessionClosed(SessionST session);

    void onBytesReceived(SessionST session, byte[] data);

    void onMessageReceived(SessionST session, byte[] data);

    void onAudioReceived(SessionST session, byte[] data);

    void onVideoReceived(SessionST session, byte[] data);

    void onCommandReceived(SessionST session, byte[] data);

    boolean onDataAvailable(SessionST session, int size);

    void onTransError(SessionST session, int errorCode);

    void onSendMessageResult(SessionST session, int seq, int result);

    void onSendBytesResult(SessionST session, int seq, int result);

    void onSendAudioResult(SessionST session, int seq, int result);

    void onSendVideoResult(SessionST session, int seq, int result);

    void onSendCommandResult(SessionST session, int seq, int result);

    void onNetworkDetect(SessionST session, String info);
}
