/*
 * Gives callers one entry point for starting activities for a result, whether it is built from an
 * Activity or a Fragment. The create factories choose the matching wrapper, and each call is
 * forwarded to that wrapper, which stays fixed for the manager's lifetime.
 */
package ru.brinora.common_android.intents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class IntentManager {

	private final IIntentWrapper intentWrapper;

	public static IntentManager create(final Activity activity) {
		return new IntentManager(new ActivityIntentWrapper(activity));
	}

	public static IntentManager create(final Fragment fragment) {
		return new IntentManager(new FragmentIntentWrapper(fragment));
	}

	/**
	 * The constructor is private, so instances come only from the create factories.
	 */
	private IntentManager(final IIntentWrapper intentWrapper) {
		this.intentWrapper = intentWrapper;
	}

	public Context getContext() {
		return intentWrapper.getContext();
	}

	public void startActivityForResult(final Intent intent, int requestCode) {
		intentWrapper.startActivityForResult(intent, requestCode);
	}
}
