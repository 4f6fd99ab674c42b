/*
 * Timer task that works the same way as KeepAliveTask: each run sends "*6" plus the keep-alive
 * command through the OBDAdjustment's adapter.
 */
package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpException;

import java.util.TimerTask;

class KeepAliveTask2 extends TimerTask
{
  private final OBDAdjustment adjustment;
  private final String cmdKeepAlive;

  KeepAliveTask2(OBDAdjustment adjustment, String cmdKeepAlive) {
    super();
    this.adjustment = adjustment;
    this.cmdKeepAlive = cmdKeepAlive;
  }

  @Override
  public void run() {
    try {
      // An empty command sends nothing; an AdpException from sendCommand just ends this run.
      if (cmdKeepAlive.length()!=0)
        OBDAdjustment.getAdapter(adjustment).sendCommand("*6" + cmdKeepAlive, true, 0x55);
    } catch (AdpException e) {
    }
  }
}
