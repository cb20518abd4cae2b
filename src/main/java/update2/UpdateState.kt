/*
 * Only currentVersion must be supplied. The type defaults to SOFT and actualVersion to null.
 */
package update2

import ru.altavan.core_flagr.api.entity.UpdateType

internal data class UpdateState(
    val updateType: UpdateType = UpdateType.SOFT,
    val actualVersion: String? = null,
    val currentVersion: String,
)
