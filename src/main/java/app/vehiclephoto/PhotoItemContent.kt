package app.vehiclephoto

import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import app.ride.photo.CameraEvent
import uikit.theme.withTestId
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Renders one captured photo in a lazy list; each pair's Bitmap is shown and deleted by that same
 * Bitmap.
 */
class PhotoItemContent(
    private val pairs: List<Pair<String, Bitmap>>,
    private val onEvent: (CameraEvent) -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var mask = changed
        // Bits 1-2 of changed describe scope; when they are 0 the scope's stability is checked
        // here, giving 4 if it differs and 2 if not.
        if (changed and 6 == 0) {
            mask = mask or if (composer.V(scope)) 4 else 2
        }
        // Bits 4-5 do the same for index, giving 32 if changed and 16 if not.
        if (changed and 48 == 0) {
            mask = mask or if (composer.d(index)) 32 else 16
        }
        // 146 means neither argument changed and no forced pass was requested, so the whole item
        // can be skipped when the composer allows it.
        if (mask and 147 == 146 && composer.k()) {
            composer.M()
        } else {
            if (ComposerKt.J()) {
                ComposerKt.S(
                    -632812321,
                    mask,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
                )
            }
            // Throws if index is outside pairs; the list must match the item count given to the
            // lazy list.
            val pair = pairs[index]
            composer.W(-1693922874)
            val modifier = LazyItemScope.a(scope, Modifier.c, null, 1, null)
                .withTestId("RentEndVehicleCapturePhotoItem", composer, 48)
            val bitmap = pair.second
            composer.W(-1717201063)
            // The delete lambda is rebuilt only when onEvent or the pair differs from the
            // remembered one, so PhotoView gets a stable callback otherwise.
            val interacted = composer.V(onEvent) or composer.G(pair)
            var it = composer.D()
            // An empty slot on first composition also forces creation.
            if (interacted || it === Composer.a.a()) {
                it = {
                    onEvent(CameraEvent.DeleteClicked(pair.second))
                }
                composer.t(it)
            }
            composer.Q()
            val callback = it as () -> Unit
            PhotoView(
                modifier,
                "VehicleCaptureDeletePhotoItemButton",
                bitmap,
                callback,
                composer,
                48,
                0,
            )
            composer.Q()
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }
}
