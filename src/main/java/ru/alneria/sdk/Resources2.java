/*
 * Holds integer resource IDs for the map and search UI, grouped into nested classes by kind:
 * attributes, colors, drawables, view IDs, layouts, strings, styles and styleables. Other code can
 * then refer to a resource by name instead of by number. Nothing is computed; every member is a
 * static int or int array set when the class initialises. The styleable class ties the groups
 * together: its arrays repeat attribute IDs from attr, and its index constants give each
 * attribute's position in the matching array, so code reading a styled attribute set picks a value
 * by those indices.
 */
package ru.alneria.sdk;

/**
 * The fields here and in the nested classes are static but not final. They are read at run time
 * rather than copied into calling code as compile-time constants.
 */
public final class Resources2 {
  /**
   * Private so the holder cannot be instantiated; every nested class repeats the same pattern.
   */
  private Resources2() {
  }

  /**
   * Attribute IDs, all starting with 0x7f04 and rising in the order listed. The styleable arrays
   * hold literal copies of these values, not references to the fields, so a value changed here
   * must also be changed in its copy there, or the two stop matching.
   */
  public static final class attr {
    public static int dgis_cameraBearing = 0x7f04019f;

    public static int dgis_cameraTargetLat = 0x7f0401a0;

    public static int dgis_cameraTargetLng = 0x7f0401a1;

    public static int dgis_cameraTilt = 0x7f0401a2;

    public static int dgis_cameraZoom = 0x7f0401a3;

    public static int dgis_copyrightInsetsSides = 0x7f0401a4;

    public static int dgis_fontIconSizeMultiplier = 0x7f0401a5;

    /**
     * 0x7f0401a6 is absent from DGisMapView and appears only in DGisSearchLayout, at index 0.
     */
    public static int dgis_pageSize = 0x7f0401a6;

    /**
     * This is the ninth attr entry, yet it sits at DGisMapView index 7, not 8. The pageSize ID
     * just before it is left out of that array, so from here on, positions in attr and in that
     * array differ.
     */
    public static int dgis_renderMode = 0x7f0401a7;

    /**
     * The nine IDs from 0x7f0401a8 to 0x7f0401b0, starting here and ending with
     * searchSecondaryBackgroundColor, make up DGisThemeSearch in the same order.
     */
    public static int dgis_searchIconTint = 0x7f0401a8;

    public static int dgis_searchInputActiveTextColor = 0x7f0401a9;

    public static int dgis_searchInputInactiveTextColor = 0x7f0401aa;

    public static int dgis_searchInputTextSize = 0x7f0401ab;

    public static int dgis_searchPrimaryBackgroundColor = 0x7f0401ac;

    public static int dgis_searchResultAddressTextSize = 0x7f0401ad;

    public static int dgis_searchResultDistanceTextSize = 0x7f0401ae;

    public static int dgis_searchResultTitleTextSize = 0x7f0401af;

    public static int dgis_searchSecondaryBackgroundColor = 0x7f0401b0;

    /**
     * The only entry of DGisThemeSearchEntryPoint.
     */
    public static int dgis_searchTheme = 0x7f0401b1;

    /**
     * Together with sortingType and suggestorType, fills DGisSearchLayout slots 1 to 3. Because
     * styleAsset lies between them, that array jumps from 0x7f0401b3 to 0x7f0401b5.
     */
    public static int dgis_searchType = 0x7f0401b2;

    public static int dgis_sortingType = 0x7f0401b3;

    /**
     * Index 8 of DGisMapView; dgis_theme below is index 9, the last slot.
     */
    public static int dgis_styleAsset = 0x7f0401b4;

    public static int dgis_suggestorType = 0x7f0401b5;

    public static int dgis_theme = 0x7f0401b6;

    private attr() {
    }
  }

  /**
   * Color IDs starting with 0x7f06, rising in listed order; no styleable array contains any of
   * them.
   */
  public static final class color {
    public static int dgis_black_20 = 0x7f0600a5;

    public static int dgis_black_40 = 0x7f0600a6;

    public static int dgis_black_60 = 0x7f0600a7;

    public static int dgis_black_white = 0x7f0600a8;

    public static int dgis_blue = 0x7f0600a9;

    public static int dgis_card = 0x7f0600aa;

    public static int dgis_card_action_button_background = 0x7f0600ab;

    public static int dgis_card_bullet_separator = 0x7f0600ac;

    public static int dgis_card_elevated = 0x7f0600ad;

    public static int dgis_card_icon = 0x7f0600ae;

    public static int dgis_card_icon_dimmed = 0x7f0600af;

    public static int dgis_card_overlay = 0x7f0600b0;

    public static int dgis_card_pressed = 0x7f0600b1;

    public static int dgis_card_text = 0x7f0600b2;

    public static int dgis_card_text_accented = 0x7f0600b3;

    public static int dgis_card_text_dimmed = 0x7f0600b4;

    public static int dgis_edit_text_line = 0x7f0600b5;

    public static int dgis_error = 0x7f0600b6;

    public static int dgis_indoor_mark = 0x7f0600b7;

    public static int dgis_map_control_background = 0x7f0600b8;

    public static int dgis_map_control_background_normal = 0x7f0600b9;

    public static int dgis_map_control_background_pressed = 0x7f0600ba;

    public static int dgis_map_control_background_transparent = 0x7f0600bb;

    public static int dgis_map_control_foreground = 0x7f0600bc;

    public static int dgis_map_control_foreground_disabled = 0x7f0600bd;

    public static int dgis_map_control_foreground_normal = 0x7f0600be;

    public static int dgis_map_control_overlay = 0x7f0600bf;

    public static int dgis_map_control_text = 0x7f0600c0;

    public static int dgis_map_control_text_accented = 0x7f0600c1;

    public static int dgis_on_secondary = 0x7f0600c2;

    public static int dgis_on_secondary_dimmed = 0x7f0600c3;

    public static int dgis_primary = 0x7f0600c4;

    public static int dgis_secondary = 0x7f0600c5;

    public static int dgis_traffic_green = 0x7f0600c6;

    public static int dgis_traffic_red = 0x7f0600c7;

    public static int dgis_traffic_yellow = 0x7f0600c8;

    public static int dgis_white_20 = 0x7f0600c9;

    private color() {
    }
  }

  /**
   * Drawable IDs starting with 0x7f08. Several names, such as dgis_compass, dgis_my_location,
   * dgis_zoom_in and dgis_zoom_out, also appear in the id class with other values, because each
   * nested class is its own namespace.
   */
  public static final class drawable {
    public static int dgis_add_road_event_lane_background = 0x7f0802ed;

    public static int dgis_background_rounded_8dp = 0x7f0802ee;

    public static int dgis_card_handle = 0x7f0802ef;

    public static int dgis_compass = 0x7f0802f0;

    public static int dgis_empty_horizontal_divider_16dp = 0x7f0802f1;

    public static int dgis_first_subway_car = 0x7f0802f2;

    public static int dgis_follow_direction = 0x7f0802f3;

    public static int dgis_ic_2gis = 0x7f0802f4;

    public static int dgis_ic_check = 0x7f0802f5;

    public static int dgis_ic_close = 0x7f0802f6;

    public static int dgis_ic_dislike = 0x7f0802f7;

    public static int dgis_ic_done = 0x7f0802f8;

    public static int dgis_ic_like = 0x7f0802f9;

    public static int dgis_ic_mic = 0x7f0802fa;

    public static int dgis_ic_photo = 0x7f0802fb;

    public static int dgis_ic_road_event_marker_accident = 0x7f0802fc;

    public static int dgis_ic_road_event_marker_camera = 0x7f0802fd;

    public static int dgis_ic_road_event_marker_comment = 0x7f0802fe;

    public static int dgis_ic_road_event_marker_other = 0x7f0802ff;

    public static int dgis_ic_road_event_marker_restriction = 0x7f080300;

    public static int dgis_ic_road_event_marker_works = 0x7f080301;

    public static int dgis_ic_road_event_type_accident = 0x7f080302;

    public static int dgis_ic_road_event_type_camera = 0x7f080303;

    public static int dgis_ic_road_event_type_comment = 0x7f080304;

    public static int dgis_ic_road_event_type_other = 0x7f080305;

    public static int dgis_ic_road_event_type_restriction = 0x7f080306;

    public static int dgis_ic_road_event_type_works = 0x7f080307;

    public static int dgis_ic_search = 0x7f080308;

    public static int dgis_ic_urbi = 0x7f080309;

    public static int dgis_indoor_control_background = 0x7f08030a;

    public static int dgis_indoor_control_fade = 0x7f08030b;

    public static int dgis_indoor_control_mark = 0x7f08030c;

    public static int dgis_my_location = 0x7f08030d;

    public static int dgis_round_button_background = 0x7f08030e;

    public static int dgis_route_event_action_count_background = 0x7f08030f;

    public static int dgis_route_event_action_divider = 0x7f080310;

    public static int dgis_search_cancel_ic = 0x7f080311;

    public static int dgis_search_card_background = 0x7f080312;

    public static int dgis_search_input_background = 0x7f080313;

    public static int dgis_subway_car = 0x7f080314;

    public static int dgis_traffic_circle = 0x7f080315;

    public static int dgis_traffic_icon = 0x7f080316;

    public static int dgis_traffic_loading_indicator = 0x7f080317;

    public static int dgis_zoom_in = 0x7f080318;

    public static int dgis_zoom_out = 0x7f080319;

    private drawable() {
    }
  }

  /**
   * View IDs starting with 0x7f0a. Unlike most other groups, the values have gaps, for example
   * from 0x7f0a0096 to 0x7f0a00d8, so an ID cannot be worked out from its neighbour.
   */
  public static final class id {
    public static int cancelButtonImageView = 0x7f0a0096;

    public static int dgisAddRoadEventButton = 0x7f0a00d8;

    public static int dgisAddRoadEventCardDescription = 0x7f0a00d9;

    /**
     * Three lane views numbered 0 to 2, with consecutive IDs 0x7f0a00da to 0x7f0a00dc.
     */
    public static int dgisAddRoadEventCardEventLane0 = 0x7f0a00da;

    public static int dgisAddRoadEventCardEventLane1 = 0x7f0a00db;

    public static int dgisAddRoadEventCardEventLane2 = 0x7f0a00dc;

    public static int dgisAddRoadEventCardEventTypeText = 0x7f0a00dd;

    public static int dgisAddRoadEventCardEventTypesContainer = 0x7f0a00de;

    public static int dgisAddRoadEventCardLaneText = 0x7f0a00df;

    public static int dgisAddRoadEventCardLanesContainer = 0x7f0a00e0;

    public static int dgisAddRoadEventCardSpacer = 0x7f0a00e1;

    public static int dgisAddRoadEventMarker = 0x7f0a00e2;

    public static int dgisIndoorControl = 0x7f0a00e3;

    public static int dgisIndoorControlBottomFade = 0x7f0a00e4;

    public static int dgisIndoorControlLevelMark = 0x7f0a00e5;

    public static int dgisIndoorControlLevelTextView = 0x7f0a00e6;

    public static int dgisIndoorControlLevelsContainer = 0x7f0a00e7;

    public static int dgisIndoorControlScrollView = 0x7f0a00e8;

    public static int dgisIndoorControlTopFade = 0x7f0a00e9;

    public static int dgisRoadEventActionCount = 0x7f0a00ea;

    public static int dgisRoadEventActionIcon = 0x7f0a00eb;

    public static int dgisRoadEventActionName = 0x7f0a00ec;

    public static int dgisRoadEventCardActions = 0x7f0a00ed;

    public static int dgisRoadEventCardDescription = 0x7f0a00ee;

    public static int dgisRoadEventCardLanes = 0x7f0a00ef;

    public static int dgisRoadEventCardName = 0x7f0a00f0;

    public static int dgisRoadEventCardPhotoBackground = 0x7f0a00f1;

    public static int dgisRoadEventCardSchedule = 0x7f0a00f2;

    public static int dgisRoadEventCardTexts = 0x7f0a00f3;

    public static int dgisRoadEventCardTimestampAndUser = 0x7f0a00f4;

    public static int dgisRoadEventPhoto = 0x7f0a00f5;

    public static int dgisRoadEventPhotoIcon = 0x7f0a00f6;

    public static int dgisTrafficControl = 0x7f0a00f7;

    public static int dgisTrafficControlButton = 0x7f0a00f8;

    public static int dgisTrafficControlCircle = 0x7f0a00f9;

    public static int dgisTrafficControlLoadingIndicator = 0x7f0a00fa;

    public static int dgisTrafficControlText = 0x7f0a00fb;

    /**
     * Same name as the drawable entry but a different number (0x7f0a00fc here against 0x7f0802f0
     * there), so the class qualifier decides which one is meant.
     */
    public static int dgis_compass = 0x7f0a00fc;

    public static int dgis_my_location = 0x7f0a00fd;

    public static int dgis_search_close_button = 0x7f0a00fe;

    public static int dgis_search_input_view = 0x7f0a00ff;

    public static int dgis_search_loading_indicator = 0x7f0a0100;

    public static int dgis_search_results_view = 0x7f0a0101;

    public static int dgis_zoom_in = 0x7f0a0102;

    public static int dgis_zoom_out = 0x7f0a0103;

    public static int distance = 0x7f0a0116;

    public static int general = 0x7f0a0192;

    public static int itemAddressView = 0x7f0a01d3;

    public static int itemDistanceView = 0x7f0a01d4;

    public static int itemTitleView = 0x7f0a01d5;

    public static int ivLogo = 0x7f0a01d8;

    public static int llTextHolder = 0x7f0a01f1;

    public static int online = 0x7f0a02da;

    public static int rating = 0x7f0a03f3;

    public static int relevance = 0x7f0a03f7;

    public static int route_endpoint = 0x7f0a0404;

    public static int searchEditText = 0x7f0a0423;

    public static int searchIconImageView = 0x7f0a0424;

    public static int surface = 0x7f0a0463;

    public static int texture = 0x7f0a0496;

    public static int tvApi = 0x7f0a04b5;

    public static int voiceButtonImageButton = 0x7f0a04c7;

    private id() {
    }
  }

  /**
   * Layout IDs, consecutive from 0x7f0d003a to 0x7f0d004a: 17 entries, one number apart.
   */
  public static final class layout {
    public static int dgis_add_road_event_button = 0x7f0d003a;

    public static int dgis_add_road_event_card = 0x7f0d003b;

    public static int dgis_add_road_event_lane = 0x7f0d003c;

    public static int dgis_add_road_event_marker = 0x7f0d003d;

    public static int dgis_compass_control = 0x7f0d003e;

    public static int dgis_copyright_layout = 0x7f0d003f;

    public static int dgis_indoor_control = 0x7f0d0040;

    public static int dgis_indoor_control_level = 0x7f0d0041;

    public static int dgis_my_location_control = 0x7f0d0042;

    public static int dgis_road_event_action_button = 0x7f0d0043;

    public static int dgis_road_event_card = 0x7f0d0044;

    public static int dgis_search_and_suggest_layout = 0x7f0d0045;

    public static int dgis_search_input_control = 0x7f0d0046;

    public static int dgis_suggest_or_search_item_ltr = 0x7f0d0047;

    public static int dgis_suggest_or_search_item_rtl = 0x7f0d0048;

    public static int dgis_traffic_control = 0x7f0d0049;

    public static int dgis_zoom_control = 0x7f0d004a;

    private layout() {
    }
  }

  /**
   * String IDs, consecutive from 0x7f130270 to 0x7f130283: 20 entries.
   */
  public static final class string {
    public static int dgis_clean_search_query_icon_description = 0x7f130270;

    public static int dgis_close_search = 0x7f130271;

    public static int dgis_formatted_km = 0x7f130272;

    public static int dgis_just_now = 0x7f130273;

    public static int dgis_remove_road_event = 0x7f130274;

    public static int dgis_road_event_comment = 0x7f130275;

    public static int dgis_road_event_from = 0x7f130276;

    public static int dgis_road_event_type_accident = 0x7f130277;

    public static int dgis_road_event_type_camera = 0x7f130278;

    public static int dgis_road_event_type_comment = 0x7f130279;

    public static int dgis_road_event_type_other = 0x7f13027a;

    public static int dgis_road_event_type_restriction = 0x7f13027b;

    public static int dgis_road_event_type_works = 0x7f13027c;

    public static int dgis_road_event_until = 0x7f13027d;

    public static int dgis_route_event_left_lane = 0x7f13027e;

    public static int dgis_route_event_middle_lane = 0x7f13027f;

    public static int dgis_route_event_right_lane = 0x7f130280;

    public static int dgis_search_icon_description = 0x7f130281;

    public static int dgis_select_road_event_lane = 0x7f130282;

    public static int dgis_send_road_event = 0x7f130283;

    private string() {
    }
  }

  /**
   * Style IDs, consecutive from 0x7f140129 to 0x7f14012c.
   */
  public static final class style {
    public static int DGisTheme_Search = 0x7f140129;

    public static int DGisTheme_Search_Auto = 0x7f14012a;

    public static int DGisTheme_Search_Dark = 0x7f14012b;

    public static int DGisTheme_Search_Light = 0x7f14012c;

    private style() {
    }
  }

  /**
   * Each int[] lists attribute IDs from attr in ascending order, and the constants that follow,
   * named array_attribute, give that attribute's position in the array. Arrays and constants must
   * stay in step. Inserting or reordering an array entry without renumbering its constants makes a
   * lookup by index return a different attribute's value.
   */
  public static final class styleable {
    /**
     * Ten attributes. For example, DGisMapView_dgis_theme is 9, and DGisMapView[9] is 0x7f0401b6,
     * which equals attr.dgis_theme.
     */
    public static int[] DGisMapView = new int[] { 0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a7, 0x7f0401b4, 0x7f0401b6 };

    public static int DGisMapView_dgis_cameraBearing = 0x0;

    public static int DGisMapView_dgis_cameraTargetLat = 0x1;

    public static int DGisMapView_dgis_cameraTargetLng = 0x2;

    public static int DGisMapView_dgis_cameraTilt = 0x3;

    public static int DGisMapView_dgis_cameraZoom = 0x4;

    public static int DGisMapView_dgis_copyrightInsetsSides = 0x5;

    public static int DGisMapView_dgis_fontIconSizeMultiplier = 0x6;

    /**
     * Index 7 holds 0x7f0401a7. pageSize is not in this array, so these indices do not follow
     * attr's listing order.
     */
    public static int DGisMapView_dgis_renderMode = 0x7;

    public static int DGisMapView_dgis_styleAsset = 0x8;

    public static int DGisMapView_dgis_theme = 0x9;

    /**
     * Four attributes: pageSize at 0, then searchType, sortingType and suggestorType. searchTheme
     * (0x7f0401b1) falls between pageSize and searchType in value but belongs only to
     * DGisThemeSearchEntryPoint.
     */
    public static int[] DGisSearchLayout = new int[] { 0x7f0401a6, 0x7f0401b2, 0x7f0401b3, 0x7f0401b5 };

    public static int DGisSearchLayout_dgis_pageSize = 0x0;

    public static int DGisSearchLayout_dgis_searchType = 0x1;

    public static int DGisSearchLayout_dgis_sortingType = 0x2;

    public static int DGisSearchLayout_dgis_suggestorType = 0x3;

    /**
     * Nine consecutive IDs, so each index equals its value minus 0x7f0401a8. For example,
     * searchResultTitleTextSize is 0x7f0401af, which gives index 7.
     */
    public static int[] DGisThemeSearch = new int[] { 0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af, 0x7f0401b0 };

    public static int DGisThemeSearch_dgis_searchIconTint = 0x0;

    public static int DGisThemeSearch_dgis_searchInputActiveTextColor = 0x1;

    public static int DGisThemeSearch_dgis_searchInputInactiveTextColor = 0x2;

    public static int DGisThemeSearch_dgis_searchInputTextSize = 0x3;

    public static int DGisThemeSearch_dgis_searchPrimaryBackgroundColor = 0x4;

    public static int DGisThemeSearch_dgis_searchResultAddressTextSize = 0x5;

    public static int DGisThemeSearch_dgis_searchResultDistanceTextSize = 0x6;

    public static int DGisThemeSearch_dgis_searchResultTitleTextSize = 0x7;

    public static int DGisThemeSearch_dgis_searchSecondaryBackgroundColor = 0x8;

    /**
     * A single-element array, so its only index is 0, for searchTheme.
     */
    public static int[] DGisThemeSearchEntryPoint = new int[] { 0x7f0401b1 };

    public static int DGisThemeSearchEntryPoint_dgis_searchTheme = 0x0;

    private styleable() {
    }
  }
}
