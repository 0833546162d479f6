package com.quanolor.aioachat;

/**
 * Automatically generated configuration class for the app.
 */
public final class BuildConfig {
  /**
   * The application ID.
   */
  public static final String APPLICATION_ID = "com.quanolor.aioachat";

  /**
   * The "release" build type.
   */
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final int VERSION_CODE = 19;

  public static final String VERSION_NAME = "0.02.02 (19)";

  public static final String AIOACHAT_SERVER = "https://dl.chat-server.example";
}
