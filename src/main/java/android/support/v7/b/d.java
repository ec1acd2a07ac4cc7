/*
 * Declares one public compile-time int constant named a.
 */
package android.support.v7.b;

public final class d
{
  public static final int a = 2131493213;
}
