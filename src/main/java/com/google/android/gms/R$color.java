/*
 * Gives each named color used by the sign-in button and wallet styles a fixed integer identifier,
 * held as public static final int fields with no methods or instance state, so callers read the
 * fields directly through the class.
 */
package com.google.android.gms;

/**
 * Final and holding only static members, so nothing needs an instance and nothing can subclass it.
 */
public final class R$color {
    public static final int common_action_bar_splitter = 2131165204;
    public static final int common_signin_btn_dark_text_default = 2131165195;
    public static final int common_signin_btn_dark_text_disabled = 2131165197;
    public static final int common_signin_btn_dark_text_focused = 2131165198;
    public static final int common_signin_btn_dark_text_pressed = 2131165196;
    public static final int common_signin_btn_default_background = 2131165203;
    public static final int common_signin_btn_light_text_default = 2131165199;
    public static final int common_signin_btn_light_text_disabled = 2131165201;
    public static final int common_signin_btn_light_text_focused = 2131165202;
    public static final int common_signin_btn_light_text_pressed = 2131165200;
    /**
     * This field and the next are blank finals set in the static block, so unlike the others they
     * are not compile-time constants: javac does not copy their values into referencing classes,
     * and reading them runs this class's initializer first.
     */
    public static final int common_signin_btn_text_dark;
    public static final int common_signin_btn_text_light;
    public static final int wallet_bright_foreground_disabled_holo_light = 2131165210;
    public static final int wallet_bright_foreground_holo_dark = 2131165205;
    public static final int wallet_bright_foreground_holo_light = 2131165211;
    public static final int wallet_dim_foreground_disabled_holo_dark = 2131165207;
    public static final int wallet_dim_foreground_holo_dark = 2131165206;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131165209;
    public static final int wallet_dim_foreground_inverse_holo_dark = 2131165208;
    public static final int wallet_highlighted_text_holo_dark = 2131165215;
    public static final int wallet_highlighted_text_holo_light = 2131165214;
    public static final int wallet_hint_foreground_holo_dark = 2131165213;
    public static final int wallet_hint_foreground_holo_light = 2131165212;
    public static final int wallet_holo_blue_light = 2131165216;
    public static final int wallet_link_text_light = 2131165217;
    public static final int wallet_primary_text_holo_light = 2131165268;
    public static final int wallet_secondary_text_holo_dark = 2131165269;
    
    static {
        // Each blank final must be assigned exactly once here, and deleting either line stops
        // compilation.
        common_signin_btn_text_light = 2131165267;
        common_signin_btn_text_dark = 2131165266;
    }
}
