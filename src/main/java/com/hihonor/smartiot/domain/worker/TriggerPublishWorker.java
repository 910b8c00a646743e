/*
 * A WorkManager task that forwards a trigger: it reads triggerType, triggerKey and triggerJson
 * from its input data, parses the JSON string into a JSON object and passes all three to the
 * TriggerManager singleton.
 */
package com.hihonor.smartiot.domain.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.scenes.trigger.TriggerManager;

/**
 * 代发布触发任务执行类
 *
 */
public class TriggerPublishWorker extends Worker {

    public TriggerPublishWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public Result doWork() {
        String type = getInputData().getString("triggerType");
        String triggerKey = getInputData().getString("triggerKey");
        String triggerJson = getInputData().getString("triggerJson");
        LogUtil.info("TriggerPublishWorker", "doWork start, triggerKey="+
                triggerKey);
        TriggerManager.getInstance().dispatchTrigger(type, triggerKey,
                GsonUtil.jsonToJsonObject(triggerJson));
        LogUtil.info("TriggerPublishWorker", "doWork end, triggerKey="+triggerKey);
        // Success is returned whenever dispatchTrigger returns normally; the worker does not
        // inspect any outcome of the dispatch.
        return Result.success();
    }
}
