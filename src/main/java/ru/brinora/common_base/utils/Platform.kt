package ru.brinora.common_base.utils

object Platform {
    /** True when running on Android (its runtime names its VM "Dalvik"). */
    @JvmStatic
    fun isAndroid(): Boolean = "Dalvik".equals(System.getProperty("java.vm.name"), true)
}
