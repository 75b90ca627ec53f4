/*
 * Inflates the disclaimer layout into the container with id main in the fragment's own layout, so
 * the text sits inside that scrolling frame.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.brinora.drivesafe.R

/**
 * First welcome page: the disclaimer, in a scrolling frame.
 */
class DisclaimerFragment : Fragment(R.layout.disclaimer_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val main = view.findViewById<ViewGroup>(R.id.main)
        // attachToRoot is true, so the inflated view is added to main directly and the returned
        // view is not needed.
        layoutInflater.inflate(R.layout.disclaimer, main, true)
    }
}
