/*
 * Defines one app-specific permission name as a string constant.
 */
package com.ixlalio.delivery_courier;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ixlalio.delivery_courier.permission.JPUSH_MESSAGE";
  }
}
