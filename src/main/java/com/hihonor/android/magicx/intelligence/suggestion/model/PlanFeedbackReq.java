/*
 * Groups an empty data class with two small int holders, one for a month and day pair and one for
 * an hour and minute pair, each of which renders itself as text.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

public class PlanFeedbackReq {
    public static class PlanFeedbackData {
    }

    public static class DateInfo {
        public int monthOfTheYear;
        public int daysOfTheMonth;

        @Override
        public String toString() {
            // The fields are printed as plain ints; nothing limits their range.
            return "DateInfo{" + "monthOfTheYear=" + this.monthOfTheYear + ", daysOfTheMonth=" + this.daysOfTheMonth
                    + "}";
        }
    }

    public static class TimeInfo {
        public int hour;
        public int minute;

        @Override
        public String toString() {
            // Example: hour 9 and minute 5 give TimeInfo{hour=9, minute=5}, with no zero padding
            // or range check.
            return "TimeInfo{" + "hour=" + this.hour + ", minute=" + this.minute + "}";
        }
    }
}
