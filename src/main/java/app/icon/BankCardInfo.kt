/*
 * Serializable holder pairing an icon type with description text lines.
 */
package app.icon

import java.io.Serializable

class BankCardInfo(
    val iconType: IconType,
    val descriptions: List<String>,
) : Serializable
