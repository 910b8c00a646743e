package com.hihonor.smartiot.libbase;

public final class R {
}
