/*
 * Peels one wrapper layer off a context: returns its base context, or null for a context that is
 * not a ContextWrapper.
 */
package payment.widget

import android.content.Context
import android.content.ContextWrapper

/**
 * Правило распаковки контекстов
 */
internal object ContextUnwrapper : (Context) -> Context? {
    override fun invoke(it: Context): Context? {
        return (it as? ContextWrapper)?.baseContext
    }
}
