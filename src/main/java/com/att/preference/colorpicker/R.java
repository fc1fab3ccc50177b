package com.att.preference.colorpicker;

public final class R {
  public static final class attr {
  }
  public static final class drawable {
    public static final int amoeba=0x7f020000;
    public static final int bricks=0x7f020001;
    public static final int bullseye=0x7f020002;
    public static final int burlap=0x7f020003;
    public static final int clock_in_the_clouds=0x7f020004;
    public static final int clouds=0x7f020005;
    public static final int custom_backgrounds_alert=0x7f020006;
    public static final int dark_grid=0x7f020007;
    public static final int dark_noise=0x7f020008;
    public static final int fire_brick=0x7f020009;
    public static final int icon=0x7f02000a;
    public static final int just_give_me_a_minute=0x7f02000b;
    public static final int light_grid=0x7f02000c;
    public static final int linen=0x7f02000d;
    public static final int merica=0x7f02000e;
    public static final int pink=0x7f02000f;
    public static final int plain=0x7f020010;
    public static final int sphere_grid=0x7f020011;
    public static final int subtle_cells=0x7f020012;
    public static final int tiles=0x7f020013;
  }
  public static final class id {
    public static final int backgroundGallery=0x7f070001;
    public static final int backgroundGalleryLayout=0x7f070000;
    public static final int backgroundImageSwitcher=0x7f070002;
    public static final int color_picker_view=0x7f070004;
    public static final int imageSwitcher=0x7f070009;
    public static final int launchGalleryChooser=0x7f070003;
    public static final int new_color_panel=0x7f070006;
    public static final int old_color_panel=0x7f070005;
    public static final int themeGallery=0x7f070008;
    public static final int themeLayout=0x7f070007;
  }
  public static final class integer {
    public static final int COLOR_BLACK=0x7f050000;
    public static final int COLOR_GREEN=0x7f050001;
  }
  public static final class layout {
    public static final int background_gallery=0x7f030000;
    public static final int dialog_color_picker=0x7f030001;
    public static final int theme_gallery=0x7f030002;
  }
  public static final class string {
    public static final int animation_summary=0x7f060027;
    public static final int animation_title=0x7f060026;
    public static final int app_name=0x7f060001;
    public static final int arc_clock_settings=0x7f06000d;
    public static final int arc_hue_summary=0x7f060017;
    public static final int arc_hue_title=0x7f060016;
    public static final int arc_sat_summary=0x7f060019;
    public static final int arc_sat_title=0x7f060018;
    public static final int arc_val_summary=0x7f06001b;
    public static final int arc_val_title=0x7f06001a;
    public static final int arcs_category_title=0x7f06001c;
    public static final int bg_color_summary=0x7f060010;
    public static final int bg_color_title=0x7f06000f;
    public static final int clock_category_title=0x7f06001f;
    public static final int clock_size_check_summary=0x7f060029;
    public static final int clock_size_check_title=0x7f060028;
    public static final int clock_size_summary=0x7f06002b;
    public static final int clock_size_title=0x7f06002a;
    public static final int color1_summary=0x7f060006;
    public static final int color1_title=0x7f060005;
    public static final int color2_summary=0x7f060008;
    public static final int color2_title=0x7f060007;
    public static final int color3_summary=0x7f06000a;
    public static final int color3_title=0x7f060009;
    public static final int color4_summary=0x7f06000c;
    public static final int color4_title=0x7f06000b;
    public static final int color_category_title=0x7f06000e;
    public static final int colors_summary=0x7f060035;
    public static final int colors_title=0x7f060034;
    public static final int custom_colors_summary=0x7f060033;
    public static final int custom_colors_title=0x7f060032;
    public static final int custom_theme_summary=0x7f06002f;
    public static final int custom_theme_title=0x7f06002e;
    public static final int dialog_color_picker=0x7f060002;
    public static final int enable_theme_summary=0x7f060031;
    public static final int enable_theme_title=0x7f060030;
    public static final int hello=0x7f060000;
    public static final int hour_format_summary=0x7f060021;
    public static final int hour_format_title=0x7f060020;
    public static final int move_clock_summary=0x7f060025;
    public static final int move_clock_title=0x7f060024;
    public static final int pattern_dialog_title=0x7f060013;
    public static final int pattern_summary=0x7f060012;
    public static final int pattern_title=0x7f060011;
    public static final int pref_category=0x7f060004;
    public static final int press_color_to_apply=0x7f060003;
    public static final int rounded_cap_summary=0x7f06001e;
    public static final int rounded_cap_title=0x7f06001d;
    public static final int text_color_summary=0x7f060015;
    public static final int text_color_title=0x7f060014;
    public static final int text_visible_summary=0x7f060023;
    public static final int text_visible_title=0x7f060022;
    public static final int theme_picker_summary=0x7f06002d;
    public static final int theme_picker_title=0x7f06002c;
  }
  public static final class styleable {
    public static final int[] ThemeGallery={
      0x0101004c
    };
    public static final int ThemeGallery_android_galleryItemBackground=0;
  }
  public static final class xml {
    public static final int livewallpaper=0x7f040000;
    public static final int settings=0x7f040001;
    public static final int wallpaper_settings=0x7f040002;
  }
}
