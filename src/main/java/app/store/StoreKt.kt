package app.store

import androidx.lifecycle.V_2
import androidx.lifecycle.W_2
import store.StoreScope
import app.store.Store
import mvi.StoreFactory
import mvi.StoreSettings

/**
 * Стор будет создан в корутин-скоупе получателя
 */
fun <STATE : Any, SIDE_EFFECT> V_2.createStore(
    initialState: STATE,
    buildSettings: StoreSettings.() -> Unit = {},
    onCreate: (suspend StoreScope<STATE, SIDE_EFFECT>.() -> Unit)? = null,
): Store<STATE, SIDE_EFFECT> = StoreFactory.start(
    scope = W_2.a(this),
    initialState = initialState,
    buildSettings = buildSettings,
    onCreate = onCreate,
)
