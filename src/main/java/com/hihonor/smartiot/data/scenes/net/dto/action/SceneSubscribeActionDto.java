/*
 * Carries the scene ids and the flag of a subscribe action; the constructor presets type
 * "sceneSubscribe", the name Jackson maps back to this class.
 */
package com.hihonor.smartiot.data.scenes.net.dto.action;

import java.util.List;

/**
 * 场景订阅动作：subscribe 为 false 时取消订阅 sceneIdList 中的场景。Fields match the domain
 * SceneSubscribeAction.Param.
 */
public class SceneSubscribeActionDto extends AbstractAction {
    private List<String> sceneIdList;

    /**
     * JSON without "subscribe" keeps this true.
     */
    private boolean subscribe = true;

    private String subBusinessCode;

    public SceneSubscribeActionDto() {
        setType("sceneSubscribe");
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setSceneIdList(List<String> sceneIdList) {
        this.sceneIdList = sceneIdList;
    }
}
