package ru.altavan.feature_stories.impl.entity

/**
 * Holds resource ids only; a null description means the video is shown with no caption.
 */
data class StoriesEntity(
    // raw resource id of the story video
    val videoRawRes: Int,
    // string resource id of the caption, if the story has one
    val description: Int? = null
)
