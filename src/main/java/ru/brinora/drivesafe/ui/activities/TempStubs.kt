package ru.brinora.drivesafe.ui.activities
// Scaffolding for parallel work: empty placeholders for classes other helpers bring in. Deleted at merge.
class SettingsActivity : android.app.Activity()
class AboutActivity : android.app.Activity() { companion object { val privacyPolicyUrl: String get() = TODO("AboutActivity joins the build") } }
