package payer.model

import java.io.Serializable

/**
 * Профиль пользователя ЛК или ЛКЮ
 */
class UserProfile(
    val phone: String,
    val title: String,
    val subTitle: String,
    private val type: String,
    private val isPremiumActive: Boolean,
    val image: String?,
    val balance: String?,
    val slaves: List<SlaveProfile>?
) : Serializable
