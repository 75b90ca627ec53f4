package ru.brinora.drivesafe.ui.widget

/**
 * Request codes matched against returned results; keep them distinct wherever one screen handles
 * several.
 */
const val REQ_CODE_INSTALL_TTS_DATA = 500

const val CODE_WRITE_SETTINGS_PERMISSION_BRIGHTNESS = 1

const val ON_DO_NOT_DISTURB_CALLBACK_CODE = 1001

const val CHECK_GOOGLE_APP_PERMISSIONS_REQ_CODE = 101

const val CODE_SIGN_IN_ENABLE_SEND_STATS = 1101
