package org.opencv.android;

/**
 * STAND-IN for org.opencv.android.LoaderCallbackInterface of the OpenCV Android SDK (not in the
 * build): the load result callback with the two status codes the code uses. The SDK's interface
 * also has onPackageInstall for OpenCV Manager; nothing here installs packages.
 */
public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
