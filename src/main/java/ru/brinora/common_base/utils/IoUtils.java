/*
 * Copies a file over NIO channels and closes resources while ignoring close errors. copyFile logs
 * an IOException and returns false instead of throwing.
 */
package ru.brinora.common_base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import ru.brinora.common_base.Timber;

/**
 * Набор общих утилит ввода-вывода.
 *
 */
public final class IoUtils {

  private IoUtils() {}

  public static boolean copyFile(File src, File dst) {
    File parent = dst.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }

    FileChannel inChannel = null;
    FileChannel outChannel = null;

    try {
      // FileOutputStream truncates an existing destination, so the copy replaces its previous
      // contents.
      if (!dst.exists()) {
        dst.createNewFile();
      }
      inChannel = new FileInputStream(src).getChannel();
      outChannel = new FileOutputStream(dst).getChannel();
      outChannel.transferFrom(inChannel, 0, inChannel.size());
    } catch (IOException e) {
      Timber.e(e);
      return false;
    } finally {
      // Both channels are closed even when opening the second stream failed; closeQuietly skips
      // the one still null.
      closeQuietly(inChannel);
      closeQuietly(outChannel);
    }
    return true;
  }

  public static void closeQuietly(AutoCloseable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (Exception e) { // NOSONAR
        // ignore
      }
    }
  }
}
