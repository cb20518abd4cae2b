package ru.alneria.sdk.map

/**
 * @param thresholdMm threshold of trigger map shift via two fingers on map in millimeters.
 */
data class MultiTouchShiftSettings(val thresholdMm: Float) {
    /**
     * Holds only the threshold in millimeters; no conversion to pixels happens in this class.
     */
    companion object
}
