package ui.base

import Eg.b
import androidx.lifecycle.ViewModel
import yg.a_2
import yg.b_2

/**
 * Keeps older view models working through the store created from the initial state.
 */
@Deprecated("Use BaseViewModel instead")
abstract class LegacyViewModel<STATE : Any, SIDE_EFFECT : Any, EVENT : Any>(
    initialState: STATE,
) : ViewModel(), b_2<STATE, SIDE_EFFECT> {

    private val store: a_2<STATE, SIDE_EFFECT> = b(initialState)

    /**
     * Returns the same store instance on every call.
     */
    override fun x2(): a_2<STATE, SIDE_EFFECT> = store
}
