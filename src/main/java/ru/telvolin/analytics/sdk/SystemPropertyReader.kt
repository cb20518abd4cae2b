/*
 * Reads an Android system property by reflection on the SystemProperties.get(String) method,
 * returning null if the class or method cannot be reached or the call fails.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import java.lang.reflect.Method

    object SystemPropertyReader {

        @JvmStatic
        @SuppressLint("PrivateApi")
        fun getSystemProperty(property: String): String? {
            return runCatching {
                val systemProperties = Class.forName("android.os.SystemProperties")
                val getStrMethod: Method? =
                    systemProperties.getDeclaredMethod(
                        "get", String::class.java
                    )
                // runCatching is inline, so this return leaves getSystemProperty directly, and
                // getOrNull is reached only after an exception; the null receiver invokes the
                // static method.
                return getStrMethod?.invoke(null, property) as? String
            }.getOrNull()
        }
    }
