/*
 * Runs a turbocharger diagnostics session on its own thread. After an ECU connection check it puts
 * a fresh TurboChargerController on the shared AdpInterface and runs the group-1 command sequence.
 * It then starts two helper threads: one feeds the dialog with parallel data lists, the other with
 * RPM/temperature bar values. The main loop polls every 150 ms for page requests made through
 * invokeNextPage and nextPageIndex. All three loops stop on the controller's isTestIsFinished
 * flag, and the final result is then handed to the dialog.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;
import autocom.turbocharger.TurboChargerController;

import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.ResourceIdentifier;

class AdpInterface$23 extends Thread
{
  final AdpInterface adpInterface;

AdpInterface$23(AdpInterface adpInterface)
{
  this.adpInterface = adpInterface;
}

@Override
public void run() {
		 ResourceIdentifier commands;
		 // Created up front so that the catch block can still set a status and the dialog always
		 // receives a result object, even when the connection check fails.
		 TurboChargerTestResult result = new TurboChargerTestResult();  
		 try{
		    if(AdpInterface.checkEcuConnection(adpInterface, false, false)){
			   commands = AdpInterface.getSysParams(adpInterface).getTCGroupCmdsAll(1);
			   // The controller is replaced on each run, and the helper threads below read this
			   // instance through getTurboChargerController on every pass.
			   AdpInterface.setTurboChargerController(adpInterface, new TurboChargerController(AdpInterface.getSysParams(adpInterface), AdpInterface.getDialog(adpInterface), AdpInterface.getAdp(adpInterface)));
			   result = AdpInterface.getTurboChargerController(adpInterface).processTCSequence(1, commands.sResources);
			   // Start parallel input reading
			   Thread tt = new Thread(){
				   @Override
				   public void run() {
					   do{
						   try {
							   ParallelDataList[] dl = AdpInterface.getTurboChargerController(adpInterface).processParallelTC();
							   // Only non-empty batches reach the dialog; an AdpException is
							   // logged and polling continues until the test is finished.
							   if(dl.length > 0){
								   AdpInterface.getDialog(adpInterface).setParallelDatalistValue(dl);   
							   }
						   } catch (AdpException e) {
							   AdpInterface.getDialog(adpInterface).debugMessage("TC ParallelModule error!");
						   }
					   }while(!AdpInterface.getTurboChargerController(adpInterface).isTestIsFinished());
				   }
			   };
			   tt.start();
			   new Thread() {
				   public void run() {
					   while (!AdpInterface.getTurboChargerController(adpInterface).isTestIsFinished()) {
						   try {
							   String[] datalistValues = AdpInterface.getTurboChargerController(adpInterface)
										   .getTurboChargerDiagnosticsResult().getDatalistValue();
							   // At least two non-null entries are needed: entry 0 and entry 1 are
							   // parsed and passed to the bar as a pair, then the loop waits 25
							   // ms.
							   if (datalistValues != null && datalistValues.length >= 2 
									   && datalistValues[0] != null && datalistValues[1] != null) {
								   int[] values = new int[]{Integer.parseInt(datalistValues[0]),
													   Integer.parseInt(datalistValues[1])};
								   AdpInterface.getDialog(adpInterface).updateTurboChargerRPM_TEMP_Bar(values);
							   }
							   Thread.sleep(25);

						   } catch (InterruptedException e) {
							   e.printStackTrace();
						   } catch (AdpException e1) {
							   e1.printStackTrace();
						   }
					   }
				   }
			   }.start();
			   while(!AdpInterface.getTurboChargerController(adpInterface).isTestIsFinished()) {
				   if(adpInterface.invokeNextPage){
						   // Pages 6 and 7 reuse the command groups of pages 4 and 5; for example,
						   // a request for page 7 stores 5 in nextPageIndex and runs
						   // getTCGroupCmdsAll(5).
						   if(adpInterface.nextPageIndex == 6)
							   adpInterface.nextPageIndex = 4;
						   else if(adpInterface.nextPageIndex == 7) 
							   adpInterface.nextPageIndex = 5;
						   
						   commands = AdpInterface.getSysParams(adpInterface).getTCGroupCmdsAll(adpInterface.nextPageIndex);
						   result = AdpInterface.getTurboChargerController(adpInterface).processTCSequence(adpInterface.nextPageIndex, commands.sResources);
						   // The flag is cleared only after the sequence returns, so each raised
						   // flag leads to one sequence run.
						   adpInterface.invokeNextPage = false;
					   }
				   Thread.sleep(150);
			   }
			}
		    else
			   throw new AdpException(1012, "Communication lost");
		 }
		 catch(Exception e){
			 // Any failure, including the "Communication lost" exception thrown above, closes the
			 // ADP and marks the result as THREAD_INTERRUPTION before the shared report below.
			 adpInterface.closeAdp(true, true);
			 adpInterface.setError("TurboCharger diagnostics: InterruptedException", e, true);
			 result.setStatus(TurboChargerStatus.THREAD_INTERRUPTION);
		 }
		 AdpInterface.getDialog(adpInterface).onTurboChargerTestFinished(result.getStatus(), result);
		 AdpInterface.getDialog(adpInterface).debugMessage("Turbocharger Diagnostics finished with status " + result.getStatus());
	 }
}
