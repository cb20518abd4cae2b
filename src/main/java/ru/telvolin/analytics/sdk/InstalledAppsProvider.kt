package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

internal class InstalledAppsProvider(private val appContext: Context) : VariantRepository {

    @SuppressLint("QueryPermissionsNeeded")
    override fun getActiveVariants(): List<PackageInfo> {
        // Any exception from the package manager yields an empty list instead of propagating.
        return runCatching {
            // Lists every installed application visible to this app, mapped to package names only.
            appContext.packageManager?.getInstalledApplications(PackageManager.GET_META_DATA)?.map {
                PackageInfo(it.packageName)
            } ?: emptyList()
        }.getOrElse { emptyList() }
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun getFetchedVariants(): List<PackageInfo> {
        return runCatching {
            // Keeps only apps whose source path contains "/system/", treating them as
            // preinstalled; failures give an empty list.
            appContext.packageManager?.getInstalledApplications(PackageManager.GET_META_DATA)
                ?.filter { it.sourceDir.contains("/system/") }
                ?.map { PackageInfo(it.packageName) } ?: emptyList()
        }.getOrElse { emptyList() }
    }

}
