package ru.brinora.common_base.camera.entity

/**
 * Дополнительная информация от правого и левого глаза
 */
class Eye(
    private val ratioOpened: Float
) {

    /**
     * ratioOpened is private, so this is the only place it is exposed.
     */
    override fun toString(): String {
        return "Eye(ratioOpened=$ratioOpened)"
    }

}
