package ru.brinora.drivesafe.ui.activities
// Scaffolding for parallel work: empty placeholders for classes other helpers bring in. Deleted at merge.
class CalibrateHeadPoseActivity : android.app.Activity()
