package ru.brinora.drivesafe.ui.activities

import androidx.fragment.app.Fragment
import ru.brinora.drivesafe.R

/**
 * Second welcome page: what the app does.
 */
class WelcomeIntroFragment : Fragment(R.layout.welcome_intro_fragment)
