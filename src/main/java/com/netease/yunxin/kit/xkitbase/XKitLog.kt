/*
 * Routes app log calls at five levels, each in a normal or API flavour, to native logging
 * functions. Every public level method picks a LogHelper, a tag, the module name and the calling
 * thread id, then hands them to output. output cuts the text at line breaks and into pieces of at
 * most MAX_LOG_LENGTH characters, and passes each piece to the helper's external function. When no
 * tag is given, getTag reads one from the caller's stack frame. The init overloads pass the level,
 * a log directory and a file-name prefix to the native init.
 */
package com.netease.yunxin.kit.xkitbase

import android.content.Context
import android.os.Process
import android.util.Log
import java.io.File

object XKitLog {

    //日志级别
    const val LEVEL_ALL = 0
    /**
     * LEVEL_VERBOSE shares 0 with LEVEL_ALL, so passing either one to init gives the native side
     * the same level.
     */
    const val LEVEL_VERBOSE = 0
    const val LEVEL_DEBUG = 1
    const val LEVEL_INFO = 2
    const val LEVEL_WARN = 3
    const val LEVEL_ERROR = 4

    //两类log
    const val LOG_TYPE_NORMAL = 0   //普通日志
    /**
     * Forwarded as the type argument of every native call: 0 for normal logs, 1 for API logs.
     */
    const val LOG_TYPE_API = 1      //API 日志

    //一次打印长度
    private const val MAX_LOG_LENGTH = 4000

    //tag长度
    private const val MAX_TAG_LENGTH = 23

    //TAG有限，以字段区分模块
    private var moduleName = ""

    /**
     * Runs XKitBaseLoader.isLoaded() on first access to the object, so it happens before any
     * external function below can be reached.
     */
    init {
        XKitBaseLoader.isLoaded()
    }

    @JvmStatic
    fun init(context: Context, level: Int) {
        init(context, level, "XKitLog")
    }

    @JvmStatic
    fun init(context: Context, level: Int, namePrefix: String) {
        // getExternalFilesDir can return null, and the path then falls back to an xkit_log folder
        // under the internal filesDir.
        val dir = context.getExternalFilesDir("xkit_log")
        val logPath = dir?.absolutePath ?: File(context.filesDir, "xkit_log").absolutePath
        init(level, logPath, namePrefix)
        // Logged with the reserved INIT_TAG only after the native init above has received logPath.
        XKitLog.i(INIT_TAG, moduleName, "Default log path is $logPath")
    }

    /**
     * The two-argument overloads only fill in the shared moduleName and forward to the
     * three-argument form.
     */
    @JvmStatic
    fun d(tag: String, log: String) {
        d(tag, moduleName, log)
    }

    @JvmStatic
    fun dApi(tag: String, log: String) {
        dApi(tag, moduleName, log)
    }

    @JvmStatic
    fun e(tag: String, log: String) {
        e(tag, moduleName, log)
    }

    @JvmStatic
    fun eApi(tag: String, log: String) {
        eApi(tag, moduleName, log)
    }

    @JvmStatic
    fun i(tag: String, log: String) {
        i(tag, moduleName, log)
    }

    @JvmStatic
    fun iApi(tag: String, log: String) {
        iApi(tag, moduleName, log)
    }

    @JvmStatic
    fun v(tag: String, log: String) {
        v(tag, moduleName, log)
    }

    @JvmStatic
    fun vApi(tag: String, log: String) {
        vApi(tag, moduleName, log)
    }

    @JvmStatic
    fun w(tag: String, log: String) {
        w(tag, moduleName, log)
    }

    @JvmStatic
    fun wApi(tag: String, log: String) {
        wApi(tag, moduleName, log)
    }

    @JvmStatic
    fun v(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        // Process.myTid() is read here, on the calling thread, so each chunk carries the id of the
        // thread that logged it.
        output(HELPER_V, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(), log)
    }

    /**
     * A null tag makes output derive one from the caller's file name through getTag.
     */
    @JvmStatic
    fun v(log: String) {
        output(HELPER_V, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(), log)
    }

    @JvmStatic
    fun vApi(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_V, tag, LOG_TYPE_API, moduleName, Process.myTid(), log)
    }

    @JvmStatic
    fun d(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_D, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun d(log: String) {
        output(HELPER_D, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun dApi(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_D, tag, LOG_TYPE_API, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun i(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_I, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun i(log: String) {
        output(HELPER_I, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun iApi(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_I, tag, LOG_TYPE_API, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun w(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_W, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun w(log: String) {
        output(HELPER_W, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    /**
     * The stack trace is appended after a line break, and output then splits it, so each trace
     * line goes out as its own native call.
     */
    @JvmStatic
    fun w(tag: String, log: String, throwable: Throwable) {
        output(
            HELPER_W, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(),
            log + "\n" + Log.getStackTraceString(throwable)
        )
    }

    @JvmStatic
    fun wApi(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_W, tag, LOG_TYPE_API, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun e(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_E, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun e(log: String) {
        output(HELPER_E, null, LOG_TYPE_NORMAL, moduleName, Process.myTid(),log)
    }

    @JvmStatic
    fun e(tag: String, log: String, throwable: Throwable) {
        output(
            HELPER_E, tag, LOG_TYPE_NORMAL, moduleName, Process.myTid(),
            log + "\n" + Log.getStackTraceString(throwable)
        )
    }

    @JvmStatic
    fun eApi(tag: String, moduleName: String = XKitLog.moduleName, log: String) {
        output(HELPER_E, tag, LOG_TYPE_API, moduleName, Process.myTid(),log)
    }

    /**
     * A null helper or log returns without emitting anything.
     */
    private fun output(helper: LogHelper?, tag: String?, type: Int, moduleName: String?, tid: Int, log: String?) {
        if (helper == null || log == null) {
            return
        }

        val moduleNameNotNull = moduleName ?: ""
        val tagNotNull = tag ?: getTag();

         // Print max 4000 chars every type if output log is too long
        val len = log.length;

        // Walks the text one line at a time, with n as the next '\n' or the end. For "ab\ncd", the
        // first pass emits "ab" (0..2), skips the break at 2, and the second pass emits "cd"
        // (3..5). An empty log emits nothing. An empty line, such as the middle of "a\n\nb",
        // produces no call because the inner loop does not run when i equals n.
        var i = 0
        while (i < len) {
            var n = log.indexOf('\n', i)
            if (n == -1) {
                n = len
            }
            while (i < n) {
                // Caps each piece at MAX_LOG_LENGTH, so a 9000-character line goes out as 0..4000,
                // 4000..8000 and 8000..9000.
                val right = Math.min(n, i + MAX_LOG_LENGTH)
                helper.output(
                    tagNotNull,
                    type,
                    moduleNameNotNull,
                    tid,
                    log.substring(i, right)
                )
                i = right
            }
            // Steps past a break only when one exists. At the end i equals len and the loop stops,
            // so a trailing '\n' adds no empty piece.
            if (i < len) {
                // skip linebreak
                i++
            }
        }
    }

    private fun getTag(): String {
        // null保护
        val callers = Throwable().stackTrace
        // Depth 3 fits the chain getTag, output, level method, caller. With four or fewer frames
        // the tag is empty.
        return if (callers.isNotEmpty() && callers.size > 3) {
            // callers[0]是当前方法getTag，callers[1]不用管，callers[2]是e/w/i/d/v，callers[3]才是调用者
            val className = callers[3].fileName
            // The file name up to its first dot becomes the tag, so "MainActivity.kt" gives
            // "MainActivity". A frame without a file name gives "".
            className?.split('.')?.get(0) ?: ""
        } else {
            ""
        }
    }

    /**
     * output calls this once per chunk, with a tag and module name that are already non-null.
     */
    interface LogHelper {
        fun output(tag: String, type: Int, moduleName: String, tid: Int, log: String)
    }

    /**
     * Each helper binds one level to its external function, so output needs no switch on level.
     */
    private val HELPER_V: LogHelper = object : LogHelper {
        override fun output(tag: String, type: Int, moduleName: String, tid: Int, log: String) {
            verbose(tag, type, moduleName, tid, log)
        }
    }

    private val HELPER_D: LogHelper = object : LogHelper {
        override fun output(tag: String, type: Int, moduleName: String, tid: Int, log: String) {
            debug(tag, type, moduleName, tid, log)
        }
    }

    private val HELPER_I: LogHelper = object : LogHelper {
        override fun output(tag: String, type: Int, moduleName: String, tid: Int, log: String) {
            info(tag, type, moduleName, tid, log)
        }
    }

    private val HELPER_W: LogHelper = object : LogHelper {
        override fun output(tag: String, type: Int, moduleName: String, tid: Int, log: String) {
            warn(tag, type, moduleName, tid, log)
        }
    }

    private val HELPER_E: LogHelper = object : LogHelper {
        override fun output(tag: String, type: Int, moduleName: String, tid: Int, log: String) {
            error(tag, type, moduleName, tid, log)
        }
    }

    @JvmStatic
    private external fun verbose(tag: String, type: Int, moduleName: String, tid: Int, log: String)

    @JvmStatic
    private external fun debug(tag: String, type: Int, moduleName: String, tid: Int, log: String)

    @JvmStatic
    private external fun info(tag: String, type: Int, moduleName: String, tid: Int, log: String)

    @JvmStatic
    private external fun warn(tag: String, type: Int, moduleName: String, tid: Int, log: String)

    @JvmStatic
    private external fun error(tag: String, type: Int, moduleName: String, tid: Int, log: String)

    /**
     * Takes the level constant, the log directory and the file-name prefix. The Context overloads
     * work out the directory before calling it.
     */
    @JvmStatic
    external fun init(level: Int, path: String, namePrefix: String)


    /**
     * Tag used only for the log-path message written by init.
     */
    private const val INIT_TAG = "INIT_XKITLOG"
}
