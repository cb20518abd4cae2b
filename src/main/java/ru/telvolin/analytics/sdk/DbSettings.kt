/*
 * Pairs a nullable cookie matching id with a numeric id.
 */
package ru.telvolin.analytics.sdk

data class DbSettings(
    val cookieMatchingId: String? = null,
    val id: Long = 0,
    ) {

    /**
     * For id 1 and a null cookieMatchingId the hash is 1*31+0 = 31.
     */
    override fun hashCode(): Int = id.hashCode() * 31 + (cookieMatchingId?.hashCode() ?: 0)

    override fun toString(): String = "DbSettings(id=$id, cookieMatchingId=$cookieMatchingId)"
}
