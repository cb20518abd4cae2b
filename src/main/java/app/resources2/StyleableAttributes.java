/*
 * Attribute id arrays and int positions for styled-attribute lookups, all held as reassignable
 * static fields. Each literal int[] lists its values in ascending order, and the bare int fields
 * between them hold small positions from 0 to 9. The last part copies arrays and positions from
 * the generated R.styleable class, where by Android's naming a field Group_attr is the position of
 * attr within the array Group. Arrays are shared mutable objects, so any code writing to an
 * element changes it for every reader.
 */
package app.resources2;

public final class StyleableAttributes {

    /**
     * Five ascending values; the positions after it are listed from highest to lowest, as are the
     * other runs of positions in this class.
     */
    public static int[] styleableArrayB = {2130969591, 2130969592, 2130969593, 2130969594, 2130969595};

    public static int styleableX = 4;
    public static int styleableW = 3;
    public static int styleableV = 2;
    public static int styleableU = 1;

    public static int[] styleableArrayC = {2130969597, 2130969598};

    public static int styleableZ = 6;
    public static int styleableY = 5;

    /**
     * Its fourth value equals AttrIds.attrA.
     */
    public static int[] styleableArrayUpperF = {2130969544, 2130969574, 2130969575, 2130969576, 2130969596};

    public static int styleableUpperC = 9;
    public static int styleableUpperB = 8;
    public static int styleableUpperA = 7;

    public static int[] styleableArrayUpperG = {2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582};
    /**
     * No initializer, so it holds 0; the same holds for styleableUpperH, styleableR and
     * styleableG.
     */
    public static int styleableM;


    public static int[] styleableArrayL = {2130969585, 2130969586, 2130969587, 2130969588};

    public static int styleableUpperM = 5;
    public static int styleableUpperL = 4;
    public static int styleableUpperK = 3;
    public static int styleableUpperJ = 2;
    public static int styleableUpperI = 1;
    public static int styleableUpperH;

    public static int[] styleableArrayQ = {2130969548};

    public static int styleableR;

    public static int[] styleableArrayUpperD = {2130969550, 2130969560};

    public static int[] styleableArrayUpperO = {2130969584};

    public static int[] styleableArrayUpperN = {2130969549, 2130969552, 2130969553, 2130969563};

    public static int styleableK = 4;
    public static int styleableJ = 3;
    public static int styleableI = 2;
    public static int styleableH = 1;
    public static int styleableG;

    public static int[] styleableArrayUpperE = {2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572};

    public static int[] styleableArrayS = {2130969547};

    /**
     * Ten ascending values, two of which (2130969553 and 2130969563) also appear in
     * styleableArrayUpperN.
     */
    public static int[] styleableArrayT = {2130969551, 2130969553, 2130969556, 2130969557, 2130969558, 2130969559, 2130969561,
            2130969563, 2130969564, 2130969565};

    public static int[] styleableArrayUpperP = {2130969599, 2130969600};

    public static int styleableP = 3;
    public static int styleableO = 2;
    public static int styleableN = 1;

    public static int[] styleableArrayUpperQ = {2130969601, 2130969602, 2130969603};

    public static int[] styleableArrayF = {2130968946, 2130969545, 2130969546, 2130969906, 2130969950};

    public static int styleableD = 1;

    public static int[] styleableArrayE = {16842766, 16843014, 2130969573};

    public static int[] styleableArrayA = {2130969583, 2130969604};

    /**
     * These five positions index into tooltipAttrs, declared after them in the same R.styleable
     * group, with the group prefix dropped from the field names.
     */
    public static int backgroundColorAttr = R.styleable.tooltipAttrs_backgroundColorAttr;
    public static int cornerRadiusAttr = R.styleable.tooltipAttrs_cornerRadiusAttr;
    public static int gravityAttr = R.styleable.tooltipAttrs_gravityAttr;
    public static int textAttr = R.styleable.tooltipAttrs_textAttr;
    public static int textColorAttr = R.styleable.tooltipAttrs_textColorAttr;
    public static int[] tooltipAttrs = R.styleable.tooltipAttrs;

    /**
     * The button array and the nine positions after it share one R.styleable group; field names
     * drop the group and attribute prefixes, so check the R name before adding an attribute.
     */
    public static int[] button = R.styleable.ObvoVikSdkUiKitButton;
    public static int buttonHeight = R.styleable.ObvoVikSdkUiKitButton_obvoButtonHeight;
    public static int buttonType = R.styleable.ObvoVikSdkUiKitButton_obvoButtonType;
    public static int buttonLoader = R.styleable.ObvoVikSdkUiKitButton_obvoButtonLoader;
    public static int buttonText = R.styleable.ObvoVikSdkUiKitButton_obvoButtonText;
    public static int buttonLeftDrawable = R.styleable.ObvoVikSdkUiKitButton_obvoButtonLeftDrawable;
    public static int buttonCustomRightDrawable = R.styleable.ObvoVikSdkUiKitButton_obvoButtonCustomRightDrawable;
    public static int buttonRightDrawable = R.styleable.ObvoVikSdkUiKitButton_obvoButtonRightDrawable;
    public static int buttonEnabled = R.styleable.ObvoVikSdkUiKitButton_obvoButtonEnabled;
    public static int buttonCustomTextColor = R.styleable.ObvoVikSdkUiKitButton_obvoButtonCustomTextColor;
    /**
     * Icon-button array and its six positions; some fields are renamed (iconShape for the shape
     * attribute), so match by the R name rather than the field name.
     */
    public static int[] ObvoVikSdkUiKitIconButton = R.styleable.ObvoVikSdkUiKitIconButton;
    public static int ObvoVikSdkUiKitIconButton_type = R.styleable.ObvoVikSdkUiKitIconButton_obvoIconButtonType;
    public static int ObvoVikSdkUiKitIconButton_size = R.styleable.ObvoVikSdkUiKitIconButton_obvoIconButtonSize;
    public static int ObvoVikSdkUiKitIconButton_iconShape = R.styleable.ObvoVikSdkUiKitIconButton_obvoIconButtonShape;
    public static int ObvoVikSdkUiKitIconButton_drawable = R.styleable.ObvoVikSdkUiKitIconButton_obvoIconButtonDrawable;
    public static int ObvoVikSdkUiKitIconButton_drawableTint = R.styleable.ObvoVikSdkUiKitIconButton_obvoIconButtonDrawableTint;
    public static int ObvoVikSdkUiKitIconButton_label = R.styleable.ObvoVikSdkUiKitIconButton_obvoIconButtonLabel;
    /**
     * OTP input view array and one position for its edit-mode attribute.
     */
    public static int[] otpInputView = R.styleable.PaySdkUIKitOTPInputView2;
    public static int otpInputViewEditMode = R.styleable.PaySdkUIKitOTPInputView2_paySdkOtpEditMode;
}
