/*
 * Models the tabs a Compose tab row can show, each giving an item count, a test id and a title
 * string resource.
 */
package ru.altavan.core_ui.compose.entity

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import resources.ResourceIds

/**
 * Subclasses fix the test id and title themselves; only BikeTab and ScooterTab take a count, while
 * the rest pass 0.
 */
sealed class BaseTab(open val count: Int, open val testId: String, @param:StringRes open val titleResId: Int) {

    @Stable
    data class CustomTab(override val testId: String, @param:StringRes override val titleResId: Int) : BaseTab(0, testId, titleResId)

    @Stable
    data class BikeTab(override val count: Int) : BaseTab(count, BikesTabTestId, titleResId = ResourceIds.bikes_title_tab)

    @Stable
    data object EmptyTab : BaseTab(0, EmptyTabTestId, titleResId = ResourceIds.empty_title_tab)

    @Stable
    data object ImageTab : BaseTab(0, PhotosTabTestId, titleResId = ResourceIds.bike_title_tab)

    @Stable
    data class ScooterTab(override val count: Int) : BaseTab(count, ScootersTabTestId, titleResId = ResourceIds.empty_title_tab)
}
