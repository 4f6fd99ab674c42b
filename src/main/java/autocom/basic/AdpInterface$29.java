/*
 * Starts the step-by-step measurement like the OK-only variant, but asks first with an OK/Cancel
 * dialog (50020). A Cancel answer sets status 7 without querying. Otherwise the list is reset,
 * cancelPMQuery is cleared and the first value is queried with repeat set to false.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;
import autocom.dialog.InputResult;

class AdpInterface$29
implements Runnable
{
final AdpInterface adpInterface;
AdpInterface$29(AdpInterface adpInterface)
{
  this.adpInterface = adpInterface;
}

@Override
public void run() {
  try {
    adpInterface.openAdp(AdpInterface.getPort(adpInterface), true);
  } catch (AdpException e) {
    adpInterface.setError("openAdp", e, true);
    AdpInterface.getDialog(adpInterface).setStatus(2);
    return;
  }

  InputResult result = null;
  result = AdpInterface.getDialog(adpInterface).showDialog(true, true, 50020, null, null, 
      null, new Button("#OK#"), new Button("#CANCEL#"), 3, 
      0);
  // Input 4 is the answer treated as Cancel, the same value the other dialogs here check.
  if (result.input == 4) {
    AdpInterface.getDialog(adpInterface).setStatus(7);
  } else {
    AdpInterface.getDialog(adpInterface).debugMessage("Start");

    AdpInterface.getMeasurements(adpInterface).reset();
    adpInterface.cancelPMQuery = false;
    adpInterface.queryNextParallelValue(false);
  } 
}
}
