/*
 * Loads OpenCV's native library through a caller-supplied LibraryLoader, optionally loading CUDA
 * runtime libraries first, and logs OpenCV's build information on success. initOpenCV is the only
 * public entry point. It calls loadLibrary for each CUDA dependency and then initOpenCVLibs for
 * the named OpenCV library. Only the OpenCV library's outcome decides the returned flag.
 */
package ru.brinora.common_base.opencv;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.opencv.core.Core;

import ru.brinora.common_base.core.system.LibraryLoader;

/**
 * Implementation of OpenCV library loader using a {@link LibraryLoader}.
 *
 */
public class StaticHelper {

  private static final Logger logger = Logger.getLogger(StaticHelper.class.getName());

  private StaticHelper() {
  }

  public static boolean initOpenCV(boolean isCuda, LibraryLoader appCustomLoader,
                                   String openLibrary) {
    boolean result = false;
    // CUDA load results are discarded, so a missing CUDA library is only logged and initialization
    // still goes on to the OpenCV library.
    if (isCuda) {
      loadLibrary(appCustomLoader, "cudart");
      loadLibrary(appCustomLoader, "nppc");
      loadLibrary(appCustomLoader, "nppi");
      loadLibrary(appCustomLoader, "npps");
      loadLibrary(appCustomLoader, "cufft");
      loadLibrary(appCustomLoader, "cublas");
    }

    logger.log(Level.INFO, "First attempt to load libs");
    if (initOpenCVLibs(appCustomLoader, openLibrary)) {
      logger.log(Level.SEVERE, "First attempt to load libs is OK");
      // Core is queried only inside this branch because its native methods are usable only after
      // the library has loaded.
      String[] splitted = Core.getBuildInformation()
          .split(System.getProperty("line.separator"));
      for (String info : splitted) {
        logger.log(Level.INFO, info);
      }
      result = true;
    } else {
      logger.log(Level.SEVERE, "First attempt to load libs fails");
    }

    return result;
  }

  private static boolean loadLibrary(LibraryLoader loader, String nameLibrary) {

    logger.log(Level.INFO, "Trying to load library " + nameLibrary);
    boolean loadLibrary;
    try {
      loadLibrary = loader.loadLibraryFile(nameLibrary);
      if (loadLibrary) {
        logger.log(Level.INFO, "Library " + nameLibrary + " loaded");
      } else {
        // A false return is turned into the same error as a link failure, so both cases share one
        // logging path and yield false.
        throw new UnsatisfiedLinkError();
      }
    } catch (UnsatisfiedLinkError e) {
      logger.log(Level.SEVERE, "Cannot load library \"" + nameLibrary + "\"");
      loadLibrary = false;
    }

    return loadLibrary;
  }

  private static boolean initOpenCVLibs(LibraryLoader loader, String nameOpenCVLibrary) {

    logger.log(Level.INFO, "Trying to init OpenCV libs");
    boolean loadLibrary = loadLibrary(loader, nameOpenCVLibrary);
    return loadLibrary;
  }
}
