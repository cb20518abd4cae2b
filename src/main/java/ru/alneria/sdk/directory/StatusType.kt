package ru.alneria.sdk.directory

/**
 * Status type.
 * @items
 * * AVAILABLE
 * * CHARGING
 * * RESERVED
 * * UNAVAILABLE
 * * UNKNOWN
 */
enum class StatusType(val value: Int) {
    
    /** Available.  */
    AVAILABLE(0),
    
    /** Charging.  */
    CHARGING(1),
    
    /** Reserved.  */
    RESERVED(2),
    
    /** Unavailable.  */
    UNAVAILABLE(3),
    
    /** Unknown.  */
    UNKNOWN(4);
    
    companion object { }
}
