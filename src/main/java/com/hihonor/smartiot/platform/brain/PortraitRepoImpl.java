/*
 * Reads user-profile portraits from a content provider and turns them into a workday flag, a
 * commute duration, home and company locations, and morning and evening leave-company windows.
 * Every lookup goes through queryPortrait, which calls BaseUtil.checkNotMainThread, queries the
 * provider URI with the key appended, and returns the first row's column named after the key, or
 * an empty string. Gson DTOs parse those JSON strings. calculateAverageTime and
 * parseLeaveCompanyTimes then walk each statistic's per-slot count list, using toSlotIndex to turn
 * clock times into slot indices. Geocoded locations are cached in encrypted preferences under a
 * longitude_latitude key, so repeat lookups of the same coordinates skip the Geocoder.
 */
package com.hihonor.smartiot.platform.brain;

import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.hihonor.smartiot.common.BaseUtil;
import com.hihonor.smartiot.common.cache.EncryptedSharedPreferenceUtil;
import com.hihonor.smartiot.common.json.GsonUtil;
import com.hihonor.smartiot.common.log.LogUtil;
import com.hihonor.smartiot.domain.brain.LeaveCompanyTimeBo;
import com.hihonor.smartiot.domain.brain.Location;
import com.hihonor.smartiot.domain.brain.PortraitRepo;
import com.hihonor.smartiot.libbase.reporter.ErrorReporter;

import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 画像实现类
 *
 */
public class PortraitRepoImpl implements PortraitRepo {
    private static final String TAG = "PortraitRepoImpl";

    /**
     * 画像原始键
     */
    private static final String KEY_ARRIVE_HOME_TIME = "ArriveHomeTime";

    /**
     * 公司原始键
     */
    private static final String KEY_DYNAMIC_SWITCH_COMPANY = "DynamicSwitchCompany";

    /**
     * 家庭原始键
     */
    private static final String KEY_DYNAMIC_SWITCH_HOME = "DynamicSwitchHome";

    /**
     * 离开公司时间原始键
     */
    private static final String KEY_LEAVE_COMPANY_TIME = "LeaveCompanyTime";

    /**
     * 合法工作日原始键
     */
    private static final String KEY_LEGAL_WORKDAY = "LegalWorkday";

    /**
     * queryPortrait appends each portrait key to this authority URI as a path segment.
     */
    private static final String PROVIDER_URI = "content://com.hihonor.brain.provider.UserProfileProvider";

    /**
     * The workday value that marks a weekday entry, compared exactly with TextUtils.equals.
     */
    private static final String WEEKDAY = "weekday";

    /**
     * The groupType value that selects the workday grouping, compared exactly.
     */
    private static final String WORKDAY = "WORKDAY";

    /**
     * 是否是工作日
     *
     * @param triggerAt 查询时间
     * @return 是：True
     */
    @Override
    public boolean isWorkingDay(long triggerAt) {
        // The selection argument sent to the provider is a one-element JSON array holding
        // triggerAt.
        JsonArray jsonArray =  new JsonArray();
        jsonArray.add(triggerAt);
        String jsonStr = queryPortrait(KEY_LEGAL_WORKDAY, GsonUtil.beanToJson(jsonArray));
        List<Integer> resultList = GsonUtil.jsonToType(jsonStr,
            (new TypeToken<List<Integer>>() {
            }).getType());
        // A missing or empty result is reported and then treated as a working day, so callers fall
        // back to workday behaviour.
        if (resultList == null || resultList.isEmpty()) {
            LogUtil.warn(TAG, "isWorkingDay, resultList is null");
            ErrorReporter.reportApiError(
                    906013006,
                    "10006",
                    "006004",
                    "isWorkingDay, resultList is null",
                    ""
            );
            return true;
        }
        // A first element of 0 means a working day and any other value means not; later elements
        // are ignored.
        return resultList.get(0) == 0;
    }

    /**
     * 获取上下班时间段
     *
     * @param isWorkingDay false-休息日；true-工作日
     * @return 离开公司时间段列表
     */
    @Override
    public List<LeaveCompanyTimeBo> queryLeaveCompanyTimes(boolean isWorkingDay) {
        BaseUtil.checkNotMainThread();
        List leaveCompanyTimes = getLeaveCompanyTime();
        // getLeaveCompanyTime never returns null, so the parser always runs, and an empty list
        // yields an empty result.
        return parseLeaveCompanyTimes(leaveCompanyTimes, isWorkingDay);
    }

    /**
     * 获取平均通勤时间
     *
     * @return 平均通勤时间值
     */
    @Override
    public long getCommuteDuration() {
        // 离开公司时间段
        List leaveCompanyTimes = getLeaveCompanyTime();
        // 平均离开公司时间
        long averageLeaveCompanyTime = calculateAverageTime(leaveCompanyTimes);
        // 回家时间段
        List arriveHomeTimes = getArriveHomeTime();
        // 平均回家时间
        long averageArriveHomeTime = calculateAverageTime(arriveHomeTimes);
        // An average is 0 when its data is missing or unusable, and then no duration is computed.
        if (averageLeaveCompanyTime <= 0 || averageArriveHomeTime <= 0) {
            LogUtil.warn(TAG, "getAverageCommuteTime,"
                    + "  averageLeaveCompanyTime or averageArriveHomeTime is 0");
            return 0;
        }
        // Only same-day order is handled. For example, leaving at 18:00 (64,800,000 ms) and
        // arriving at 18:45 (67,500,000 ms) gives 2,700,000 ms, but an arrival at or before the
        // leave time returns 0.
        if (averageArriveHomeTime <= averageLeaveCompanyTime) {
            return 0;
        }
        return averageArriveHomeTime - averageLeaveCompanyTime;
    }

    /**
     * 获取公司的位置
     *
     * @return 公司的位置
     */
    @Override
    public Location getCompanyLocation() {
        // 动态公司地址
        String portrait = getPortrait(KEY_DYNAMIC_SWITCH_COMPANY);
        LogUtil.debug(TAG, "getDynamicCompany, portrait=" + portrait);
        // A null DTO leaves the freshly constructed Location in place.
        DynamicCompanyDto dynamicCompanyDto = GsonUtil.jsonToBean(portrait, DynamicCompanyDto.class);
        Location location = new Location();
        if (dynamicCompanyDto != null) {
            location = parseDynamicLocation(dynamicCompanyDto.getDynamicLocationDtoList());
        }
        // A coordinate equal to Double.MAX_VALUE is reported as invalid, but the location is
        // returned unchanged either way.
        if (location.getLatitude() == Double.MAX_VALUE || location.getLongitude() == Double.MAX_VALUE) {
            LogUtil.warn(TAG, "getDynamicCompany, location is invalid");
            ErrorReporter.reportApiError(
                    906013006,
                    "10005",
                    "006002",
                    "location is invalid",
                    ""
            );
        }
        return location;
    }

    /**
     * 获取家的位置
     *
     * @return 家的位置
     */
    @Override
    public Location getHomeLocation() {
        String portrait = getPortrait(KEY_DYNAMIC_SWITCH_HOME);
        LogUtil.debug(TAG, "getDynamicHome, portrait=" + portrait);
        // Follows the same flow as getCompanyLocation, with the home key and its own error code.
        DynamicHomeDto dynamicCompanyDtos = GsonUtil.jsonToBean(portrait, DynamicHomeDto.class);
        Location location = new Location();
        if (dynamicCompanyDtos != null) {
            location = parseDynamicLocation(dynamicCompanyDtos.getDynamicLocationDtoList());
        }
        if (location.getLatitude() == Double.MAX_VALUE || location.getLongitude() == Double.MAX_VALUE) {
            LogUtil.warn(TAG, "getDynamicHome, location is invalid");
            ErrorReporter.reportApiError(
                    906013006,
                    "10005",
                    "006001",
                    "location is invalid",
                    ""
            );
        }
        return location;
    }

    /**
     * calculateAverageTime uses this as a stream filter; it makes the same test as
     * isWorkdayGroupEntry.
     */
    public static boolean isWorkdayGroup(StatisticsTimeDto it) {
        return TextUtils.equals(it.getGroupType(), WORKDAY);
    }

    public static boolean isWeekdayType(StatisticsTimeDto it) {
        return TextUtils.equals(it.getWorkday(), WEEKDAY);
    }

    /**
     * parseLeaveCompanyTimes uses this as a stream filter; it is equivalent to isWorkdayGroup.
     */
    public static boolean isWorkdayGroupEntry(StatisticsTimeDto it) {
        return TextUtils.equals(it.getGroupType(), WORKDAY);
    }

    /**
     * True when the entry's weekday marking agrees with the flag. A "weekday" entry matches true,
     * and any other workday value, null included, matches false.
     */
    public static boolean matchesWeekdayFlag(boolean isWorkingDay, StatisticsTimeDto it) {
        return TextUtils.equals(it.getWorkday(), WEEKDAY) == isWorkingDay;
    }

    /**
     * getArriveHomeTime
     *
     * @return 回家时段
     */
    public final List getArriveHomeTime() {
        // 回家时间段信息
        String portrait = getPortrait(KEY_ARRIVE_HOME_TIME);
        LogUtil.debug(TAG, "getArriveHomeTime, portrait=" + portrait);
        ArriveHomeTimeDto arriveHomeTimeDto = GsonUtil.jsonToBean(portrait, ArriveHomeTimeDto.class);
        // A null DTO becomes an empty list, but a DTO whose list is null returns null;
        // calculateAverageTime accepts both.
        if (arriveHomeTimeDto == null) {
            LogUtil.warn(TAG, "getArriveHomeTime is null");
            ErrorReporter.reportApiError(
                    906013006,
                    "10006",
                    "006005",
                    "getArriveHomeTime is null",
                    ""
            );
            return Collections.emptyList();
        }
        return arriveHomeTimeDto.getArriveHomeTimeList();
    }

    /**
     * Returns the count-weighted mean time, in milliseconds after midnight, of the most frequent
     * window in the first workday-group weekday statistic, or 0 when any step lacks data.
     */
    public final long calculateAverageTime(List<StatisticsTimeDto> times) {
        if (times == null) {
            return 0L;
        }

        // Only the first entry that passes both filters is used, so list order decides between
        // duplicates.
        StatisticsTimeDto statistic = times.stream()
            .filter(Objects::nonNull)
            .filter(PortraitRepoImpl::isWorkdayGroup)
            .filter(PortraitRepoImpl::isWeekdayType)
            .findFirst()
            .orElse(null);
        if (statistic == null) {
            return 0L;
        }

        // 取统计次数最多的时间段
        List<StatisticsTimeDto.Time> timeList = statistic.getTimeList();
        // Stream.max with maxBy keeps the earlier element on a tie, so equal counts resolve to the
        // first window listed.
        StatisticsTimeDto.Time time = timeList.stream()
            .filter(Objects::nonNull)
            .max(Comparator.comparingInt(StatisticsTimeDto.Time::getCount))
            .orElse(null);
        if (time == null) {
            return 0L;
        }

        LocalTime startTime;
        LocalTime endTime;
        // LocalTime.parse expects ISO forms such as 08:00 or 08:00:30, and any other form makes
        // the method return 0.
        try {
            startTime = LocalTime.parse(time.getStartTime());
            endTime = LocalTime.parse(time.getEndTime());
        } catch (DateTimeParseException e) {
            LogUtil.warn(TAG, "calculateAverageTime, DateTimeParseException");
            return 0L;
        }
        List slotCntList = statistic.getSlotCountList();
        int sizePerMin = statistic.getSlotSize();
        int startTimeIndex = toSlotIndex(startTime, sizePerMin);
        int endTimeIndex = toSlotIndex(endTime, sizePerMin);
        // Rejects a zero slot size and window indices that fall outside the count list.
        if (sizePerMin == 0
            || startTimeIndex < 0
            || startTimeIndex > slotCntList.size()
            || endTimeIndex < 0
            || endTimeIndex >= slotCntList.size()) {
            return 0L;
        }

        // 一天中的时间片数量
        int hoursSize = 1440 / sizePerMin;
        if (startTimeIndex > endTimeIndex) {
            endTimeIndex += hoursSize;
        }
        // 平均数
        int total = 0;
        int count = 0;
        while (startTimeIndex <= endTimeIndex) {
            int index = startTimeIndex;
            // Indices past the list wrap back by one day, so slot 48 reads count 0 and slot 50
            // reads count 2.
            while (index >= slotCntList.size()) {
                index -= hoursSize;
            }
            total += (int) slotCntList.get(index);
            // The weight is the unwrapped index, so counts after midnight push the mean past 1440
            // minutes.
            count += (int) slotCntList.get(index) * startTimeIndex;
            startTimeIndex++;
        }

        // An interval whose counts are all zero has no mean and would divide by zero.
        if (total == 0) {
            return 0L;
        }

        // The weighted mean slot index is converted at slotSize minutes per slot. Example with
        // 30-minute slots: counts of 2 at slots 16 and 17 give 66 / 4 = 16.5 slots, which is
        // 29,700,000 ms, or 08:15.
        return count * sizePerMin * 60 * 1000L / total;
    }

    /**
     * getLeaveCompanyTime
     *
     * @return 离开公司值
     */
    public final List getLeaveCompanyTime() {
        // 离开公司时间段信息
        String leaveCompanyTimeStr = getPortrait(KEY_LEAVE_COMPANY_TIME);
        LogUtil.debug(TAG, "getLeaveCompanyTime, portrait=" + leaveCompanyTimeStr);
        LeaveCompanyTimeDto leaveCompanyTimeDto = GsonUtil.jsonToBean(leaveCompanyTimeStr, LeaveCompanyTimeDto.class);
        // Both a null DTO and a null list become an empty list, so callers never get null from
        // this method.
        if (leaveCompanyTimeDto == null || leaveCompanyTimeDto.getLeaveCompanyTimeList() == null) {
            LogUtil.warn(TAG, "leaveCompanyTimeDto is null");
            ErrorReporter.reportApiError(
                    906013006,
                    "10006",
                    "006003",
                    "leaveCompanyTimeDto is null",
                    ""
            );
            return Collections.emptyList();
        }
        return leaveCompanyTimeDto.getLeaveCompanyTimeList();
    }

    /**
     * Looks up the JSON that cacheLocation stored under the same Double.toString-based key, so the
     * coordinates must match exactly; a miss returns null.
     */
    public final Location getCachedLocation(double longitude, double latitude) {
        String locationJson = EncryptedSharedPreferenceUtil.getString(longitude + "_" + latitude, null);
        if (!TextUtils.isEmpty(locationJson)) {
            return GsonUtil.jsonToBean(locationJson, Location.class);
        }
        return null;
    }

    public final String getPortrait(String key) {
        return queryPortrait(key, null);
    }

    /**
     * Returns "" when the cursor is null or empty, when the key column is missing, or when the
     * query throws. Only the first row is read.
     */
    public final String queryPortrait(String key, String portrait) {
        BaseUtil.checkNotMainThread();
        Uri uri = Uri.parse(PROVIDER_URI);
        String portraitValue = "";
        // try-with-resources closes the cursor and skips a null one.
        try (Cursor cursor = BaseUtil.getContext()
                .getContentResolver()
                .query(Uri.withAppendedPath(uri, key), null, portrait, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(key);
                // 获取画像
                portraitValue = index != -1 ? cursor.getString(index) : "";
            }
        } catch (Exception e) {
            // Any exception is reported with its message, and the method returns the empty string.
            LogUtil.warn(TAG, "getPortrait, SecurityException or IllegalArgumentException");
            ErrorReporter.reportApiError(
                    906013006,
                    "10005",
                    "006100",
                    "SecurityException or IllegalArgumentException",
                    e.getMessage()
            );
        }
        return portraitValue;
    }

    /**
     * Builds a Location from the GPS pair of the first value's first entry, then fills province,
     * city and district by reverse geocoding. Each missing level returns the bare Location
     * instead.
     */
    public final Location parseDynamicLocation(List locationDtos) {
        Location location = new Location();
        if (locationDtos == null || locationDtos.isEmpty()) {
            return location;
        }
        // 获取动态地址信息列表
        DynamicLocationDto dynamicLocationDto = (DynamicLocationDto) locationDtos.get(0);
        if (dynamicLocationDto == null) {
            return location;
        }
        List locationInfoList = dynamicLocationDto.getLocationInfoList();
        if (locationInfoList == null || locationInfoList.isEmpty()) {
            return location;
        }
        DynamicLocationDto.LocationInfo locationInfo = (DynamicLocationDto.LocationInfo) locationInfoList.get(0);
        if (locationInfo == null) {
            return location;
        }
        DynamicLocationDto.LocationInfo.GpsInfo gpsInfo = locationInfo.getGpsInfo();
        if (gpsInfo == null || gpsInfo.getValueList() == null || gpsInfo.getValueList().size() < 2) {
            return location;
        }
        // GPS values are ordered longitude first, latitude second.
        location.setLongitude((double) gpsInfo.getValueList().get(0));
        location.setLatitude((double) gpsInfo.getValueList().get(1));
        // On a cache hit, the stored Location, with its geocoded fields, replaces the one built
        // here.
        Location cachedLocation = getCachedLocation(location.getLongitude(), location.getLatitude());
        if (cachedLocation != null) {
            return cachedLocation;
        }
        Geocoder geocoder = new Geocoder(BaseUtil.getContext(), Locale.CHINESE);
        // 经纬度不一定能转换成功，存在失败的情况
        List<Address> addresses = null;
        try {
            // Geocoder takes latitude before longitude, the reverse of the GPS list order, and
            // asks for at most one result.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (Exception e) {
            LogUtil.warn(TAG, "parseDynamicLocationFromJson, IOException e=" + e);
        }
        // Failures are cached too, so those coordinates are not geocoded again and keep coming
        // back without province or city.
        if (addresses == null || addresses.isEmpty()) {
            cacheLocation(location);
            return location;
        }
        // The Address getters may return null, and those values are stored as given.
        Address addr = addresses.get(0);
        location.setProvince(addr.getAdminArea());
        location.setCity(addr.getLocality());
        location.setDistrict(addr.getSubLocality());
        cacheLocation(location);
        return location;
    }

    /**
     * Places each time window of the matching statistic in a morning or evening bucket by where
     * its peak slot lies, keeping the earliest-starting window per bucket. Returns zero to two
     * entries, morning first.
     */
    public final List parseLeaveCompanyTimes(
        List<StatisticsTimeDto> statistics,
        boolean isWorkingDay
    ) {
        List places = new ArrayList();
        if (statistics == null) {
            LogUtil.warn(TAG, "leaveCompanyTimeDto or leaveCompanyTimeList is null");
            return places;
        }
        // Picks the first workday-group entry whose weekday marking matches isWorkingDay.
        StatisticsTimeDto statistic = (StatisticsTimeDto) statistics.stream()
                .filter(Objects::nonNull)
                .filter(PortraitRepoImpl::isWorkdayGroupEntry)
                .filter(it -> matchesWeekdayFlag(isWorkingDay, it))
                .findFirst()
                .orElse(null);

        if (statistic == null) {
            return places;
        }
        LeaveCompanyTimeBo morningTime = new LeaveCompanyTimeBo();
        LeaveCompanyTimeBo eveningTime = new LeaveCompanyTimeBo();
        List<Integer> slotCntList = statistic.getSlotCountList();

        // A zero slot size maps every time to slot 0, so every window is an empty range and the
        // result is empty.
        int sizePerMin = statistic.getSlotSize();
        // This is the boundary slot for 16:00; with 30-minute slots it is 960 / 30 = 32.
        int eveningIndex = toSlotIndex(LocalTime.of(16, 0), sizePerMin);
        List<StatisticsTimeDto.Time> timeList = statistic.getTimeList();
        for (StatisticsTimeDto.Time time : timeList) {
            try {
                LocalTime startTime = LocalTime.parse(time.getStartTime());
                LocalTime endTime = LocalTime.parse(time.getEndTime());
                int startTimeIndex = toSlotIndex(startTime, sizePerMin);
                int endTimeIndex = toSlotIndex(endTime, sizePerMin);
                // A window that wraps past midnight is clipped at the end of the day's counts. For
                // example, 22:00 to 02:00 scans only from slot 44 onward.
                if (startTimeIndex > endTimeIndex) {
                    endTimeIndex = slotCntList.size();
                }
                // 校验时间
                if (startTimeIndex > endTimeIndex
                    || startTimeIndex < 0
                    || startTimeIndex > slotCntList.size()
                    || endTimeIndex > slotCntList.size()
                ) {
                    continue;
                }
                // 取当前的值
                List<Integer> newSlotCntList = slotCntList.subList(startTimeIndex, endTimeIndex);
                if (newSlotCntList.isEmpty()) {
                    continue;
                }
                // 计算下标
                int maxIndex = newSlotCntList.indexOf(Collections.max(newSlotCntList)) + startTimeIndex;
                // A peak exactly at the 16:00 slot counts as morning.
                if (maxIndex > eveningIndex) {
                    updateEarliestTime(eveningTime, startTime, endTime, isWorkingDay);
                } else {
                    updateEarliestTime(morningTime, startTime, endTime, isWorkingDay);
                }
            } catch (DateTimeParseException e) {
                ErrorReporter.reportApiError(
                        906013006,
                        "10005",
                        "006003",
                        "DateTimeParseException",
                        e.getMessage()
                );
                LogUtil.warn(TAG, "parseLeaveCompanyTimeFromJson, DateTimeParseException");
            }
        }
        // A bucket that received no window keeps a null start and is left out.
        if (morningTime.getStartTime() != null) {
            places.add(morningTime);
        }

        if (eveningTime.getStartTime() != null) {
            places.add(eveningTime);
        }
        return places;
    }

    /**
     * 缓存位置
     *
     * @param location 位置
     */
    public final void cacheLocation(Location location) {
        // The key must match getCachedLocation's format, and the whole Location, geocoded fields
        // included, is stored as JSON.
        String cacheKey = location.getLongitude() + "_" + location.getLatitude();
        EncryptedSharedPreferenceUtil.putString(cacheKey, GsonUtil.beanToJson(location));
    }
    /**
     * toSlotIndex
     *
     * @param time localTime
     * @param slotSize 时间片长度
     * @return int
     */
    public final int toSlotIndex(LocalTime time, int slotSize) {
        if (slotSize == 0) {
            // 除数不能为0
            return 0;
        }
        // Seconds are dropped; 08:29:59 with 30-minute slots gives 509 / 30 = 16.
        return (time.getHour() * 60 + time.getMinute()) / slotSize;
    }

    /**
     * updateEarliestTime
     * 获取最早开始时间
     *
     * @param earliest 当前最早的时间段
     * @param newStart newStart
     * @param newEnd newEnd
     * @param isWorkingDay isWorkingDay
     */
    public final void updateEarliestTime(
            LeaveCompanyTimeBo earliest,
            LocalTime newStart,
            LocalTime newEnd,
            boolean isWorkingDay
    ) {
        // The whole window is replaced only when the new one starts strictly earlier, so on equal
        // starts the first window seen is kept; enabled mirrors isWorkingDay.
        if (earliest.getStartTime() == null || newStart.isBefore(earliest.getStartTime())) {
            earliest.setEnabled(isWorkingDay);
            earliest.setStartTime(newStart);
            earliest.setEndTime(newEnd);
        }
    }
}
