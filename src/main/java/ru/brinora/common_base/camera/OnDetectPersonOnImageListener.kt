/*
 * Callback that receives a PersonDetection of PersonEntity values found on one image.
 */
package ru.brinora.common_base.camera

import ru.brinora.common_base.camera.entity.PersonEntity
import ru.brinora.common_base.camera.gms.PersonDetection

interface OnDetectPersonOnImageListener {

    fun onDetectPersonOnImage(item: PersonDetection<PersonEntity>)
}
