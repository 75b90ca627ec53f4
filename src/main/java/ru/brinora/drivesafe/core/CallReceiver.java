/*
 * Turns phone-state broadcasts into call start and end events for a listener. onReceive maps the
 * broadcast's state string to a TelephonyManager call-state constant and passes it to
 * onCallStateChanged. That method compares the new state with the previous one to tell incoming
 * ringing, outgoing dialling and hang-up apart. The previous state, call direction and start time
 * are static, so every instance of the receiver shares them.
 */
package ru.brinora.drivesafe.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import java.util.Date;

import ru.brinora.common_android.utils.Log;

public final class CallReceiver extends BroadcastReceiver {

  private static int lastState = TelephonyManager.CALL_STATE_IDLE;

  private static boolean isIncoming;

  private static Date callStartTime;

  private CallPhoneListener listener;

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras == null) {
      return;
    }

    int stateLegacy;
    // A missing or unrecognised state string is treated as idle.
    String stateString = extras.getString(TelephonyManager.EXTRA_STATE);
    if (TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(stateString)) {
      stateLegacy = TelephonyManager.CALL_STATE_IDLE;
    } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(stateString)) {
      stateLegacy = TelephonyManager.CALL_STATE_OFFHOOK;
    } else if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(stateString)) {
      stateLegacy = TelephonyManager.CALL_STATE_RINGING;
    } else {
      stateLegacy = TelephonyManager.CALL_STATE_IDLE;
    }
    onCallStateChanged(stateLegacy);
  }

  public void onCallStateChanged(int state) {
    // Repeated broadcasts of the same state are ignored. Because lastState starts as idle, an idle
    // broadcast before any call reports nothing.
    if (lastState == state) {
      return;
    }

    switch (state) {
      case TelephonyManager.CALL_STATE_RINGING:
        isIncoming = true;
        callStartTime = new Date();
        Log.e("Incoming Call Ringing");
        if (listener != null) {
          listener.onCallStart();
        }
        break;

      // Off-hook right after ringing means an incoming call was answered, so no second onCallStart
      // is sent.
      case TelephonyManager.CALL_STATE_OFFHOOK:
        // A call has dialed out, make sure that
        // it is outgoing before assuming the call has actually started
        if (lastState != TelephonyManager.CALL_STATE_RINGING) {
          // it is outgoing
          isIncoming = false;
          callStartTime = new Date();
          Log.e("Outgoing Call Started");
          if (listener != null) {
            listener.onCallStart();
          }
        }

        break;

      case TelephonyManager.CALL_STATE_IDLE:
        // Every change to idle calls onCallEnd once, whether the call was missed, answered or
        // outgoing; the branches differ only in what they log.
        if (lastState == TelephonyManager.CALL_STATE_RINGING) {
          // Ring but no pickup-  a miss
          Log.e("Ringing but no pickup Call time " + callStartTime + " Date " + new Date());
        } else if (isIncoming) {
          Log.e("Incoming  Call time " + callStartTime);
        } else {
          Log.e("outgoing Call time " + callStartTime + " Date " + new Date());
        }

        if (listener != null) {
          listener.onCallEnd();
        }
        break;
    }
    // This is stored only after handling, so each branch above compares against the state before
    // this change.
    lastState = state;
  }

  public void setListener(CallPhoneListener listener) {
    this.listener = listener;
  }

  public interface CallPhoneListener {
    void onCallStart();

    void onCallEnd();
  }
}
