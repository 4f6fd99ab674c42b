/*
 * Starts the activation flow for type 20 on a worker thread. It clears the adapter's keepAlive,
 * stops data communication unless this run is a retry after a communication error, checks the ECU
 * connection, and runs the ACTIVATIONS pre-commands with acFunction.function set to 0. Only when
 * all of these succeed does it select group 0 and continue with nextComponentVAG_new. A
 * communication error may be handed to retryActivateVag; otherwise the finally block clears
 * isHandlingError.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;

class AdpInterface$16 extends Thread {
    final AdpInterface owner;
    private final boolean comError;

    AdpInterface$16(AdpInterface adpInterface, boolean comError) {
        this.owner = adpInterface;
        this.comError = comError;
    }

    @Override
    public void run() {
        boolean readyForNextProgram = true;
        // keepAlive is cleared before anything else, including the connection check, and this
        // thread does not restore it.
        AdpInterface.getAdp(this.owner).keepAlive = null;
        if (!this.comError) {
            this.owner.stopDataCommunication(2000, false);
        }
        AdpInterface.getDialog(this.owner).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
        try {
            // A failed connection check only hides the dialog and returns, with no error report.
            // The finally block still clears isHandlingError.
            if (!AdpInterface.checkEcuConnection(this.owner, false, false)) {
                AdpInterface.getDialog(this.owner).hideDialog();
                return;
            }
            // function is reset to 0 before the pre-commands run.
            this.owner.acFunction.function = 0;
            if (!AdpInterface.runPreCmds(this.owner, this.owner.acFunction.ACTIVATIONS, -1)) {
                AdpInterface.getDialog(this.owner).hideDialog();
                throw new AdpException(1003, "vagPreCmds");
            }
        } catch (Exception exc) {
            AdpInterface.getDialog(this.owner).hideDialog();
            if (this.owner.isComError(exc)) {
                if (AdpInterface.canHandleError(this.owner, this.owner.acFunction.ACTIVATIONS)) {
                    if (AdpInterface.terminateErrorHandling) {
                        return;
                    }
                    readyForNextProgram = false;
                    AdpInterface.retryActivateVag(this.owner, true);
                    return;
                }
                return;
            }
            this.owner.setError("activateComponentVAG_new: error", exc, true);
            // Every path through the catch returns, so the lines after the try run only when the
            // check and the pre-commands succeed.
            return;
        } finally {
            if (readyForNextProgram) {
                AdpInterface.isHandlingError = false;
            }
        }
        // Group 0 is selected before nextComponentVAG_new continues the flow.
        AdpInterface.getSysParams(this.owner).setCGroup(0);
        this.owner.nextComponentVAG_new();
        AdpInterface.getDialog(this.owner).hideDialog();
    }
}
