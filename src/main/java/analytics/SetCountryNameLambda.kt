/*
 * Runs as a coroutine block, launched by setCountryTag or run by setCountryCode inside
 * withContext, and sends the CountryName tag through manager.pushWoosh. The callback launches its
 * report on the manager's scope, so the block returns before the outcome is known.
 */
package analytics

import com.pushwoosh.tags.TagsBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Sends the country tag and reports how the update went.
internal class SetCountryNameLambda(
    private val country: String,
    private val manager: PushWooshManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // setCountryTag trims first, but setCountryCode passes its argument unchanged, so only a
        // truly empty code is skipped.
        if (country.isEmpty()) {
            return
        }
        try {
            manager.pushWoosh.sendTags(TagsBundle.Builder().putString("CountryName", country).build()) { result ->
                manager.scope.launch {
                    if (result.isSuccess()) {
                        manager.callReportTagInfo(
                            manager.describeTag("CountryName", "success"),
                            "push_woosh_set_country_name_tag",
                            country,
                        )
                    } else {
                        manager.callReportTagFailure(
                            message = manager.describeTag("CountryName", "error"),
                            error = result.exception?.message ?: "error",
                            tagName = "push_woosh_set_country_name_tag",
                            tagValue = country,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Only synchronous throws from the builder or sendTags land here.
            manager.callReportTagException(
                message = manager.describeTag("CountryName", "exception"),
                error = e,
                tagName = "push_woosh_set_country_name_tag",
                tagValue = country,
            )
        }
    }
}
