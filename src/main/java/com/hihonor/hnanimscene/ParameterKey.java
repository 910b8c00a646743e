package com.hihonor.hnanimscene;

import java.util.Objects;

/**
 * Map key of one scene parameter: scene, level, target, animator and parameter name.
 */
public class ParameterKey {
    private String sceneName;

    private String level;

    private String target;

    private String animator;

    private String name;

    public ParameterKey() {
    }

    public ParameterKey(String sceneName, String level, String target, String animator, String name) {
        this.sceneName = sceneName;
        this.level = level;
        this.target = target;
        this.animator = animator;
        this.name = name;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAnimator() {
        return animator;
    }

    public void setAnimator(String animator) {
        this.animator = animator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParameterKey)) {
            return false;
        }
        ParameterKey key = (ParameterKey) other;
        return Objects.equals(sceneName, key.sceneName) && Objects.equals(level, key.level)
                && Objects.equals(target, key.target) && Objects.equals(animator, key.animator)
                && Objects.equals(name, key.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sceneName, level, target, animator, name);
    }
}
