/*
 * Declares an empty outer class holding one empty static nested class.
 */
package com.hihonor.android.magicx.intelligence.suggestion.model;

public class ActionFeedbackReq {
    public static class ActionFeedbackData {
    }
}
