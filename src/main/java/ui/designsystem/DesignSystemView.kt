/*
 * Stacks a back button, the title and a horizontally scrolling chip row. A chip is selected by
 * comparing names, not by position, even though the parameter is called currentChipIndex.
 * Selection state lives with the caller, which has to pass the chosen name back in for the
 * highlight to move.
 */
package ui.designsystem

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.Chip
import uikit.theme.AppTheme

/**
 * The header of a design-system sample screen: a back arrow, the screen title and a row of chips,
 * the one named currentChipIndex shown selected; a tap on a chip passes its name to onChipSelect.
 */
@Composable
fun DesignSystemView(
    screenTitle: String,
    chipNames: List<String>,
    currentChipIndex: String,
    onBackArrowClick: () -> Unit,
    onChipSelect: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        IconButton(onClick = onBackArrowClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Text(
            text = screenTitle,
            modifier = Modifier.padding(horizontal = 20.dp),
            style = AppTheme.typography.title1,
        )
        // The padding comes after horizontalScroll, so the 20dp inset belongs to the scrolled
        // content and scrolls away with the chips.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // If two chips share a name, both are drawn selected together and both report that
            // same name.
            chipNames.forEach { name ->
                Chip(text = name, selected = name == currentChipIndex, onClick = { onChipSelect(name) })
            }
        }
    }
}
