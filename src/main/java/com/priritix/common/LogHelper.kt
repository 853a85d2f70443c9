/*
 * Singleton that sends messages to Services.Log under one fixed tag, prefixing an optional sub-tag
 * as "[subTag] ". Emitted debug, info, warning and developer messages are kept in lastMsg, and
 * error and exception messages in lastError, so callers can read the latest text afterwards.
 * Developer variants emit only when the reflected BuildConfig DEBUG flag is true and the log level
 * passes a threshold, and onLogMessage maps a numeric level onto the single-argument methods.
 */
package com.priritix.common

import com.genexus.android.core.base.services.Services

object LogHelper {
    @JvmField
    var lastError: String? = null
    private var lastMsg: String? = null

    fun getLastMsg(): String? {
        return lastMsg
    }

    fun setLastMsg(msg: String?) {
        lastMsg = msg
    }

    @JvmStatic
    private fun formatMessage(subTag: String?, message: String?): String {
        // For subTag "Net" and message "down" this gives "[Net] down"; a null subTag gives the
        // message alone, and a null message is appended as the text "null".
        val tag = subTag?.let { "[$it] " } ?: ""
        return tag + message
    }

    @JvmStatic
    fun isDebug(): Boolean {
        // Any exception, such as the class or field not being found, is caught and reported as
        // false, which turns developer logging off.
        return try {
            // Reads the DEBUG flag of the generated BuildConfig through reflection
            val buildConfigClass = Class.forName("com.priritix.BuildConfig")
            val debugField = buildConfigClass.getDeclaredField("DEBUG")
            debugField.getBoolean(null)
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun logDebug(subTag: String?, message: String?) {
        lastMsg = message
        Services.Log.debug("PririTix", formatMessage(subTag, message))
    }

    @JvmStatic
    fun logDebug(msg: String?) {
        logDebug(null, msg)
    }

    @JvmStatic
    fun logError(subTag: String?, message: String?) {
        lastError = message
        Services.Log.error("PririTix", formatMessage(subTag, message))
    }

    @JvmStatic
    fun logError(message: String?) {
        logError(null, message)
    }

    @JvmStatic
    fun logException(msg: String?, e: Throwable?) {
        lastError = msg
        Services.Log.error("PririTix", msg, e)
    }

    @JvmStatic
    fun logException(subTag: String?, message: String?, e: Throwable?) {
        lastError = message
        Services.Log.error("PririTix", formatMessage(subTag, message), e)
    }

    @JvmStatic
    fun logInfo(subTag: String?, message: String?) {
        lastMsg = message
        Services.Log.info("PririTix", formatMessage(subTag, message))
    }

    @JvmStatic
    fun logInfo(msg: String?) {
        logInfo(null, msg)
    }

    @JvmStatic
    fun logWarning(msg: String?) {
        lastMsg = msg
        Services.Log.warning("PririTix", msg)
    }

    @JvmStatic
    fun logDeveloperMessages(subTag: String?, message: String?) {
        // All three conditions must hold; if any fails, nothing is logged and lastMsg keeps its
        // previous value.
        if (message != null && isDebug() && Services.Log.getLevel(0) >= 4) {
            lastMsg = message
            Services.Log.warning("PririTix", "[WWP_DEVELOPMENT] :::: " + formatMessage(subTag, message))
        }
    }

    @JvmStatic
    fun logDeveloperException(subTag: String?, message: String?) {
        if (message != null && isDebug() && Services.Log.getLevel(0) >= 4) {
            lastMsg = message
            Services.Log.error("PririTix", "[WWP_DEVELOPMENT] :::: " + formatMessage(subTag, message))
        }
    }

    @JvmStatic
    fun logDeveloperMessages(message: String?) {
        logDeveloperMessages(null, message)
    }

    @JvmStatic
    fun logDeveloperException(message: String?) {
        logDeveloperException(null, message)
    }

    @JvmStatic
    fun onLogMessage(level: Int, subTag: String?, message: String) {
        // The prefix is built here and passed inside the message, so the callees get a null
        // subTag; level 5 with subTag "A" and message "m" logs the warning "[A] m", and any level
        // outside 2 to 7 falls back to info.
        val tag = subTag?.let { "[$it] " } ?: ""

        when (level) {
            2 -> logDebug(tag + message)
            3 -> logDebug(tag + message)
            4 -> logInfo(tag + message)
            5 -> logWarning(tag + message)
            6 -> logError(tag + message)
            7 -> logError(tag + message)
            else -> logInfo(tag + message)
        }
    }
}
