package ru.brinora.common_android.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads a JSON array of [clazz] items; the JSON "null" (a cleared list) gives null. */
fun <T> Gson.getList(json: String, clazz: Class<T>): List<T>? =
    fromJson(json, TypeToken.getParameterized(List::class.java, clazz).type)
