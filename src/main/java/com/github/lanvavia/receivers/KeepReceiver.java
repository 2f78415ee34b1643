package com.github.lanvavia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.logging.core.Logger;

public final class KeepReceiver extends BroadcastReceiver {

  @Override public void onReceive(final Context context, final Intent intent) {
    // This receiver only logs, at ERROR level. The action is added only when it is non-empty.
    Logger.tag("KeepReceiver").log(Log.ERROR, null, "Keep receiver start");
    if (null != intent && !TextUtils.isEmpty(intent.getAction())) {
      Logger.tag("KeepReceiver").log(Log.ERROR, null, String.valueOf(intent.getAction()));
    }
  }
}
