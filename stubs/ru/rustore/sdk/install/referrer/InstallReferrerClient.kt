// Stand-in for the RuStore SDK (not served by any registry): only the members this app calls.
package ru.rustore.sdk.install.referrer

import android.content.Context
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.install.referrer.model.InstallReferrer

/** RuStore is never installed here, so there is never a referrer. */
class InstallReferrerClient(context: Context) {
    val installReferrer: Task<InstallReferrer>
        get() = Task.failed(IllegalStateException("RuStore is not installed"))
}
