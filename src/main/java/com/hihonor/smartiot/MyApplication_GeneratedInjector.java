/*
 * Entry point in the singleton component that Hilt_MyApplication.inject casts its generated
 * component to; injectMyApplication fills MyApplication's injected members.
 */
package com.hihonor.smartiot;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The MyApplication_GeneratedInjector
 */
@OriginatingElement(
    topLevelClass = MyApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication application);
}
