/*
 * Generic Jackson deserializer for one target class: it reads the current JSON value into a tree,
 * turns the tree back into text, and hands that text with classOfT to JacksonUtil.jsonToBean. The
 * class is kept in a field because that call needs it at read time. A null parser, a missing codec
 * or an empty tree yields null.
 */
package com.hihonor.smartiot.common.json;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

public class ObjectDeserializer<T> extends StdDeserializer<T> {
    private final Class<T> classOfT;

    public ObjectDeserializer(Class<T> classOfT) {
        super(classOfT);
        this.classOfT = classOfT;
    }

    @Nullable
    @Override
    public T deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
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
        return (T) JacksonUtil.jsonToBean(jsonNodes.toString(), classOfT);
    }
}
