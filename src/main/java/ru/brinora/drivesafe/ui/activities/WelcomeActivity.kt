/*
 * Shows a two-page onboarding pager, disclaimer then intro, with dot indicators. The next button
 * advances one page and the done button finishes the activity. setBtnState keeps the two buttons
 * in step with the page: it runs once in onCreate and again from the page-change callback, showing
 * next on every page but the last and done on the last. Each onStart marks the welcome as seen,
 * and the page list is built once per instance and cleared only when finishing.
 */
package ru.brinora.drivesafe.ui.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import java.util.Vector

import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AndroidDsPreferenceManager
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.ui.widget.WelcomePagerAdapter

class WelcomeActivity : AppCompatActivity() {

    private lateinit var pagerAdapter: WelcomePagerAdapter

    private val appDsPrefs:AppDsPrefs by lazy {
        AndroidDsPreferenceManager(applicationContext).appDsPrefs
    }

    /**
     * Filled only while empty, so a repeated onCreate on the same instance does not add duplicate
     * pages.
     */
    private val fragments: MutableList<Fragment> = Vector()

    private val viewPageListener: ViewPager2.OnPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                setBtnState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_activity)

        if (fragments.isEmpty()) {
            fragments.addAll(createFragments())
        }

        val viewPager: ViewPager2 = findViewById(R.id.pager)

        // The offscreen limit equals the page count (2 here), so both pages stay created.
        viewPager.offscreenPageLimit = fragments.size

        pagerAdapter = WelcomePagerAdapter(this, fragments)
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(viewPageListener)

        // The tab configuration lambda sets nothing, so tabs show only as dots tied to the pager.
        TabLayoutMediator(findViewById(R.id.tabDots), findViewById(R.id.pager)) {  _, _ ->
        }.attach()

        // Sets the buttons for the page shown at start, before any page change happens.
        setBtnState()

        findViewById<Button>(R.id.doneButton).setOnClickListener {
            finish()
        }

        findViewById<ImageButton>(R.id.nextButton).setOnClickListener {
            // Moves to currentItem + 1; on the last page next is hidden, so it is not pressed
            // there.
            findViewById<ViewPager2>(R.id.pager).setCurrentItem(
                findViewById<ViewPager2>(
                    R.id.pager
                ).currentItem + 1
            )
        }

    }


    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, not just once.
        appDsPrefs.setWelcomeSeen()
    }

    private fun createFragments() : List<Fragment> {
        val list = Vector<Fragment>()
        list.add(DisclaimerFragment())
        list.add(WelcomeIntroFragment())
        return list
    }

    override fun onDestroy() {
        if (isFinishing) {
            fragments.clear()
        }
        super.onDestroy()
    }

    internal fun setBtnState() {
        // With two fragments lastIndex is 1, so page 1 shows done and page 0 shows next.
        if (findViewById<ViewPager2>(R.id.pager).currentItem == fragments.lastIndex) {
            findViewById<ImageButton>(R.id.nextButton).visibility = View.GONE
            findViewById<Button>(R.id.doneButton).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.nextButton).visibility = View.VISIBLE
            findViewById<Button>(R.id.doneButton).visibility = View.GONE
        }
    }

}
