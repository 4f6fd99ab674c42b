package autocom.basic;

class AdpInterface$18 extends Thread {
	final AdpInterface adpInterface;

	AdpInterface$18(AdpInterface adpInterface1) {
		super();
		adpInterface = adpInterface1;
	}

	public void run() {
		try {
			// The type is read before the keep-alive is cleared. With no keep-alive it stays 0, so
			// the group stop command is used.
			int type = 0;
			if (AdpInterface._access$3(adpInterface).keepAlive != null) {
				type = AdpInterface._access$3(adpInterface).keepAlive.type;
				AdpInterface._access$3(adpInterface).keepAlive.setTagToFinished();
				AdpInterface._access$3(adpInterface).keepAlive = null;
			}
			String deactivateCmd = "";
			// Type 2 sends the first start command as the deactivate command.
			if (type == 2) {
				String cStopCmds[] = AdpInterface._access$9(adpInterface).getCGroupStartCmd().sResources;
				deactivateCmd = cStopCmds[0];
			} else {
				deactivateCmd = AdpInterface._access$9(adpInterface).getCGroupStopCmd().sResource;
			}
			AdpInterface._access$2(adpInterface)
				.debugMessage(
					"deactivateVAG: ======================================================================================="
				);
			AdpInterface._access$2(adpInterface)
				.debugMessage(
					(new StringBuilder()).append("deactivateVAG: cmd='").append(deactivateCmd).append("'").toString()
				);
			AdpInterface._access$14(adpInterface).put("[DEACTIVATE COMPONENT VAG]", "");
			// Activation is marked stopped even when the command is null or empty and nothing is
			// sent.
			AdpInterface._access$3(adpInterface).vagActivationStopped();
			if (deactivateCmd != null && deactivateCmd.length() > 0)
				AdpInterface._access$3(adpInterface).stopComponent(deactivateCmd);
		} catch (Exception ex) {
			adpInterface.setError("deactivateVAG: error", ex, true);
			// The finally block still releases user input after this return.
			return;
		} finally {
			AdpInterface._access$2(adpInterface).setUserInput(false);
		}
	}
}
