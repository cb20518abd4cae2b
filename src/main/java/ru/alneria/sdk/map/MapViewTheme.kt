/*
 * Night-mode detection from the UI mode, and a shortcut that sets the map "theme" attribute.
 */
package ru.alneria.sdk.map

import android.content.res.Configuration

internal val Configuration.nightMode: Boolean
    get() = (this.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

internal fun Map.setTheme(theme: MapTheme) = setAttribute("theme", AttributeValue(theme.name))
