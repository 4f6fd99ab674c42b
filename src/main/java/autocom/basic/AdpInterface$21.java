/*
 * Queries a caller-supplied set of datalists on a background thread and sets the outer interface's
 * shared dl_running and dl_terminated flags. After an ECU connection check it logs each datalist
 * command. It then queries once, or loops with a delay of at least 150 ms until dl_terminated is
 * set or a query fails, sending each result to the dialog. No pre or post commands are run, and
 * every exception goes to setError without a retry.
 */
package autocom.basic;

import autocom.adpinterface.OBDContainer;

import wow.basic.diagnosis.SerialDataList;

class AdpInterface$21 extends Thread {
	final AdpInterface adpInterface;
	private final boolean _oneCall;
	private final SerialDataList _datalists[];
	private final int _displayDelay;

	AdpInterface$21(AdpInterface adpInterface, boolean oneCall, SerialDataList _datalists1[], int displayDelay) {
		super();
		this.adpInterface = adpInterface;
		_oneCall = oneCall;
		_datalists = _datalists1;
		_displayDelay = displayDelay;
	}

	public void run() {
		try {
			setName("AdpInterface.startAutomaticDLQuery_new");
			adpInterface.dl_running = true;
			adpInterface.dl_terminated = false;
			if (!AdpInterface.checkEcuConnection(adpInterface, false, false)) {
				adpInterface.dl_running = false;
				adpInterface.dl_terminated = true;
			} else if (_datalists.length == 0) {
				AdpInterface.getDialog(adpInterface).onDatalistValues(_datalists);
				adpInterface.dl_running = false;
				adpInterface.dl_terminated = true;
			} else {
				AdpInterface.getDialog(adpInterface)
					.debugMessage(
						"datalist select: ======================================================================================="
					);
				for (int i = 0; i < _datalists.length; i++) {
					AdpInterface.getDialog(adpInterface)
						.debugMessage("datalist select: " + _datalists[i].cmd);
					// Log entries are numbered from 1, so the first datalist is logged as [1].
					AdpInterface.getLog(adpInterface).put("[DATALIST] [" + (i + 1) + "]", "");
				}

				AdpInterface.getDialog(adpInterface).setUserInput(false);
				OBDContainer cObd = new OBDContainer(AdpInterface.getAdp(adpInterface), false);
				if (_oneCall) {
					// A single call ignores the query's return value and reports the datalists
					// either way.
					adpInterface._queryNextDatalistValue(cObd, _datalists, true, true);
					AdpInterface.getDialog(adpInterface).onDatalistValues(_datalists);
				} else {
					int nbr = 0;
					int delay = _displayDelay;
					if (delay < 150)
						delay = 150;
					do {
						if (adpInterface.dl_terminated) {
							break;
						}
						if (!adpInterface._queryNextDatalistValue(cObd, _datalists, true, true)) {
							adpInterface.dl_terminated = true;
							break;
						}
						AdpInterface.getDialog(adpInterface).onDatalistValues(_datalists);
						nbr++;
						// Garbage collection is requested every 200th round here, twice as rarely
						// as in the group reader.
						if (nbr % 200 == 0) {
							System.gc();
							sleep(delay);
						} else {
							sleep(delay);
						}
					} while (true);
				}
				// A normal exit clears dl_running here, while dl_terminated is set only on the
				// failing-query path or from outside.
				adpInterface.dl_running = false;
				AdpInterface.getDialog(adpInterface).debugMessage("datalist: stopped.");
			}
		} catch (Exception ex) {
			adpInterface.dl_running = false;
			adpInterface.setError("datalist: error", ex, true);
		} finally {
			AdpInterface.getDialog(adpInterface).setUserInput(false);
			if (!_oneCall)
				AdpInterface.getDialog(adpInterface).onDatalistStopped();
		}
	}
}
