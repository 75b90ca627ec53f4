package com.example.android.camera2.video.fragments

import android.Manifest

private const val PERMISSIONS_REQUEST_CODE = 10
/**
 * Camera, external storage writing and audio recording permissions for this app.
 */
private val PERMISSIONS_REQUIRED = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.RECORD_AUDIO)
