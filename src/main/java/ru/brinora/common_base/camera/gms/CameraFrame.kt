package ru.brinora.common_base.camera.gms

import java.nio.ByteBuffer

import org.opencv.core.Mat

import ru.brinora.common_base.core.models.FrameStatus
import ru.brinora.common_base.models.ImageSettings

/**
 * CameraFrame represents an individual still image within a series of continuously captured
 * camera frames.
 *
 * This class holds the image data of the camera frame as a [Mat], a buffer, a byte array or an [image] object.
 *
 */
class CameraFrame private constructor() {

    // Frame settings
    val metadata: Metadata = Metadata()
    /**
     * Only Builder.setMat assigns this, and it also copies the Mat's width and height into
     * metadata.
     */
    var bitmap : Mat? = null
        private set
    /**
     * Unlike bitmap, these three stay publicly settable after build(), so isInvalid can change on
     * a built frame.
     */
    var image: Any? = null
    var byteBuffer : ByteBuffer? = null
    var byteArray : ByteArray? = null
    var frameStatus : FrameStatus = FrameStatus.NORMAL
    /**
     * Frames that never call setImageSettings keep ImageSettings.DEFAULT.
     */
    var imageSettings : ImageSettings = ImageSettings.DEFAULT
    /**
     * CoeF shrink image by percentage
     */
    var scaleFactor: Float = 1.0f

    // Check frame is invalid or not ?
    val isInvalid: Boolean get() = byteArray == null && bitmap == null && image == null

    /**
     * Metadata which accompanies this frame. It includes the frame dimensions,
     * rotation information, etc.
     */
    class Metadata {
        // region
        var width: Int
        /**
         * Stored exactly as given by the builder; nothing here checks for non-positive sizes.
         */
        var height: Int
        var id: Int
        /**
         * Holds the value passed to setRotation, not a flag from getRotateFlag.
         */
        var rotation: Int
        var format: Int
        /**
         * Private, so it is reached only through the explicit getter and setter below.
         */
        private var timestampMillis: Long

        /**
         * One lazily created instance shared by every user. Its fields are mutable, so any write
         * through EMPTY is seen everywhere it is used.
         */
        companion object { val EMPTY: Metadata by lazy { Metadata() } }
        // endregion

        /**
         * Creates a new instance of frame metadata, similar to a builder pattern.
         */
        constructor() {
            width = 0
            height = 0
            id = 0
            rotation = 0
            timestampMillis = 0
            // Only setImageData overwrites format, so frames built from a Mat or an image object
            // keep -1.
            format = -1
        }

        fun getTimestampMillis(): Long {
            return timestampMillis
        }

        fun setTimestampMillis(timestamp: Long) {
            this.timestampMillis = timestamp
        }
    }

    /**
     * Builder for generating a CameraFrame from an image provided by the
     * camera, or provided by the inference source.
     */
    class Builder {

        /**
         * build() returns this same instance rather than a copy. Setters called after build()
         * change the returned frame, and a second build() returns the same object.
         */
        val frame: CameraFrame = CameraFrame()

        /**
         * Leaves format, byteBuffer and byteArray untouched.
         */
        fun setMat(originMat: Mat): Builder {
            val metadata = frame.metadata
            frame.bitmap = originMat
            metadata.width = originMat.width()
            metadata.height = originMat.height()
            return this
        }

        /**
         * Sets the image data for the frame. This image data must be in one of the image formats
         * supported by the Android camera API: [ImageFormat.NV21] or [ ][ImageFormat.YV12].
         *
         * @param byteBuffer denotes the buffer holding the image data.
         * @param byteArray denotes the byte array holding the image data.
         * @param width the width of the image, in pixels.
         * @param height the height of the image, in pixels.
         * @param imageFormat the type of image provided, must be [ImageFormat.NV21] or
         * [ImageFormat.YV12].
         */
        fun setImageData(byteBuffer: ByteBuffer?, byteArray: ByteArray?, width: Int, height: Int, imageFormat: Int): Builder {
            // Either source may be null. build() accepts the frame as long as some image source is
            // set. Width, height and format are stored unchecked.
            val metadata = frame.metadata
            frame.byteBuffer = byteBuffer
            frame.byteArray = byteArray
            metadata.width = width
            metadata.height = height
            metadata.format = imageFormat
            return this
        }

        /**
         * Sets the ID for the camera frame. After detections, only visual frames
         * from the same camera frame as the last detections can be retrieved.
         * Camera frame will be incremented starting with 0 as the camera delivers
         * frames.
         */
        fun setId(frameId: Int): Builder {
            frame.metadata.id = frameId
            return this
        }

        /**
         * Sets the image settings for the camera frame.
         */
        fun setImageSettings(imageSettings: ImageSettings): Builder {
            frame.imageSettings = imageSettings
            return this
        }

        /**
         * Sets the timestamp (in milliseconds) for the frame. The timestamp is
         * relative to the Unix epoch (00:00:00 UTC on January 1, 1970).
         */
        fun setTimestampMillis(timeMs: Long): Builder {
            frame.metadata.setTimestampMillis(timeMs)
            return this
        }

        /**
         * Sets the rotation of the frame. The supplied value must be one of 0, 90, 180, or 270.
         * This represents the
         * counter-clockwise rotation necessary to rotate the frame to an upright viewing position.
         *
         * @param rotation denotes the frame rotation, in 90 degree increments counter
         * clockwise relative to how a user would perceive the frame content.
         */
        fun setRotation(rotation: Int): Builder {
            // Not validated: any int is stored, including values outside 0, 90, 180 and 270.
            frame.metadata.rotation = rotation
            return this
        }

        /**
         * Sets the image to be proccessed.
         */
        fun setImage(image: Any): Builder {
            // Counts as an image source for both build() and isInvalid.
            frame.image = image
            return this
        }

        /**
         * Builds a [CameraFrame] object using the provided information.
         *
         * @throws IllegalStateException if no image data has been set.
         */
        fun build(): CameraFrame {
            // At least one of the four sources must be set. Otherwise nothing is returned and the
            // builder's frame stays incomplete.
            if (frame.byteBuffer == null && frame.byteArray == null && frame.bitmap == null && frame.image == null) {
                throw IllegalStateException("Missing image data. Call either setBitmap or setImageData to specify the image")
            }
            return frame
        }
    }

    companion object {
        /**
         * Allowed rotation values are counter - clockwise.
         */
        const val ROTATION_0 = 0
        /**
         * These flags are indices 0 to 3, not degrees. getRotateFlag converts degrees into them.
         */
        const val ROTATION_90 = 1
        const val ROTATION_180 = 2
        const val ROTATION_270 = 3

        /**
         * Gets the rotation flag based on the provided angle counter-clockwise from ROTATION_0.
         * Any other angle than 90, 180 or 270 gives [ROTATION_0].
         *
         * For example, if the camera source was originally setup as being portrait it needs
         * to be rotated by 90 degrees to be in an upright orientation. In this case
         * we can use rotation 90, which will give
         * [ROTATION_90].
         */
        @JvmStatic
        fun getRotateFlag(rotation: Int): Int {
            // Starts at 0 so unmatched angles fall back to ROTATION_0. Example: 90 gives 1, 270
            // gives 3, while 45 or -90 give 0.
            var cameraRotationCW = 0
            when (rotation) {
                0 -> cameraRotationCW = ROTATION_0
                90 -> cameraRotationCW = ROTATION_90
                180 -> cameraRotationCW = ROTATION_180
                270 -> cameraRotationCW = ROTATION_270
            }
            return cameraRotationCW
        }
    }
}
