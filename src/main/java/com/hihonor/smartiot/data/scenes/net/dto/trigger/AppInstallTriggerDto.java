/*
 * App-install trigger payload, typed "appInstall" by its instance initializer, that carries a list
 * of app names and a list of package names.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

import androidx.annotation.Keep;

import java.util.List;

/**
 * app安装
 *
 */
@Keep
public class AppInstallTriggerDto extends AbstractTrigger {
    /**
     * Both lists are stored and returned as the same references and are null when unset. Nothing
     * here ties their sizes together.
     */
    private List<String> appNameList;

    private List<String> pkgList;

    {
        setType("appInstall");
    }

    public List<String> getAppNameList() {
        return appNameList;
    }

    public List<String> getPkgList() {
        return pkgList;
    }

    public void setAppNameList(List<String> appNameList) {
        this.appNameList = appNameList;
    }

    public void setPkgList(List<String> pkgList) {
        this.pkgList = pkgList;
    }
}
