/*
 * Defines four content blocks as shared lambda values, each built once through c_2.c with a fixed
 * integer key and the flag false, then cast back to Function3. Every block runs in the same order:
 * check the changed flags with composer.k() to decide whether to return early through
 * composer.M(), call p.S with the same key and a source label when p.J() is true, emit its
 * content, then call p.R() under the same check. The first two blocks take an o_2 item and never
 * read it. The last two take a c0.i_2 scope, add its change state to the flags, and place an icon,
 * a scope-built modifier and a line of text in that order.
 */
package Ns

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import kotlin.jvm.functions.Function3
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Text
import app.resources.DrawableResources
import resources.ResourceIds
import ui.compose.TypeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ActiveRideSingletons {
    /**
     * Hands all of its content to ActiveRideScreenKt.ItemContent with flags 0, so the item
     * argument plays no part in what is emitted.
     */
    val itemContentLambda: Function3<o_2, m_2, Int, Unit> = c_2.c(
        1248291631,
        false,
        object : Function3<o_2, m_2, Int, Unit> {
            override fun invoke(
                item: o_2,
                composer: m_2,
                changed: Int,
            ) {
                // Nothing changed and the composer may skip: jump to the end of the group
                if ((changed and 0x11) == 16 && composer.k()) {
                    composer.M()
                    return
                }
                // p.S and the closing p.R() are both guarded by p.J(), so they are called in
                // matching pairs only when it returns true.
                if (p.J()) {
                    p.S(
                        1248291631,
                        changed,
                        -1,
                        "ru.altavan.feature_main_screen.active_ride_old.impl.presentation.view.ComposableSingletons\$ActiveRideScreenKt.lambda-1.<anonymous> (ActiveRideScreen.kt:372)"
                    )
                }
                ActiveRideScreenKt.ItemContent(
                    composer,
                    0
                )
                if (p.J()) {
                    p.R()
                }
            }
        }
    ) as Function3<o_2, m_2, Int, Unit>

    /**
     * Emits a single Y_2.a call whose modifier comes from SizeKt.i applied to h_2.h(100), and
     * nothing else.
     */
    val spacerLambda: Function3<o_2, m_2, Int, Unit> = c_2.c(
        947004628,
        false,
        object : Function3<o_2, m_2, Int, Unit> {
            override fun invoke(
                item: o_2,
                composer: m_2,
                changed: Int,
            ) {
                // The test needs bit 0x10 set and bit 0x01 clear: changed 16 gives 16 and can
                // return early, while changed 17 gives 17 and always emits.
                if ((changed and 0x11) == 16 && composer.k()) {
                    composer.M()
                    return
                }
                if (p.J()) {
                    p.S(
                        947004628,
                        changed,
                        -1,
                        "ru.altavan.feature_main_screen.active_ride_old.impl.presentation.view.ComposableSingletons\$ActiveRideScreenKt.lambda-2.<anonymous> (ActiveRideScreen.kt:391)"
                    )
                }
                Y_2.a(
                    SizeKt.i(
                        Modifier,
                        h_2.h(100)
                    ),
                    composer,
                    6
                )
                if (p.J()) {
                    p.R()
                }
            }
        }
    ) as Function3<o_2, m_2, Int, Unit>

    /**
     * Shows DrawableResources.subtitleRowIcon, then a scope-built modifier, then the
     * ResourceIds.subtitleRowText string in TypeKt.subTitleStyle.
     */
    val iconContainerLambda: Function3<c0.i_2, m_2, Int, Unit> = c_2.c(
        -1698267495,
        false,
        object : Function3<c0.i_2, m_2, Int, Unit> {
            override fun invoke(
                scope: c0.i_2,
                composer: m_2,
                changed: Int,
            ) {
                var changed2 = changed
                // Record whether the scope changed since the last composition
                if ((changed and 6) == 0) {
                    // The scope's state is added only when the caller left bits 6 clear. For
                    // example, changed 16 with composer.V(scope) false becomes 18, but with V true
                    // it becomes 20.
                    changed2 =
                        changed2 or (if (composer.V(scope)) 4 else 2)
                }
                // Mask 0x13 keeps bits 16, 2 and 1. The value 18 gives 18 and can skip, while 20
                // gives 16 and always emits, so a scope that V reports as changed forces the
                // content to run.
                if ((changed2 and 0x13) == 18 && composer.k()) {
                    composer.M()
                    return
                }
                if (p.J()) {
                    p.S(
                        -1698267495,
                        changed2,
                        -1,
                        "ru.altavan.feature_main_screen.active_ride_old.impl.presentation.view.ComposableSingletons\$ActiveRideScreenKt.lambda-3.<anonymous> (ActiveRideScreen.kt:569)"
                    )
                }
                // The last argument 120 is 0x78, with bits 3 through 6 set. These line up with the
                // four arguments passed as null, null, 0.0f and null, while the painter, the
                // description null and the size modifier sit at the clear bits 0 to 2.
                D_2.a(
                    e_2.c(
                        DrawableResources.subtitleRowIcon,
                        composer,
                        0
                    ),
                    null,
                    SizeKt.r(
                        Modifier,
                        h_2.h(32)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
                // The modifier is built from the scope with 1.0f and false, and sits between the
                // icon and the text. This is the one place the scope parameter is used to build
                // content.
                Y_2.a(
                    c0.i_2.b(
                        scope,
                        Modifier,
                        1.0f,
                        false,
                        2,
                        null
                    ),
                    composer,
                    0
                )
                // The final mask 65534 is 0xFFFE, so only bit 0, matching the text argument, is
                // clear. Every other argument before the style is passed as a zero or null value.
                f1_2.b(
                    m1.i_2.c(
                        ResourceIds.subtitleRowText,
                        composer,
                        0
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    TypeKt.subTitleStyle(
                        0L,
                        composer,
                        0,
                        1
                    ),
                    composer,
                    0,
                    0,
                    65534
                )
                if (p.J()) {
                    p.R()
                }
            }
        }
    ) as Function3<c0.i_2, m_2, Int, Unit>

    /**
     * Follows the same order as iconContainerLambda, but with DrawableResources.bodyRowIcon,
     * ResourceIds.bodyRowText and TypeKt.bodyStyle, and two extra values passed to the text call.
     */
    val textContainerLambda: Function3<c0.i_2, m_2, Int, Unit> = c_2.c(
        35140020,
        false,
        object : Function3<c0.i_2, m_2, Int, Unit> {
            override fun invoke(
                scope: c0.i_2,
                composer: m_2,
                changed: Int,
            ) {
                var changed2 = changed
                // This uses the same scope folding as iconContainerLambda, so changed 0 with V
                // false yields 2 and with V true yields 4.
                if ((changed and 6) == 0) {
                    changed2 =
                        changed2 or (if (composer.V(scope)) 4 else 2)
                }
                // The early return happens only for flags like 18. Once V has added 4, the content
                // is emitted again.
                if ((changed2 and 0x13) == 18 && composer.k()) {
                    composer.M()
                    return
                }
                if (p.J()) {
                    p.S(
                        35140020,
                        changed2,
                        -1,
                        "ru.altavan.feature_main_screen.active_ride_old.impl.presentation.view.ComposableSingletons\$ActiveRideScreenKt.lambda-4.<anonymous> (ActiveRideScreen.kt:640)"
                    )
                }
                D_2.a(
                    e_2.c(
                        DrawableResources.bodyRowIcon,
                        composer,
                        0
                    ),
                    null,
                    SizeKt.r(
                        Modifier,
                        h_2.h(32)
                    ),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    120
                )
                Y_2.a(
                    c0.i_2.b(
                        scope,
                        Modifier,
                        1.0f,
                        false,
                        2,
                        null
                    ),
                    composer,
                    0
                )
                // Here the mask is 64502, which is 65534 minus 1032, or 8 plus 1024. That clears
                // bits 3 and 10 as well as bit 0, matching the w_2.f(15) and w_2.f(18) arguments
                // in positions 3 and 10.
                f1_2.b(
                    m1.i_2.c(
                        ResourceIds.bodyRowText,
                        composer,
                        0
                    ),
                    null,
                    0L,
                    w_2.f(15),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    w_2.f(18),
                    0,
                    false,
                    0,
                    0,
                    null,
                    TypeKt.bodyStyle(
                        0L,
                        composer,
                        0,
                        1
                    ),
                    composer,
                    3072,
                    6,
                    64502
                )
                // This closes the p.S call made above and uses the same p.J() check, so a block
                // that returned early through composer.M() calls neither.
                if (p.J()) {
                    p.R()
                }
            }
        }
    ) as Function3<c0.i_2, m_2, Int, Unit>
}
