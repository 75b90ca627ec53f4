package ru.brinora.common_base.dto

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/** Leaves out of JSON every field marked with [Exclude]. */
class AnnotationExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Exclude::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
