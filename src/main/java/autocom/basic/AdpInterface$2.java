/*
 * Identifies the connected system on a background thread. When a dialog is requested at logging
 * level 4 with box type 999, it offers "REAL" plus the identification protocols; picking a
 * protocol refines with it and ends the thread. Otherwise, or when "REAL" is picked, it closes
 * serial communication, opens the adapter if needed, then opens and closes serial communication
 * once as a probe. Failures call refineProtocolByISI(false, ""). Exceptions go to setFatalError
 * when _ignoreErrors is set and to setError otherwise, and the finally block hides the dialog and
 * disables user input on every exit.
 */
package autocom.basic;

import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.obd.OBD1ProtocolGUI;

class AdpInterface$2 extends Thread {
	final AdpInterface adpInterface;
	private final boolean _showDialog;
	private final boolean _ignoreErrors;

	private final boolean _suppressXProtDialog; // allows suppressing the protocol dialog

	AdpInterface$2(AdpInterface adpInterface, boolean showDialog, boolean _ignoreErrors1,
			boolean _suppressXProtDialog1) {
		super();
		this.adpInterface = adpInterface;
		_showDialog = showDialog;
		_ignoreErrors = _ignoreErrors1;
		_suppressXProtDialog = _suppressXProtDialog1;
	}

	public void run() {
		try {
			AdpInterface.setOpenFailed(adpInterface, false);
			if (_showDialog)
				if (AdpInterface.getLoggingLevel(adpInterface) == 4 && adpInterface.getAdpBoxType() == 999) {
					OBD1ProtocolGUI gui = new OBD1ProtocolGUI(AdpInterface.getSysParams(adpInterface));
					String idtProtocols[] = gui.getIdentificationProtocols();
					// temp has one extra slot: index 0 holds "REAL" and protocol i sits at i + 1,
					// so protocols A and B give {"REAL", A, B}.
					String temp[] = new String[idtProtocols.length + 1];
					temp[0] = "REAL";
					int idtLen = idtProtocols.length;
					for (int i = 0; i < idtLen; i++) {
						temp[i + 1] = idtProtocols[i];
						System.out.println("Log:... [IDT PROTOCOLS] " + idtProtocols[i]);
					}

					InputResult result = AdpInterface.getDialog(adpInterface).showDialog(
						true,
						true,
						50042,
						new Input(2, temp, 0),
						null,
						null,
						new Button("#OK#"),
						new Button("#CANCEL#"),
						3,
						0
					);
					// Input 3 is taken as the OK path; any other input hides the dialog and ends
					// the thread. OK with dependencyIndex 0, which is "REAL", falls through to the
					// real identification below.
					if (result.input == 3) {
						if (result.dependencyIndex != 0) {
							adpInterface.hideDialog();
							// The index is shifted down by one to undo the "REAL" slot, so
							// selection 2 maps to protocol index 1 of a freshly fetched list.
							String prot = gui.getIdentificationProtocols()[result.dependencyIndex - 1];
							AdpInterface.getDialog(adpInterface).refineProtocolByISI(true, prot);
							return;
						}
					} else {
						adpInterface.hideDialog();
						return;
					}
				} else
				if (_showDialog)
					AdpInterface.getDialog(adpInterface)
						.showDialog(true, true, 50042, null, null, null, null, new Button("#OK#"), 0, 0);
			AdpInterface.getDialog(adpInterface).hideDialog();
			if (_showDialog)
				AdpInterface.getDialog(adpInterface).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
			adpInterface.closeSerialCommunication(_ignoreErrors);
			if (!AdpInterface.getAdp(adpInterface).getAdpIsOpen())
				adpInterface.openAdp(_showDialog, true);
			// openAdp reports failure through the open-failed flag, which is reset at the start,
			// so the thread ends here without refining.
			if (AdpInterface.isOpenFailed(adpInterface))
				return;
			if (AdpInterface.getAdp(adpInterface).getAdpIsOpen()) {
				if (!adpInterface.openSerialCommunication(
						_ignoreErrors,
						_showDialog,
						true,
						false,
						_suppressXProtDialog)) {
					AdpInterface.getDialog(adpInterface).refineProtocolByISI(false, "");
					return;
				}
				// After a successful probe the link is closed again, which leaves the adapter open
				// and serial communication closed.
				adpInterface.closeSerialCommunication(_ignoreErrors);
			} else {
				AdpInterface.getDialog(adpInterface).refineProtocolByISI(false, "");
			}
		} catch (Exception ex) {
			adpInterface.closeSerialCommunication(_ignoreErrors);
			AdpInterface.getDialog(adpInterface).refineProtocolByISI(false, "");
			if (_ignoreErrors)
				adpInterface.setFatalError("identifySystem", ex);
			else
				adpInterface.setError("identifySystem", ex, true);
		} finally {
			AdpInterface.getDialog(adpInterface).hideDialog();
			AdpInterface.getDialog(adpInterface).setUserInput(false);
		}
		return;
	}
}
