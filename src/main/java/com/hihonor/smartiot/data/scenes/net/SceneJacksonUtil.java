/*
 * Parses scene JSON text with Jackson, using a mapper that has a deserializer registered for
 * AbstractIotAiTriggerDto; SceneCloudServiceImpl uses it to read scene detail JSON into SceneDto.
 */
package com.hihonor.smartiot.data.scenes.net;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.hihonor.smartiot.common.json.JackModuleBuilder;
import com.hihonor.smartiot.common.json.JacksonUtil;
import com.hihonor.smartiot.common.json.ObjectDeserializer;
import com.hihonor.smartiot.data.scenes.net.dto.trigger.iot.AbstractIotAiTriggerDto;

public class SceneJacksonUtil {
    /**
     * Starts from JacksonUtil.mapperWith and adds one module holding an ObjectDeserializer for
     * AbstractIotAiTriggerDto.
     */
    public static ObjectMapper createObjectMapper() {
        return JacksonUtil.mapperWith(
            new JackModuleBuilder().addDeserializer(AbstractIotAiTriggerDto.class,
                new ObjectDeserializer<>(AbstractIotAiTriggerDto.class)).getModule());
    }

    /**
     * Builds a fresh mapper on every call. Callers check the result for null.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        ObjectMapper objectMapper = createObjectMapper();
        return JacksonUtil.readValue(json, clazz, objectMapper);
    }
}
