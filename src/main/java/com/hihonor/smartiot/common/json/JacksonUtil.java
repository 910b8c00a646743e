package com.hihonor.smartiot.common.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.hihonor.smartiot.common.log.LogUtil;

/**
 * Jackson helpers for the polymorphic scene JSON. Unknown properties are skipped, and a body that
 * cannot be read gives null.
 */
public class JacksonUtil {
    private static final String TAG = "JacksonUtil";

    public static ObjectMapper mapperWith(Module... modules) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.registerModules(modules);
        return objectMapper;
    }

    public static <T> T readValue(String json, Class<T> clazz, ObjectMapper objectMapper) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return objectMapper.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            LogUtil.error(TAG, "readValue exception:" + e.getMessage());
            return null;
        }
    }
}
