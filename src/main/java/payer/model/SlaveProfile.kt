package payer.model

import java.io.Serializable

/**
 * ЛКЮ
 */
class SlaveProfile(
    val phone: String?,
    val bill: String?,
    val title: String,
    val subTitle: String,
    private val type: String,
    val image: String?
) : Serializable
