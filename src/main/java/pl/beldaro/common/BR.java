/*
 * Int ids for names: _all is 0, and the other six are numbered 1 to 6 in alphabetical order.
 */
package pl.beldaro.common;

public class BR {
  public static final int _all = 0;
  public static final int checkbox = 1;
  public static final int header = 2;
  public static final int link = 3;
  public static final int presenter = 4;
  public static final int select = 5;
  public static final int setting = 6;
}
