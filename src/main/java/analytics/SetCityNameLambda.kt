/*
 * Runs as a coroutine block, launched by setCityTag or run by setCityName inside withContext, and
 * sends the CityName tag through manager.pushWoosh. The callback launches its report on the
 * manager's scope, so the block returns before the outcome is known.
 */
package analytics

import com.pushwoosh.tags.TagsBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Sends the city tag and reports how the update went.
internal class SetCityNameLambda(
    private val city: String,
    private val manager: PushWooshManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Empty names stop here, which covers null input that setCityTag turned into "".
        if (city.isEmpty()) {
            return
        }
        try {
            manager.pushWoosh.sendTags(TagsBundle.Builder().putString("CityName", city).build()) { result ->
                manager.scope.launch {
                    if (result.isSuccess()) {
                        manager.callReportTagInfo(
                            manager.describeTag("CityName", "success"),
                            "push_woosh_set_city_name_tag",
                            city,
                        )
                    } else {
                        manager.callReportTagFailure(
                            message = manager.describeTag("CityName", "error"),
                            error = result.exception?.message ?: "error",
                            tagName = "push_woosh_set_city_name_tag",
                            tagValue = city,
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Reached only if the builder or sendTags throws synchronously; callback errors take
            // the failure branch above.
            manager.callReportTagException(
                message = manager.describeTag("CityName", "exception"),
                error = e,
                tagName = "push_woosh_set_city_name_tag",
                tagValue = city,
            )
        }
    }
}
