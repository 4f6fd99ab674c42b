package autocom.basic;

import autocom.adpinterface.AdpException;

class AdpInterface$23$1 extends Thread {
	final AdpInterface$23 owner;

	AdpInterface$23$1(AdpInterface$23 owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Polls the turbocharger result about every 25 ms until the test reports finished. An
	 * interrupt does not end the loop.
	 */
	public void run() {
		while (!AdpInterface.getTurboChargerController(owner.adpInterface).isTestIsFinished()) {
			try {
				String[] datalistValues = AdpInterface.getTurboChargerController(owner.adpInterface)
							.getTurboChargerDiagnosticsResult().getDatalistValue();
				// Values are passed on only when at least two are present and neither is null.
				if (datalistValues != null && datalistValues.length >= 2 
						&& datalistValues[0] != null && datalistValues[1] != null) {
					// Non-numeric text throws NumberFormatException, which is not caught and ends
					// this thread.
					int[] values = new int[]{Integer.parseInt(datalistValues[0]),
										Integer.parseInt(datalistValues[1])};
					AdpInterface.getDialog(owner.adpInterface).updateTurboChargerRPM_TEMP_Bar(values);
				}
				Thread.sleep(25);
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (AdpException e1) {
				e1.printStackTrace();
			}
		}
	}
}
