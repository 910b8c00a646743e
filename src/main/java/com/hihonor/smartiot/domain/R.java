package com.hihonor.smartiot.domain;

public final class R {
}
