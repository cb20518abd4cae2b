/*
 * Holds the styleable attribute arrays and index constants of three pay UI kit widgets: the
 * button, the icon button and the mask edit text. Each int[] field is an attribute array of the
 * kind handed to obtainStyledAttributes, and the int fields that follow it are positions in the
 * TypedArray that call returns. An index is only meaningful against the array declared just above
 * it, so reading an icon-button index from a button's TypedArray gets the wrong attribute.
 */
package app.resources2;

/**
 * Attribute arrays and indexes of the pay UI kit's buttons and mask edit text.
 */
public final class ButtonAttrs {
    /**
     * The indexes from heightState through customTextColor belong to this array.
     */
    public static int[] styleable = R.styleable.PaySdkUiKitButton;
    public static int heightState = R.styleable.PaySdkUiKitButton_paySdkButtonHeightState;
    public static int typeState = R.styleable.PaySdkUiKitButton_paySdkButtonTypeState;
    public static int loaderState = R.styleable.PaySdkUiKitButton_paySdkButtonLoaderState;
    public static int text = R.styleable.PaySdkUiKitButton_paySdkButtonText;
    public static int leftDrawable = R.styleable.PaySdkUiKitButton_paySdkButtonLeftDrawable;
    public static int customRightDrawable = R.styleable.PaySdkUiKitButton_paySdkButtonCustomRightDrawable;
    public static int rightDrawable = R.styleable.PaySdkUiKitButton_paySdkButtonRightDrawable;
    public static int enabled = R.styleable.PaySdkUiKitButton_paySdkButtonEnabled;
    public static int customTextColor = R.styleable.PaySdkUiKitButton_paySdkButtonCustomTextColor;
    /**
     * The indexes from iconButtonType through iconButtonLabel are read against this array, not
     * styleable.
     */
    public static int[] iconButton = R.styleable.PaySdkUiKitIconButton;
    public static int iconButtonType = R.styleable.PaySdkUiKitIconButton_paySdkIconButtonType;
    public static int iconButtonSize = R.styleable.PaySdkUiKitIconButton_paySdkIconButtonSize;
    public static int iconButtonShape = R.styleable.PaySdkUiKitIconButton_paySdkIconButtonShape;
    public static int iconButtonDrawable = R.styleable.PaySdkUiKitIconButton_paySdkIconButtonDrawable;
    public static int iconButtonDrawableTint = R.styleable.PaySdkUiKitIconButton_paySdkIconButtonDrawableTint;
    public static int iconButtonLabel = R.styleable.PaySdkUiKitIconButton_paySdkIconButtonLabel;
    /**
     * The four mask indexes below are read against this array.
     */
    public static int[] inputMaskEditText = R.styleable.PaySdkUIKitInputMaskEditText;
    public static int inputMaskEditTextMask = R.styleable.PaySdkUIKitInputMaskEditText_paySdkMask;
    public static int inputMaskEditTextMaskType = R.styleable.PaySdkUIKitInputMaskEditText_paySdkMaskType;
    public static int inputMaskEditTextPlaceholderChar = R.styleable.PaySdkUIKitInputMaskEditText_paySdkMaskPlaceholderChar;
    public static int inputMaskEditTextEmptyChar = R.styleable.PaySdkUIKitInputMaskEditText_paySdkMaskEmptyChar;
}
