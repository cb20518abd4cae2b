/*
 * Emits one layout node that places a caller-supplied composable inside a Box-style measure policy
 * with 16 dp padding on every side. The content lambda runs between node start and end, so
 * whatever it emits becomes children of this node.
 */
package app.ui.compose

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

internal class ServerItemContent(val content: (Composer, Int) -> Unit) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips the body when the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 6 gives 2, so the prior output is kept, while changed =
        // 3 gives 3 and the body runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-28105923, changed, -1, "ru.altavan.feature_debug_menu.impl.presentation.CustomServerItem.<anonymous>.<anonymous>.<anonymous> (ServersContent.kt:180)")
        }
        val modifier = Modifier.padding(16.dp)
        val contentAlignment = Alignment.Companion.h()
        val content = this.content
        // Box layout node: padded, aligned, not propagating min constraints
        val measurePolicy = maybeCachedBoxMeasurePolicy(contentAlignment, false)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = composer.materializeModifier(modifier)
        val factory = ComposeUiNode.Companion
        val constructor = factory.Constructor
        // Without an applier no node can be built, so invalidApplier raises an error here.
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        // When inserting, a fresh node is built with the constructor; otherwise the node already
        // recorded at this position is reused.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        // Updater applies each value to the node on insertion, or when it differs from the stored
        // one.
        updater.set(measurePolicy, factory.SetMeasurePolicy)
        updater.set(localMap, factory.SetResolvedCompositionLocals)
        updater.set(compositeKeyHash, factory.SetCompositeKeyHash)
        updater.set(materializedModifier, factory.SetModifier)
        content.invoke(composer, 0)
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
