/*
 * Screen that shows live Mi Band readings. onCreate takes the support object from DeviceService
 * and wraps it in a DataGattCallback whose listener writes movement and heart rate into two text
 * views. The on button re-enables both realtime measurements every four seconds from a
 * single-thread scheduler, and the off button shuts that scheduler down and disables both. The
 * scheduler is the only state shared between the buttons and onDestroy.
 */
package ru.brinora.drivesafe.miband.activities

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_base.Timber
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.service.FaceServiceProvider
import ru.brinora.drivesafe.miband.OnReadSensorData
import ru.brinora.drivesafe.miband.bluetooth.DataGattCallback
import ru.brinora.drivesafe.miband.device.DeviceService

class HeartRateDisplayActivity : AppCompatActivity() {
    companion object {
        const val TAG = "MiBand: HeartRateDisplayActivity"
    }

    /**
     * Stays null if no support object was available in onCreate.
     */
    private var dataGattCallback: DataGattCallback? = null
    /**
     * Null until the first tap on the on button, and again after onDestroy.
     */
    private var executorService: ScheduledExecutorService? = null

    private val toaster: Toaster by lazy {
        Toaster(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_heartrate)
        val miBandSupport = DeviceService.getMiBandSupport()
        // After this return the layout is shown, but no button listeners are attached and
        // dataGattCallback stays null.
        if (miBandSupport == null){
            toaster.showToast("No MiBandSupported initialized. Interrupt")
            return
        }
        toaster.showToast("Current BT Band state: ${miBandSupport.device.state.name}")
        dataGattCallback = DataGattCallback(
            miBandSupport,
            object: OnReadSensorData {
                override fun onReadMoveData(steps: Int, xVal: Double, yVal: Double, zVal: Double) {
                    // Formats with a dot separator to three decimals, so 0.12345 becomes "0.123".
                    val normXVal = String.format(Locale.US, "%.03f", xVal)
                    val normYVal = String.format(Locale.US, "%.03f", yVal)
                    val normZVal = String.format(Locale.US, "%.03f", zVal)
                    Timber.d("New sensor move data: $normXVal,$normYVal,$normZVal")
                    // View updates go through runOnUiThread and are skipped once the activity is
                    // finishing or destroyed.
                    if (!this@HeartRateDisplayActivity.isFinishing && !this@HeartRateDisplayActivity.isDestroyed) {
                        runOnUiThread {
                            // trimIndent strips the shared leading whitespace, so each of the four
                            // lines starts flush left.
                            findViewById<TextView>(R.id.tvMoveData).text = """
                            Step: $steps
                            x-axis:$normXVal
                            y-axis:$normYVal
                            z-axis:$normZVal
                            """.trimIndent()
                        }

                    }
                }

                override fun onReadHr(hrResult: Int){
                    if (!this@HeartRateDisplayActivity.isFinishing && !this@HeartRateDisplayActivity.isDestroyed) {
                        Timber.d("New hr data: $hrResult")
                        runOnUiThread { findViewById<TextView>(R.id.tvHeartRate).text = "$hrResult" }
                    }
                }
            },
        )

        findViewById<Button>(R.id.onBtn).setOnClickListener {
            toaster.showToast("Pulse measuring started")
            // Any earlier scheduler is shut down first so repeated taps do not stack periodic
            // tasks.
            executorService?.shutdownNow()
            val scheduler = Executors.newSingleThreadScheduledExecutor()
            // Initial delay 0 and period 4000 ms give enable calls at 0 s, 4 s, 8 s and so on;
            // each call is handed to the UI thread.
            scheduler.scheduleAtFixedRate({
                if (! isFinishing && !isDestroyed ) {
                    runOnUiThread {
                        dataGattCallback?.apply {
                                enableRealtimeHeartRateMeasurement(true)
                                enableRealtimeSensorDataMeasurement(true)

                            }
                    }
                }
            }, 0, 4000, TimeUnit.MILLISECONDS)
            executorService = scheduler
        }

        findViewById<Button>(R.id.offBtn).setOnClickListener {
            toaster.showToast("Measuring is stopped")
            // Stopping the scheduler first ends the periodic re-enabling before both measurements
            // are switched off.
            executorService?.shutdownNow()
            dataGattCallback?.apply {
                enableRealtimeHeartRateMeasurement(false)
                enableRealtimeSensorDataMeasurement(false)
            }
        }

        // Starts the face tracker service from the application context, then closes this screen.
        findViewById<Button>(R.id.btnStartServices).setOnClickListener {
            FaceServiceProvider.startFaceTrackerService(applicationContext)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts the scheduler down whenever this instance is destroyed, including configuration
        // changes, so its thread does not outlive the activity.
        executorService?.shutdownNow()
        executorService = null
    }

}
