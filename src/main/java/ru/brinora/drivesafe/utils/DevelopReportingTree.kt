/*
 * Forwards Tree log calls to the common Android Log helper by priority and drops the tag;
 * priorities other than debug, warn and error go to the info level.
 */
package ru.brinora.drivesafe.utils

import android.util.Log
import ru.brinora.common_base.Tree

class DevelopReportingTree : Tree(){
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.DEBUG -> ru.brinora.common_android.utils.Log.d(message)
            Log.WARN -> ru.brinora.common_android.utils.Log.w(message)
            // Without a throwable, the message is wrapped in a new Throwable so the error call
            // still receives one.
            Log.ERROR -> ru.brinora.common_android.utils.Log.e(t ?: Throwable(message))
            else -> ru.brinora.common_android.utils.Log.i(message)
        }
    }
}
