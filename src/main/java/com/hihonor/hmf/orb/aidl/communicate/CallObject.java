/*
 * Registry entry pairing a request class with its export flag. MessageCenter keeps one per uri and
 * asks it for a fresh request on every call.
 */
package com.hihonor.hmf.orb.aidl.communicate;

/**
 * CallObject AIDL调用目标类
 */
public final class CallObject {
    /**
     * 导出配置
     */
    public boolean export;

    /**
     * 访问者类
     */
    public Class requestClass = null;

    public CallObject(boolean export) {
        this.export = export;
    }

    public boolean isExport() {
        return export;
    }

    public AIDLRequest newRequest() {
        try {
            // Any instantiation failure returns null, which AIDLInvoke answers the same way as an
            // unknown uri.
            return (AIDLRequest) this.requestClass.newInstance();
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CallObject{export=" + export + ", requestClass="
                + (requestClass == null ? null : requestClass.getName()) + '}';
    }
}
