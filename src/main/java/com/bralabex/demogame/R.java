package com.bralabex.demogame;

/** Application-specific resources. */
public final class R {
  public static final class xml {
    public static final int sdk_file_paths = 0x7f070000;
  }
  public static final class style {
    public static final int BaseUnityTheme = 0x7f060000;
    public static final int UnityThemeSelector = 0x7f060001;
    public static final int UnityThemeSelector_Translucent = 0x7f060002;
  }
  public static final class string {
    public static final int app_name = 0x7f050000;
  }
  public static final class mipmap {
    public static final int app_icon = 0x7f040000;
    public static final int app_icon_round = 0x7f040001;
  }
  public static final class layout {
    public static final int loading_view = 0x7f030000;
  }
  public static final class id {
    public static final int iv_icon = 0x7f020000;
    public static final int ll_content = 0x7f020001;
    public static final int tv_text = 0x7f020002;
  }
  public static final class drawable {
    public static final int app_banner = 0x7f010000;
    public static final int bg_loading_view = 0x7f010001;
    public static final int sdk_init_loading = 0x7f010002;
  }
}
