package ru.altavan.feature_user_rating.impl.presentation.entity

import androidx.compose.ui.graphics.Color

/**
 * The user's rating as the badge and the profile cell show it: the points as text, the grade's
 * title, its optional description and its colour.
 */
data class UserRating(
    val rating: String,
    val gradeTitle: String,
    val gradeDescription: String?,
    val gradeColor: Color,
)
