/*
 * Callback that is handed the Toast for which a bad token was caught.
 */
package ru.brinora.common_android.ui.widgets.toastcompat;

import android.widget.Toast;

public interface BadTokenListener {
  void onBadTokenCaught(Toast toast);
}
