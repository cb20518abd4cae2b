package ru.alneria.sdk.directory

/**
 * Type of special space.
 * @items
 * * BICYCLE
 * * MOTORBIKE
 * * FAMILY
 * * HANDICAPPED
 * * BABY_CARRIAGE
 * * TRUCK
 * * SCOOTER
 */
enum class SpecialSpaceType(val value: Int) {
    
    /** Bicycle.  */
    BICYCLE(0),
    
    /** Motorbike.  */
    MOTORBIKE(1),
    
    /** Family.  */
    FAMILY(2),
    
    /** Handicapped.  */
    HANDICAPPED(3),
    
    /** Baby carriage.  */
    BABY_CARRIAGE(4),
    
    /** Truck.  */
    TRUCK(5),
    
    /** Scooter.  */
    SCOOTER(6);
    
    companion object { }
}
