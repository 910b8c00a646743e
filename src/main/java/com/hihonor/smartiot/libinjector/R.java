package com.hihonor.smartiot.libinjector;

public final class R {
}
