/*
 * Holds one shared composable lambda that renders SyveLiaItemContent inside a lazy list item, so
 * callers pass the same instance.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import syvelia.SyveLiaItemContent

object LorroDorSyveLiaSingletons {
    val syveLiaItemContent: @Composable LazyItemScope.() -> Unit = {
        SyveLiaItemContent()
    }
}
