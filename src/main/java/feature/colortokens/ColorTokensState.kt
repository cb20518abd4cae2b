/*
 * Screen state: known group names, with the selected group defaulting to background.
 */
package feature.colortokens

import app.design.colors.ColorCategory

data class ColorTokensState(
    val colorTokenGroups: List<String> = emptyList(),
    val selectedGroup: String = ColorCategory.BACKGROUND.value
)
