package app.quavera

import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import ru.altavan.feature_main_screen.nearby_sheet.impl.entity.Transport
import ui.transportItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import uikit.theme.withTestId

public fun TransportList(
    list: List<Transport>,
    onClickListener: (String, String) -> Unit,
    listState: LazyListState,
    composer: Composer?,
    i: Int
) {
    // Начало restart-группы.
    val composer = composer!!.i(-252243403)
    // Each parameter takes two bits of i. When the caller left list's bits 1-2 at zero, they are
    // filled from composer.G(list): 4 if it is true, otherwise 2.
    val dirty =
        when { (i and 0b0110) == 0 -> i or if (composer.G(list)) 0b0100 else 0b0010; else -> i }
    // onClickListener uses bits 4-5 (32 or 16), and listState uses bits 7-8 (256 or 128).
    val dirty1 =
        when {
            (i and 0b00110000) == 0 -> dirty or if (composer.G(onClickListener)) 32 else 16
            else -> dirty
        }
    val dirty2 =
        when {
            (i and 0b110000000) == 0 -> dirty1 or if (composer.V(listState)) 256 else 128
            else -> dirty1
        }
    when {
        (dirty2 and 0b010010011) == 146 && composer.k() -> composer.M()
        else -> {
            if (ComposerKt.J()) {
                ComposerKt.S(
                    -252243403,
                    dirty2,
                    -1,
                    "ru.altavan.feature_main_screen.nearby_sheet.impl.view.TransportList (List.kt:22)",
                )
            }

            // Layout‑ядро.
            val modifier = SizeKt.f(Modifier.c, 0.0f, 1, null)
            // Содержимое списка пересоздаётся только при смене list или onClickListener.
            composer.W(-415668835)
            // The content lambda is rebuilt when composer.G(list) is true or onClickListener
            // carries the 32 flag. A listState change alone keeps the stored block.
            val invalid = composer.G(list) or ((dirty2 and 0x70) == 32)
            var block = composer.D()
            // It is also rebuilt when the stored value equals the Composer.a.a() sentinel, e.g. on
            // first composition.
            if (invalid || block === Composer.a.a()) {
                block = { lazyListScope: LazyListScope ->
                    transportListContent(
                        list = list,
                        onClickListener = onClickListener,
                        lazyListScope = lazyListScope,
                    )
                }
                composer.t(block)
            }
            composer.Q()
            LazyDslKt.a(
                modifier,
                listState,
                null,
                false,
                null,
                null,
                null,
                false,
                block as Function1<LazyListScope, Unit>,
                composer,
                ((dirty2 shr 3) and 0x70) or 0b0110,
                0b0011111100,
            )
            if (ComposerKt.J()) {
                ComposerKt.R()
            }
        }
    }

    // Перезапуск функции при рекомпозиции.
    composer
        .m()
        ?.a { composer1: Composer, i1: Int ->
            transportListUpdate(
                list = list,
                onClickListener = onClickListener,
                listState = listState,
                i = i,
                composer = composer1,
                i1 = i1,
            )
        }
}

/**
 * Items are emitted header, transport rows, footer, so list index 0 sits at lazy position 1 and
 * the footer at list.size + 1. An empty list still shows both spacers.
 */
private fun transportListContent(
    list: List<Transport>,
    onClickListener: (String, String) -> Unit,
    lazyListScope: LazyListScope
) {
    // Header item.
    lazyListScope.item(
        content = ListComposableSingletons.headerSpacer,
    )

    // Items via itemsIndexed().
    lazyListScope.items(
        list.size,
        null,
        // contentType по умолчанию: null для каждого элемента.
        { index: Int ->
            list[index]
            // Every row gets a null content type, so all rows share one type.
            null
        },
        ComposableLambdaKt.c(
            -1091073711,
            true,
            { itemScope: LazyItemScope, index: Int, composer: Composer, i1: Int ->
                val dirty =
                    when { (i1 and 0b0110) == 0 -> i1 or if (composer.V(itemScope)) 4 else 2; else -> i1 }
                val dirty1 =
                    when { (i1 and 0b00110000) == 0 -> dirty or if (composer.d(index)) 32 else 16; else -> dirty }
                when {
                    (dirty1 and 0b010010011) == 146 && composer.k() -> composer.M()
                    else -> {
                        if (ComposerKt.J()) {
                            ComposerKt.S(
                                -1091073711,
                                dirty1,
                                -1,
                                "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)",
                            )
                        }
                        // The index ranges from 0 to list.size - 1 because items was given
                        // list.size, so this lookup stays in bounds.
                        val transport = list[index]
                        composer.W(227564734)
                        // The test id embeds the list index, e.g. "JaldeTixTransport3" for the
                        // fourth row. It follows position, not the transport, so reordering the
                        // list changes which transport carries each id.
                        transportItem(
                            withTestId(
                                Modifier.c,
                                "JaldeTixTransport$index",
                                composer,
                                6,
                            ),
                            transport.rawIdentifier,
                            transport.modelName,
                            transport.identifier,
                            transport.image,
                            transport.parkingId,
                            onClickListener,
                            transport.batteryState,
                            composer,
                            0,
                            0,
                        )
                        composer.Q()
                        if (ComposerKt.J()) {
                            ComposerKt.R()
                        }
                    }
                }
            },
        ) as Function4<LazyItemScope, Int, Composer, Int, Unit>,
    )

    // Footer item.
    lazyListScope.item(
        content = ListComposableSingletons.footerSpacer,
    )
}

private fun transportListUpdate(
    list: List<Transport>,
    onClickListener: (String, String) -> Unit,
    listState: LazyListState,
    i: Int,
    composer: Composer?,
    i1: Int
) {
    // Bit 0 is forced on with i or 1 before the result passes through RecomposeScopeImplKt.a. The
    // other bits of the original i are kept.
    TransportList(
        list = list,
        onClickListener = onClickListener,
        listState = listState,
        composer = composer,
        i = RecomposeScopeImplKt.a(i or 1),
    )
}
