/*
 * Builds a Jackson SimpleModule that already reads Gson JsonObject fields through
 * JsonObjectStdDeserializer. Callers can chain further type-to-deserializer registrations before
 * registering the module with an ObjectMapper.
 */
package com.hihonor.smartiot.common.json;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.gson.JsonObject;

public class JackModuleBuilder {
    public final SimpleModule module;

    public JackModuleBuilder() {
        this.module = new SimpleModule("CustomDeserializer",
                new Version(1, 0, 0, null, null, null));
        module.addDeserializer(JsonObject.class, new JsonObjectStdDeserializer());
    }

    public JackModuleBuilder addDeserializer(Class type,
                                             JsonDeserializer deser) {
        module.addDeserializer(type, deser);
        return this;
    }

    public SimpleModule getModule() {
        return module;
    }
}
