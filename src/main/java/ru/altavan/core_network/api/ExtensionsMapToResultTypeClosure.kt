/*
 * Subclasses Gson's TypeToken with Any as its captured type argument.
 */
package ru.altavan.core_network.api

import com.google.gson.reflect.TypeToken

class ExtensionsMapToResultTypeClosure: TypeToken<Any>()
