/*
 * Timer task that, each time it runs, sends the stored keep-alive command with a "*6" prefix
 * through the adapter obtained from its OBDAdjustment.
 */
package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpException;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask
{
  private final OBDAdjustment adjustment;
  private final String cmdKeepAlive;

  KeepAliveTask(OBDAdjustment adjustment, String cmdKeepAlive) {
    super();
    this.adjustment = adjustment;
    this.cmdKeepAlive = cmdKeepAlive;
  }

  @Override
  public void run() {
    try {
      // An empty command means nothing is sent on any run.
      if (cmdKeepAlive.length()!=0)
        OBDAdjustment.getAdapter(adjustment).sendCommand("*6" + cmdKeepAlive, true, 0x55);
    } catch (AdpException e) {
    }
  }
}
