/*
 * Lets Jackson fill Gson JsonObject fields: it reads the current JSON value into a Jackson tree,
 * prints that tree back to JSON text, and parses the text with GsonUtil.jsonToBean. A missing
 * parser, a parser with no codec or an empty tree gives null, and a Gson parse failure also ends
 * in null because jsonToBean logs the failure and returns null.
 */
package com.hihonor.smartiot.common.json;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.JsonObject;

import java.io.IOException;

public class JsonObjectStdDeserializer extends StdDeserializer<JsonObject> {

    public JsonObjectStdDeserializer() {
        this(null);
    }

    public JsonObjectStdDeserializer(Class<?> vc) {
        super(vc);
    }

    @Nullable
    @Override
    public JsonObject deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p == null) {
            return null;
        }
        ObjectCodec objectCodec = p.getCodec();
        if (objectCodec == null) {
            return null;
        }
        ObjectNode jsonNodes = objectCodec.readTree(p);
        if (jsonNodes == null) {
            return null;
        }
        return (JsonObject) GsonUtil.jsonToBean(jsonNodes.toString(), JsonObject.class);
    }
}
