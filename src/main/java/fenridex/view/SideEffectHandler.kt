/*
 * Maps each screen side effect to an Android action on the hosting fragment: closing returns
 * through the back stack, and an action URL opens through a view intent.
 */
package fenridex.view

import android.content.Intent
import android.net.Uri
import solmeno.SolmeNoEffect
import solmeno.impl.SolmeNoFragment

fun handleSideEffect(sideEffect: SolmeNoEffect, fragment: SolmeNoFragment) {
    when (sideEffect) {
        SolmeNoEffect.CloseScreen -> {
            // Pops the top entry of the fragment manager that holds this fragment.
            fragment.parentFragmentManager.popBackStack()
        }

        is SolmeNoEffect.OpenActionUrl -> {
            runCatching {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sideEffect.url))
                fragment.startActivity(intent)
            }
            // Игнорируем ошибку, так как не можем открыть URL
        }
    }
}
