/*
 * Runs the recording experiment's main screen. onCreate fills the phrase spinner and ties each
 * switch straight to recorderPrefs. The two number fields are saved only by saveRecorderPrefs,
 * which runs on pause and before the tracker starts. The phrase source is the picked disk file
 * when set, otherwise the spinner's entry, and startTracker passes it to FaceTrackerService. The
 * time section stores a tapped timestamp and a GPS-based clock offset.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import java.io.File

import ru.brinora.common_android.gps.DSLocationListener
import ru.brinora.common_android.gps.SatelliteInfo
import ru.brinora.common_android.gps.SystemLocationProvider
import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.utils.toInt
import ru.brinora.common_android.utils.toLong
import ru.brinora.common_base.utils.DateUtils
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.service.FaceServiceProvider
import ru.brinora.drivesafe.databinding.RecordingexpActivityMainBinding
import ru.brinora.drivesafe.phrase_recorder.video_recorder.CameraSelectSizeActivity
import ru.brinora.drivesafe.service.FaceTrackerService
import ru.brinora.drivesafe.ui.activities.SettingsActivity

/**
 * Main screen of the phrase recording experiment, opened from the debug settings: the phrase set
 * (one of the assets' sets, or a file picked on disk), the recorder preferences, the time offset,
 * and the starts of the tracker and of the video recorder.
 */
class RecordingExpMainActivity : BaseAppCompatActivity() {

    private lateinit var binding: RecordingexpActivityMainBinding

    /**
     * Lazy because applicationContext is not available before the activity is attached.
     */
    private val recorderPrefs by lazy {
        AndroidDebugRecorderPreferenceManager(applicationContext).androidRecorderPrefs
    }

    /**
     * Kept in the same order as the spinner's entries, so selectedItemPosition indexes it
     * directly.
     */
    private var phraseSets: List<PhraseDataset> = emptyList()

    /** A phrase file picked on disk; while set, it is spoken instead of the spinner's set. */
    private var diskFile: String? = null

    private var locationProvider: SystemLocationProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordingexpActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        phraseSets = listPhraseFiles(this)
        // Only the last path segment is shown, for example "sets/a.txt" becomes "a.txt".
        binding.phraseSpinner.adapter = ArrayAdapter(this, R.layout.video_size_spinner_item, R.id.name,
            phraseSets.map { it.fileName.substringAfterLast('/') })
        binding.phraseSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Choosing a spinner entry clears the disk file, which makes the spinner's set the
            // source again.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = selectDiskFile(null)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.btnSelectStorageFile.setOnClickListener {
            val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/*")
            // The picked document comes back in onActivityResult under RC_PICK_PHRASE_FILE.
            startActivityForResult(pick, RC_PICK_PHRASE_FILE)
        }

        // Edits to these two fields are not saved until saveRecorderPrefs runs. The switches below
        // save on every change.
        binding.etPhraseInterval.setText(recorderPrefs.getIntervalBetweenPhrasesMs().toString())
        binding.etPhraseRepeatCount.setText(recorderPrefs.getPhraseRepeatCount().toString())
        binding.scSpeakWordPhrase.isChecked = recorderPrefs.getSpeakHelpSystemPhrases()
        binding.scSpeakWordPhrase.setOnCheckedChangeListener { _, checked -> recorderPrefs.setSpeakHelpSystemPhrases(checked) }
        // Tapping the row toggles the switch, which fires its listener and saves the change.
        binding.rlSpeakWordPhrase.setOnClickListener { binding.scSpeakWordPhrase.toggle() }
        binding.scNotificationsConfirm.isChecked = recorderPrefs.getPlaySoundConfirm()
        binding.scNotificationsConfirm.setOnCheckedChangeListener { _, checked -> recorderPrefs.setPlaySoundConfirm(checked) }
        binding.rlNotificationsConfirm.setOnClickListener { binding.scNotificationsConfirm.toggle() }

        binding.btnOpenFaceRecognizer.setOnClickListener { startTracker() }
        binding.btnOpenVideoRecorder.setOnClickListener {
            startActivity(Intent(this, CameraSelectSizeActivity::class.java))
        }

        configureTimeViews()
    }

    private fun configureTimeViews() {
        // -1 means no tap has been stored yet, so the button keeps its layout text.
        recorderPrefs.getStartRecordTimeClick().takeIf { it != -1L }?.let { binding.btnCurrentTimestamp.text = it.toString() }
        // The moment of a tap is kept, to be matched with a clock filmed or heard at that moment.
        binding.btnCurrentTimestamp.setOnClickListener {
            val now = DateUtils.getCurrentDateInMs()
            recorderPrefs.setStartRecordTimeClick(now)
            binding.btnCurrentTimestamp.text = now.toString()
        }
        showTimeOffset()
        binding.btnRepeatTimeSyncGPS.setOnClickListener { syncTimeWithGps() }
        // The project has no NTP client, so no server time can be fetched.
        binding.btnRepeatTimeSyncNTP.isEnabled = false
    }

    private fun showTimeOffset() {
        binding.tvTimeDifferenceResult.text = getString(R.string.recording_exp_time_offset, recorderPrefs.getServerTimeOffset())
    }

    /** The next GPS fix's time against the device clock becomes the stored time offset. */
    private fun syncTimeWithGps() {
        // A second tap drops the earlier wait, so only one listener is pending at a time.
        locationProvider?.destroy()
        locationProvider = SystemLocationProvider(this).apply {
            addInterceptor(object : DSLocationListener {
                override fun onLocationChanged(location: Location, satelliteInfo: SatelliteInfo) {
                    // The offset is the fix's time minus the device clock. If GPS is 1500 ms
                    // ahead, the stored offset is +1500; it is negative when the device clock runs
                    // ahead.
                    recorderPrefs.setServerTimeOffset(location.time - DateUtils.getCurrentDateInMs())
                    // Records that the stored offset came from GPS.
                    recorderPrefs.setGpsTypeOffset(true)
                    showTimeOffset()
                    destroy()
                }
            })
            startLocationListener()
        }
    }

    private fun saveRecorderPrefs() {
        recorderPrefs.setIntervalBetweenPhrasesMs(binding.etPhraseInterval.toLong())
        recorderPrefs.setPhraseRepeatCount(binding.etPhraseRepeatCount.toInt())
    }

    private fun startTracker() {
        saveRecorderPrefs()
        val intent = Intent(this, FaceTrackerService::class.java)
            .putExtra(SettingsActivity.SERVICE_CAMERA_START_ENABLE, true)
        // The disk file takes precedence over the spinner.
        val disk = diskFile
        if (disk != null) {
            intent.putExtra(FaceTrackerService.REPEAT_PHRASE_DISK_FILE, disk)
        } else {
            // With no selection the position is -1, so getOrNull gives null and no phrase extra is
            // added.
            phraseSets.getOrNull(binding.phraseSpinner.selectedItemPosition)?.let {
                intent.putExtra(FaceTrackerService.REPEAT_PHRASE_ASSET_FILE, it.fileName)
            }
        }
        FaceServiceProvider.startForegroundService(this, intent)
    }

    private fun selectDiskFile(path: String?) {
        diskFile = path
        // A null path shows empty text.
        binding.diskSelectedFile.text = path.orEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick or an empty result leaves the current choice unchanged.
        if (requestCode != RC_PICK_PHRASE_FILE || resultCode != RESULT_OK || uri == null) return
        // A file URI already carries a usable path, so it is used without copying.
        if (uri.scheme == "file") return selectDiskFile(uri.path)
        // The speaker reads a path, so a picked document is copied into the app's files.
        val copy = File(filesDir, "disk_phrases.txt")
        // Each pick overwrites the same copy file, and use closes both streams even when the copy
        // fails.
        contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        selectDiskFile(copy.path)
    }

    override fun onPause() {
        // Saved before pausing so that edits to the number fields survive leaving the screen.
        saveRecorderPrefs()
        super.onPause()
    }

    override fun onDestroy() {
        // Stops a GPS wait that has not yet received a fix.
        locationProvider?.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Links the picker's result back to this screen in onActivityResult.
         */
        private const val RC_PICK_PHRASE_FILE = 7
    }
}
