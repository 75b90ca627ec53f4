/*
 * Runs two extra evaluations on an event's parameters: a vehicle-turn detector and an optional
 * context evaluator. Each is timed, and its result and elapsed time are written into the person
 * entity's tag map. setPureParamsEvent runs the turn step first and then the context step, which
 * does nothing when no evaluator was given.
 */
package ru.brinora.common_base.engine

import ru.brinora.common_base.core.models.PureEventParams
import ru.brinora.common_base.core.speed_drowsiness.ContextCatboostEvaluator
import ru.brinora.common_base.core.vehicleturn.DetectVehicleTurn
import ru.brinora.common_base.models.TimeObj
import ru.brinora.common_base.utils.DateUtils

class AuxiliaryRoadDetectors(
    val contextCatboostEvaluator: ContextCatboostEvaluator?,
) {
    /**
     * Created on first use, then reused for every event.
     */
    private val detectVehicleTurn by lazy { DetectVehicleTurn() }

    private fun setVehicleTurn(params: PureEventParams) {
        val currentTime = DateUtils.getDateNowNano()
        val vehicleTurn = detectVehicleTurn.calcAndGetVehicleTurn(params)
        // Elapsed milliseconds cover only the turn calculation and are stored under car_turn_time.
        val evalTime = DateUtils.calcElapsedMsFromNano(currentTime)

        val tObj = TimeObj(vehicleTurn, evalTime)
        params.personEntity.tagMap["car_turn_time"] = tObj.time
        params.personEntity.tagMap["car_turn_type"] = tObj.obj.pointClass.name
        params.personEntity.tagMap["car_rad"] = tObj.obj.turnRadius
        // The turn object is also kept on params itself, not only as tag values.
        params.vehicleTurn = tObj.obj
    }

    private fun setContextType(params: PureEventParams) {
        // With no evaluator, no context tags are written at all.
        contextCatboostEvaluator ?: return

        val currentTime = DateUtils.getDateNowNano()
        val contextRawString = contextCatboostEvaluator.perceivePureParamEvent(params)
        val evalTime = DateUtils.calcElapsedMsFromNano(currentTime)
        val tObj = TimeObj(contextRawString, evalTime)

        params.personEntity.tagMap["context_eval_time"] = tObj.time
        params.personEntity.tagMap["context_eval_str"] = (tObj.obj).toString()
    }

    /**
     * Order matters only for tag writes; the turn is always set before the context step runs.
     */
    internal fun setPureParamsEvent(params: PureEventParams) {
        setVehicleTurn(params)
        setContextType(params)
    }

}
