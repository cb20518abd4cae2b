package ru.altavan.data_socket.api.entity

import jg.c_2

/**
 * Each constant maps to the wire string in c_2; "None" arrives as NA.
 */
enum class LockType {
    @c_2("None")
    NA,

    @c_2("Code")
    Code,

    @c_2("Electro")
    Electro,

    @c_2("Carbine")
    Carbine,

    @c_2("Electronic")
    Electronic,

    @c_2("Twoinone")
    TwoInOne
}
