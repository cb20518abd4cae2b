/*
 * Models a typed content block with an image, texts, an optional disclaimer and an optional
 * button; because each nested type is also Parcelable, the whole tree can travel through Android
 * Bundles.
 */
package ru.altavan.base_subscriptions.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SolmeNoDomain(
    val type: String,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val disclaimer: Disclaimer?,
    val button: Button?
) : Parcelable {
    @Parcelize
    data class Disclaimer(
        val actionUrl: String?,
        val title: String
    ) : Parcelable

    /**
     * Unlike most fields of the outer class, every button field is non-null.
     */
    @Parcelize
    data class Button(
        val type: Type,
        val text: String,
        val actionUrl: String
    ) : Parcelable {
        enum class Type {
            DEEPLINK, URL
        }
    }
}
