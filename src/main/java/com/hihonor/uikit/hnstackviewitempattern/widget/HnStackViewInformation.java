package com.hihonor.uikit.hnstackviewitempattern.widget;

/**
 * To tell other viewItems about some informations in oneself.
 *
 * @hide
 */
public class HnStackViewInformation {
}
