/*
 * Runs continuous parallel measurement. After opening the ADP it walks the measurement list, reads
 * each line's value from the ADP, and pushes it to the dialog as a ParallelDataList every 150 ms
 * until it_terminated is set from outside. it_running stays true while the loop runs, so a stopper
 * can wait for it to drop.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;

import wow.basic.diagnosis.ParallelDataList;

class AdpInterface$27 extends Thread
{
final AdpInterface adpInterface;
AdpInterface$27(AdpInterface adpInterface)
{
  this.adpInterface = adpInterface;
}

@Override
public void run() 
    {
      try {
        adpInterface.openAdp(AdpInterface.getPort(adpInterface), true);
      } catch (AdpException e) {
        adpInterface.setError("openSerial", e, true);
        AdpInterface.getDialog(adpInterface).setStatus(2);
        // If the port cannot be opened, it_running is never set and the dialog gets status 2.
        return;
      }
      adpInterface.it_running = true;
      adpInterface.it_terminated = false;

      String messwert = "";
      try {
        while (!adpInterface.it_terminated) {
          // When the list is exhausted it is reset and its first line is read again, so
          // measurement wraps around without end.
          if (!AdpInterface.getMeasurements(adpInterface).getNextLine()) {
            AdpInterface.getMeasurements(adpInterface).reset();
            AdpInterface.getMeasurements(adpInterface).getNextLine();
          }
          messwert = "";
          try {       
            messwert = AdpInterface.getAdp(adpInterface).getMeasureValue(AdpInterface.getMeasurements(adpInterface).getMessurementCmd(),
                0.0D, 12.0D, true);
          } catch (Exception e1) {
            // A communication error that handleComError resolves skips to the next pass without
            // storing a value. Any other error leaves messwert empty, so "" is stored and shown
            // for this line.
            if (adpInterface.isComError(e1) && adpInterface.handleComError()) {
              adpInterface.it_terminated = false;
              continue;
            }
            AdpInterface.getDialog(adpInterface).debugMessage("........ADPInterfaceControl.getMessureValue - Error in parallel messurement (" + e1
                .getMessage() + ")");
          } 

          AdpInterface.getMeasurements(adpInterface).setValue(messwert);

          ParallelDataList pdl = new ParallelDataList(AdpInterface.getMeasurements(adpInterface)
              .getCurrentPos(), 
              AdpInterface.getMeasurements(adpInterface).getPinname(), 
              adpInterface.getResource(AdpInterface.getMeasurements(adpInterface).getFunction()), 
              AdpInterface.getMeasurements(adpInterface).getValueStr(), 
              adpInterface.getResource(AdpInterface.getMeasurements(adpInterface).getUnit()));
          AdpInterface.getDialog(adpInterface).setParallelDatalistValue(pdl);

          sleep(150L);
        }
      } catch (Exception e) {
        // Any exception reaching here ends the loop, and it_running is still cleared below.
        AdpInterface.getDialog(adpInterface).debugMessage("........ADPInterfaceControl.automaticMessurement - Error in automatic informationtest (" + e
            .getMessage() + ")");
      }

      adpInterface.it_running = false;
    }
}
