package ru.brinora.common_android.ui.widgets;

import android.widget.SeekBar;

/**
 * Seek bar listener with empty callbacks, for callers that need only some of them. Written in
 * Java so Kotlin subclasses may take the SeekBar as nullable or not.
 */
public abstract class SeekbarChangeListenerWrapper implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
