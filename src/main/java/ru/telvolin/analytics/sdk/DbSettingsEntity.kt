/*
 * Room entity for the settings table, whose rows default to one fixed primary key and carry an
 * optional cookie-matching id.
 */
package ru.telvolin.analytics.sdk

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings")
data class DbSettingsEntity(
    @PrimaryKey
    @JvmField val id: Long = FIXED_ID,
    @JvmField val cookieMatchingId: String? = null,
) {

    internal companion object {
        const val FIXED_ID = 0L
    }
}
