package com.beldalix.tenup;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "preprod";
  /** Root of the API; the system property tenup.api.url overrides it (see NetModule). */
  public static final String API_URL = "http://localhost:8080/";
  public static final Boolean WONDERPUSH_REQUIRES_USER_CONSENT = Boolean.TRUE;
  public static final String WONDERPUSH_CLIENT_ID = "YOUR_WONDERPUSH_CLIENT_ID";
  public static final String WONDERPUSH_CLIENT_SECRET = "YOUR_WONDERPUSH_CLIENT_SECRET";
  public static final boolean WONDERPUSH_GEOLOCATION = false;
  public static final String WONDERPUSH_SENDER_ID = "YOUR_WONDERPUSH_SENDER_ID";
}
