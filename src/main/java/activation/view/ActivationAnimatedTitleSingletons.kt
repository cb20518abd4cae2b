package activation.view

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ui.compose.title1Style
import resources.Colors

/**
 * Пересоздание лямбд во время каждой рекомпозиции требует дополнительных вычислений.
 * Чтобы их избежать, такие лямбды можно создавать лишь единожды. Сделаем это при помощи Singleton классов.
 **/
internal object ActivationAnimatedTitleSingletons {
    /**
     * Created once with the object, so the same lambda instance is reused across recompositions;
     * the Int is a string resource id.
     */
    val titleLambda: @Composable AnimatedContentScope.(Int) -> Unit = { titleId ->
        Text(
            text = stringResource(titleId),
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = title1Style(colorResource(id = Colors.titleText)),
        )
    }
}
