/*
 * Implements the shared tag-update interface by delegating straight to the database controller and
 * returning its success flag.
 */
package ru.brinora.drivesafe.db

import ru.brinora.common_base.statsync.UpdateVideoFileTagInteractor

class AndroidUpdateVideoFileTagInteractor : UpdateVideoFileTagInteractor {
    override fun updateVideoFileTag(id: Long, tag: Map<String, Any>): Boolean {
        return DriveSafelyDbController.updateVideoFileTag(id, tag)
    }
}
