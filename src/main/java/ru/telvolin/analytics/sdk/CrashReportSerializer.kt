/*
 * Writes crash metadata as a single line of semicolon-separated key=value pairs framed by '@' and
 * '#', and reads such text back into CachedCrash. buildCrashReportString calls the section
 * builders in a fixed order. parseCrashReport splits the text into a header and the trailing stack
 * trace, parses the pairs and hands them to buildCrashReport. Writer and reader share key names
 * only through string literals, so a key renamed on one side reads back as null on the other.
 * Missing inputs are written as empty values, which the reader turns back into null for most
 * fields.
 */
package ru.telvolin.analytics.sdk

import java.io.File
import ru.telvolin.analytics.sdk.logger.Logger

    internal object CrashReportSerializer {

        /** Keep in sync with [readCrashReportFile] and [parseCrashReport] parse. */
        @JvmStatic
        fun buildCrashReportString(
            timestamp: Long,
            session: Session?,
            staticData: CrashStaticData?,
        ): String = buildString {
            // Section order is session, client, OS, device, app, runtime; with session and
            // staticData both null the block is
            // "@ma_cr_ts=5;ma_cr_sid=;ma_cr_dev_sc=0;...ma_cr_pgrd_id=#" for timestamp 5.
            append("@")
            append("ma_cr_ts=$timestamp;")
            append(buildSessionSection(session))
            append(buildClientSection(staticData))
            append(buildOsSection(staticData))
            append(buildDeviceSection(staticData))
            append(buildAppSection(staticData))
            append(buildRuntimeSection(staticData))
            append("#")
        }

        /** Keep in sync with [parseCrashReport]. */
        @JvmStatic
        fun buildClientSection(staticData: CrashStaticData?): String = buildString {
            // With staticData null, every value here is empty, which buildCrashReport maps back to
            // null.
            append("ma_cr_clnt_id=${staticData?.clientId.orEmpty()};")
            append("ma_cr_clnv=${staticData?.clientVersion.orEmpty()};")
            append("ma_cr_clnpckg=${staticData?.clientPackageSuffix.orEmpty()};")
        }

        /** Keep in sync with [parseCrashReport]. */
        @JvmStatic
        fun buildDeviceSection(staticData: CrashStaticData?): String = buildString {
            append("ma_cr_dmnf=${staticData?.deviceManufacturer.orEmpty()};")
            append("ma_cr_dbrd=${staticData?.deviceBrand.orEmpty()};")
            append("ma_cr_dmdl=${staticData?.deviceModel.orEmpty()};")
            // This key is spelled ma_c_dprnm, not ma_cr_; buildCrashReport reads the same
            // spelling, so both must change together.
            append("ma_c_dprnm=${staticData?.deviceProductName.orEmpty()};")
            append("ma_cr_dindsnm=${staticData?.deviceIndustrialName.orEmpty()};")
            append("ma_cr_dfrmw=${staticData?.deviceFirmware.orEmpty()};")
            // The sRYx and maSDpiYx fields are read back as deviceScreenResolution and
            // deviceScreenDpi.
            append("ma_cr_dsr=${staticData?.sRYx.orEmpty()};")
            append("ma_cr_dsdpi=${staticData?.maSDpiYx.orEmpty()};")
        }

        /** Keep in sync with [parseCrashReport]. */
        @JvmStatic
        fun buildOsSection(staticData: CrashStaticData?): String = buildString {
            append("ma_cr_osnm=${staticData?.osName.orEmpty()};")
            append("ma_cr_osvrs=${staticData?.osVersion.orEmpty()};")
        }

        /** Keep in sync with [parseCrashReport]. */
        @JvmStatic
        fun buildRuntimeSection(staticData: CrashStaticData?): String = buildString {
            // Booleans and the launch id are interpolated as "true"/"false" or digits, or as an
            // empty string when staticData or the field is null.
            append("ma_cr_pemul=${staticData?.isEmulator ?: ""};")
            append("ma_cr_pdebug=${staticData?.isDebug ?: ""};")
            append("ma_cr_inst_id=${staticData?.installationId.orEmpty()};")
            append("ma_cr_lnch_id=${staticData?.launchId ?: ""};")
            // The last pair has no trailing ';' because the closing '#' follows it directly.
            append("ma_cr_pgrd_id=${staticData?.proguardUUID.orEmpty()}")
        }

        /** Reads the receiver file and parses its content with [parseCrashReport]. */
        @JvmStatic
        fun File.readCrashReportFile(): CachedCrash? {
            Logger.v(
                "MTSA_CRASHES", "Read from file:$name begin"
            )
            // A null result from the reader skips parsing and makes this function return null.
            val text = CrashFileFinder.readTextFromFile(this)
            Logger.d("MTSA_CRASHES", "Read from file complete, data:$text")
            return text?.let { parseCrashReport(value = it, fileName = name) }
        }

        /**
         * Returns null when no header is found, when nothing follows the header, or when anything
         * throws; failures are logged, not rethrown.
         */
        @JvmStatic
        fun parseCrashReport(value: String, fileName: String): CachedCrash? = try {
            val configKeyValue: String? = ConfigParser.extractHeader(value)
            // The text after the header is kept as the stack trace; a null header leaves this
            // null.
            val stackTrace: String? = configKeyValue?.let { value.removePrefix(it) }
            Logger.v(
                "MTSA_CRASHES", "Parse raw begin key-val:$configKeyValue"
            )
            Logger.v(
                "MTSA_CRASHES", "Parse raw begin stacktrace:$stackTrace"
            )
            if (stackTrace.isNullOrEmpty()) {
                null
            } else {
                // Pairs are parsed from the full text, stack trace included, not from the header
                // alone.
                val parse = ConfigParser.parseKeyValues(value)
                buildCrashReport(
                    fileName = fileName, map = parse, stackTrace = stackTrace
                ).also {
                    Logger.v("MTSA_CRASHES", "Parse data complete:" + it)
                }
            }
        } catch (throwable: Throwable) {
            Logger.v("MTSA_CRASHES", "Parse data failed:" + throwable)
            null
        }

        /**
         * Maps parsed keys to CachedCrash fields. Most strings pass through takeIf, so an empty
         * value such as "ma_cr_clnv=" becomes null, while timestamp and sessionId keep empty
         * strings. Numbers use toIntOrNull/toLongOrNull, so empty or malformed text gives null; a
         * report written with no session stores ma_cr_dev_sc=0, which reads back as 0. isDebug
         * skips the empty check, and String.toBoolean is true only for "true" ignoring case, so an
         * empty value gives false where isEmulator gives null.
         */
        @JvmStatic
        fun buildCrashReport(fileName: String, stackTrace: String, map: Map<String, String>): CachedCrash = CachedCrash(
            timestamp = map["ma_cr_ts"],
            fileName = fileName, raw = stackTrace,
            // Session metadata
            sessionId = map["ma_cr_sid"],
            deviceSessionCount = map["ma_cr_dev_sc"]?.toIntOrNull(),

            // Client metadata
            clientId = map["ma_cr_clnt_id"]?.takeIf {
                it.isNotEmpty()
            },
            clientVersion = map["ma_cr_clnv"]?.takeIf {
                it.isNotEmpty()
            },
            clientPackage = map["ma_cr_clnpckg"]?.takeIf {
                it.isNotEmpty()
            },

            // OS metadata
            osName = map["ma_cr_osnm"]?.takeIf {
                it.isNotEmpty()
            },
            osVersion = map["ma_cr_osvrs"]?.takeIf {
                it.isNotEmpty()
            },

            // Device metadata
            deviceModel = map["ma_cr_dmdl"]?.takeIf {
                it.isNotEmpty()
            },
            deviceBrand = map["ma_cr_dbrd"]?.takeIf {
                it.isNotEmpty()
            },
            deviceProductName = map["ma_c_dprnm"]?.takeIf {
                it.isNotEmpty()
            },
            deviceManufacturer = map["ma_cr_dmnf"]?.takeIf {
                it.isNotEmpty()
            },
            deviceIndustrialName = map["ma_cr_dindsnm"]?.takeIf {
                it.isNotEmpty()
            },
            deviceFirmware = map["ma_cr_dfrmw"]?.takeIf {
                it.isNotEmpty()
            },
            deviceScreenResolution = map["ma_cr_dsr"]?.takeIf {
                it.isNotEmpty()
            },
            deviceScreenDpi = map["ma_cr_dsdpi"]?.takeIf {
                it.isNotEmpty()
            },

            // App metadata
            appId = map["ma_cr_appid"]?.takeIf {
                it.isNotEmpty()
            },
            appBuildNumber = map["ma_cr_appbldnmb"]?.takeIf {
                it.isNotEmpty()
            },
            appVersionName = map["ma_cr_appvnm"]?.takeIf {
                it.isNotEmpty()
            },
            appPackage = map["ma_cr_apppcknm"]?.takeIf {
                it.isNotEmpty()
            },

            // Runtime metadata
            isEmulator = map["ma_cr_pemul"]?.takeIf { it.isNotEmpty() }?.toBoolean(),
            isDebug = map["ma_cr_pdebug"]?.toBoolean(),
            installationId = map["ma_cr_inst_id"]?.takeIf {
                it.isNotEmpty()
            },

            // Launch info
            launchId = map["ma_cr_lnch_id"]?.toLongOrNull(),
            proguardUuid = map["ma_cr_pgrd_id"]?.takeIf {
                it.isNotEmpty()
            })

        /** Same boundary keys as parse. */
        @JvmStatic
        fun buildSessionSection(session: Session?): String =
            "ma_cr_sid=${session?.sessionId.orEmpty()};ma_cr_dev_sc=${session?.sessionCountForDevice ?: 0};"

        /**
         * Writes application id, build number, version name and package name; empty values read
         * back as null.
         */
        @JvmStatic
        fun buildAppSection(staticData: CrashStaticData?): String = buildString {
            append("ma_cr_appid=${staticData?.applicationId.orEmpty()};")
            append("ma_cr_appbldnmb=${staticData?.appBuildNumber.orEmpty()};")
            append("ma_cr_appvnm=${staticData?.appVersionName.orEmpty()};")
            append("ma_cr_apppcknm=${staticData?.appPackageName.orEmpty()};")
        }

    }
