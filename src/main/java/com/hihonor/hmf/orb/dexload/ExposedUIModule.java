package com.hihonor.hmf.orb.dexload;

/**
 * Marks an Activity that shows a loaded module's UI with the module's context and resources.
 */
public interface ExposedUIModule {
}
