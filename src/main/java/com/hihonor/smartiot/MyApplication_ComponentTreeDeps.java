package com.hihonor.smartiot;

import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

/**
 * The MyApplication_ComponentTreeDeps
 */
@ComponentTreeDeps
public final class MyApplication_ComponentTreeDeps {
}
