/*
 * Turns JSON text into objects with Jackson and returns null instead of throwing. jsonToBean uses
 * one shared mapper built by mapperWith with no module. readValue lets a caller pass its own
 * mapper, for example one built by mapperWith with a custom module registered.
 */
package com.hihonor.smartiot.common.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.hihonor.smartiot.common.log.LogUtil;

/**
 * Jackson工具类
 */
public class JacksonUtil {
    private static final String TAG = "JacksonUtil";

    /**
     * Built once at class load and reused by every jsonToBean call.
     */
    private static final ObjectMapper MAPPER = mapperWith(null);

    /**
     * A mapper that ignores unknown properties, with the module registered when given.
     */
    public static ObjectMapper mapperWith(Module module) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Fields present in the JSON but absent from the target class are skipped instead of
        // failing the whole parse.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        if (module != null) {
            objectMapper.registerModule(module);
        }
        return objectMapper;
    }

    // Json -> Object; null on any failure
    public static <T> T jsonToBean(String json, Class<T> classOfT) {
        return readValue(json, classOfT, MAPPER);
    }

    public static <T> T readValue(String json, Class<T> classOfT, ObjectMapper objectMapper) {
        // Any null argument returns null before parsing.
        if (json == null || classOfT == null || objectMapper == null) {
            return null;
        }
        try {
            return objectMapper.readValue(json, classOfT);
        } catch (Exception e) {
            LogUtil.error(TAG, "readValue exception = " + e.getMessage());
        }
        return null;
    }
}
