/*
 * Maps the button model's Icon and Highlight enums to drawable and color resource ids. Each when
 * is exhaustive, so a new enum constant must be mapped here before the code compiles.
 */
@file:JvmName("RoadEventActionButtonKt")

package ru.alneria.sdk.road_events

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.alneria.sdk.R

@DrawableRes
internal fun RoadEventActionButtonModel.Icon.toResourceId() = when (this) {
    RoadEventActionButtonModel.Icon.Like -> R.drawable.dgis_ic_like
    RoadEventActionButtonModel.Icon.Dislike -> R.drawable.dgis_ic_dislike
}

@ColorRes
internal fun RoadEventActionButtonModel.Highlight.toColorId() = when (this) {
    RoadEventActionButtonModel.Highlight.Positive -> R.color.dgis_primary
    RoadEventActionButtonModel.Highlight.Negative -> R.color.dgis_error
}
