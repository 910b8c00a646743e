/*
 * Stores scene pre-condition events through the shared PreConditionEventDaoWrapper singleton,
 * translating between domain PreConditionParam objects and PreConditionEventPo rows. On the way
 * in, toPo serializes each param's payload to a JSON string; on the way out, toParam parses it
 * back into a JsonObject. Events are read by trigger type and removed by scene id.
 */
package com.hihonor.smartiot.data.scenes.repo;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.data.scenes.database.po.PreConditionEventPo;
import com.hihonor.smartiot.data.scenes.database.wrapper.PreConditionEventDaoWrapper;
import com.hihonor.smartiot.domain.scenes.precondition.PreConditionParam;
import com.hihonor.smartiot.domain.scenes.repository.PreConditionEventCache;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 场景前置条件的事件缓存接口的具体实现类。
 *
 */
public class PreConditionEventCacheImpl implements PreConditionEventCache {
    public final PreConditionEventDaoWrapper daoWrapper;

    public PreConditionEventCacheImpl() {
        daoWrapper = PreConditionEventDaoWrapper.getInstance();
    }

    @Override
    public boolean removeEvents(String id) {
        // True only if at least one row for the scene id was deleted.
        return daoWrapper.deleteBySceneId(id) != 0;
    }

    @Override
    public boolean addEvent(PreConditionParam param) {
        // An insert result of -1 counts as failure; any other value counts as success.
        return daoWrapper.insert(toPo(param)) != -1L;
    }

    @Override
    public List<PreConditionParam> getEvents(String type) {
        Collection<PreConditionEventPo> pos = daoWrapper.queryByTriggerType(type);
        // A null query result becomes an empty list, so callers never get null.
        if (pos == null) {
            return Collections.emptyList();
        }

        // Null rows are dropped before conversion, so toParam never sees null.
        return pos.stream().filter(Objects::nonNull).map(this::toParam)
                .collect(Collectors.toList());
    }

    @Override
    public void clear() {
        // The clearAll result is only logged, not returned.
        LogUtil.info("PreConditionEventCacheImpl", "clear, result="
                + daoWrapper.clearAll());
    }

    public final PreConditionEventPo toPo(PreConditionParam param) {
        return new PreConditionEventPo(param.getType(), param.getSceneId(),
                GsonUtil.beanToJson(param.getParam()));
    }

    public final PreConditionParam toParam(PreConditionEventPo po) {
        return new PreConditionParam(po.getEventType(), po.getSceneId(),
                GsonUtil.jsonToJsonObject(po.getParam()));
    }
}
