package com.hihonor.hmf.orb.tbis;

/**
 * TaskBus框架注册点.
 */
public abstract class TBModuleRegistry {

    static {
        // Loads RegistryInit so the default types are registered before this class is used.
        RegistryInit.init();
    }

    /**
     * 注册信息描述。
     */
    public static class RegistryInfo {

    }
}
