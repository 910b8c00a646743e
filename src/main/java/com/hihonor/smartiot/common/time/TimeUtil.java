/*
 * Converts between epoch milliseconds and local date-times, using the system default zone
 * everywhere except toEpochMillisUtc8, which applies a fixed +08:00 offset.
 */
package com.hihonor.smartiot.common.time;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

public class TimeUtil {
    public static long todayStartMillis() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static long toEpochMillisUtc8(LocalDateTime time) {
        return time.toInstant(ZoneOffset.of("+8")).toEpochMilli();
    }

    public static long timeOfDayMillis(long utcMillis){
        LocalDateTime time = toLocalDateTime(utcMillis);
        // Milliseconds are dropped, so a local time of 14:30:15.750 gives 14*3600000 + 30*60000 +
        // 15*1000 = 52215000.
        return time.getHour() * 3600000L + time.getMinute() * 60000L + time.getSecond() * 1000L;
    }

    public static LocalDateTime toLocalDateTime(long epochMillis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault());
    }
}
