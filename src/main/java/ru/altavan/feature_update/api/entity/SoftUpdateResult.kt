package ru.altavan.feature_update.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Result the update screen hands back when it finishes; true marks the soft update as handled. */
@Parcelize
data class SoftUpdateResult(val isUpdateHandled: Boolean) : Parcelable
