/*
 * Carries an action whose type has no class of its own without losing any of its properties.
 * Jackson fills the common fields through the inherited setters and routes every other property to
 * setProperty. Gson instead goes through GsonAdapter, which copies all keys in on read and lays
 * the common fields over them on write. For example, with
 * {"type":"jump","actionId":"a1","url":"u"}, "url" survives either path.
 */
package com.hihonor.smartiot.data.scenes.net.dto.action;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.smartiot.common.json.GsonUtil;

import java.io.IOException;
import java.util.Map;

/**
 * An action whose type has no class of its own (updateScene, executeCloudScene, jump, ...). Its own
 * properties are kept as read and written back flat beside the common ones, so the action param
 * that the domain actions parse still holds them.
 */
@JsonAdapter(CommonActionDto.GsonAdapter.class)
public class CommonActionDto extends AbstractAction {
    /**
     * Extra properties as Gson trees; after a Gson read this also holds the common keys, which
     * write then overwrites.
     */
    private final JsonObject properties = new JsonObject();

    @JsonAnySetter
    public void setProperty(String name, JsonNode value) {
        // The Jackson node is turned into JSON text and parsed again by Gson, so nested objects
        // and arrays arrive as whole trees; a repeated name replaces the earlier value.
        properties.add(name, JsonParser.parseString(value.toString()));
    }

    /**
     * Writes the kept properties, then the common ones over them.
     */
    public static class GsonAdapter extends TypeAdapter<CommonActionDto> {
        @Override
        public void write(JsonWriter out, CommonActionDto action) throws IOException {
            if (action == null) {
                out.nullValue();
                return;
            }
            // Works on a deep copy, so writing never changes the action's own properties.
            JsonObject json = action.properties.deepCopy();
            // addProperty replaces a kept key of the same name, so the current field values win
            // over copies read in.
            json.addProperty("actionId", action.getActionId());
            json.addProperty("type", action.getType());
            json.addProperty("delayMills", action.getDelayMills());
            json.addProperty("order", action.getOrder());
            json.addProperty("selected", action.getSelected());
            json.addProperty("actionFormat", action.getActionFormat());
            json.addProperty("version", action.getVersion());
            // When conditionList is null, any kept "additionalConditionList" goes out exactly as
            // it was read.
            if (action.getConditionList() != null) {
                json.add("additionalConditionList", GsonUtil.getGson().toJsonTree(action.getConditionList()));
            }
            GsonUtil.getGson().toJson(json, out);
        }

        @Override
        public CommonActionDto read(JsonReader in) throws IOException {
            // Reads the whole value as a tree; a JSON null, array or primitive yields a null
            // action.
            JsonElement element = JsonParser.parseReader(in);
            if (!element.isJsonObject()) {
                return null;
            }
            CommonActionDto action = new CommonActionDto();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                action.properties.add(entry.getKey(), entry.getValue());
            }
            // The common fields are read back out of the copied keys; conditionList stays unset
            // and the list travels only as a raw property.
            action.setActionId(GsonUtil.getString(action.properties, "actionId"));
            action.setType(GsonUtil.getString(action.properties, "type"));
            action.setDelayMills(GsonUtil.getLong(action.properties, "delayMills"));
            action.setOrder(GsonUtil.getInt(action.properties, "order"));
            action.setSelected(GsonUtil.getBoolean(action.properties, "selected"));
            action.setActionFormat(GsonUtil.getString(action.properties, "actionFormat"));
            action.setVersion(GsonUtil.getInt(action.properties, "version"));
            return action;
        }
    }
}
