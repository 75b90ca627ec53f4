/*
 * Base activity that passes each new instance to ActivityHelper just after the framework's
 * onCreate has run.
 */
package ru.brinora.common_android.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ru.brinora.common_android.utils.ActivityHelper

abstract class BaseAppCompatActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.onCreate(this)
    }
}
