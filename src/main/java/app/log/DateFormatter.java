/*
 * Formats dates by pattern, reusing one SimpleDateFormat per pattern within each thread so
 * repeated patterns skip rebuilding the formatter.
 */
package app.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatter {

    // SimpleDateFormat is not thread-safe, so each thread keeps its own cache
    private static ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<String, SimpleDateFormat>(0);
        }
    };

    public static String format2(Date date, String format){
        SimpleDateFormat formatter = getFormatter(format);
        return formatter.format(date);
    }

    /**
     * Formatters are created on first use of a pattern and kept for the thread's lifetime; each
     * uses the default locale as it was at creation, so later locale changes do not affect cached
     * ones.
     */
    private static SimpleDateFormat getFormatter(String format) {
        Map<String, SimpleDateFormat> formatMap = formatCache.get();
        SimpleDateFormat formatter = formatMap.get(format);
        if (formatter == null) {
            formatter = new SimpleDateFormat(format, Locale.getDefault());
            formatMap.put(format, formatter);
        }
        return formatter;
    }
}
