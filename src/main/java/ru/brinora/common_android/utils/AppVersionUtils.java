/*
 * Records SHA-1 hex digests of two files given by path, and lazily caches a revision string from
 * the native Core library.
 */
package ru.brinora.common_android.utils;

import java.io.File;

import ru.brinora.common_android.tools.HashGenerator;
import ru.brinora.common_base.Timber;
import ru.brinora.nativewrapper.Core;

public final class AppVersionUtils {

  private AppVersionUtils() {
  }

  /**
   * This field is cached after the first successful native call. If the library fails to link, it
   * stays null and the call is retried next time.
   */
  private static String dsNativeGitRevision;

  private static String getSha1(final String filePath) {
    return HashGenerator.SHA1.checksumStr(new File(filePath));
  }

  /**
   * These fields stay "N/A" until set. A failed hash replaces the value with null.
   */
  public static String beltConfigSha1 = "N/A";
  public static String beltWeightsSha1 = "N/A";

  public static void setBeltInfoSha1(final String configPath, final String weightsPath) {
    // A null path leaves the matching field unchanged.
    if (configPath != null) {
      beltConfigSha1 = getSha1(configPath);
    }
    if (weightsPath != null) {
      beltWeightsSha1 = getSha1(weightsPath);
    }
  }

  public static String getDsNativeGitRevision() {
    if (dsNativeGitRevision != null) {
      return dsNativeGitRevision;
    }
    try {
      dsNativeGitRevision = Core.jniGetGitRevision();
    } catch (final UnsatisfiedLinkError e) {
      Timber.w(e);
    }
    return dsNativeGitRevision;
  }

}
