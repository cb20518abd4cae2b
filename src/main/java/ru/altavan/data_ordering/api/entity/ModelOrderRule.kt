/*
 * Parcelable holder of an order rule's id, nullable verification flag and nullable trial count.
 */
package ru.altavan.data_ordering.api.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ModelOrderRule(
    val id: String,
    val needVerification: Boolean?,
    val trialOrderingsCount: Int?
) : Parcelable
