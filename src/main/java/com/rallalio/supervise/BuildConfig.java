package com.rallalio.supervise;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String API_HOST = "https://app.vendor.example";
	public static final String APPLICATION_ID = "com.rallalio.supervise";
	public static final String BUILD_TYPE = "release";
	public static final int APP_ID = 29;
	public static final String VERSION_NAME = "23.11.16";
	public static final int VERSION_CODE = 24;
	public static final boolean IS_DEBUG = false;
}
