/*
 * Lists the driver's profiles and lets the user create, rename, delete, activate and sync them.
 * The activity is its own coroutine scope on the main dispatcher, backed by a SupervisorJob so one
 * failed child does not cancel the others, and the job is cancelled in onDestroy. Most actions
 * follow one pattern: change the ProfileHolder in place, redraw profilesAdapter, then pass the
 * change to DriverProfilesPresenter, which reports auth failures through failAuthCallback. Tapping
 * a row opens a lazily built bottom sheet whose listener calls back into the same activate, delete
 * and edit methods.
 */
package ru.brinora.drivesafe.ui.activities

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.brinora.common_android.ui.BaseAppCompatActivity
import ru.brinora.common_android.ui.widgets.Toaster
import ru.brinora.common_android.utils.hideKeyboard
import ru.brinora.common_base.profiles.UserProfileDto
import ru.brinora.common_base.utils.lazyNonSafe
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.FlowController
import ru.brinora.drivesafe.core.Resource
import ru.brinora.drivesafe.db.DriveSafelyDbController
import ru.brinora.drivesafe.db.ProfileHolder
import ru.brinora.drivesafe.db.RoomDSProfilesDbController
import ru.brinora.drivesafe.profiles.DriverProfilesBottomSheetFragment
import ru.brinora.drivesafe.profiles.ProfileActivityViewModel
import ru.brinora.drivesafe.profiles.toLocalSettings
import ru.brinora.drivesafe.ui.widgets.DriverProfilesRecyclerViewAdapter
import ru.brinora.drivesafe.ui.widgets.RecyclerViewEmptySupport
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton

/**
 * Intent extra read in configureUi and passed to the adapter. It defaults to false when absent.
 */
const val EXTRA_INITIAL_CONFIGURE = "param_initial_configure"

class DriverProfilesActivity : BaseAppCompatActivity(), CoroutineScope, LifecycleOwner {
    /**
     * These getters look the view up again on every access rather than caching it.
     */
    private val btnCreate: AppCompatButton get() = findViewById(R.id.btnCreate)
    private val empty_view: TextView get() = findViewById(R.id.empty_view)
    private val listProfiles: RecyclerViewEmptySupport get() = findViewById(R.id.listProfiles)
    private val userProfilesExplain: TextView get() = findViewById(R.id.userProfilesExplain)

    val presenter by lazy { DriverProfilesPresenter() }

    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    // Single job shared by all coroutines of this activity, cancelled in onDestroy
    private val job = SupervisorJob()

    /**
     * Always the shared job plus the main dispatcher, so a plain launch runs on the UI thread.
     */
    override val coroutineContext: CoroutineContext
        get() = job + uiDispatcher

    private val uiDispatcher: CoroutineDispatcher = Dispatchers.Main

    private val toast: Toaster by lazyNonSafe { Toaster(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getString(R.string.driver_profiles_title)

        setContentView(R.layout.activity_driver_profiles)

        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
        }

        // configureUi must run before loadProfiles, because the callbacks in loadProfiles use
        // profilesAdapter, a lateinit that configureUi assigns.
        configureUi()

        loadProfiles()

        presenter.onCreate(this)
    }

    private fun loadProfiles() {

        // The view model is scoped to this activity, so it survives configuration changes.
        val pvm: ProfileActivityViewModel =
            ViewModelProvider(this).get(ProfileActivityViewModel::class.java)

        // Which branch runs depends on the presenter's result. A null result, or an activity that
        // is finishing, does nothing. An empty list subscribes to the view model's LiveData and
        // re-reads local profiles on every emission. A non-empty list reads local profiles once.
        launch(Dispatchers.Main + exceptionHandler) {
            val profilesResult = presenter.getAllProfiles()

            if (profilesResult == null) {

            } else if (this@DriverProfilesActivity.isFinishing) {

            } else if (profilesResult.isNullOrEmpty()) {
                // Update the list when the data changes
                pvm.load().observe(
                    this@DriverProfilesActivity,
                    Observer<Resource<List<ProfileHolder>>> { resource ->
                        val profiles = resource?.data
                        // An emission with no data empties the list.
                        if (profiles == null || profiles.isEmpty()) {
                            profilesAdapter.clear()
                            profilesAdapter.run {
                                notifyDataSetChanged()
                            }
                        } else {
                            launch {
                                // Reading local profiles runs on IO. Reading bottomSheet here
                                // creates the shared sheet if it does not exist yet.
                                val newList = withContext(Dispatchers.IO) {
                                    presenter.readLocalProfiles(bottomSheet, this)
                                }

                                // The adapter is replaced only when the count changes, so an
                                // update that keeps the same count is not pushed from here.
                                if (newList.size != profilesAdapter.itemCount) {
                                    profilesAdapter.notifyAdapterItems(newList)
                                }
                            }
                        }
                    })
            } else {
                launch {
                    val newList = withContext(Dispatchers.IO) {
                        presenter.readLocalProfiles(bottomSheet, this)
                    }

                    if (newList.size != profilesAdapter.itemCount) {
                        profilesAdapter.notifyAdapterItems(newList)
                    }
                }
            }
        }
    }

    private var bottomSheetProfile: DriverProfilesBottomSheetFragment? = null

    /**
     * Built on first access and cached in bottomSheetProfile, so every later caller shares one
     * fragment and one listener. onDestroy dismisses it.
     */
    private val bottomSheet: DriverProfilesBottomSheetFragment
        get() {
            val bs = bottomSheetProfile ?: DriverProfilesBottomSheetFragment(
                object :
                    DriverProfilesBottomSheetFragment.ClickUserProfileListener {

                    override fun onSelectProfile(item: ProfileHolder) {
                        // Activation and deletion suspend, so they are launched in the activity
                        // scope with exceptionHandler, which only prints the stack trace.
                        launch(exceptionHandler) {
                            item.apply {
                                this@DriverProfilesActivity.activateSingleProfile(this)
                            }
                        }
                    }

                    override fun onDeleteProfile(item: ProfileHolder) {
                        launch(exceptionHandler) {
                            item.apply {
                                this@DriverProfilesActivity.deleteItem(this)
                            }
                        }
                    }

                    override fun onEditProfile(item: ProfileHolder) {
                        // Editing opens the rename dialog. The new name also reaches the sheet
                        // through updateNameItem.
                        showAlertDialogEdit(item)
                    }
                }
            )
            bottomSheetProfile = bs
            return bs
        }

    private var isInitialConfigure: Boolean = false

    private fun configureUi() {
        intent?.let {
            isInitialConfigure =
                it.getBooleanExtra(EXTRA_INITIAL_CONFIGURE, false)
        }

        btnCreate.text = getString(R.string.user_profile_create)
        btnCreate.visibility = View.VISIBLE

        userProfilesExplain.text = getString(R.string.user_profile_why_use)

        btnCreate.setOnClickListener {
            showAlertDialogAdd()
        }

        // profilesAdapter is assigned only here, so any use before configureUi throws
        // UninitializedPropertyAccessException.
        profilesAdapter = DriverProfilesRecyclerViewAdapter(this, isInitialConfigure)
        profilesAdapter.setItemClickListener(object :
            DriverProfilesRecyclerViewAdapter.ClickUserProfileListener {
            override fun onClickItem(item: ProfileHolder) {
                // A row tap points the shared sheet at the tapped profile and refreshes its data
                // before showing it.
                bottomSheet.setProfile(item)
                bottomSheet.updateData()
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
            }

            override fun onDeleteItem(item: ProfileHolder) {
                launch(exceptionHandler) {
                    item.apply {
                        this@DriverProfilesActivity.deleteItem(this)
                    }
                }
            }
        })

        listProfiles.apply {
            setEmptyView(empty_view)
            setHasFixedSize(true)

            isNestedScrollingEnabled = true
            val linearLayoutManager = LinearLayoutManager(listProfiles.context)
            linearLayoutManager.reverseLayout = true
            linearLayoutManager.stackFromEnd = true
            layoutManager = linearLayoutManager
            adapter = profilesAdapter

            val dividerItemDecoration =
                DividerItemDecoration(
                    this@DriverProfilesActivity,
                    linearLayoutManager.orientation
                )

            val dividerDrawable =
                ContextCompat.getDrawable(
                    listProfiles.context,
                    R.drawable.list_divider
                )
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable)
            }
            addItemDecoration(dividerItemDecoration)

            // The create button fades out while the list scrolls and fades back in when scrolling
            // settles to idle.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        animateShowView(true)
                    } else {
                        animateShowView(false)
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
    }

    /**
     * Returns early when the button is already in the requested end state: fully opaque and
     * visible for show, fully transparent and not visible for hide. Otherwise it resets alpha to
     * the opposite end, forces VISIBLE, and animates over 300 ms. A hidden button ends INVISIBLE
     * rather than GONE, so the layout does not shift.
     */
    private fun animateShowView(isShow: Boolean) {
        if (isShow && btnCreate.alpha == 1.0f && btnCreate.visibility == View.VISIBLE) return
        if (!isShow && btnCreate.alpha == 0.0f && btnCreate.visibility != View.VISIBLE) return

        btnCreate.animation?.cancel()

        btnCreate.apply {
            alpha = if (isShow) 0f else 1f
            visibility = View.VISIBLE
        }
        btnCreate.animate().apply {
            alpha(
                if (isShow) 1f else 0f
            )
            setDuration(300L)
            withStartAction {
                btnCreate.visibility = View.VISIBLE
            }
            withEndAction {
                btnCreate.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Deletion updates the UI first. The holder is flagged deleted, inactive and unsynced and the
     * list redrawn before presenter.deleteItem runs, then redrawn again to show whatever the
     * presenter changed.
     */
    private suspend fun deleteItem(item: ProfileHolder) {
        item.apply {
            isDeleted = true
            isActive = false
            isSynced = false
        }
        profilesAdapter.notifyDataSetChanged()

        presenter.deleteItem(item, failAuthCallback)

        profilesAdapter.notifyDataSetChanged()
    }

    /**
     * Back, like Up in onOptionsItemSelected, returns RESULT_OK to the caller.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private var pbResolveProfiles: ProgressDialog? = null

    /**
     * Clears the active flag across the adapter before setting it on this item, so only this one
     * shows as active. The presenter then stores the choice.
     */
    private suspend fun activateSingleProfile(item: ProfileHolder) {
        profilesAdapter.deactivateItems()
        item.isActive = true
        profilesAdapter.notifyDataSetChanged()

        presenter.activateSingleProfile(item)
    }

    /**
     * Wraps the app database lazily. Only tryAddProfile uses it, to save new profiles.
     */
    private val roomProfilesDbController: RoomDSProfilesDbController by lazy {
        RoomDSProfilesDbController(DriveSafelyDbController.appDatabase)
    }

    private fun showBlockingDialogResolveProfiles() {
        // Returns while a progress dialog is already showing. Otherwise it builds a new
        // non-cancellable spinner dialog, which onDestroy cancels.
        if (pbResolveProfiles != null && pbResolveProfiles!!.isShowing) return

        pbResolveProfiles = ProgressDialog(this)
        pbResolveProfiles!!.setMessage(getString(R.string.user_profile_resolve))
        pbResolveProfiles!!.isIndeterminate = true
        pbResolveProfiles!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pbResolveProfiles!!.setCancelable(false)
        pbResolveProfiles!!.show()
    }

    private suspend fun processAddItems(remoteProfiles: List<UserProfileDto>) {
        // Remote profiles are decoded and merged with the local ones on IO. Unlike loadProfiles,
        // the result always replaces the adapter items.
        val localListWithRemote = withContext(Dispatchers.IO) {
            presenter.getDecodedRemoteProfiles(bottomSheet, this, remoteProfiles)
        }

        profilesAdapter.notifyAdapterItems(localListWithRemote)
    }

    /**
     * The positive-button callback receives the trimmed text and the dialog.
     */
    interface OnClickDialogEditText {
        fun onClickPositive(text: String, dialog: DialogInterface)
    }

    /**
     * One dialog serves both create and rename, and isCreate picks the title. Moving the cursor is
     * posted so that a pre-filled name puts the cursor at its end once the field is laid out.
     */
    private fun showProfileDialog(
        isCreate: Boolean,
        initialStr: String = "",
        listener: OnClickDialogEditText
    ) {
        val input = layoutInflater.inflate(R.layout.dialog_enter_title, null)
        val edittext = input.findViewById<EditText>(R.id.edit1)
        edittext.setText(initialStr)
        if(initialStr.isNotEmpty()) {
            edittext.post {
                edittext.setSelection(initialStr.length)
            }
        }

        val builder = AlertDialog.Builder(this)
            .setTitle(
                getString(
                    if (isCreate) {
                        R.string.user_profile_add
                    } else {
                        R.string.user_profile_edit
                    }
                )
            )
            .setMessage(R.string.user_profile_describe_msg)
            .setView(input)
            .setCancelable(true)
            .setPositiveButton(R.string.user_profile_save_action) { dialog, whichButton ->
                listener.onClickPositive(edittext.text.toString().trim(), dialog)
            }.setNegativeButton(getString(R.string.user_profile_cancel_action), null)
            .create()

        // Hides the keyboard on dismiss, because the window below asks for it to be shown when the
        // dialog opens.
        builder.setOnDismissListener {
            edittext.clearFocus()
            edittext.hideKeyboard()
        }

        builder.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        builder.show()
    }

    private fun showAlertDialogAdd() {
        showProfileDialog(true, listener = object : OnClickDialogEditText {
            override fun onClickPositive(text: String, dialog: DialogInterface) {
                tryAddProfile(text, dialog)
            }
        })
    }

    /**
     * Unlike tryAddProfile, this path has no blank check, so an empty name is passed on to
     * updateNameItem.
     */
    private fun showAlertDialogEdit(item: ProfileHolder) {
        showProfileDialog(
            false,
            item.name,
            object :
                OnClickDialogEditText {
                override fun onClickPositive(text: String, dialog: DialogInterface) {
                    launch(exceptionHandler) {
                        item.apply {
                            this@DriverProfilesActivity.updateNameItem(this, text)
                        }
                    }
                }
            }
        )
    }

    /**
     * Updates the sheet's title if a sheet exists, renames the holder in place and marks it
     * unsynced before the presenter stores the change.
     */
    private suspend fun updateNameItem(item: ProfileHolder, text: String) {
        bottomSheetProfile?.setProfileName(text)

        item.apply {
            name = text
            isSynced = false
        }
        profilesAdapter.notifyDataSetChanged()

        presenter.updateNameItem(item, text, failAuthCallback)
    }

    private fun tryAddProfile(profileName: String, dialog: DialogInterface) {
        // A blank name only shows a toast. Otherwise a new holder carrying the current settings is
        // saved on IO.
        if (profileName.isBlank()) {
            toast.showToast(R.string.user_profile_name_empty_error)
        } else {
            launch(exceptionHandler) {
                // it carries the current settings, without which a sync does not send it
                val newProfileHolder = ProfileHolder(0L, "", false, false, false, 0, 0,
                    presenter.getSettingsItem().toLocalSettings()).apply {
                    this.name = profileName
                }

                val profileHolder =
                    withContext(Dispatchers.IO) {
                        roomProfilesDbController.saveProfileHolder(
                            newProfileHolder
                        )
                    }

                // If the controller returns null, the unsaved holder is used, so adding to the
                // list and activating still go ahead.
                if (profileHolder != null) {
                    profileHolder
                } else {
                    //he shouldn`t be emitted
                    newProfileHolder
                }.apply {
                    // Adds the profile to the list, makes it the only active profile, and
                    // dismisses the dialog last.
                    profilesAdapter.notifyAdapterItems(this)

                    activateSingleProfile(this)

                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. It shows nothing once the
     * activity is finishing. Otherwise it shows a long snackbar whose Retry opens the login
     * screen.
     */
    private val failAuthCallback: () -> Unit = {
        runOnUiThread {
            if (!isFinishing) {
                Snackbar.make(
                    findViewById(R.id.drawer_layout),
                    R.string.signed_out_retry_explain,
                    Snackbar.LENGTH_LONG
                )
                    .setActionTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            android.R.color.holo_red_light
                        )
                    )
                    .setAction(getString(R.string.action_retry)) {
                        startActivity(FlowController.getLoginIntent(applicationContext, true))
                    }.show()
            }
        }
    }

    lateinit var profilesAdapter: DriverProfilesRecyclerViewAdapter
        private set

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profiles_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up sets RESULT_OK and finishes, then still falls through to super because that branch
        // does not return. The sync item consumes the event.
        when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.sync_profiles -> {
                syncItemsWithServer()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun syncItemsWithServer() {
        // The presenter returning null counts as a failed sync: the list is emptied and the
        // failure toast shown. Otherwise the remote profiles are merged through processAddItems
        // and success is reported.
        launch(exceptionHandler) {
            val remoteProfiles = presenter.syncProfiles(failAuthCallback)

            if (remoteProfiles == null) {
                profilesAdapter.clear()
                profilesAdapter.notifyDataSetChanged()
            } else {
                processAddItems(remoteProfiles)
            }

            if (remoteProfiles != null) {
                toast.showToast("Synchronization success.")
            } else {
                toast.showToast("Synchronization is not successful. Try again.")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listProfiles.clearOnScrollListeners()
        bottomSheetProfile?.dismiss()
        btnCreate.animation?.cancel()
        // Cancelling the shared job stops pending launches, so they do not touch the adapter after
        // the activity is gone.
        if (coroutineContext.isActive) coroutineContext.cancel()
        profilesAdapter.setItemClickListener(null)

        pbResolveProfiles?.cancel()
    }
}
