/*
 * Callback that receives a PersonDetection whose payload type is T.
 */
package ru.brinora.common_base.engine

import ru.brinora.common_base.camera.gms.PersonDetection

fun interface OnReceivePersonEntityListener<T> {
    fun onReceivePersonEntity(personDetection: PersonDetection<T>)
}
