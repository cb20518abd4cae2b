/*
 * Seven integer ids in public static fields. Because the fields are not final, their values are
 * read at runtime and the compiler does not inline them.
 */
package resources;

public final class DimenIds {
    public static int dimenA = 2131165347;
    public static int dimenB = 2131165812;
    public static int dimenC = 2131165824;
    public static int dimenD = 2131165828;
    public static int dimenE = 2131165832;
    public static int dimenF = 2131165835;
    public static int dimenG = 2131165838;
}
