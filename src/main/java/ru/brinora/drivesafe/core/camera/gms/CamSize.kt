/*
 * Immutable width-height pair with value equality, a "WxH" string form and ordering by pixel area,
 * so 640x480 sorts before 1280x720.
 */
package ru.brinora.drivesafe.core.camera.gms

class CamSize(val width: Int, val height: Int) : Comparable<CamSize> {

    override fun equals(size: Any?): Boolean {
        if (size == null) {
            return false
        }
        if (this === size) {
            return true
        }
        if (size is CamSize) {
            return width == size.width && height == size.height
        }
        return false
    }

    override fun toString(): String {
        return "${width}x$height"
    }

    override fun hashCode(): Int {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height xor ((width shl Integer.SIZE / 2) or (width ushr Integer.SIZE / 2))
    }

    /**
     * Sizes with equal area compare as 0, e.g. 100x200 and 200x100, even though equals treats them
     * as different.
     */
    override fun compareTo(other: CamSize): Int {
        return width * height - (other.width * other.height)
    }
}
