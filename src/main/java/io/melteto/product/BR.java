/*
 * Integer ids for bindable property names, identical in names and values to the models package.
 */
package io.melteto.product;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int imagePath = 2;

  public static final int item = 3;

  public static final int requesting = 4;

  public static final int slide = 5;
}
