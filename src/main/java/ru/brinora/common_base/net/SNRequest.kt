package ru.brinora.common_base.net

/** The address of one plain HTTP request. */
class SNRequest(val url: String)
