/*
 * Adapts a Fragment to IIntentWrapper, so results are delivered to the fragment.
 */
package ru.brinora.common_android.intents;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

class FragmentIntentWrapper implements IIntentWrapper {

	FragmentIntentWrapper(final Fragment fragment) {
		this.fragment = fragment;
	}

	private final Fragment fragment;

	public void startActivityForResult(final Intent intent, int requestCode) {
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	public Context getContext() {
		// Returns the host activity, which is null while the fragment is not attached.
		return fragment.getActivity();
	}
}
