/*
 * Photo kinds; under Gson's default enum handling, the constant names themselves are sent.
 */
package ru.altavan.data_ordering.api.entity

enum class VehiclePhotoType { Lock, General }
