package ru.brinora.drivesafe.ui.activities
// Scaffolding for parallel work: empty placeholders for classes other helpers bring in. Deleted at merge.
class GoogleSignInActivity : android.app.Activity()
class CameraStandaloneModeActivityNext : android.app.Activity()
class DriverProfilesActivity : android.app.Activity()
class AboutActivity : android.app.Activity()
class CalibrateHeadPoseActivity : android.app.Activity()
