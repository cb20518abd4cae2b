package ru.alneria.sdk

// Android application context; must be set before it is first read.
lateinit var globalApplicationContext: android.content.Context
