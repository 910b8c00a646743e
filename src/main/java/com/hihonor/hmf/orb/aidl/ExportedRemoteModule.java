/*
 * Keeps one process-wide set of exported remote module entries. Repeated addModules calls merge
 * into it, and entries that are equal under HashSet rules are stored once.
 */
package com.hihonor.hmf.orb.aidl;

import java.util.HashSet;
import java.util.Set;

public class ExportedRemoteModule {
    public Set modules= new HashSet();

    public static ExportedRemoteModule instance=new ExportedRemoteModule();

    public static ExportedRemoteModule getInstance(){
        return instance;
    }

    public void addModules(Set exportedRemotes){
        modules.addAll(exportedRemotes);
    }

    public Set getModules(){
        return modules;
    }
}
