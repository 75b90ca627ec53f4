/*
 * Adapts an Activity to IIntentWrapper, so IntentManager can launch activities for a result and
 * get a context through the activity.
 */
package ru.brinora.common_android.intents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ru.brinora.common_android.utils.IntentUtils;

class ActivityIntentWrapper implements IIntentWrapper {

	private final Activity activity;

	ActivityIntentWrapper(final Activity activity) {
		this.activity = activity;
	}

	public void startActivityForResult(final Intent intent, int requestCode) {
		// IntentUtils takes the request code before the intent, the reverse of this interface's
		// argument order.
		IntentUtils.startActivityForResultSafely(activity, requestCode, intent);
	}

	public Context getContext() {
		return activity;
	}
}
