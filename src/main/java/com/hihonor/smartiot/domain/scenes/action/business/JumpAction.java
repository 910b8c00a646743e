/*
 * Opens the target described by an action's jump parameter and reports the click outcome against
 * the cached card. execute stops at an empty target, where it only dismisses and reports.
 * Otherwise it tries the optional first jump, then builds an intent from the jump's action, uri,
 * package, class and extra and hands it to executeJump. executeJump enforces an optional minimal
 * app version and routes uris naming com.hihonor.magichome through a version check read from a
 * capability file. Any other intent is started directly, falling back to launching or installing a
 * supported package. Successful starts dismiss the card through DismissCardAction, and each
 * outcome is reported with a click location code of 1, 2 or 3.
 */
package com.hihonor.smartiot.domain.scenes.action.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.apppackage.PackageUtil;
import com.hihonor.smartiot.common.file.FileUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.AppEntryPoint;
import com.hihonor.smartiot.domain.dfx.CardReporter;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.Jump;
import com.hihonor.smartiot.domain.exception.IllegalParamException;
import com.hihonor.smartiot.domain.external.entity.Capability;
import com.hihonor.smartiot.domain.scenes.action.ActionParam;
import com.hihonor.smartiot.domain.scenes.action.IAction;

import dagger.hilt.android.EntryPointAccessors;

import java.io.File;
import java.util.List;

public class JumpAction implements IAction {
    private static final String TAG = "JumpAction";

    /**
     * Packages that launchOrInstallApp may start or open in the app market; a match is a substring
     * of the package name or the uri.
     */
    public static final String[] SUPPORTED_PACKAGES = {
        "com.hihonor.magichome"
    };

    @Override
    public boolean execute(ActionParam actionParam) {
        Param param = GsonUtil.gsonToBean(actionParam.getParam(), Param.class);
        if (param == null || Param.getJump(param) == null) {
            LogUtil.error(TAG, "execute, jump is null");
            return false;
        }
        // With no action, uri, package or class there is nothing to start, so the card is
        // dismissed and the outcome is reported as location 3 with success.
        if (isNoJumpTarget(param)) {
            dismissCard(Param.getDismissCard(param));
            reportEvent(param, "3", true);
            return true;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A successful first jump ends the action. A failed one leaves its uri as the intent data,
        // and the main uri below replaces it only when the main uri is non-empty.
        if (execFirstJump(param, intent)) {
            return true;
        }
        if (!TextUtils.isEmpty(Param.getJump(param).getAction())) {
            intent.setAction(Param.getJump(param).getAction());
        }
        if (!TextUtils.isEmpty(Param.getJump(param).getUri())) {
            intent.setData(Uri.parse(Param.getJump(param).getUri()));
        }
        if (!TextUtils.isEmpty(Param.getJump(param).getPackageName())) {
            intent.setPackage(Param.getJump(param).getPackageName());
        }
        // setClassName is applied only when both package and class are given, and it sets the
        // explicit component on top of the package set above.
        if (!TextUtils.isEmpty(Param.getJump(param).getPackageName()) && !TextUtils
                .isEmpty(Param.getJump(param).getClassName())) {
            intent.setClassName(Param.getJump(param).getPackageName(), Param.getJump(param).getClassName());
        }
        if (!TextUtils.isEmpty(Param.getJump(param).getExtra())) {
            intent.putExtra("extra", Param.getJump(param).getExtra());
        }
        return executeJump(param, Param.getJump(param), intent);
    }

    /**
     * Runs DismissCardAction with the given event info as its parameter. An IllegalParamException
     * is logged and not passed on, so a failed dismiss never changes the jump result.
     */
    public final void dismissCard(JsonObject eventInfo) {
        ActionParam dismissParam = new ActionParam("dismissCard", 1, eventInfo, "");
        IAction dismissCardAction = new DismissCardAction();
        try {
            dismissCardAction.execute(dismissParam);
        } catch (IllegalParamException e) {
            LogUtil.error(TAG, "dismissCard, IllegalParamException e=" + e);
        }
    }

    /**
     * Returns true only when the first jump has a uri and its activity starts. The card is
     * dismissed only on success, but the location 2 report is sent either way with the real
     * result.
     */
    public final boolean execFirstJump(Param param, Intent intent) {
        Jump firstJump = Param.getJump(param).getFirstJump();
        if (firstJump == null || TextUtils.isEmpty(firstJump.getUri())) {
            return false;
        }
        intent.setData(Uri.parse(firstJump.getUri()));
        boolean result = BaseUtil.startActivitySafely(intent);
        LogUtil.info(TAG, "execFirstJump, result=" + result);
        if (result) {
            dismissCard(Param.getDismissCard(param));
        }
        reportEvent(param, "2", result);
        return result;
    }

    /**
     * Returns true without starting anything when checkMinimalVersion has sent the user to the
     * market. For an ordinary target, a failed start still reports location 1 with true because
     * the launch-or-install fallback ran, while the method itself returns false.
     */
    public final boolean executeJump(Param param, Jump jump, Intent intent) {
        if (checkMinimalVersion(param, jump)) {
            return true;
        }
        boolean result;
        String uri = jump.getUri();
        if (uri != null && uri.contains("com.hihonor.magichome")) {
            result = jumpToMagicHome(param, intent, Param.getDismissCard(param));
        } else {
            result = BaseUtil.startActivitySafely(intent);
            LogUtil.info(TAG, "execute, result=" + result);
            if (result) {
                dismissCard(Param.getDismissCard(param));
                reportEvent(param, "2", true);
            } else {
                launchOrInstallApp(jump.getPackageName(), jump.getUri(), Param.getDismissCard(param));
                reportEvent(param, "1", true);
            }
        }
        return result;
    }

    public final String getCapabilityJson() {
        Context context = BaseUtil.getContext();
        File path = context.getFilesDir();
        File file = new File(path, "capability.json");
        // The copy in the app's files directory wins; the bundled asset is read only when that
        // file gives back an empty string.
        String capabilityJson = FileUtil.readFileToString(file.getPath());
        if (TextUtils.isEmpty(capabilityJson)) {
            capabilityJson = FileUtil.readAssetFile("capability.json");
        }
        return capabilityJson;
    }

    /**
     * Finds the scene whose sub business code equals subCode in the capability data and returns
     * its minimum magichome version. An unparsable file or no matching scene falls back to
     * 76012131.
     */
    public final long getMinVersionCode(String subCode) {
        String capabilityJson = getCapabilityJson();
        Capability capability = GsonUtil.jsonToBean(capabilityJson, Capability.class);
        if (capability == null) {
            LogUtil.error(TAG, "getCapability, capability is null");
            return 76012131L;
        }
        List<Capability.SupportScene> supportSceneList = capability.getSupportSceneList();
        for (Capability.SupportScene supportScene : supportSceneList) {
            if (TextUtils.equals(subCode, supportScene.getSubBusinessCode())) {
                return supportScene.getMagicHomeMinVersionCode();
            }
        }
        return 76012131L;
    }

    public final boolean isNoJumpTarget(Param param) {
        return TextUtils.isEmpty(Param.getJump(param).getAction()) && TextUtils
                .isEmpty(Param.getJump(param).getUri()) && TextUtils
                .isEmpty(Param.getJump(param).getPackageName()) && TextUtils
                .isEmpty(Param.getJump(param).getClassName());
    }

    /**
     * A version name containing " _Beta" lowers the installed code by 800000000 before the
     * comparison, so a beta code of 876012131 counts as 76012131 and passes the default minimum.
     * Below the minimum the market page opens and location 1 is reported. Otherwise the start
     * result is reported as location 2, and the card is dismissed whether or not the start worked.
     */
    public final boolean jumpToMagicHome(Param param, Intent intent, JsonObject eventInfo) {
        boolean result = false;
        String name = PackageUtil.getAppVersionName("com.hihonor.magichome");
        long code = PackageUtil.getAppVersionCode("com.hihonor.magichome");
        if (name.contains(" _Beta")) {
            code -= 800000000;
        }
        long minVersionCode = getMinVersionCode(Param.getSubBusinessCode(param));
        if (code >= minVersionCode) {
            result = BaseUtil.startActivitySafely(intent);
            reportEvent(param, "2", result);
            dismissCard(eventInfo);
        } else {
            PackageUtil.openMarketDetail("com.hihonor.magichome");
            reportEvent(param, "1", true);
        }
        return result;
    }

    public final void launchOrInstallApp(String packageName, String uri, JsonObject eventInfo) {
        if (packageName == null) {
            packageName = "";
        }
        if (uri == null) {
            uri = "";
        }
        // 判断目标应用是否是受支持的应用
        boolean result = false;
        String targetPackageName = "";
        // The first supported package found in either the package name or the uri wins. An
        // unsupported target does nothing, so the card stays.
        for (String supportedPackage : SUPPORTED_PACKAGES) {
            if (packageName.contains(supportedPackage) || uri.contains(supportedPackage)) {
                result = true;
                targetPackageName = supportedPackage;
                break;
            }
        }
        if (result) {
            // An installed app is started and the card dismissed; otherwise only the market page
            // opens and the card stays.
            if (PackageUtil.isPackageInstalled(targetPackageName)) {
                BaseUtil.startAppByPackageName(targetPackageName);
                dismissCard(eventInfo);
            } else {
                PackageUtil.openMarketDetail(targetPackageName);
            }
        }
    }

    /**
     * Applies only when both the minimal version code and the app package name are set. Example:
     * an installed code of 100 and a minimum of 200 open the market, report location 1 and return
     * true. An unparsable minimum is logged and the jump goes ahead.
     */
    public final boolean checkMinimalVersion(Param param, Jump jump) {
        if (!TextUtils.isEmpty(jump.getMinimalVersionCode()) && !TextUtils.isEmpty(jump.getAppPackageName())) {
            try {
                long versionCode = PackageUtil.getAppVersionCode(jump.getAppPackageName());
                long minimalVersionCode = Long.parseLong(jump.getMinimalVersionCode());
                LogUtil.debug(TAG, "execute, getAppVersionCode=" + versionCode
                        + ", getMinimalVersionCode=" + minimalVersionCode);
                if (versionCode < minimalVersionCode) {
                    PackageUtil.openMarketDetail(jump.getAppPackageName());
                    reportEvent(param, "1", true);
                    return true;
                }
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "execute, parseLong=" + jump.getMinimalVersionCode());
            }
        }
        return false;
    }

    /**
     * Partner, promotion, service, device and function cards each go to their own reporter. The
     * clickLocation argument is used only for the appTrafficBindAccount card; the other branches
     * report the click location carried in the param. A null card id, a missing cached card or
     * missing extra params ends the report with only a log.
     */
    public final void reportEvent(Param param, String clickLocation, boolean result) {
        if (Param.getCardId(param) == null) {
            LogUtil.error(TAG, "reportEvent, return because cardId is null");
            return;
        }
        AppEntryPoint appEntryPoint = EntryPointAccessors.fromApplication(BaseUtil.getContext(), AppEntryPoint.class);
        CardContent cardContent = appEntryPoint.cardCacheManager().getCardContentById(Param.getCardId(param));
        if (cardContent == null) {
            LogUtil.error(TAG, "reportEvent, return because cardContent is null");
            return;
        }
        if (TextUtils.equals("appTrafficBindAccount", Param.getCardId(param))) {
            JsonObject extraParams = cardContent.getExtraParams();
            if (extraParams == null) {
                LogUtil.error(TAG, "reportEvent, return because extraParams is null");
                return;
            }
            String partnerId = GsonUtil.getString(extraParams, "partnerId");
            CardReporter.reportPartnerClickResult(partnerId, cardContent.getUniId(), clickLocation,
                    String.valueOf(result));
        } else {
            String cardType = cardContent.getType();
            // Card types not listed in the cases report nothing.
            switch (cardType) {
                case "iotPromotion":
                case "deviceRecall":
                    if (TextUtils.equals("scenePromotion", cardContent.getSubType())) {
                        CardReporter
                                .reportPromotionClickResult(cardContent.getUniId(), cardContent.getId(),
                                        Param.getClickLocation(param), String.valueOf(result));
                    } else {
                        CardReporter
                                .reportServiceClickResult(cardContent.getId(), cardContent.getSubType(),
                                        Param.getClickLocation(param), String.valueOf(result), cardType);
                    }
                    break;
                case "networkManager":
                case "iotNotification":
                    CardReporter
                            .reportDeviceClickResult(cardContent.getId(), cardContent.getSubType(),
                                    Param.getClickLocation(param), String.valueOf(result), cardType);
                    break;
                case "function":
                    CardReporter.reportCardClickResult(cardContent, Param.getClickLocation(param), String.valueOf(result));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gson-mapped parameter. dismissCard is passed unchanged as the event info of every dismiss.
     */
    public static class Param {
        @SerializedName("cardId")
        private String cardId;

        @SerializedName("clickLocation")
        private String clickLocation;

        @SerializedName("jump")
        private Jump jump;

        @SerializedName("dismissCard")
        private JsonObject dismissCard;

        @SerializedName("subBusinessCode")
        private String subBusinessCode;

        public static Jump getJump(Param param) {
            return param.jump;
        }

        public static JsonObject getDismissCard(Param param) {
            return param.dismissCard;
        }

        public static String getSubBusinessCode(Param param) {
            return param.subBusinessCode;
        }

        public static String getCardId(Param param) {
            return param.cardId;
        }

        public static String getClickLocation(Param param) {
            return param.clickLocation;
        }
    }
}
