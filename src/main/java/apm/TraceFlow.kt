package apm

/** The traced flows; the span takes the constant's name. */
enum class TraceFlow {
    INITIALIZE_DATA,
    ColdStart,
}
