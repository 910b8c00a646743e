/*
 * Weather condition tagged "weather". It combines a location, given as a name string and
 * latitude/longitude, with optional numeric bounds for temperature, outdoor temperature, outdoor
 * PM and rainfall rate, plus a weather status string. All fields are boxed or String, so any of
 * them can be null. The class holds values only and does no range or consistency checking.
 */
package com.hihonor.smartiot.data.scenes.net.dto.condition;

import androidx.annotation.Keep;

@Keep
public class WeatherConditionDto extends AbstractCondition {
    /**
     * Boxed Double, so a missing coordinate stays null instead of becoming 0.0, which is a real
     * position. Nothing checks that latitude and longitude are both set or within range.
     */
    private Double latitude;

    private String location;

    private Double longitude;

    /**
     * Each Up and Down pair is stored as two independent Integers. Nothing here ensures Down is at
     * most Up, and either side may be null.
     */
    private Integer outdoorPmDown;

    private Integer outdoorPmUp;

    private Integer outdoorTemperatureDown;

    private Integer outdoorTemperatureUp;

    private Integer rainfallRateDown;

    private Integer rainfallRateUp;

    /**
     * The indoor temperature pair follows the same rules as the outdoor pair and is kept
     * separately from it.
     */
    private Integer temperatureDown;

    private Integer temperatureUp;

    /**
     * A free-form string that is not checked against any fixed set of statuses.
     */
    private String weatherStatus;

    /**
     * Sets the discriminator to "weather", matching this class's entry in the base subtype list.
     */
    public WeatherConditionDto() {
        setType("weather");
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getOutdoorPmDown() {
        return outdoorPmDown;
    }

    public Integer getOutdoorPmUp() {
        return outdoorPmUp;
    }

    public Integer getOutdoorTemperatureDown() {
        return outdoorTemperatureDown;
    }

    public Integer getOutdoorTemperatureUp() {
        return outdoorTemperatureUp;
    }

    public Integer getRainfallRateDown() {
        return rainfallRateDown;
    }

    public Integer getRainfallRateUp() {
        return rainfallRateUp;
    }

    public Integer getTemperatureDown() {
        return temperatureDown;
    }

    public Integer getTemperatureUp() {
        return temperatureUp;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setOutdoorPmDown(Integer outdoorPmDown) {
        this.outdoorPmDown = outdoorPmDown;
    }

    public void setOutdoorPmUp(Integer outdoorPmUp) {
        this.outdoorPmUp = outdoorPmUp;
    }

    public void setOutdoorTemperatureDown(Integer outdoorTemperatureDown) {
        this.outdoorTemperatureDown = outdoorTemperatureDown;
    }

    public void setOutdoorTemperatureUp(Integer outdoorTemperatureUp) {
        this.outdoorTemperatureUp = outdoorTemperatureUp;
    }

    public void setRainfallRateDown(Integer rainfallRateDown) {
        this.rainfallRateDown = rainfallRateDown;
    }

    public void setRainfallRateUp(Integer rainfallRateUp) {
        this.rainfallRateUp = rainfallRateUp;
    }

    public void setTemperatureDown(Integer temperatureDown) {
        this.temperatureDown = temperatureDown;
    }

    public void setTemperatureUp(Integer temperatureUp) {
        this.temperatureUp = temperatureUp;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }
}
