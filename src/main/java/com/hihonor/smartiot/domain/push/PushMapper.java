/*
 * Converts a device cloud push payload into the display objects of a card. buildCardContent
 * returns null when the payload has no display block; otherwise it builds small and medium
 * widgets, a capsule, an AOD entry, a level, a valid time, a type and the device and service
 * details. Link fields arrive as JSON strings, and buildJump parses each one into a Jump. The
 * customJson nested in a link is parsed again for a float ball and, when its type is
 * "redirectLink", for a service and property whose value becomes the first jump's URI. All members
 * are static and keep no state beyond the default close time.
 */
package com.hihonor.smartiot.domain.push;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.display.entity.Aod;
import com.hihonor.smartiot.domain.display.entity.Capsule;
import com.hihonor.smartiot.domain.display.entity.CardContent;
import com.hihonor.smartiot.domain.display.entity.FlatBall;
import com.hihonor.smartiot.domain.display.entity.IotNotificationParams;
import com.hihonor.smartiot.domain.display.entity.Jump;
import com.hihonor.smartiot.domain.display.entity.WidgetM;
import com.hihonor.smartiot.domain.display.entity.WidgetS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class PushMapper {
    /**
     * Fallback of 15000 ms (15 seconds). Both close-time lookups use it when the touch block, the
     * chosen strategy, its close strategy, meta or closeAfterMillis is missing.
     */
    public static final Integer DEFAULT_CLOSE_MILLIS = 15000;

    /**
     * Starts from "iotPromotion" or "iotNotification" according to firstPromotion. An iotType of
     * 10 or 11 then overrides that whatever firstPromotion is, so firstPromotion true with iotType
     * 11 yields "deviceRecall". Any other iotType keeps the base type.
     */
    @NonNull
    public static String resolveType(boolean firstPromotion, @NonNull PushContentDeviceCloud cloud) {
        Integer iotType = cloud.getIotType();
        String type = firstPromotion ? "iotPromotion" : "iotNotification";
        // Must come before the comparisons below, because iotType == 10 unboxes the Integer and
        // would throw on null.
        if (iotType == null) {
            return type;
        }
        if (iotType == 10) {
            type = "networkManager";
        } else if (iotType == 11) {
            type = "deviceRecall";
        }
        return type;
    }

    /**
     * Looks only in the first service whose id matches. If that service lacks the property, null
     * is returned even when a later service with the same id has it. Null also comes back for a
     * null list, no matching service or a null property list.
     */
    @Nullable
    public static String findPropertyValue(List<PushContentDeviceCloud.OriginEventData.Service> services,
        final String serviceId, final String propertyId) {
        if (services == null) {
            return null;
        }
        Optional<PushContentDeviceCloud.OriginEventData.Service> serviceOptional = services.stream()
            .filter(service -> matchService(serviceId, service))
            .findFirst();

        if (serviceOptional
            .isPresent() && serviceOptional.get().getPropertyList() != null) {
            Optional<PushContentDeviceCloud.OriginEventData.Service.Property> optional = serviceOptional.get()
                .getPropertyList()
                .stream()
                .filter(property -> matchProperty(propertyId, property))
                .findFirst();

            return optional.isPresent() ? optional.get().getValue() : null;
        } else {
            return null;
        }
    }

    /**
     * Calls equals on serviceId, so serviceId must not be null; null entries in the list are
     * skipped rather than failing.
     */
    public static boolean matchService(
        String serviceId, PushContentDeviceCloud.OriginEventData.Service service) {
        return service != null && serviceId.equals(service.getId());
    }

    /**
     * Same rule as matchService: propertyId must not be null, and null properties never match.
     */
    public static boolean matchProperty(
        String propertyId, PushContentDeviceCloud.OriginEventData.Service.Property property) {
        return property != null && propertyId.equals(property.getId());
    }

    /**
     * Display is checked once here. buildCapsule and buildAod rely on that check and do not repeat
     * it, while the two widget builders check again.
     */
    @Nullable
    public static CardContent buildCardContent(boolean firstPromotion, @NonNull PushContentDeviceCloud cloud) {
        PushContentDeviceCloud.Display display = cloud.getDisplay();
        if (display == null) {
            return null;
        }
        // validTime takes the desktop close time, while the capsule inside takes the notify close
        // time, so the two can differ for one payload. reachTypeList is always the single entry
        // "1".
        return new CardContent.Builder()
            .id(cloud.getId())
            .widgetS(buildWidgetS(display, cloud))
            .widgetM(buildWidgetM(display, cloud))
            .capsule(buildCapsule(display, cloud))
            .aod(buildAod(display))
            .level(getLevel(cloud))
            .validTime(getDesktopCloseMillis(cloud))
            .reachTypeList(Arrays.asList(new String[]{"1"}))
            .type(resolveType(firstPromotion, cloud))
            .subType(cloud.getBizCode())
            .setIotNotificationParams(buildIotNotificationParams(cloud))
            .build();
    }

    /**
     * Returns null only when all four source strings are null or empty; if any one is set, all
     * four are copied, empty ones included. The AOD texts come from the capsule left and right
     * content fields.
     */
    public static Aod buildAod(PushContentDeviceCloud.Display display) {
        if (TextUtils.isEmpty(display.getCapsuleLeftContent())
            && TextUtils.isEmpty(display.getCapsuleRightContent())
            && TextUtils.isEmpty(display.getAodMainPic())
            && TextUtils.isEmpty(display.getCapsuleBizIcon())) {
            return null;
        }
        Aod aod = new Aod();
        aod.setMainContent(display.getCapsuleLeftContent());
        aod.setSubContent(display.getCapsuleRightContent());
        aod.setMainImageName(display.getAodMainPic());
        aod.setIconImageName(display.getCapsuleBizIcon());
        return aod;
    }

    /**
     * The button jump uses the second bottom link and the card jump uses cardLink with an empty
     * name. Either jump is null when its URL is empty or does not parse.
     */
    public static Capsule buildCapsule(PushContentDeviceCloud.Display display,
        PushContentDeviceCloud pushContent) {
        Capsule capsule = new Capsule();
        capsule.setTitleText(display.getCardBizName());
        capsule.setContextText(display.getCardTitle());
        capsule.setTipsText(display.getCardSubTitle());
        capsule.setMainImageUrl(display.getNotifyCenterMainPic());
        capsule.setButtonJump(buildJump(display.getCardBottomLink2Name(),
            display.getCardBottomLink2Url(), pushContent));
        capsule.setCardJump(buildJump("", display.getCardLink(), pushContent));
        capsule.setValidTime(getNotifyCloseMillis(pushContent));
        return capsule;
    }

    @NonNull
    public static Integer getNotifyCloseMillis(@NonNull PushContentDeviceCloud pushContent) {
        PushContentDeviceCloud.Touch touch = pushContent.getTouch();
        if (touch == null) {
            return DEFAULT_CLOSE_MILLIS;
        }
        PushContentDeviceCloud.Touch.Strategy strategy = touch.getNotify() != null ? touch.getNotify()
            : touch.getDesktop();
        if (strategy == null) {
            strategy = touch.getScreen();
        }
        if (strategy == null || strategy.getCloseStrategy() == null || strategy.getCloseStrategy().getMeta() == null
            || strategy.getCloseStrategy().getMeta().getCloseAfterMillis() == null) {
            return DEFAULT_CLOSE_MILLIS;
        } else {
            return strategy.getCloseStrategy().getMeta().getCloseAfterMillis();
        }
    }

    @NonNull
    public static String getLevel(@NonNull PushContentDeviceCloud pushContent) {
        Integer iotType = pushContent.getIotType();
        String level = "normal";
        int iotLevel = pushContent.getIotLevel();
        switch (iotLevel) {
            case 10:
                level = "remind";
                break;
            case 20:
                level = "security";
                break;
            case 30:
                level = "alarm";
                break;
            case 100:
                level = "promotion";
                break;
            case 110:
                level = "remind";
                break;
            default:
                level = "normal";
                break;
        }
        // Returns early without logging when iotType is null, so the log line below runs only when
        // iotType is present.
        if (iotType == null) {
            return level;
        }
        if (iotType == 11) {
            level = "promotion";
        }
        LogUtil.info("PushMapper",
            "iot level is " + iotLevel + ", level is " + level + ", iot type is " + iotType);
        return level;
    }

    @NonNull
    public static IotNotificationParams buildIotNotificationParams(@NonNull PushContentDeviceCloud pushContent) {
        IotNotificationParams iotNotificationParams = new IotNotificationParams();
        IotNotificationParams.DeviceInfo.Builder builder = new IotNotificationParams.DeviceInfo.Builder();
        if (pushContent.getDeviceInfo() != null) {
            builder.setDevId(pushContent.getDeviceInfo().getDeviceId());
            builder.setPrdId(pushContent.getDeviceInfo().getPrdId());
        }
        iotNotificationParams.setDeviceInfo(builder.build());

        PushContentDeviceCloud.OriginEventData originEventData = pushContent.getOriginEventDataDto();
        List<IotNotificationParams.ServiceInfo> serviceList = new ArrayList<>();
        if (originEventData != null && originEventData.getServiceList() != null && !originEventData.getServiceList()
            .isEmpty()) {
            serviceList = originEventData.getServiceList().stream().filter(Objects::nonNull)
                .map(service -> toServiceInfo(service)).collect(Collectors.toList());
        }
        iotNotificationParams.setServiceList(serviceList);
        return iotNotificationParams;
    }

    @NonNull
    public static IotNotificationParams.Property toPropertyInfo(PushContentDeviceCloud.OriginEventData.Service.Property property) {
        return new IotNotificationParams.Property.Builder().setId(property.getId()).build();
    }

    @NonNull
    public static List<IotNotificationParams.Property> toPropertyInfoList(
        List<PushContentDeviceCloud.OriginEventData.Service.Property> propertyList) {
        if (propertyList == null || propertyList.isEmpty()) {
            return Collections.emptyList();
        }
        return propertyList.stream().filter(Objects::nonNull)
            .map(property -> toPropertyInfo(property)).collect(Collectors.toList());
    }

    @NonNull
    public static IotNotificationParams.ServiceInfo toServiceInfo(PushContentDeviceCloud.OriginEventData.Service service) {
        return new IotNotificationParams.ServiceInfo.Builder()
            .setId(service.getId())
            .setPropertyList(toPropertyInfoList(service.getPropertyList()))
            .build();
    }

    @NonNull
    public static Integer getDesktopCloseMillis(@NonNull PushContentDeviceCloud pushContent) {
        PushContentDeviceCloud.Touch touch = pushContent.getTouch();
        if (touch == null) {
            return DEFAULT_CLOSE_MILLIS;
        }
        PushContentDeviceCloud.Touch.Strategy strategy = touch.getDesktop() != null ? touch.getDesktop()
            : touch.getScreen();
        if (strategy == null) {
            return DEFAULT_CLOSE_MILLIS;
        }
        if (strategy.getCloseStrategy() == null || strategy.getCloseStrategy().getMeta() == null
            || strategy.getCloseStrategy().getMeta().getCloseAfterMillis() == null) {
            return DEFAULT_CLOSE_MILLIS;
        } else {
            return strategy.getCloseStrategy().getMeta().getCloseAfterMillis();
        }
    }

    /**
     * Copies the medium card fields. Bottom link 1 becomes the left footer jump, link 2 the right
     * footer jump, the headline link the more jump, and cardLink with an empty name the main jump.
     */
    public static WidgetM buildWidgetM(PushContentDeviceCloud.Display display,
        PushContentDeviceCloud pushContent) {
        if (display == null) {
            return null;
        }
        WidgetM widgetMDto = new WidgetM();
        widgetMDto.setIconPath(display.getCardBizIcon());
        widgetMDto.setName(display.getCardBizName());
        widgetMDto.setTitle(display.getCardTitle());
        widgetMDto.setTitleImagePath(display.getCardContentPic());
        widgetMDto.setSubTitle(display.getCardSubTitle());
        widgetMDto.setSubTitleImagePath(display.getCardSubContentPic());
        widgetMDto.setSummary(display.getCardComment());
        widgetMDto.setMainImage(display.getCardMainPic());

        widgetMDto.setFooterLeftJump(buildJump(display.getCardBottomLink1Name(),
            display.getCardBottomLink1Url(), pushContent));
        widgetMDto.setFooterRightJump(buildJump(display.getCardBottomLink2Name(),
            display.getCardBottomLink2Url(), pushContent));
        widgetMDto.setMoreJump(buildJump(display.getCardHeadlineLinkText(),
            display.getCardHeadlineLinkUrl(), pushContent));
        widgetMDto.setMainJump(buildJump("", display.getCardLink(), pushContent));
        return widgetMDto;
    }

    /**
     * Uses the small card fields. Its only bottom link, link 1, goes to the right footer jump; the
     * name comes from the small card biz name and no summary is set.
     */
    public static WidgetS buildWidgetS(PushContentDeviceCloud.Display display,
        PushContentDeviceCloud pushContent) {
        if (display == null) {
            return null;
        }
        WidgetS widgetSDto = new WidgetS();
        widgetSDto.setIconPath(display.getSmallCardBizIcon());
        widgetSDto.setName(display.getSmallCardBizName());
        widgetSDto.setTitle(display.getSmallCardTitle());
        widgetSDto.setTitleImagePath(display.getSmallCardContentPic());
        widgetSDto.setSubTitle(display.getSmallCardSubTitle());
        widgetSDto.setSubTitleImagePath(display.getSmallCardSubContentPic());
        widgetSDto.setMainImage(display.getSmallCardMainPic());

        widgetSDto.setFooterRightJump(buildJump(display.getSmallCardBottomLink1Name(),
            display.getSmallCardBottomLink1Url(), pushContent));
        widgetSDto.setMoreJump(buildJump(display.getSmallCardHeadlineLinkText(),
            display.getSmallCardHeadlineLinkUrl(), pushContent));
        widgetSDto.setMainJump(buildJump("", display.getSmallCardLink(), pushContent));
        return widgetSDto;
    }

    @Nullable
    public static String findServiceValue(PushContentDeviceCloud pushContent, String serviceId, String propertyId) {
        PushContentDeviceCloud.OriginEventData originEventData = pushContent.getOriginEventDataDto();
        if (originEventData == null) {
            return null;
        }
        String value = findPropertyValue(originEventData.getUpdatedServiceList(), serviceId, propertyId);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return findPropertyValue(originEventData.getServiceList(), serviceId, propertyId);
    }

    @Nullable
    public static FlatBall buildFlatBall(String customJson) {
        PushContentDeviceCloud.Display.Custom custom = GsonUtil
            .jsonToBean(customJson, PushContentDeviceCloud.Display.Custom.class);
        if (custom == null || custom.getFloatBall() == null) {
            return null;
        }
        FlatBall flatBall = new FlatBall();
        flatBall.setTitle(custom.getFloatBall().getCardTitle());
        flatBall.setSubTitle(custom.getFloatBall().getCardSubTitle());
        flatBall.setIconPath(custom.getFloatBall().getCardMainPic());
        if (custom.getFloatBall().getCardLink() != null) {
            flatBall.setAction(custom.getFloatBall().getCardLink().getAction());
            flatBall.setUri(custom.getFloatBall().getCardLink().getUri());
        }
        return flatBall;
    }

    @Nullable
    public static Jump buildJump(String name, String url, PushContentDeviceCloud pushContent) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        PushContentDeviceCloud.Display.LinkUrl linkUrl = GsonUtil
            .jsonToBean(url, PushContentDeviceCloud.Display.LinkUrl.class);
        if (linkUrl == null) {
            return null;
        }
        Jump jump = new Jump();
        jump.setName(name);
        jump.setAction(linkUrl.getAction());
        jump.setUri(linkUrl.getUri());
        jump.setPackageName("");
        jump.setMinimalVersionCode(linkUrl.getMinimalVersionCode());
        jump.setAppPackageName(linkUrl.getAppPackageName());
        jump.setClassName("");
        jump.setExtra("");
        jump.setFlatBall(buildFlatBall(linkUrl.getCustomJson()));

        // The first jump is always attached, with a null URI when no redirect applies, so callers
        // get a non-null first jump that may have no URI.
        Jump firstJump = new Jump();
        firstJump.setUri(resolveRedirectUri(linkUrl.getCustomJson(), pushContent));
        jump.setFirstJump(firstJump);
        return jump;
    }

    @Nullable
    public static String resolveRedirectUri(String customJson, PushContentDeviceCloud pushContent) {
        PushContentDeviceCloud.Display.Custom custom = GsonUtil
            .jsonToBean(customJson, PushContentDeviceCloud.Display.Custom.class);
        if (custom == null || custom.getMeta() == null) {
            return null;
        }
        if (!"redirectLink".equals(custom.getType())) {
            return null;
        }
        String serviceId = custom.getMeta().getServiceId();
        String propertyId = custom.getMeta().getPropertyId();
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId)) {
            return null;
        }
        return findServiceValue(pushContent, serviceId, propertyId);
    }
}
