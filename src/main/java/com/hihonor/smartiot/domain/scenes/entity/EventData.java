/*
 * Holder for one event. Its id and type are fixed at construction, while its JSON payload stays
 * null until setJsonObject is called and can be replaced later.
 */
package com.hihonor.smartiot.domain.scenes.entity;

import com.google.gson.JsonObject;

public class EventData {

    private final String mId;

    private final String mType;

    private JsonObject mJsonObject;

    public EventData(String id, String type) {
      this.mId = id;
      this.mType = type;
    }

    public String getId() {
        return mId;
    }

    public JsonObject getJsonObject() {
        return mJsonObject;
    }

    public String getType() {
        return mType;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.mJsonObject = jsonObject;
    }
}
