package app.resources2;

/**
 * Color resource ids; each value must match a generated resource id.
 */
public final class ColorIds {

    /**
     * Fields are non-final, so the ids are read at run time instead of inlined into callers.
     */
    public static int colorA = 2131100577;
    public static int colorB = 2131100584;
    public static int colorC = 2131100588;
    public static int colorD = 2131100589;
    public static int colorE = 2131100604;
    public static int colorF = 2131100607;
    public static int colorG = 2131100608;
    public static int colorH = 2131100609;
    public static int colorI = 2131100611;
    public static int colorJ = 2131100612;
    public static int colorK = 2131100614;
    public static int colorL = 2131100638;
    public static int colorM = 2131100646;
    public static int colorN = 2131100647;
    public static int colorO = 2131100649;
    public static int colorP = 2131100650;
    public static int colorQ = 2131100694;
    public static int colorR = 2131100695;
    public static int colorS = 2131100696;
    public static int colorT = 2131100697;
    public static int colorU = 2131100702;
    public static int colorV = 2131100707;
    public static int colorW = 2131100708;
    public static int colorX = 2131100710;
    public static int colorY = 2131100711;
    public static int colorZ = 2131100714;
    /**
     * The Upper-named ids continue in rising order after colorZ.
     */
    public static int colorUpperA = 2131100717;
    public static int colorUpperB = 2131100718;
}
