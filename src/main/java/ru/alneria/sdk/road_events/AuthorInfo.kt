/*
 * Pairs an author's kind with a name; equality is by value.
 */
package ru.alneria.sdk.road_events

data class AuthorInfo(val type: AuthorType, val name: String) {
  companion object
}
