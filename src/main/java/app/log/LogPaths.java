/*
 * Path fragments built from the platform separator: DEBUG_DIR has one on both sides ("/debug/" on
 * Android), while LOCATION_DIR only ends with one.
 */
package app.log;

import java.io.File;

public class LogPaths {
    public static final String SEPARATOR = File.separator;
    public static final String DEBUG_DIR = SEPARATOR+"debug"+SEPARATOR;
    public static final String LOCATION_DIR = "location"+SEPARATOR;
}
