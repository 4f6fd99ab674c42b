/*
 * Runs VAG component activation on a background thread, using the start commands and CAN flag read
 * from the outer interface's system parameters. When CAN is on, no activation is running and more
 * than one start command exists, it sends the fault-code read command and stores the index of the
 * first start command whose protocol field contains the reply's protocol field. It then builds an
 * OBDData from the command at the stored index, derives an activation type and passes it to
 * activateComponentVAG. On any exception it stops and clears the keep-alive, marks activation
 * stopped and reports the error, and the finally block switches user input off on every exit.
 */
package autocom.basic;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.OBDData;

class AdpInterface$17 extends Thread {
	final AdpInterface adpInterface;

	AdpInterface$17(AdpInterface adpInterface) {
		super();
		this.adpInterface = adpInterface;
	}

	public void run() {
		try {
			String cStartCmds[] = AdpInterface.getSysParams(adpInterface).getCGroupStartCmd().sResources;
			boolean can = AdpInterface.getSysParams(adpInterface).getCVAG_CAN();
			AdpInterface.getDialog(adpInterface)
				.debugMessage(
					"activateVAG: ======================================================================================="
				);
			for (int i = 0; i < cStartCmds.length; i++)
				AdpInterface.getDialog(adpInterface).debugMessage(
					"activateVAG_s: '" + cStartCmds[i] + "'"
				);

			// Protocol selection happens only on CAN and only when no activation is already
			// running; otherwise the previously stored index is used.
			if (!AdpInterface.getAdp(adpInterface).vagActivationRunning() && can) {
				int cCount = cStartCmds.length;
				// With a single start command there is nothing to choose, so no fault-code request
				// is sent.
				if (cCount > 1) {
					// pick the start command whose protocol matches the one answering the fault code request
					String readDTCCmd[] = AdpInterface.getSysParams(adpInterface).getReadFaultCodeCmd().sResources;

					String rCmdRow = AdpInterface.getAdp(adpInterface).runDtcRequest(readDTCCmd);

					String rCmdRowArr[] = AdpTools.splitString(rCmdRow);

					for (int i = 0; i < cCount; i++) {
						String cCmdRowArr[] = AdpTools.splitString(cStartCmds[i]);
						// Field 1 of each split row is compared; a row with fewer than two fields
						// throws, and the exception ends up in the catch below.
						String cProto = cCmdRowArr[1];
						String rProto = rCmdRowArr[1];
						// The match uses containment, not equality, and the first matching command
						// wins; if none matches, the stored index keeps its earlier value.
						if (cProto.indexOf(rProto) > -1) {
							adpInterface.aiDebug("--- VAG choosen proto: " + cProto);
							AdpInterface.setVagStartCmdIndex(adpInterface, i);
							break;
						}
					}
				}
			}

			String cCmdRow = cStartCmds[AdpInterface.getVagStartCmdIndex(adpInterface)];
			OBDData obd_s = new OBDData(cCmdRow, null);
			String exitCmd = AdpInterface.getSysParams(adpInterface).getExitCmd().sResource;
			// Type 1 without CAN, 3 on CAN when the start code contains '&', otherwise 2; for
			// example, CAN on with a start code lacking '&' gives 2.
			int type = 2;
			if (!can)
				type = 1;
			else
			if (obd_s.getStartkod().indexOf('&') >= 0)
				type = 3;
			AdpInterface.getAdp(adpInterface).activateComponentVAG(obd_s, cStartCmds, exitCmd, type);
		} catch (Exception ex) {
			// The keep-alive is stopped and dropped before activation is marked stopped, so
			// nothing keeps running after a failed start.
			if (AdpInterface.getAdp(adpInterface).keepAlive != null) {
				AdpInterface.getAdp(adpInterface).keepAlive.stop();
				AdpInterface.getAdp(adpInterface).keepAlive = null;
			}
			AdpInterface.getAdp(adpInterface).vagActivationStopped();
			adpInterface.setError("activateVAG", ex, true);
		} finally {
			AdpInterface.getDialog(adpInterface).setUserInput(false);
		}
	}
}
