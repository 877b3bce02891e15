/*
 * Main-thread handler that logs, then kills the process whose pid is carried in the message's what
 * field. A sender sets what to the pid, for example android.os.Process.myPid().
 */
package com.evvivan.sdk.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class ProcessKillHandler extends Handler {

  ProcessKillHandler(Looper mainLooper) {
    super(mainLooper);
  }

  @Override
  public void handleMessage(Message msg) {
    Log.i("yeekoo:application", "sDestroyHandler kill process!");
    android.os.Process.killProcess(msg.what);
  }

}
