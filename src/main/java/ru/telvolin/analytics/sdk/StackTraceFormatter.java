/*
 * Builds one string from an optional message followed by an optional throwable's printed stack
 * trace.
 */
package ru.telvolin.analytics.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.Result;

public final class StackTraceFormatter {
    public static String formatMessage(String message, Throwable throwable) {
        // Returns null when there is nothing to print: no throwable and a null or empty message.
        if (throwable == null && (message == null || message.length() == 0)) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        if (message != null && message.length() != 0) {
            stringWriter.append(message);
        }
        PrintWriter printWriter = new PrintWriter(stringWriter);
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            if (throwable != null) {
                // The trace is appended right after the message with no separator: "boom" with an
                // IllegalStateException gives "boomjava.lang.IllegalStateException" and then its
                // frames.
                throwable.printStackTrace(printWriter);
            }
            printWriter.flush();
            StringBuffer buffer = stringWriter.getBuffer();
            result = buffer != null ? buffer.toString() : null;
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            // Any failure while printing yields null rather than a partial string.
            result = null;
        }
        printWriter.close();
        return (String) result;
    }
}
