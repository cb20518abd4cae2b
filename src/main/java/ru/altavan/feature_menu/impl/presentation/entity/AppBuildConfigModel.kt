/*
 * Groups three build identifiers, each held as a String.
 */
package ru.altavan.feature_menu.impl.presentation.entity

data class AppBuildConfigModel(
    val versionCode: String,
    val versionName: String,
    val pipelineNumber: String
)
