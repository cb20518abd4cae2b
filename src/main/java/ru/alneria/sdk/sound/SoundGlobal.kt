/*
 * Declares a native top-level lookup of AudioDriverSettings for a Context, under a JVM name that
 * starts with a dollar sign.
 */
@file:JvmName("SoundGlobal")

package ru.alneria.sdk.sound

import ru.alneria.sdk.Context

@JvmName("\$getAudioDriverSettings")
external fun getAudioDriverSettings(context: Context): AudioDriverSettings
