/*
 * Turns an action type string into a new IAction instance, so every call returns a fresh object.
 * Matching is exact and case-sensitive, and a null or unknown type yields null.
 */
package com.hihonor.smartiot.domain.scenes.action;

import com.hihonor.smartiot.domain.scenes.action.business.DismissCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.DisplayAcSceneCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.DisplayBindAccountCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.DisplayFlatBallAction;
import com.hihonor.smartiot.domain.scenes.action.business.DisplayPushMessageSceneCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.ExecuteCloudSceneAction;
import com.hihonor.smartiot.domain.scenes.action.business.JumpAction;
import com.hihonor.smartiot.domain.scenes.action.business.ReportAction;
import com.hihonor.smartiot.domain.scenes.action.business.SceneSubscribeAction;
import com.hihonor.smartiot.domain.scenes.action.business.UpdateSceneAction;

/**
 * 动作工厂
 */
public class ActionFactory {
    /**
     * 创建动作
     *
     * @param type 动作类型
     * @return 动作
     */
    public static IAction create(String type) {
        // A switch on a null String throws NullPointerException, so null has to be rejected first.
        if (type == null) {
            return null;
        }

        switch (type) {
            case "updateScene":
                return new UpdateSceneAction();
            case "executeCloudScene":
                return new ExecuteCloudSceneAction();
            case "displayAcSceneCard":
                return new DisplayAcSceneCardAction();
            case "dismissCard":
                return new DismissCardAction();
            case "displayPushMessageCard":
                return new DisplayPushMessageSceneCardAction();
            // Unlike the other keys, this one starts with an uppercase letter, and a lowercase
            // spelling will not match.
            case "DisplayBindAccountCard":
                return new DisplayBindAccountCardAction();
            case "reportEvent":
                return new ReportAction();
            case "jump":
                return new JumpAction();
            case "sceneSubscribe":
                return new SceneSubscribeAction();
            case "displayFlatBall":
                return new DisplayFlatBallAction();
            // Unknown types fall through to null. ActionManager logs this and treats the action as
            // failed.
            default:
                break;
        }
        return null;
    }
}
