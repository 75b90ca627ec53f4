/*
 * An Exception subclass with nothing beyond its optional-message constructors.
 */
package ru.brinora.common_base.net

class AuthRequiredException : Exception {
    constructor() : super()
    constructor(msg: String?) : super(msg)
}
