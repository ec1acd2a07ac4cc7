/*
 * Declares three public compile-time int constants named a, b and c.
 */
package android.support.v7.a;

public final class k
{
  public static final int a = 2131493048;
  public static final int b = 2131493127;
  public static final int c = 2131493115;
}
