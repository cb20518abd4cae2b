/*
 * Plain holder of four nullable fields, with no serialization annotations.
 */
package ru.altavan.data_socket.api.entity

data class SolteTiaInfo(
    val solteTiaId: String?,
    val name: String?,
    val pelneVel: Long?,
    val endFreeTime: String?
)
