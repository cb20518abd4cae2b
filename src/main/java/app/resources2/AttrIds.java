/*
 * Holds one reassignable int, attrA; styleableArrayUpperF in StyleableAttributes lists the same
 * number.
 */
package app.resources2;

public final class AttrIds {

    public static int attrA = 2130969576;
}
