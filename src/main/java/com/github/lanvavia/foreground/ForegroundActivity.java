package com.github.lanvavia.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.logging.core.Logger;

/**
 * Shows a 1x1 pixel activity that finishes itself once the screen turns on.
 */
public class ForegroundActivity extends AppCompatActivity {

  public BroadcastReceiver screenOnReceiver;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.tag("ForegroundActivity").write("onCreate()");

    // Window features must be requested before any content is set, so this stays ahead of
    // everything else in onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    Window window = getWindow();
    window.setGravity(Gravity.LEFT | Gravity.TOP);
    // FLAG_SHOW_WHEN_LOCKED lets this window appear over the lock screen while the screen is off.
    window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    WindowManager.LayoutParams params = window.getAttributes();
    params.x = 0;
    params.y = 0;
    // The window is shrunk to one pixel in the top-left corner so it covers nothing visible.
    params.height = 1;
    params.width = 1;
    window.setAttributes(params);

    // register screen on receiver
    screenOnReceiver = new ScreenOnReceiver();
    // Must stay paired with unregisterReceiver in onDestroy.
    registerReceiver(screenOnReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
  }

  @Override public void onDestroy() {
    super.onDestroy();
    Logger.tag("ForegroundActivity").write("onDestroy()");

    // unregister screen on receiver
    unregisterReceiver(screenOnReceiver);
  }

  @Override public void onResume() {
    try {
      super.onResume();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    Logger.tag("ForegroundActivity").write("onResume()");

    // finish if the screen is already on
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // A missing PowerManager or a failed query counts as screen on, so the activity finishes
    // rather than lingering.
    boolean isScreenOn = true; // Assume the screen is on by default
    try {
      if (pm != null) {
        isScreenOn = pm.isScreenOn();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (pm == null || isScreenOn) {
      finish();
    }
  }

  /**
   * Finishes the activity when the screen is turned on.
   */
  public class ScreenOnReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // Skips a second finish when onResume has already finished the activity.
      if (!isFinishing()) {
        finish();
      }
    }
  }
}
