package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.app.Dialog
import android.app.Fragment
import android.view.View

/**
 * The view type is taken from the call site and is not checked; a wrong type fails where the
 * result is used.
 */
inline fun <T : View> View.find(id: Int): T = findViewById(id)

/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> Activity.find(id: Int): T = findViewById(id)

/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> Fragment.find(id: Int): T = view!!.findViewById(id)

/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> androidx.fragment.app.Fragment.find(id: Int): T = view!!.findViewById(id)
/** Finds a view that was identified by the id attribute from the XML.
 *
 * This is a convenience method for "findViewById()"
 */
inline fun <T : View> Dialog.find(id: Int): T = findViewById(id)
