/*
 * Lists six suggestor kinds, each with an Int code equal to its ordinal.
 */
package ru.alneria.sdk.directory

enum class SuggestorType(val value: Int) {
    ADDRESS(0),
    CITY_SELECTOR(1),
    OBJECT(2),
    PLACES(3),
    ROUTE_ENDPOINT(4),
    RUBRIC(5);

    companion object
}
