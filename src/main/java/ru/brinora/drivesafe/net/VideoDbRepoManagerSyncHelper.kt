/*
 * Sorts video items after a delivery into ones to delete and ones to keep, and reads pending items
 * page by page from the video paged DAO. updateDeleteEvents supplies the delete rule for the given
 * delivery type. deleteOrUpdate applies that rule, removes the chosen items from the database and
 * returns both lists in a ResultOp.
 */
package ru.brinora.drivesafe.net

import ru.brinora.common_base.db.DeleteItemAction
import ru.brinora.common_base.db.DeliverType
import ru.brinora.common_base.db.ResultOp
import ru.brinora.common_base.db.SendStatEvents
import ru.brinora.common_base.statsync.SyncStatState
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.VideoFileItem

class VideoDbRepoManagerSyncHelper : DbRepoManagerSyncHelper<VideoFileItem> {

    override fun selectEvents(
        pageSize: Int,
        sendStatEvents: SendStatEvents<VideoFileItem>
    ): SyncStatState = DriveSafelyDbController.getVideoItemPagedDao().selectEvents(pageSize, sendStatEvents)


    override fun updateDeleteEvents(
        items: List<VideoFileItem>,
        deliverType: DeliverType
    ): ResultOp<VideoFileItem> {

        return deleteOrUpdate(items, object : DeleteItemAction<VideoFileItem> {
            override fun deleteItem(item: VideoFileItem): Boolean {
                // After a SPIIRAS delivery an item is deleted only if skautUploaded is set, and
                // after a SKAUT delivery only if dsUploaded is set; any other delivery type keeps
                // every item.
                return if (deliverType == DeliverType.SPIIRAS && item.skautUploaded) {
                    true
                } else deliverType == DeliverType.SKAUT && item.dsUploaded
            }
        })
    }

    private fun deleteOrUpdate(
        items: List<VideoFileItem>,
        action: DeleteItemAction<VideoFileItem>
    ): ResultOp<VideoFileItem> {

        val remainEvents = ArrayList<VideoFileItem>()
        val delEvents = ArrayList<VideoFileItem>()
        for (item in items) {
            if (action.deleteItem(item)) {
                delEvents.add(item)
                continue
            }
            remainEvents.add(item)
        }

        // Deletion runs before the result is built, even when delEvents is empty; for three items
        // with one match, ResultOp gets two remaining and one deleted.
        DriveSafelyDbController.deleteVideoItems(delEvents)
        return ResultOp(remainEvents, delEvents)
    }


}
