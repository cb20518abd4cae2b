/*
 * Declares an empty singleton object with no members.
 */
package app.util3

object SharedInstanceHolder
