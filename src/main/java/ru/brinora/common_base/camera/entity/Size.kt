package ru.brinora.common_base.camera.entity

/** Frame size in pixels; no-arg gives 0x0. */
class Size @JvmOverloads constructor(width: Int = 0, height: Int = 0) :
    ru.brinora.common_base.models.Size<Int>(width, height)
