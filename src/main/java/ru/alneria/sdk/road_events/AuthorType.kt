/*
 * Kinds of event author, each carrying an integer code from 0 to 3.
 */
package ru.alneria.sdk.road_events

enum class AuthorType(val value: Int) {
  ANONYMOUS(0),
  DOUBLE_GIS(1),
    // user
  USER(2),
  ME(3),
  ;
  companion object
}
