/*
 * Names the pure stat events table that is interpolated into the paging SQL.
 */
@file:JvmName("PureStatItemKt")

package ru.brinora.drivesafe.db

const val PURE_EVENTS_TABLE = "pureStatEvents"
