package com.hihonor.smartiot.domain.display.entity;

import androidx.annotation.Keep;

/**
 * Watch实体类
 *
 */
@SuppressWarnings("EmptyClass")
@Keep
public class Watch {
}
