/*
 * Device trigger payload, typed "device" when constructed, that names a device by its id, name,
 * product ids and category id and points at a service, a method and a property with a value. All
 * twelve fields are plain Strings with no checks, and each stays null until set.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class DeviceTriggerDto extends AbstractTrigger {
    private String catgId;

    private String devId;

    private String devName;

    private String keyWords;

    private String method;

    private String prdId;

    /**
     * prdIds is a single String, not a list, and this class does not split it.
     */
    private String prdIds;

    private String propertyId;

    private String propertyName;

    /**
     * propertyValue is kept as text whatever kind of value it holds, and propertyValueType is
     * stored separately. No conversion between them happens here.
     */
    private String propertyValue;

    private String propertyValueType;

    private String serviceId;

    {
        setType("device");
    }

    public String getCatgId() {
        return catgId;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getMethod() {
        return method;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getPrdIds() {
        return prdIds;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public String getPropertyValueType() {
        return propertyValueType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setPrdIds(String prdIds) {
        this.prdIds = prdIds;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setPropertyValueType(String propertyValueType) {
        this.propertyValueType = propertyValueType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
