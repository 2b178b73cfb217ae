/*
 * Data-binding variable ids, each one above the previous, running from 0 to 5.
 */
package io.melteto.kiosk;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int imagePath = BR.adapter + 1;

  public static final int item = BR.imagePath + 1;

  public static final int requesting = BR.item + 1;

  public static final int slide = BR.requesting + 1;
}
