package com.velbedor.maxheroes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.happyogame.afk.heroes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "loongcheersa";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.0.6";
  public static final String BuglyId = "YOUR_BUGLY_APP_ID";
  public static final String TalkingDataAppId = "YOUR_TALKINGDATA_APP_ID";
  public static final String TalkingDataChannelId = "YOUR_TALKINGDATA_CHANNEL_ID";
}
