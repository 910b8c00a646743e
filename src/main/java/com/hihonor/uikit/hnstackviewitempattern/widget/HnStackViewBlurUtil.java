package com.hihonor.uikit.hnstackviewitempattern.widget;

/**
 * The Util for HnStackViewBlur.
 *
 * @hide
 */
public class HnStackViewBlurUtil {

}
