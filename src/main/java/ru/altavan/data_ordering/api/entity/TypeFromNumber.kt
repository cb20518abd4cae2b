package ru.altavan.data_ordering.api.entity

// Numbers of eight or more characters, not counting any "s.", belong to bikes.
fun typeFromNumber(number: String?) : VehicleType =

    when {
        // Case-insensitive removal; a null number becomes empty, length zero, so it counts as a
        // scooter.
        number.orEmpty().replace("s.", "", true).length >= 8 -> VehicleType.BIKE
        else -> VehicleType.SCOOTER
    }
