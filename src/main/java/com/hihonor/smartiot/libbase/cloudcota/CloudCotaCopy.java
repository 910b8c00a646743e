/*
 * Copies newer cloud-delivered config files into the app's private storage on a background worker.
 * copyCloudCotaParam looks up each name in CFG_FILE_NAMES, keeps those whose version is above the
 * one stored in shared preferences under the source path, and passes the path/version pairs as
 * JSON in the work input of a unique WorkManager job. The worker decodes that list, copies each
 * file into files/cloudCota/, and records the new version only after a successful copy. Those
 * preference entries keyed by path are the only state linking the two steps.
 */
package com.hihonor.smartiot.libbase.cloudcota;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.reflect.TypeToken;
import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.SharedPreferenceUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.common.secure.PrivacyUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 云拉cota业务类
 */
public class CloudCotaCopy {
    private static final String TAG = "CloudCotaParamReceiver";

    /**
     * Each name is appended to the activation constant to form the lookup name passed to
     * getDownloadCfgFile.
     */
    public static final List<String> CFG_FILE_NAMES = Arrays.asList(
        "smartiot_config.json", "fusion_desktop_app_list.json", "fusion_desktop_app_magic_window_list.xml");

    /**
     * 复制cota参数
     *
     * @param cotaActiveConstant cota激活常量
     */
    public static void copyCloudCotaParam(String cotaActiveConstant) {
        LogUtil.info(TAG, "copyCloudCotaParam");
        List<CfgInfo> updateFileList = new ArrayList<>();
        for (String cfgFile : CFG_FILE_NAMES) {
            // Index 0 is used as the file path and index 1 as its version string; results with
            // fewer than two entries are skipped.
            String[] cfgInfo = HwCfgFilePolicy.getDownloadCfgFile(cotaActiveConstant, cotaActiveConstant + cfgFile);
            if (cfgInfo == null || cfgInfo.length <= 1) {
                LogUtil.warn(TAG, "copyCloudCotaParam, cfgInfo is null, name=" + cfgFile);
                continue;
            }
            int version = hasLatestVersion(cfgInfo[0], cfgInfo[1]);
            if (version == -1) {
                LogUtil.warn(TAG, "copyCloudCotaParam, not has latest version");
                continue;
            }
            LogUtil.info(TAG, "copyCloudCotaParam, path=" + PrivacyUtil.maskString(cfgInfo[0]));
            updateFileList.add(new CfgInfo(cfgInfo[0], version));
        }
        // The job is enqueued even when the list is empty; the worker then returns success without
        // copying anything.
        Data inputData = new Data.Builder()
            .putString("updateFilePathList", GsonUtil.beanToJson(updateFileList))
            .build();

        OneTimeWorkRequest copyCloudCotaParam = new OneTimeWorkRequest.Builder(CopyCloudCotaParamWorker.class)
            .setInputData(inputData)
            .build();

        // 以唯一任务提交，再次提交时替换尚未完成的旧任务
        WorkManager.getInstance(BaseUtil.getContext())
            .beginUniqueWork("CopyCloudCotaParam", ExistingWorkPolicy.REPLACE, copyCloudCotaParam)
            .enqueue();
    }

    /**
     * Returns the dotless version as an int when it beats the stored one, else -1. Example:
     * "1.2.3" becomes 123; with 120 stored it returns 123, with 123 stored it returns -1. An
     * unstored path reads 0, so any positive version passes.
     */
    public static int hasLatestVersion(String path, String rootVersion) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(rootVersion)) {
            return -1;
        }

        try {
            // 版本格式为1.2.3，需要截取掉.然后拼接成数字进行比较
            int version = Integer.parseInt(rootVersion.replace(".", ""));
            // The key is the source path, the same key the worker writes after a successful copy.
            int lastVersion = SharedPreferenceUtil.getInt(path, 0);
            LogUtil.warn(TAG, "hasLatestVersion, version=" + version + " lastVersion=" + lastVersion);
            return version > lastVersion ? version : -1;
        } catch (NumberFormatException e) {
            LogUtil.info(TAG, "hasLatestVersion, NumberFormatException e=" + e);
            // Any non-digit left after removing dots, such as "1.2a", lands here and skips the
            // file.
            return -1;
        }
    }

    /**
     * Runs on WorkManager's background thread; reads only its input data and the shared
     * preferences, not the caller's objects.
     */
    public static class CopyCloudCotaParamWorker extends Worker {
        public CopyCloudCotaParamWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            LogUtil.info(TAG, "doWork start");
            String filePathList = getInputData().getString("updateFilePathList");
            // The anonymous TypeToken subclass keeps the generic List<CfgInfo> type, which Gson
            // needs to build CfgInfo elements.
            Type filePathListType = new TypeToken<List<CfgInfo>>() {
            }.getType();
            List<CfgInfo> cfgInfoList = (List<CfgInfo>) GsonUtil.jsonToType(filePathList, filePathListType);
            if (cfgInfoList == null || cfgInfoList.isEmpty()) {
                LogUtil.warn(TAG, "updateFilePathList is null");
                return Result.success();
            }
            // Files keep their source name, so two sources with the same file name overwrite each
            // other here.
            String cfgFileSavePath = BaseUtil.getContext().getFilesDir().getPath() + "/cloudCota/";
            FileUtil.createDirOrFile(cfgFileSavePath);
            for (CfgInfo cfgInfo : cfgInfoList) {
                if (cfgInfo == null || TextUtils.isEmpty(cfgInfo.path)) {
                    continue;
                }
                File file = new File(cfgInfo.path);
                String fileName = file.getName();
                boolean copyFile = FileUtilsEx.copyFile(file, new File(cfgFileSavePath + fileName));
                if (copyFile) {
                    // Recording the version only on success means a failed copy is picked up again
                    // by the next copyCloudCotaParam call.
                    SharedPreferenceUtil.putInt(cfgInfo.path, cfgInfo.version);
                }
                LogUtil.info(TAG, "copy file, name=" + fileName + " result=" + copyFile);
            }
            LogUtil.info(TAG, "doWork end");
            // Returns success even if some copies failed, so WorkManager does not retry this run.
            return Result.success();
        }
    }

    /**
     * Carrier serialised to JSON between the enqueueing code and the worker; both fields are final
     * and set once.
     */
    public static class CfgInfo {
        public final String path;

        public final int version;

        public CfgInfo(String path, int version) {
            this.path = path;
            this.version = version;
        }
    }
}
