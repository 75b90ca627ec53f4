package ru.brinora.common_android.ui.widgets;

import android.widget.SeekBar;

/**
 * Seek bar listener for callers that need only onProgressChanged. Written in Java so Kotlin
 * subclasses may take the SeekBar as nullable or not.
 */
public abstract class SeekbarChangeListenerWrapper implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
