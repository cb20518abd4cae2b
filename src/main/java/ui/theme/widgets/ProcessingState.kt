/*
 * Lists the states the loader can show; Success carries an icon id that defaults to the theme's
 * success icon.
 */
package ui.theme.widgets

import uikit.theme.AppTheme

public sealed class ProcessingState {

    public data class Success(val iconId: Int = AppTheme.icons.status.result.success) : ProcessingState()

    public data object Loading : ProcessingState()

    public data object Error : ProcessingState()

}
