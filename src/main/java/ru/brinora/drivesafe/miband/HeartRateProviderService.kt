/*
 * Foreground service that gathers heart-rate and motion readings from a band over Bluetooth and
 * publishes the newest ones in volatile static fields that other code can read. Callers start it
 * through startHeartRateService, which picks one of two actions: reconnect the last-used device
 * first, or start readings at once. onStartCommand routes the action. Both paths end in
 * initProvider, which wires a DataGattCallback whose callbacks refresh lastHeartRate,
 * lastMoveDataHolder and the notification, then startMeasurements, which re-enables realtime
 * measurement every 4 seconds. onDestroy stops the timer, disconnects, disables measurement and
 * drops the controller and callback.
 */
package ru.brinora.drivesafe.miband

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import ru.brinora.common_android.core.prefs.AndroidToolkitPreferenceManager
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.Timber
import ru.brinora.common_base.core.Constants
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.core.service.FaceServiceProvider
import ru.brinora.drivesafe.miband.bluetooth.DataGattCallback
import ru.brinora.drivesafe.miband.datastructures.HeartRateHolder
import ru.brinora.drivesafe.miband.datastructures.MoveDataHolder
import ru.brinora.drivesafe.miband.device.DeviceService
import ru.brinora.drivesafe.miband.device.MiBandDevice
import ru.brinora.drivesafe.miband.device.MiBandService
import ru.brinora.drivesafe.miband.device.MiBandSupport

class HeartRateProviderService : Service() {

    /**
     * Lazy, so applicationContext is only read once the service is attached; a plain field
     * initializer would run too early.
     */
    private val toaster: Toaster by lazy { Toaster(applicationContext) }

    /**
     * Replaced on each startMeasurements call; null until measurements first start.
     */
    private var executorService: ScheduledExecutorService? = null

    private var pairDeviceController: PairDeviceController? = null

    private var dataGattCallback: DataGattCallback? = null


    companion object {
        /**
         * Placeholder with time 0 and rate -1; lastHeartRate keeps it until the first reading
         * arrives.
         */
        val EMPTY_HR: HeartRateHolder by lazy {
            HeartRateHolder(0L, -1)
        }
        val EMPTY_MOVE: MoveDataHolder by lazy {
            MoveDataHolder(0L, 0, 0.0, 0.0, 0.0)
        }

        /**
         * Volatile because the sensor callbacks write these and other threads read them. Each
         * reading swaps in a whole new holder, so a reader never sees the time of one reading
         * paired with the value of another.
         */
        @Volatile
        var lastHeartRate: HeartRateHolder = EMPTY_HR

        @Volatile
        var lastMoveDataHolder: MoveDataHolder = EMPTY_MOVE

        /**
         * onStartCommand compares these action strings ignoring case.
         */
        const val ACTION_CLOSE =
            "ru.brinora.drivesafely.ACTION_CLOSE"
        const val ACTION_CONNECT_LAST_AND_START_BT =
            "ru.brinora.drivesafely.ACTION_CONNECT_AND_START_BT"
        const val ACTION_START_BT_READINGS =
            "ru.brinora.drivesafely.ACTION_START_BT"

        /**
         * Returns false, and starts nothing, when auto-connect can't be used and no MiBandSupport
         * exists yet. For example, with auto-connect on and a stored last device, it sends
         * ACTION_CONNECT_LAST_AND_START_BT even if support is still null.
         */
        @JvmStatic
        fun startHeartRateService(context: Context): Boolean {

            val support: MiBandSupport? = DeviceService.getMiBandSupport()
            val preferenceProvider =
                AndroidToolkitPreferenceManager(context).debugPrefs
            // Auto-connect needs both the preference flag and a non-empty stored last-connected
            // value.
            val isAutomateBTConnect: Boolean = preferenceProvider.autoConnectBtDevice &&
                    !preferenceProvider.miBandDeviceLastConnected.isNullOrEmpty()

            if (!isAutomateBTConnect && support == null) {
                return false
            }

            val intent = Intent(context, HeartRateProviderService::class.java)
            intent.action = if (isAutomateBTConnect) {
                ACTION_CONNECT_LAST_AND_START_BT
            } else {
                ACTION_START_BT_READINGS
            }
            // The service calls startForeground from onCreate, which a foreground-service start
            // requires.
            FaceServiceProvider.startForegroundService(context, intent)
            return true
        }

        @JvmStatic
        fun stopHeartRateService(context: Context) {
            val intent = Intent(context, HeartRateProviderService::class.java)
            context.stopService(intent)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Unknown actions stop the service. A null intent skips routing and returns START_STICKY
     * without starting anything.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            val action = intent.action
            if (ACTION_CLOSE.equals(action, ignoreCase = true)) {
                stopSelf()
                return Service.START_NOT_STICKY
            }
            if (ACTION_START_BT_READINGS.equals(action, ignoreCase = true)) {
                // The start path only fails when no MiBandSupport exists, and with nothing to
                // measure the service stops itself.
                if (!onRequestActionStart()) {
                    stopSelf()
                    return Service.START_NOT_STICKY
                }
            } else if (ACTION_CONNECT_LAST_AND_START_BT.equals(action, ignoreCase = true)) {
                // No stop here; onRequestActionConnectAndStart decides for itself whether to stop.
                onRequestActionConnectAndStart()
            } else {
                stopSelf()
                return Service.START_NOT_STICKY
            }
        }
        return Service.START_STICKY
    }

    /**
     * If a remembered device resolves, readings start only from onPairDeviceSuccess. A failed
     * pairing only logs, so the service keeps running without measurements. With no device, it
     * falls back to a direct start and stops if that fails.
     */
    private fun onRequestActionConnectAndStart() {
        val connectBtDeviceRes = ResolveBTDeviceLastConnected(applicationContext)
        val lastConnectedDevice: MiBandDevice? = connectBtDeviceRes.getLastConnectedDevice()
        if (lastConnectedDevice != null) {
            // Destroys any earlier controller so that repeated commands don't leave two
            // controllers alive.
            pairDeviceController?.destroy()
            pairDeviceController = PairDeviceController(applicationContext,
                object : PairDeviceController.PairDeviceCallback {
                    override fun onPairDeviceSuccess() {
                        if (Constants.DEBUG) {
                            Timber.i("BT device auto connected")
                        }
                        onRequestActionStart()
                    }

                    override fun onPairDeviceFail() {
                        if (Constants.DEBUG) {
                            Timber.i("BT device not auto connected")
                        }
                    }
                })

            // The connect result only picks the toast; measurements are started by the callback.
            val connected = pairDeviceController!!.connect(lastConnectedDevice)
            showToastConnection(connected, lastConnectedDevice)
        } else {
            val result = onRequestActionStart()
            if (!result) {
                stopSelf()
            }
        }
    }

    private fun showToastConnection(connected: ConnectBtResult, lastConnectedDevice: MiBandDevice) {
        when (connected) {
            ConnectBtResult.ALREADY_CONNECTED -> {
                toaster.showShortToast("Already paired with " + lastConnectedDevice.name +
                        " (" + lastConnectedDevice.address + "), connecting…")
            }
            ConnectBtResult.PAIRING_IN_PROGRESS ->
                toaster.showToast("Connection with " + lastConnectedDevice.name +
                        " (" + lastConnectedDevice.address + ")")

            ConnectBtResult.CANNOT_START_PAIRING -> toaster.showToast(
                "\n                                        Can not connect with: " +
                        lastConnectedDevice.name + " (" + lastConnectedDevice.address + ")"
            )
            ConnectBtResult.CONNECT_DIRECT ->
                toaster.showToast("Direct connect to device")
        }
    }

    /**
     * Returns false only when initProvider finds no MiBandSupport.
     */
    private fun onRequestActionStart(): Boolean {
        if (initProvider()) {
            if (Constants.DEBUG) {
                Timber.i("Start measurements")
            }
            startMeasurements()
        } else {
            if (Constants.DEBUG) {
                Timber.i("Cannot start measurements")
            }
            return false
        }
        return true
    }

    override fun onCreate() {
        super.onCreate()
        if (Constants.DEBUG) {
            Timber.i("Create heartrate service")
        }

        // Called in onCreate so the service is in the foreground before any command is handled.
        MiBandNotificationProvider.startForeground(this)
    }

    override fun onDestroy() {
        if (Constants.DEBUG) {
            Timber.i("Destroy heartrate service")
        }
        MiBandNotificationProvider.stopForeground(this)
        // Cleanup runs before super.onDestroy, while the fields are still set.
        destroyProvider()
        super.onDestroy()
    }

    /**
     * The executor is shut down first so no further periodic re-enable is scheduled.
     * dataGattCallback is cleared last, so enableBTMeasurements(false) can still reach it.
     */
    private fun destroyProvider() {
        toaster.showToast("HR measuring stopped")
        if (executorService != null) {
            executorService!!.shutdownNow()
        }
        MiBandService.disconnect(applicationContext)
        enableBTMeasurements(false)

        if (pairDeviceController != null) {
            pairDeviceController?.destroy()
            pairDeviceController = null
        }
        dataGattCallback = null
    }

    private fun startMeasurements() {
        // -1 is shown in the notification until onReadHr posts a real value.
        MiBandNotificationProvider.postNotificationHeartRate(this, -1)
        ViewUtils.runOnUiThread { toaster.showToast("HR measuring started") }
        // Stops any earlier timer so that repeated starts don't run two schedules.
        if (executorService != null) {
            executorService!!.shutdown()
            executorService = null
        }

        // Re-enable realtime measurements periodically on the UI thread
        executorService = Executors.newSingleThreadScheduledExecutor()
        // Fixed rate with no initial delay: it runs at 0, 4, 8 s and so on. Each run posts the
        // enable call to the UI thread.
        executorService!!.scheduleAtFixedRate(
            { ViewUtils.runOnUiThread { enableBTMeasurements(true) } }, 0, 4000, TimeUnit.MILLISECONDS
        )
    }

    /**
     * Returns true whenever support exists, and replaces any earlier DataGattCallback with a new
     * one bound to the current support.
     */
    private fun initProvider(): Boolean {
        val support: MiBandSupport? = DeviceService.getMiBandSupport()
        if (support == null) {
            ViewUtils.runOnUiThread { toaster.showToast("No MiBandSupported initialized. Interrupt") }
            return false
        }
        ViewUtils.runOnUiThread {
            toaster.showToast("Current BT Band state: " + support.device.state.name)
        }
        dataGattCallback =
            DataGattCallback(support, object : OnReadSensorData {
                // Each reading is stamped with the time it arrived, not a time from the device.
                override fun onReadMoveData(steps: Int, xVal: Double, YVal: Double, ZVal: Double) {
                    lastMoveDataHolder = MoveDataHolder(
                        DateUtils.getCurrentDateInMs(), steps, xVal, YVal, ZVal
                    )
                }

                override fun onReadHr(hrResult: Int) {
                    lastHeartRate = HeartRateHolder(DateUtils.getCurrentDateInMs(), hrResult)
                    MiBandNotificationProvider.postNotificationHeartRate(
                        this@HeartRateProviderService, hrResult
                    )
                }
            })
        return true
    }

    /**
     * The field is copied to a local so that destroyProvider nulling it between the check and the
     * calls can't cause a null dereference.
     */
    internal fun enableBTMeasurements(isEnabled: Boolean) {
        val dataGattCallback = dataGattCallback
        if (dataGattCallback != null) {
            dataGattCallback.enableRealtimeHeartRateMeasurement(isEnabled)
            dataGattCallback.enableRealtimeSensorDataMeasurement(isEnabled)
        }
    }
}
