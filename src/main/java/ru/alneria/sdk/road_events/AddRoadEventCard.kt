/*
 * Maps each RoadEventType to its drawable icon and to a localized label read from the context's
 * string resources.
 */
package ru.alneria.sdk.road_events

import android.content.Context
import ru.alneria.sdk.R

/**
 * The when is exhaustive over the enum, so a new RoadEventType without an icon here fails to
 * compile.
 */
private fun RoadEventType.toIcon(): Int = when (this) {
    RoadEventType.ACCIDENT -> R.drawable.dgis_ic_road_event_type_accident
    RoadEventType.ROAD_WORKS -> R.drawable.dgis_ic_road_event_type_works
    RoadEventType.CAMERA -> R.drawable.dgis_ic_road_event_type_camera
    RoadEventType.COMMENT -> R.drawable.dgis_ic_road_event_type_comment
    RoadEventType.ROAD_RESTRICTION -> R.drawable.dgis_ic_road_event_type_restriction
    RoadEventType.OTHER -> R.drawable.dgis_ic_road_event_type_other
}

/**
 * The label is resolved at call time through the given context, so the text follows that context's
 * resources.
 */
private fun RoadEventType.toUiString(context: Context): String = when (this) {
    RoadEventType.ACCIDENT -> context.getString(R.string.dgis_road_event_type_accident)
    RoadEventType.ROAD_WORKS -> context.getString(R.string.dgis_road_event_type_works)
    RoadEventType.CAMERA -> context.getString(R.string.dgis_road_event_type_camera)
    RoadEventType.COMMENT -> context.getString(R.string.dgis_road_event_type_comment)
    RoadEventType.ROAD_RESTRICTION -> context.getString(R.string.dgis_road_event_type_restriction)
    RoadEventType.OTHER -> context.getString(R.string.dgis_road_event_type_other)
}
