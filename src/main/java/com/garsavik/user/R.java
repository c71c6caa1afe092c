package com.garsavik.user;

/**
 * 声明了应用程序中可用资源的ID。
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int icon = 0x7f0700d5;
    private drawable() {}
  }

  public static final class string {
    public static int app_name = 0x7f0e001c;
    private string() {}
  }

  public static final class style {
    public static int DCloudActivityTheme = 0x7f0f00a4;
    public static int DCloudTranslucentTheme = 0x7f0f00a7;
    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 0x7f110002;
    private xml() {}
  }
}
