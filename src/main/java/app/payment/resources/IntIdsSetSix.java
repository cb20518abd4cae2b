/*
 * Holds a single mutable public static int, resA, set to a fixed literal.
 */
package app.payment.resources;

public final class IntIdsSetSix {

    public static int resA = 2131820548;
}
