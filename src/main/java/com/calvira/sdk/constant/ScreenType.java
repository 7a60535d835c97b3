/*
 * Two int values, landscape 0 and portrait 1, used for comparison against an int screen-type
 * setting.
 */
package com.calvira.sdk.constant;

/**
 * The screen orientation the game asks for at authorization.
 */
public class ScreenType {

    public static final int SCREEN_LAND = 0;

    public static final int SCREEN_PORTRAIT = 1;
}
