/*
 * Passes vibrate and cancel calls to the system Vibrator service, which is fetched once from the
 * given context.
 */
package com.lorsarel.sound.device;

import android.content.Context;
import android.os.Vibrator;

import com.lorsarel.sound.common.IVibrator;

class DeviceVibrator implements IVibrator {

  private Vibrator vibrator;

  public DeviceVibrator(Context context) {
    vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
  }

  @Override
  public void vibrate(int milliseconds) {
    vibrator.vibrate(milliseconds);
  }

  @Override
  public void cancel() {
    vibrator.cancel();
  }

}
