package ru.altavan.feature_user_rating.impl.presentation.entity

import androidx.compose.ui.graphics.Color

/**
 * The user's rating as the profile shows it: the points as text, the grade title, an optional
 * grade description and the grade colour.
 */
data class UserRating(
    val rating: String,
    val gradeTitle: String,
    val gradeDescription: String?,
    val gradeColor: Color,
)
