package lanroren.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Блок контента с модификатором и признаком видимости */
public fun interface AnimatedVisibilityContent {

    /**
     * Компонент контента
     *
     * @param modifier модификатор контента
     * @param visible признак видимости контента
     */
    @Composable
    public fun showContent(modifier: Modifier, visible: Boolean)
}
