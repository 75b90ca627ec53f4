package ru.brinora.drivesafe.ui.activities

/**
 * Intent extra key. Sender and receiver must use this same string.
 */
const val EXTRA_INITIAL_CONFIGURE = "param_initial_configure"
