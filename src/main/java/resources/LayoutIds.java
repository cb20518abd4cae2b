/*
 * Twenty-two integer ids in public static fields named layoutA through layoutV.
 */
package resources;

/**
 * The fields are not final, so they are not compile-time constants. Each read fetches the current
 * value, and if any code reassigns one, every later reader sees the new value.
 */
public final class LayoutIds {
    public static int layoutA = 2131427331;
    public static int layoutB = 2131427332;
    public static int layoutC = 2131427333;
    public static int layoutD = 2131427334;
    public static int layoutE = 2131427337;
    public static int layoutF = 2131427338;
    public static int layoutG = 2131427351;
    public static int layoutH = 2131427352;
    public static int layoutI = 2131427425;
    public static int layoutJ = 2131427426;
    public static int layoutK = 2131427427;
    public static int layoutL = 2131427428;
    public static int layoutM = 2131427429;
    public static int layoutN = 2131427430;
    public static int layoutO = 2131427431;
    public static int layoutP = 2131427432;
    public static int layoutQ = 2131427433;
    public static int layoutR = 2131427434;
    public static int layoutS = 2131427435;
    public static int layoutT = 2131427436;
    public static int layoutU = 2131427437;
    public static int layoutV = 2131427438;
}
