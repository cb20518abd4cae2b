/*
 * Registers a launcher that starts an activity for a result and hands any returned Intent to the
 * onResult callback.
 */
package app.menu

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PromocodeActivatedObserver(
    private val registry: ActivityResultRegistry,
    private val onResult: (Intent) -> Unit,
) : DefaultLifecycleObserver {
    /**
     * This is a lateinit property, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var promocodeActivatedLauncher: ActivityResultLauncher<Intent>

    /**
     * Registration happens here because the lifecycle-aware register call throws once the owner
     * has reached STARTED.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Only successful results that carry data are forwarded
        promocodeActivatedLauncher =
            registry.register(RESULT_KEY, owner, ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    // When data is null, return@register leaves the lambda without calling
                    // onResult.
                    onResult(it.data ?: return@register)
                }
            }
    }


    companion object {
        private const val RESULT_KEY = "ru.altavan.key.key_promocode_activated_message"
    }
}
