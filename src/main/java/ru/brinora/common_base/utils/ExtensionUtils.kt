package ru.brinora.common_base.utils

import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants

/** Info log whose text is built only when debugging is on. */
fun logI(msg: () -> String) {
    if (Constants.DEBUG) Timber.i(msg())
}
