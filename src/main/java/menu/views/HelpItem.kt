package menu.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme
import app.theme.boundedClickable

/**
 * Плитка пункта помощи: половина ширины, высота 134, скруглённые углы, тап — [onHelpClick].
 */
@Composable
fun HelpItem(modifier: Modifier = Modifier, onHelpClick: () -> Unit) =
    Surface(
        modifier = modifier
            .height(134.dp)
            .fillMaxWidth(0.5f)
            .clip(RoundedCornerShape(AppTheme.dimens.corners.tile))
            .boundedClickable(onClick = onHelpClick),
        color = colorResource(R.color.menu_help_background),
        elevation = 0.dp,
        content = HelpItemSingletons.content,
    )
