/*
 * Two integer ids kept in public static, non-final fields and read by name.
 */
package resources;

public final class AttrIds {
    public static int attrFirst = 2130772025;
    public static int attrSecond = 2130772027;
}
