/*
 * Keeps a list of Tree sinks and hands each call to all of them. Every level method goes through
 * log, which builds one text from the message, its format arguments and the throwable's stack
 * trace. It then passes that text to each tree with a null tag. Nothing is built until some tree
 * is planted.
 */
package ru.brinora.common_base

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Plain JVM logger with Timber's calls: messages go to every planted [Tree]; a message with
 * arguments is formatted with String.format.
 */
object Timber {
    /**
     * Priorities match android.util.Log's levels, so DebugTree's letter table maps 3 to D and 6 to
     * E.
     */
    private const val DEBUG = 3
    private const val INFO = 4
    private const val WARN = 5
    private const val ERROR = 6

    /**
     * A copy-on-write list lets plant add a tree while log iterates on another thread, with no
     * lock.
     */
    private val forest = java.util.concurrent.CopyOnWriteArrayList<Tree>()

    @JvmStatic
    fun plant(tree: Tree) {
        forest.add(tree)
    }

    @JvmStatic
    fun d(message: String?, vararg args: Any?) = log(DEBUG, null, message, args)

    @JvmStatic
    fun i(message: String?, vararg args: Any?) = log(INFO, null, message, args)

    @JvmStatic
    fun w(message: String?, vararg args: Any?) = log(WARN, null, message, args)

    @JvmStatic
    fun w(t: Throwable?) = log(WARN, t, null, emptyArray())

    @JvmStatic
    fun e(message: String?, vararg args: Any?) = log(ERROR, null, message, args)

    @JvmStatic
    fun e(t: Throwable?) = log(ERROR, t, null, emptyArray())

    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) = log(ERROR, t, message, args)

    private fun log(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        if (forest.isEmpty()) return
        // With no arguments the message is kept as is, so "50%" is not read as a format; a null
        // message becomes empty text.
        var text = if (message != null && args.isNotEmpty()) message.format(*args) else message ?: ""
        if (t != null) {
            val trace = StringWriter().also { t.printStackTrace(PrintWriter(it)) }.toString()
            // A call with only a throwable gives just the stack trace; otherwise the trace follows
            // the message on a new line.
            text = if (text.isEmpty()) trace else "$text\n$trace"
        }
        for (tree in forest) tree.log(priority, null, text, t)
    }

    /** Writes each message to standard output with its priority letter. */
    open class DebugTree : Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            val letter = "??VDIWEA".getOrElse(priority) { '?' }
            println("$letter/${tag ?: "Timber"}: $message")
        }
    }
}
