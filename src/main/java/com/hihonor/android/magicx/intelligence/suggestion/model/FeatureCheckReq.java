package com.hihonor.android.magicx.intelligence.suggestion.model;

public class FeatureCheckReq {
}
