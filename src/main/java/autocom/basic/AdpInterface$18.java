/*
 * Deactivates the VAG component on a background thread. It takes the activation type from the
 * current keep-alive, or 0 if there is none, then marks that keep-alive finished and clears it.
 * Type 2 reuses the first configured start command as the deactivation command, and every other
 * type uses the configured stop command. Activation is marked stopped in all non-failing runs, but
 * the command is sent only when it is non-empty.
 */
package autocom.basic;

class AdpInterface$18 extends Thread {
	final AdpInterface adpInterface;

	AdpInterface$18(AdpInterface adpInterface) {
		super();
		this.adpInterface = adpInterface;
	}

	public void run() {
		try {
			int type = 0;
			if (AdpInterface.getAdp(adpInterface).keepAlive != null) {
				type = AdpInterface.getAdp(adpInterface).keepAlive.type;
				AdpInterface.getAdp(adpInterface).keepAlive.setTagToFinished();
				AdpInterface.getAdp(adpInterface).keepAlive = null;
			}
			String deactivateCmd = "";
			if (type == 2) {
				String cStopCmds[] = AdpInterface.getSysParams(adpInterface).getCGroupStartCmd().sResources;
				deactivateCmd = cStopCmds[0];
			} else {
				deactivateCmd = AdpInterface.getSysParams(adpInterface).getCGroupStopCmd().sResource;
			}
			AdpInterface.getDialog(adpInterface)
				.debugMessage(
					"deactivateVAG: ======================================================================================="
				);
			AdpInterface.getDialog(adpInterface)
				.debugMessage(
					"deactivateVAG: cmd='" + deactivateCmd + "'"
				);
			AdpInterface.getLog(adpInterface).put("[DEACTIVATE COMPONENT VAG]", "");
			AdpInterface.getAdp(adpInterface).vagActivationStopped();
			// A null or empty command skips stopComponent, but activation was still marked stopped
			// just above.
			if (deactivateCmd != null && deactivateCmd.length() > 0)
				AdpInterface.getAdp(adpInterface).stopComponent(deactivateCmd);
		} catch (Exception ex) {
			adpInterface.setError("deactivateVAG: error", ex, true);
			return;
		} finally {
			AdpInterface.getDialog(adpInterface).setUserInput(false);
		}
	}
}
