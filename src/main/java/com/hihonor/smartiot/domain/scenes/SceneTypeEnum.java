package com.hihonor.smartiot.domain.scenes;

/**
 * scene type enum
 */
public class SceneTypeEnum {
    /**
     * trigger type
     */
    public interface TriggerType {
    }

    /**
     * condition type
     */
    public interface ConditionType {
    }

    /**
     * action type
     */
    public interface ActionType {
    }

    /**
     * command type
     */
    public interface CommandType {
    }

    /**
     * time construct
     */
    public static final class TimeAdditional {
    }

    /**
     * weather type enum
     */
    public static final class WeatherStatus {
    }

}
