package ru.brinora.drivesafe.phrase_recorder.video_recorder.fragments

import androidx.fragment.app.Fragment

/**
 * Fragment CameraSelectSizeActivity places in its container.
 */
class SelectorFragment : Fragment()
