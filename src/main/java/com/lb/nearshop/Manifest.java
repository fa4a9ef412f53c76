/*
 * Holds the full string names of the app's two custom permissions.
 */
package com.lb.nearshop;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lb.nearshop.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG = "com.lb.nearshop.permission.RECEIVE_MSG";
  }
}
