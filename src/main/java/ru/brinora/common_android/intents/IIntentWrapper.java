/*
 * Abstracts the component that launches activities for a result and supplies context.
 */
package ru.brinora.common_android.intents;

import android.content.Context;
import android.content.Intent;

public interface IIntentWrapper {

	void startActivityForResult(final Intent intent, int requestCode);

	Context getContext();
}
