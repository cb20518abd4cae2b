/*
 * Exposes one integer literal. The field is not final, so it is not a compile-time constant.
 */
package app.resources;

public final class BoolResources {
  public static int boolA = 2131755008;
}
