/*
 * Declares four public compile-time int constants named a through d.
 */
package android.support.v7.b;

public final class b
{
  public static final int a = 2131296348;
  public static final int b = 2131296347;
  public static final int c = 2131296350;
  public static final int d = 2131296349;
}
