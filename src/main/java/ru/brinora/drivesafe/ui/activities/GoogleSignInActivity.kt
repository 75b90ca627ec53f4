package ru.brinora.drivesafe.ui.activities

/**
 * Intent extra keys. Sender and receiver must use these same strings.
 */
const val EXTRA_SIGNIN_NEED_RELOGIN = "need_resign_in"
const val EXTRA_PART_OF_WIZARD = "param_of_wizard"
