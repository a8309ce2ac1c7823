/*
 * Assigns fixed integer identifiers to drawable images for cast notifications, sign-in buttons,
 * plus-one icons and a powered-by badge, held only as static constants.
 */
package com.google.android.gms;

/**
 * Every field is initialized in its declaration, so each is a compile-time constant that javac
 * inlines into referencing code; a changed value takes effect elsewhere only after those classes
 * are recompiled.
 */
public final class R$drawable {
    /**
     * The three numbered notification frames hold consecutive values, 2130837525 through
     * 2130837527, followed directly by the connecting and on variants.
     */
    public static final int cast_ic_notification_0 = 2130837525;
    public static final int cast_ic_notification_1 = 2130837526;
    public static final int cast_ic_notification_2 = 2130837527;
    public static final int cast_ic_notification_connecting = 2130837528;
    public static final int cast_ic_notification_on = 2130837529;
    public static final int common_full_open_on_phone = 2130837581;
    public static final int common_ic_googleplayservices = 2130837582;
    /**
     * Sign-in icon drawables cover dark and light themes in normal, pressed, focus, disabled and
     * disabled-focus states, and together with the text set below they fill the unbroken range
     * 2130837583 to 2130837606.
     */
    public static final int common_signin_btn_icon_dark = 2130837583;
    public static final int common_signin_btn_icon_disabled_dark = 2130837584;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837585;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837586;
    public static final int common_signin_btn_icon_disabled_light = 2130837587;
    public static final int common_signin_btn_icon_focus_dark = 2130837588;
    public static final int common_signin_btn_icon_focus_light = 2130837589;
    public static final int common_signin_btn_icon_light = 2130837590;
    public static final int common_signin_btn_icon_normal_dark = 2130837591;
    public static final int common_signin_btn_icon_normal_light = 2130837592;
    public static final int common_signin_btn_icon_pressed_dark = 2130837593;
    public static final int common_signin_btn_icon_pressed_light = 2130837594;
    /**
     * Shares its name with a field in R$color but is a separate identifier with a different value,
     * so the class qualifier decides which resource is meant.
     */
    public static final int common_signin_btn_text_dark = 2130837595;
    public static final int common_signin_btn_text_disabled_dark = 2130837596;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837597;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837598;
    public static final int common_signin_btn_text_disabled_light = 2130837599;
    public static final int common_signin_btn_text_focus_dark = 2130837600;
    public static final int common_signin_btn_text_focus_light = 2130837601;
    public static final int common_signin_btn_text_light = 2130837602;
    public static final int common_signin_btn_text_normal_dark = 2130837603;
    public static final int common_signin_btn_text_normal_light = 2130837604;
    public static final int common_signin_btn_text_pressed_dark = 2130837605;
    public static final int common_signin_btn_text_pressed_light = 2130837606;
    public static final int ic_plusone_medium_off_client = 2130837641;
    public static final int ic_plusone_small_off_client = 2130837642;
    public static final int ic_plusone_standard_off_client = 2130837643;
    public static final int ic_plusone_tall_off_client = 2130837644;
    /**
     * The dark and light badges differ by one, 2130837674 and 2130837675.
     */
    public static final int powered_by_google_dark = 2130837674;
    public static final int powered_by_google_light = 2130837675;
}
