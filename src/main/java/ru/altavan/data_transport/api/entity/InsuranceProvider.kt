package ru.altavan.data_transport.api.entity

import G7.c_2

/**
 * Each constant is bound by its annotation to the exact wire string; renaming a constant is
 * harmless, but changing the annotation value breaks matching.
 */
enum class InsuranceProvider {
    @c_2("Renaissance") Renaissance,
    @c_2("Zetta") Zetta,
    @c_2("Alpha") Alpha,
    @c_2("Amanat") Amanat,
    @c_2("Uniqa") Uniqa,
    @c_2("Imkliva") Imkliva,
    @c_2("TIT") TIT,
    @c_2("Pasha") Pasha,
    @c_2("Ingosstrah") Ingosstrah,
    @c_2("PromTransInvest") PromTransInvest,
    @c_2("ARDI") ARDI,
}
