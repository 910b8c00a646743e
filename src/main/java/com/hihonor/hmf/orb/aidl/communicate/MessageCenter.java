/*
 * Maps request uris to CallObjects and creates a new request instance for each incoming call. The
 * shared instance starts with the three service requests registered as exported. Further entries
 * go through register or registerWithExport, and registering an existing uri again replaces its
 * entry.
 */
package com.hihonor.hmf.orb.aidl.communicate;

import android.text.TextUtils;

import com.hihonor.hmf.orb.aidl.request.ConnectService;
import com.hihonor.hmf.orb.aidl.request.DisconnectService;
import com.hihonor.hmf.orb.aidl.request.InvokeService;

import java.util.HashMap;
import java.util.Map;

/**
 * MessageCenter 总消息中心
 */
public final class MessageCenter {
    /**
     * Created eagerly at class load, so the default registrations exist before any lookup.
     */
    public static MessageCenter instance = new MessageCenter();

    public Map callObjects;

    public MessageCenter() {
        this.callObjects = new HashMap();
        // The requests the clients send; unregistered URIs are answered with 207135002.
        register("ConnectService", ConnectService.class);
        register("InvokeService", InvokeService.class);
        register("DisconnectService", DisconnectService.class);
    }

    /**
     * 获取实例化类
     *
     * @return
     */
    public static MessageCenter getInstance() {
        return instance;
    }

    /**
     * 创建访问者
     *
     * @param uri        uri
     * @param isExported 是否导出
     * @return
     */
    public AIDLRequest createRequest(String uri, boolean isExported) {
        CallObject callObject = getCallObject(uri);
        if (callObject == null) {
            return null;
        }
        // A lookup with isExported false returns any registered request. An exported lookup, as
        // AIDLInvoke makes, succeeds only for entries registered with export true.
        if (!isExported || callObject.isExport()) {
            return callObject.newRequest();
        }
        return null;
    }

    /**
     * 获取目标类
     *
     * @param uri uri
     * @return
     */
    public CallObject getCallObject(String uri) {
        // An empty or null uri throws rather than counting as a miss, so it leaves createRequest
        // as an exception instead of null.
        if (TextUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("URI cannot be null.");
        }
        return (CallObject) this.callObjects.get(uri);
    }

    /**
     * 注册
     *
     * @param uri uri
     * @param cls 类
     */
    public void register(String uri, Class cls) {
        // Plain registration always marks the entry exported, so it can be reached through
        // AIDLInvoke.
        registerWithExport(uri, cls, true);
    }

    /**
     * 注册
     *
     * @param uri        uri
     * @param cls        类
     * @param isExported 是否导出
     */
    public void registerWithExport(String uri, Class cls, boolean isExported) {
        // The class is checked first, so a call with both a null class and an empty uri reports
        // the class.
        if (cls == null) {
            throw new IllegalArgumentException("requestClass cannot be null.");
        } else if (!TextUtils.isEmpty(uri)) {
            CallObject callObject = new CallObject(isExported);
            callObject.requestClass = cls;
            this.callObjects.put(uri, callObject);
        } else {
            throw new IllegalArgumentException("URI cannot be null.");
        }
    }
}
