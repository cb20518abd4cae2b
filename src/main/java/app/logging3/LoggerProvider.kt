/*
 * Returns the SLF4J logger registered under the given name.
 */
package app.logging3

import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun getLogger2(name: String): Logger {
    return LoggerFactory.getLogger(name)
}
