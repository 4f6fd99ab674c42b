/*
 * Reads one datalist group from the ECU on a background thread and shares the dl_running and
 * dl_terminated flags with the outer interface. After an ECU connection check it runs the pre
 * commands for DATALISTS_0 and DATALISTS_1, tells the dialog the group is being prepared, and
 * loads the group's commands and datalists from the system parameters. It then queries the values
 * once, or repeatedly until dl_terminated is set or a query fails, pushing each result to the
 * dialog, and afterwards sends the post commands. On a communication error that the handler
 * accepts, it restarts itself through startDatalistThread.
 */
package autocom.basic;

import autocom.adpinterface.OBDContainer;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

class AdpInterface$20 extends Thread {
	final AdpInterface adpInterface;
	private final boolean _oneCall;
	private final boolean _showDialog;
	private final int _value_block;
	private final int _displayDelay;

	AdpInterface$20(AdpInterface adpInterface, boolean oneCall, boolean showDialog, int _value_block1,
			int displayDelay) {
		super();
		this.adpInterface = adpInterface;
		_oneCall = oneCall;
		_showDialog = showDialog;
		_value_block = _value_block1;
		_displayDelay = displayDelay;
	}

	public void run() {
		// done stays true unless this thread hands over to a restarted thread; only then does
		// finally skip resetting the shared flags, so the new thread's state is left untouched.
		boolean done = true;
		try {
			adpInterface.dl_running = true;
			adpInterface.dl_terminated = false;
			if (!AdpInterface.checkEcuConnection(adpInterface, false, _showDialog)) {
				adpInterface.dl_running = false;
				adpInterface.dl_terminated = true;
			} else {
				AdpInterface.getDialog(adpInterface).debugMessage("datalist: send prepost for sim: -1'");
				// The DATALISTS_0 pre commands run with block -1, and only the DATALISTS_1 pre
				// commands get the actual block number.
				AdpInterface.runPreCmds(adpInterface, adpInterface.acFunction.DATALISTS_0, -1);
				AdpInterface.getDialog(adpInterface).debugMessage("datalist: send pre for sim: " + _value_block + "'");
				adpInterface.sendPreCmds(adpInterface.acFunction.DATALISTS_1, _value_block);
				AdpInterface.getDialog(adpInterface).debugMessage("--- Prepare datalists ");
				AdpInterface.getDialog(adpInterface).onPrepareDatalist(
					true,
					_value_block,
					adpInterface.getResource(AdpInterface.getSysParams(adpInterface).getDGroupPart(_value_block).iResource).trim()
				);
				AdpInterface.getDialog(adpInterface).debugMessage("--- Pickup cmds ");
				// readCmds is used here only for its count in the debug log.
				ResourceIdentifier readCmds = AdpInterface.getSysParams(adpInterface).getDGroupCmds(_value_block);
				AdpInterface.getDialog(adpInterface).debugMessage("--- cmds cnt: " + readCmds.sResources.length);
				AdpInterface.getDialog(adpInterface).debugMessage("--- Pickup datalists ");
				SerialDataList datalists[] = AdpInterface.getSysParams(adpInterface).getDGroupDatalists(_value_block);
				AdpInterface.getDialog(adpInterface).debugMessage("--- datalists cnt: " + datalists.length);
				AdpInterface.getLog(adpInterface).put("[DATALIST_1] [" + _value_block + "]", "");
				AdpInterface.getDialog(adpInterface).debugMessage("datalist: read='" + _value_block + "'");
				for (int i = 0; i < datalists.length; i++)
					AdpInterface.getDialog(adpInterface).debugMessage("               " + datalists[i].cmd);

				AdpInterface.getDialog(adpInterface).setUserInput(false);
				OBDContainer cObd = new OBDContainer(AdpInterface.getAdp(adpInterface), true);
				if (_oneCall) {
					if (adpInterface._queryNextDatalistValue(cObd, datalists, false, true)) {
						AdpInterface.getDialog(adpInterface).onDatalistValues(datalists);
					} else {
						adpInterface.dl_terminated = true;
					}
				} else {
					int nbr = 0;
					int delay = _displayDelay;
					// The delay is clamped to at least 150 ms, so 100 becomes 150 and 400 stays
					// 400.
					if (delay < 150)
						delay = 150;
					do {
						// dl_terminated belongs to the outer interface, so setting it from
						// elsewhere ends the loop before the next query.
						if (adpInterface.dl_terminated) {
							break;
						}
						if (!adpInterface._queryNextDatalistValue(cObd, datalists, false, true)) {
							adpInterface.dl_terminated = true;
							break;
						}
						AdpInterface.getDialog(adpInterface).onDatalistValues(datalists);
						nbr++;
						// Every 100th round requests garbage collection before sleeping; both
						// branches sleep for the same delay.
						if (nbr % 100 == 0) {
							System.gc();
							sleep(delay);
						} else {
							sleep(delay);
						}
					} while (true);
				}

				// Post commands are sent only on a normal exit; an exception skips them.
				adpInterface.sendPostCmds(adpInterface.acFunction.DATALISTS_1, _value_block);
				AdpInterface.getDialog(adpInterface).debugMessage("datalist: stopped.");
			}
		} catch (Exception ex) {
			if (adpInterface.isComError(ex)) {
				AdpInterface.getDialog(adpInterface).debugMessage("*** startAutDL exception: " + ex);
				if (AdpInterface.canHandleError(adpInterface, adpInterface.acFunction.DATALISTS_0)) {
					// A restart happens only if the datalist was not terminated and error handling
					// is not cancelled globally; done then turns false so finally leaves
					// dl_running and isHandlingError alone.
					if (!adpInterface.dl_terminated && !AdpInterface.terminateErrorHandling) {
						done = false;
						AdpInterface.startDatalistThread(adpInterface, _value_block, false, _showDialog, _displayDelay, _oneCall, true);
					}
				} else {
					adpInterface.setError("datalist: error", ex, true);
				}
			} else {
				AdpInterface.getDialog(adpInterface).debugMessage("*** startAutDL exception: " + ex);
				adpInterface.dl_running = false;
				adpInterface.setError("datalist: error", ex, true);
			}
		} finally {
			if (done) {
				AdpInterface.isHandlingError = false;
				AdpInterface.getDialog(adpInterface).setUserInput(false);
				adpInterface.dl_running = false;
			}
			// Looped runs notify onDatalistStopped even when they hand over to a restarted thread.
			if (!_oneCall)
				AdpInterface.getDialog(adpInterface).onDatalistStopped();
		}
	}
}
