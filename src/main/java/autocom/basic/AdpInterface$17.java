package autocom.basic;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.OBDData;

class AdpInterface$17 extends Thread {
	final AdpInterface adpInterface;

	AdpInterface$17(AdpInterface adpInterface1) {
		super();
		adpInterface = adpInterface1;
	}

	public void run() {
		try {
			// Activates the VAG component on its own thread; any failure stops and clears the
			// keep-alive, marks activation stopped, and reports an error.
			String cStartCmds[] = AdpInterface._access$9(adpInterface).getCGroupStartCmd().sResources;
			boolean can = AdpInterface._access$9(adpInterface).getCVAG_CAN();
			AdpInterface._access$2(adpInterface)
				.debugMessage(
					"activateVAG: ======================================================================================="
				);
			for (int i = 0; i < cStartCmds.length; i++)
				AdpInterface._access$2(adpInterface).debugMessage(
					(new StringBuilder()).append("activateVAG_s: '").append(cStartCmds[i]).append("'").toString()
				);

			// Choosing among several start commands happens only for CAN and when no activation is
			// already running; otherwise the index stored earlier is reused.
			if (!AdpInterface._access$3(adpInterface).vagActivationRunning() && can) {
				int cCount = cStartCmds.length;
				if (cCount > 1) {
					// pick the start command whose protocol matches the one answering the fault code request
					String readDTCCmd[] = AdpInterface._access$9(adpInterface).getReadFaultCodeCmd().sResources;

					String rCmdRow = AdpInterface._access$3(adpInterface).runDtcRequest(readDTCCmd);

					String rCmdRowArr[] = AdpTools.splitString(rCmdRow);

					// The first start command whose protocol field contains the DTC reply's
					// protocol wins. If none matches, the stored index is left unchanged. Rows
					// with fewer than two fields throw and end in the catch.
					for (int i = 0; i < cCount; i++) {
						String cCmdRowArr[] = AdpTools.splitString(cStartCmds[i]);
						String cProto = cCmdRowArr[1];
						String rProto = rCmdRowArr[1];
						if (cProto.indexOf(rProto) > -1) {
							adpInterface.aiDebug("--- VAG choosen proto: " + cProto);
							AdpInterface._access$25(adpInterface, i);
							break;
						}
					}
				}
			}

			String cCmdRow = cStartCmds[AdpInterface._access$26(adpInterface)];
			OBDData obd_s = new OBDData(cCmdRow, null);
			String exitCmd = AdpInterface._access$9(adpInterface).getExitCmd().sResource;
			// The type is 1 without CAN, 3 when a CAN start code contains '&', and 2 otherwise.
			// Deactivation checks for type 2.
			int type = 2;
			if (!can)
				type = 1;
			else
			if (obd_s.getStartkod().indexOf('&') >= 0)
				type = 3;
			AdpInterface._access$3(adpInterface).activateComponentVAG(obd_s, cStartCmds, exitCmd, type);
		} catch (Exception ex) {
			if (AdpInterface._access$3(adpInterface).keepAlive != null) {
				AdpInterface._access$3(adpInterface).keepAlive.stop();
				AdpInterface._access$3(adpInterface).keepAlive = null;
			}
			AdpInterface._access$3(adpInterface).vagActivationStopped();
			adpInterface.setError("activateVAG", ex, true);
		} finally {
			// Runs on success and failure alike, so user input is always released.
			AdpInterface._access$2(adpInterface).setUserInput(false);
		}
	}
}
