/*
 * Bundles a belt model with the verdicts of a BeltEventDanger and copies each verdict into its own
 * field at construction, so the event's verdicts are all resolved when an instance is built.
 */
package ru.brinora.common_base.core.dangerstatecore.belt_danger

class PureBeltNotFasten(
    val beltModel: SeatBeltModelBase,
    beltEventDanger: BeltEventDanger
) {
    companion object {

        val EMPTY by lazy {
            PureBeltNotFasten(
                SeatBeltModelBase.EMPTY,
                BeltEventDanger.emptyModel
            )
        }
    }

    /**
     * Reading this forces the lazy not-fastened verdict, which in turn reads the back-belt
     * verdict.
     */
    val notFastenBelt: BeltFrameState = beltEventDanger.notFastenBeltState
    val behindBackBelt = beltEventDanger.onlyBackBeltState
    val phoneState = beltEventDanger.phoneState
    val eatState = beltEventDanger.eatingState
    val smokeState = beltEventDanger.smokeState

    val isStateProcessed: Boolean = beltModel.isProcessed()
    val isStateDisabled: Boolean = beltModel.beltStatus == BeltStatus.DISABLED
}
