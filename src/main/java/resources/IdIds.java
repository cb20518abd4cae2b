/*
 * Four integer ids held in public static, non-final fields.
 */
package resources;

public final class IdIds {
    public static int idA = 2131296263;
    public static int idB = 2131296265;
    public static int idC = 2131296267;
    public static int idD = 2131296268;
}
