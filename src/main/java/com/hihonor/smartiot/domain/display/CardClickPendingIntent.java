/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.hihonor.smartiot.domain.display;

public class CardClickPendingIntent
{
}
