/*
 * Translates display cards and card records between domain objects (CardContent, CardRecordBo) and
 * Room row objects (CardContentPo, CardRecordPo). Nested card parts and lists are stored as JSON
 * text through GsonUtil and parsed back with the matching class or type token. Each method is
 * static, keeps no state and builds a fresh object from the getters it copies.
 */
package com.hihonor.smartiot.data.display;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.secure.SecurityRandomUtil;
import com.hihonor.smartiot.domain.display.entity.Aod;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.CardRecordBo;
import com.hihonor.smartiot.domain.display.entity.IotNotificationParams;
import com.hihonor.smartiot.domain.display.entity.Notification;
import com.hihonor.smartiot.domain.display.entity.SceneParams;
import com.hihonor.smartiot.domain.display.entity.Watch;
import com.hihonor.smartiot.domain.display.entity.WidgetM;
import com.hihonor.smartiot.domain.display.entity.WidgetS;

import java.util.List;

/**
 * Converts display entities between their domain form and their database records.
 */
public class DisplayMapper {
    /**
     * Scalar fields are copied directly. List and object fields are turned into JSON strings with
     * GsonUtil.beanToJson, which is how the TEXT columns of cardContent hold them.
     */
    public static CardContentPo toCardContentPo(CardContent bo) {
        return new CardContentPo.Builder()
                .withId(bo.getId())
                .withUniId(bo.getUniId())
                .withType(bo.getType())
                .withSubType(bo.getSubType())
                .withLevel(bo.getLevel())
                .withReachTypeList(GsonUtil.beanToJson(bo.getReachTypeList()))
                .withValidTime(bo.getValidTime())
                .withWidgetM(GsonUtil.beanToJson(bo.getWidgetM()))
                .withWidgetS(GsonUtil.beanToJson(bo.getWidgetS()))
                .withAod(GsonUtil.beanToJson(bo.getAod()))
                .withCapsule(GsonUtil.beanToJson(bo.getCapsule()))
                .withWatch(GsonUtil.beanToJson(bo.getWatch()))
                .withNotification(GsonUtil.beanToJson(bo.getNotification()))
                .withSceneParams(GsonUtil.beanToJson(bo.getSceneParams()))
                .withExtraParams(GsonUtil.beanToJson(bo.getExtraParams()))
                .withIotNotificationParams(GsonUtil.beanToJson(bo.getIotNotificationParams()))
                .build();
    }

    /**
     * Copies the card id, widget id, timestamp, action and touch fields; the row id is not set
     * from the domain object.
     */
    public static CardRecordPo toCardRecordPo(CardRecordBo bo) {
        CardRecordPo po = new CardRecordPo();
        po.setCardId(bo.getCardId());
        po.setSubBusinessWidgetId(bo.getSubBusinessWidgetId());
        po.setTimestamp(bo.getTimestamp());
        // The domain action field is stored in the recordAction column.
        po.setRecordAction(bo.getAction());
        po.setTouch(bo.getTouch());
        return po;
    }

    public static CardContent toCardContent(CardContentPo po) {
        String uniId = po.getUniId();
        // A row whose uniId is null or empty gets a new random id each time it is read. Two reads
        // of the same row without a stored uniId therefore return different uniIds.
        if (TextUtils.isEmpty(uniId)) {
            uniId = SecurityRandomUtil.generateRandomId();
        }
        // reachTypeList is parsed with a List<String> type token because its element type cannot
        // be given as a plain Class. extraParams is parsed into a JSON object rather than a bean,
        // and the stored savaTime becomes displayTime.
        return new CardContent.Builder()
                .id(po.getId())
                .uniId(uniId)
                .type(po.getType())
                .subType(po.getSubType())
                .level(po.getLevel())
                .reachTypeList(GsonUtil.jsonToType(po.getReachTypeList(), new TypeToken<List<String>>() {
                }.getType()))
                .displayTime(po.getSavaTime())
                .validTime(po.getValidTime())
                .widgetM(GsonUtil.jsonToBean(po.getWidgetM(), WidgetM.class))
                .widgetS(GsonUtil.jsonToBean(po.getWidgetS(), WidgetS.class))
                .aod(GsonUtil.jsonToBean(po.getAod(), Aod.class))
                .capsule(GsonUtil.jsonToBean(po.getCapsule(), Capsule.class))
                .watch(GsonUtil.jsonToBean(po.getWatch(), Watch.class))
                .notification(GsonUtil.jsonToBean(po.getNotification(), Notification.class))
                .sceneParams(GsonUtil.jsonToBean(po.getSceneParams(), SceneParams.class))
                .extraParams(GsonUtil.jsonToJsonObject(po.getExtraParams()))
                .setIotNotificationParams(GsonUtil.jsonToBean(po.getIotNotificationParams(),
                        IotNotificationParams.class))
                .build();
    }

    public static CardRecordBo toCardRecordBo(CardRecordPo po) {
        CardRecordBo bo = new CardRecordBo();
        bo.setCardId(po.getCardId());
        // Unlike toCardRecordPo, this method carries the row id over as poId, so the caller can
        // refer back to the stored row.
        bo.setPoId(po.getId());
        bo.setSubBusinessWidgetId(po.getSubBusinessWidgetId());
        bo.setTimestamp(po.getTimestamp());
        bo.setAction(po.getRecordAction());
        bo.setTouch(po.getTouch());
        return bo;
    }
}
