/*
 * Receives build-detail strings and a message text for display; these five setters are the whole
 * interface.
 */
package ru.brinora.drivesafe.ui.dev;

public interface DeveloperSettingsView {

    void changeBuildVersionCode(String buildVersionCode);

    void changeBuildDate(String buildDate);

    void changeBuildVersionName(String buildVersionName);

    void changeGitSha(String gitSha);

    void showMessage(String message);
}
