package ru.altavan.data_bonuses.api.entity

/**
 * The server's formatted amount with its non-breaking spaces as ordinary ones, so the text can be
 * cut at a space; null gives "".
 */
internal fun String?.trimNonBreakableWhiteSpaces(): String = orEmpty().replace('\u00A0', ' ')
