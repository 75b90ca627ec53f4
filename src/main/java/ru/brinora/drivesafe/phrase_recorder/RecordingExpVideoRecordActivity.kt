package ru.brinora.drivesafe.phrase_recorder

/**
 * Distinguish camera and storage permission results, so the two values must stay different.
 */
private const val RC_HANDLE_CAMERA_PERM = 100
private const val RC_HANDLE_STORAGE_PERM = 101
