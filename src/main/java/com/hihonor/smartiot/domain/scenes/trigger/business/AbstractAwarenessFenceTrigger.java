/*
 * Implements the trigger contract on top of awareness fences: a subclass supplies the fences
 * through getFenceParams, and subscribe replaces each one in the fence manager while unsubscribe
 * removes fences by key. The fence manager and the trigger record repository are looked up from
 * the Hilt application entry point on every call and are never cached. Before each registration
 * the onFenceRegistered hook runs, so a subclass can update its own state. The record helpers read
 * from the repository: today's count for a trigger type and the full list of records for a type.
 */
package com.hihonor.smartiot.domain.scenes.trigger.business;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.time.TimeUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.awareness.FenceManager;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.scenes.entity.TriggerRecordBo;
import com.hihonor.smartiot.domain.scenes.trigger.ITrigger;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerParam;

import dagger.hilt.android.EntryPointAccessors;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

/**
 * 基于围栏的触发器抽象，主要用途：即时注册围栏，获取注册信息，取消注册，对外接口实现在本类完成
 */
public abstract class AbstractAwarenessFenceTrigger implements ITrigger {
    private static final String TAG = "AbstractAwarenessFenceTrigger";

    /**
     * 核心能力订阅触发器
     *
     * @param trigger 场景参数
     * @return 是否注册成功
     * @throws IllegalParamException 参数异常
     */
    @Override
    public boolean subscribe(TriggerParam trigger) throws IllegalParamException {
        // Any IllegalParamException from the subclass propagates to the caller, and no fence is
        // touched.
        List<AwarenessFence> fences = getFenceParams(trigger);
        // A null or empty list counts as a failed subscription, so nothing is registered.
        if (fences == null || fences.isEmpty()) {
            return false;
        }
        boolean isSuccess = true;
        for (AwarenessFence fence : fences) {
            AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
            FenceManager fenceManager = entryPoint.fenceManager();
            // Whatever is registered under this key is removed first, so resubscribing starts from
            // a fresh registration. The result of the unregister call is ignored.
            fenceManager.unregisterFence(fence.getKey());
            // Despite its name, the hook runs before registerFence, so it sees the fence before
            // the manager does.
            onFenceRegistered(fence);
            // The &= keeps the loop going after a failure, so every fence still gets a
            // registration attempt; the result is true only if all of them succeed.
            isSuccess &= fenceManager.registerFence(fence);
        }
        return isSuccess;
    }

    @Override
    public String getTriggerKey(TriggerParam trigger) {
        return trigger.getId();
    }

    /**
     * 核心能力取消订阅触发器
     *
     * @param trigger 场景参数
     * @return 是否取消注册成功
     */
    @Override
    public boolean unsubscribe(TriggerParam trigger) throws IllegalParamException {
        // A subclass may name different fences for removal. Null means the registration fences are
        // rebuilt and used instead.
        List<AwarenessFence> extraFences = getExtraFences(trigger);
        if (extraFences == null) {
            extraFences = getFenceParams(trigger);
        }
        if (extraFences == null) {
            return false;
        }
        // An empty list is reported as a failure rather than as a vacuous success.
        if (extraFences.size() == 0) {
            return false;
        }
        boolean isSuccess = true;
        for (AwarenessFence fence : extraFences) {
            AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
            // All fences are attempted even after a failure; the combined result is true only if
            // every unregister succeeds.
            isSuccess &= entryPoint.fenceManager().unregisterFence(fence.getKey());
        }
        return isSuccess;
    }

    /**
     * 获取当天的触发次数
     *
     * @param triggerType 触发器类型
     * @return int
     */
    public int getTriggerCount(String triggerType) {
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        // The start of today, LocalDate.now() at 00:00, is converted to epoch milliseconds by
        // TimeUtil, and the repository counts the records of this type from that instant on.
        long currentTimeMills = TimeUtil.toEpochMillisUtc8(LocalDateTime.of(LocalDate.now(), LocalTime.of(0, 0)));
        int count = entryPoint.triggerRecordRepository().countTriggerRecords(triggerType, currentTimeMills);
        LogUtil.info(TAG, "getTriggerCount, count=" + count);
        return count;
    }

    /**
     * 围栏注册前回调
     *
     * @param fence 待注册的围栏
     * 子类有需要可覆写要本方法
     */
    public void onFenceRegistered(AwarenessFence fence) {

    }

    /**
     * 查询触发器记录
     *
     * @param triggerType 触发器类型
     * @return triggerRecordBoList 触发器记录列表
     */
    public List<TriggerRecordBo> getTriggerRecords(String triggerType) {
        AppEntryPoint entryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        return entryPoint.triggerRecordRepository().getTriggerRecords(triggerType);
    }

    /**
     * 创建用于注册的围栏参数，比如时间围栏/地点围栏/位置围栏等
     *
     * @param trigger 场景参数
     * @return 围栏实体参数
     * @throws IllegalParamException 参数异常
     */
    public abstract List<AwarenessFence> getFenceParams(TriggerParam trigger) throws IllegalParamException;

    /**
     * 获取取消注册时使用的围栏，默认为空，此时使用注册时的围栏参数
     *
     * @param trigger 场景参数
     * @return extraFences 额外 围栏参数
     */
    public List<AwarenessFence> getExtraFences(TriggerParam trigger) {
        // The default of null makes unsubscribe fall back to getFenceParams.
        return null;
    }
}
