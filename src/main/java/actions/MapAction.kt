package actions

/**
 * An event for the main map screen (show or close a sheet, banner or label, change a padding);
 * the main screen presenter handles each one.
 */
interface MapAction
