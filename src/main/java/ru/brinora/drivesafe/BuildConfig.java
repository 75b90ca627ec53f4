package ru.brinora.drivesafe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.brinora.drivesafely";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "opencvMinsdk16";
  public static final String FLAVOR_default = "opencv";
  public static final String FLAVOR_minsdk = "minsdk16";
  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "1.60";
  public static final int BUILD_NUMBER = 150;
  public static final String BUILD_DATE = "16.03.2022";
  public static final int CODE_VERSION = 2147483647;
  public static final String GIT_SHA = "e5388a7d";
  public static final int BUILD_YEAR = 2022;
  public static final String METRICA_KEY = "YOUR_METRICA_KEY";
  public static final boolean OEM_BUILD = false;
  public static final boolean OEM_BUILD_NATIVE = true;
  public static final boolean KARPOV_EXPERIMENT = false;
}
