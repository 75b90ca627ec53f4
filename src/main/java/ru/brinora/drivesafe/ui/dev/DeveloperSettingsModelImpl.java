/*
 * Returns four fixed build-information strings as constants; nothing is read or computed at run
 * time.
 */
package ru.brinora.drivesafe.ui.dev;

public class  DeveloperSettingsModelImpl {

    public String getBuildVersionCode() {
        return String.valueOf(62);
    }

    public String getBuildDate() {
        return "16.03.2022";
    }

    public String getBuildVersionName() {
        return "1.60";
    }

    public String getGitSha() {
        return "e5388a7d";
    }
}
