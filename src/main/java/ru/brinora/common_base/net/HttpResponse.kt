/*
 * Holds a status code and an optional result, and counts 200–299 as success.
 */
package ru.brinora.common_base.net

class HttpResponse<T>(val code: Int, val result: T?) {
    val isSuccessful: Boolean
        get() = code in 200..299
}
