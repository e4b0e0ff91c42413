package com.callatro.robot;

/**
 * Ids of the binding variables, the same ones DataBinderMapperImpl names.
 */
public class BR {
  public static final int _all = 0;

  public static final int itemP = 1;

  public static final int data = 2;

  public static final int position = 3;

  public static final int clickListener = 4;
}
