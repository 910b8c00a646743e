package com.hihonor.smartiot.domain.weather;

/**
 * The day's highest and lowest temperature, as given by the weather service.
 */
public class MaxMinTem {
    private int maxTem;

    private int minTem;

    public void setMaxTem(int maxTem) {
        this.maxTem = maxTem;
    }

    public void setMinTem(int minTem) {
        this.minTem = minTem;
    }
}
