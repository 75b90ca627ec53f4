package ru.brinora.drivesafe.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The sign-in button of the Google sign-in screen; its click starts the sign-in.
 */
class GoogleSignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {
    init {
        text = "Sign in with Google"
    }
}
