/*
 * Wraps the Material3 switch in the app's theme colours and adds a locked mode. The public Switch
 * turns locked into a lock icon and a guarded callback, then hands both to the private SwitchBody,
 * which builds the colour set and draws the icon inside the thumb. A locked switch still renders
 * as enabled; it only drops change requests, so it keeps showing whatever checked value the caller
 * passes.
 */
package app.ui.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import uikit.theme.AppTheme
import androidx.compose.material3.Switch as MaterialSwitch

@Composable
fun Switch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit = {},
    locked: Boolean = false,
) {
    // When unlocked the icon is null, so the thumb box stays empty.
    val icon = if (locked) AppTheme.icons.common.small.lock else null

    // The enabled parameter is not passed, so it stays true, and a locked switch is shown through
    // the lock icon rather than through disabled colours.
    SwitchBody(
        modifier = modifier,
        checked = checked,
        icon = icon,
        // A locked switch ignores toggles
        onCheckedChange = { newChecked ->
            if (!locked) {
                onCheckedChange(newChecked)
            }
        },
    )
}


@Composable
private fun SwitchBody(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checked: Boolean,
    icon: Int? = null,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // Checked and unchecked swap track colours, surface.primary when checked and accent.primary
    // when unchecked, while the thumb is content.inverse in both states.
    val colors = SwitchDefaults.colors(
        checkedThumbColor = AppTheme.colors.content.inverse,
        checkedTrackColor = AppTheme.colors.surface.primary,
        checkedBorderColor = AppTheme.colors.surface.primary,
        uncheckedThumbColor = AppTheme.colors.content.inverse,
        uncheckedTrackColor = AppTheme.colors.accent.primary,
        uncheckedBorderColor = AppTheme.colors.accent.primary,
        disabledUncheckedThumbColor = AppTheme.colors.content.disabled,
        disabledUncheckedTrackColor = AppTheme.colors.accent.primary,
        disabledUncheckedBorderColor = AppTheme.colors.accent.primary,
    )

    // thumbContent is always non-null, even with no icon, and Material3 then draws the thumb at
    // full size in the unchecked state too, so its size does not change between states.
    MaterialSwitch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = {
            Box(
                modifier = Modifier.size(SwitchDefaults.IconSize),
                contentAlignment = Alignment.Center,
            ) {
                icon?.let {
                    // The lock is tinted accent.primary, the same colour as the unchecked track.
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(AppTheme.colors.accent.primary),
                    )
                }
            }
        },
        enabled = enabled,
        colors = colors,
    )
}
