package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The humo and uzcard lists are each nullable, and either may be absent.
 */
data class GlobalSolutionsUzbekCardBins(
    @c_2("humo") val humo: List<String>?,
    @c_2("uzcard") val uzcard: List<String>?,
)
