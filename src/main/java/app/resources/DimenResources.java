/*
 * Holds integer identifiers for dimensions and fonts: four literal values, six copied from R.font
 * and twelve copied from R.dimen. All are set when the class is first initialized.
 */
package app.resources;

public final class DimenResources {
  /**
   * These literals are fixed numbers and do not follow the R class.
   */
  public static int dimenA = 2131296263;
  public static int dimenB = 2131296264;
  public static int dimenC = 2131296265;
  public static int dimenD = 2131296267;

  /**
   * Although the class is named for dimensions, these six fields take font identifiers from
   * R.font.
   */
  public static int boldFont = R.font.boldFont;
  public static int boldItalicFont = R.font.boldItalicFont;
  public static int countMarkerFont = R.font.countMarkerFont;
  public static int labelFont = R.font.labelFont;
  public static int mediumFont = R.font.mediumFont;
  public static int regularFont = R.font.regularFont;

    /**
     * These are padding, margin, radius, size and height identifiers for banners, badges and
     * buttons, each read from the R.dimen field of the same name.
     */
    public static int block_vertical_padding = R.dimen.block_vertical_padding;
    public static int cashback_icon_padding = R.dimen.cashback_icon_padding;
    public static int badge_icon_margin = R.dimen.badge_icon_margin;
    public static int banner_corner_radius = R.dimen.banner_corner_radius;
    public static int banner_horizontal_padding = R.dimen.banner_horizontal_padding;
    public static int banner_max_height = R.dimen.banner_max_height;
    public static int banner_min_height = R.dimen.banner_min_height;
    public static int banner_min_height_with_button = R.dimen.banner_min_height_with_button;
    public static int banner_min_height_with_image = R.dimen.banner_min_height_with_image;
    public static int banner_pulse_size = R.dimen.banner_pulse_size;
    public static int banner_vertical_padding = R.dimen.banner_vertical_padding;
    public static int button_icon_margin = R.dimen.button_icon_margin;
}
