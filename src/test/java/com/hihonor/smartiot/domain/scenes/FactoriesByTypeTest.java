/*
 * Checks the type-string lookups of four scene factories and the typed reading of scene JSON. The
 * first two tests map type names to exact classes, expect null for names the factories do not
 * know, and resolve AI trigger descriptors into lists of trigger types. The third parses one scene
 * with Jackson into typed condition and action DTOs. It then maps some of them to business objects
 * through SceneMapper and rereads an action param with Gson, so it spans both JSON libraries.
 */
package com.hihonor.smartiot.domain.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.data.scenes.net.SceneJacksonUtil;
import com.hihonor.smartiot.data.scenes.net.dto.SceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.SubSceneDto;
import com.hihonor.smartiot.data.scenes.net.dto.action.CommonActionDto;
import com.hihonor.smartiot.data.scenes.net.dto.action.DeviceMultiActionDto;
import com.hihonor.smartiot.data.scenes.net.dto.condition.BodyTemConditionDto;
import com.hihonor.smartiot.data.scenes.net.dto.condition.ScheduleConditionDto;
import com.hihonor.smartiot.data.scenes.repo.SceneMapper;
import com.hihonor.smartiot.domain.CoreTestApp;
import com.hihonor.smartiot.domain.scenes.action.ActionFactory;
import com.hihonor.smartiot.domain.scenes.action.business.DismissCardAction;
import com.hihonor.smartiot.domain.scenes.action.business.JumpAction;
import com.hihonor.smartiot.domain.scenes.action.business.SceneSubscribeAction;
import com.hihonor.smartiot.domain.scenes.condition.ConditionFactory;
import com.hihonor.smartiot.domain.scenes.condition.business.HomeBodyTemCondition;
import com.hihonor.smartiot.domain.scenes.condition.business.NotAtHomeCondition;
import com.hihonor.smartiot.domain.scenes.entity.ActionBo;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionFactory;
import com.hihonor.smartiot.domain.scenes.precondition.business.CardRemovePreCondition;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerFactory;
import com.hihonor.smartiot.domain.scenes.trigger.business.CardRecordChangeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.GeoLocationHomeTrigger;
import com.hihonor.smartiot.domain.scenes.trigger.business.TimeSpecifyTrigger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * Triggers, conditions, actions and preconditions made by type, and the scene JSON subtypes read
 * by Jackson.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class FactoriesByTypeTest {
    @Test
    public void triggersAreMadeByTypeAndAiTriggersResolveToTheirTypes() {
        // assertSame on the class requires that exact class, so a subclass would fail.
        assertSame(TimeSpecifyTrigger.class, TriggerFactory.createTrigger("timeSpecify").getClass());
        assertSame(CardRecordChangeTrigger.class, TriggerFactory.createTrigger("cardRemoveRecord").getClass());
        assertSame(GeoLocationHomeTrigger.class, TriggerFactory.createTrigger("homeGeoLocation").getClass());
        // An unknown type yields null rather than an exception.
        assertNull(TriggerFactory.createTrigger("unknown"));

        // An IOT_AI trigger is resolved from its subType and businessType. AILocation with homeGeo
        // yields two trigger types, in this order.
        JsonObject location = new JsonObject();
        location.addProperty("subType", "AILocation");
        location.addProperty("businessType", "homeGeo");
        assertEquals(Arrays.asList("homeGeoLocation", "homeLocationWifi"),
            TriggerFactory.resolveTriggerTypes("IOT_AI", location));
        JsonObject time = new JsonObject();
        time.addProperty("subType", "AITime");
        time.addProperty("businessType", "getOffWork");
        // AITime with getOffWork yields the single type getOffWorkTime.
        assertEquals(Collections.singletonList("getOffWorkTime"), TriggerFactory.resolveTriggerTypes("IOT_AI", time));
        // For a non-AI type, the descriptor is not used for resolution, and the type itself comes
        // back as a one-item list.
        assertEquals(Collections.singletonList("manual"), TriggerFactory.resolveTriggerTypes("manual", time));
    }

    @Test
    public void conditionsActionsAndPreconditionsAreMadeByType() {
        assertSame(NotAtHomeCondition.class, ConditionFactory.create("NOT_AT_HOME").getClass());
        assertSame(HomeBodyTemCondition.class, ConditionFactory.create("bodyTem").getClass());
        // At_Home is not a name ConditionFactory recognises, so it gives null.
        assertNull(ConditionFactory.create("At_Home"));
        assertSame(JumpAction.class, ActionFactory.create("jump").getClass());
        assertSame(DismissCardAction.class, ActionFactory.create("dismissCard").getClass());
        assertSame(SceneSubscribeAction.class, ActionFactory.create("sceneSubscribe").getClass());
        assertSame(CardRemovePreCondition.class, PreConditionFactory.create("cardRemoveRecord").getClass());
        // getRelatedTypes for companyLocation returns the two get-off-work trigger types in this
        // order.
        assertEquals(Arrays.asList("getOffWorkTime", "getOffWorkTimeCustom"),
            PreConditionFactory.getRelatedTypes("companyLocation"));
    }

    @Test
    public void sceneJsonSubtypesAreReadByType() {
        // One sub-scene with three conditions (schedule, bodyTem, app) and two actions (device,
        // jump). Each element's type field picks its DTO class.
        String json = "{\"sceneId\":\"s\",\"subSceneList\":[{\"additionalConditionList\":["
            + "{\"type\":\"schedule\"},{\"type\":\"bodyTem\",\"value\":26,\"action\":1},"
            + "{\"type\":\"app\",\"serviceId\":\"svc\"}],"
            + "\"actionList\":[{\"type\":\"device\",\"actionId\":\"a1\",\"prdIds\":\"p1,p2\"},"
            + "{\"type\":\"jump\",\"actionId\":\"a2\",\"selected\":true,\"jump\":{\"uri\":\"x://y\"}}]}]}";
        SceneDto scene = SceneJacksonUtil.parseJson(json, SceneDto.class);
        SubSceneDto subScene = scene.getSubSceneList().get(0);
        assertSame(ScheduleConditionDto.class, subScene.getConditionList().get(0).getClass());
        assertSame(BodyTemConditionDto.class, subScene.getConditionList().get(1).getClass());
        // The device action is read as DeviceMultiActionDto, and prdIds keeps the raw
        // comma-separated string.
        DeviceMultiActionDto device = (DeviceMultiActionDto) subScene.getActionList().get(0);
        assertEquals("p1,p2", device.getPrdIds());
        // The jump type has no dedicated class, so it is read as CommonActionDto.
        assertTrue(subScene.getActionList().get(1) instanceof CommonActionDto);

        // An action type without its own class keeps its fields in the action param.
        ActionBo jump = SceneMapper.toActionBo(subScene.getActionList().get(1));
        assertEquals("jump", jump.getType());
        // Both the nested jump object and the top-level actionId land in the param, so the param
        // carries the action's JSON fields as read.
        assertEquals("x://y", jump.getParam().getAsJsonObject("jump").get("uri").getAsString());
        assertEquals("a2", jump.getParam().get("actionId").getAsString());
        // A device action maps to category 2.
        assertEquals(2, SceneMapper.toActionBo(device).getCategory());
        // Read back by Gson and written again, the common fields stay.
        CommonActionDto reread = GsonUtil.getGson().fromJson(jump.getParam(), CommonActionDto.class);
        // selected was true in the source JSON, so reading true here shows the field survived the
        // Gson read and write.
        assertTrue(GsonUtil.toJsonObject(reread).get("selected").getAsBoolean());
        // An app condition keeps its service in the condition param.
        assertEquals("svc", SceneMapper.toConditionBo(subScene.getConditionList().get(2)).getParam()
            .get("serviceId").getAsString());
    }
}
