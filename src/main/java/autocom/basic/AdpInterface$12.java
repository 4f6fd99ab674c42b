/*
 * Writes coding data to the ECU on a worker thread. Unless this run is a retry after a
 * communication error, it first stops data communication. It then checks the connection, runs the
 * WRITE_TO_ECU pre-commands and sends the write command with all D commands through the adapter.
 * The result goes to onWriteToECUResult. A communication error may be handed to retryWriteToEcu;
 * readyForNextProgram then stays false, so the finally block leaves the shared isHandlingError
 * flag and user input to the retry.
 */
package autocom.basic;

import wow.basic.diagnosis.ResourceIdentifier;

class AdpInterface$12 extends Thread {
    final AdpInterface owner;
    /**
     * True when this run is itself a retry after a communication error. line is only passed on to
     * retryWriteToEcu.
     */
    private final boolean comError;
    private final int line;

    AdpInterface$12(AdpInterface adpInterface, boolean comError, int line) {
        this.owner = adpInterface;
        this.comError = comError;
        this.line = line;
    }

    @Override
    public void run() {
        boolean readyForNextProgram = true;
        if (!this.comError) {
            // Skipped on a retry, because communication has already failed.
            this.owner.stopDataCommunication(2000, false);
        }
        try {
            AdpInterface.getDialog(this.owner).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
            // A failed connection check reports false without an exception, so no error handling
            // or retry runs.
            if (AdpInterface.checkEcuConnection(this.owner, false, false)) {
                AdpInterface.runPreCmds(this.owner, this.owner.acFunction.WRITE_TO_ECU, -1);
                ResourceIdentifier writeToECUCmd = AdpInterface.getSysParams(this.owner).getWRCmd();
                AdpInterface.getDialog(this.owner).debugMessage("writeToECU: =======================================================================================");
                AdpInterface.getDialog(this.owner).debugMessage("writeToECU: type='" + AdpInterface.getSysParams(this.owner).getWRType().iResource + "'");
                AdpInterface.getDialog(this.owner).debugMessage("writeToECU: start='" + writeToECUCmd.id + "'");
                AdpInterface.getDialog(this.owner).debugMessage("writeToECU: cmd='" + writeToECUCmd.sResource + "'");
                AdpInterface.getLog(this.owner).put("[ECU CODING] [" + writeToECUCmd.id + "]", "");
                AdpInterface.getDialog(this.owner).setUserInput(false);
                AdpInterface.getAdp(this.owner).obdWriteToECU(writeToECUCmd.sResource, AdpInterface.getSysParams(this.owner).getDCmdsAll());
                AdpInterface.getDialog(this.owner).debugMessage("writeToECU: end='" + writeToECUCmd.id + "'");
                AdpInterface.getDialog(this.owner).onWriteToECUResult(true);
                AdpInterface.getDialog(this.owner).hideDialog();
                // The return still runs the finally block, which hides the dialog again and clears
                // isHandlingError.
                return;
            }
            AdpInterface.getDialog(this.owner).onWriteToECUResult(false);
        } catch (Exception exc) {
            if (this.owner.isComError(exc)) {
                if (AdpInterface.canHandleError(this.owner, this.owner.acFunction.WRITE_TO_ECU)) {
                    // terminateErrorHandling is a static flag on AdpInterface. When it is set, the
                    // thread returns without reporting a result, and the finally block still
                    // clears isHandlingError.
                    if (!AdpInterface.terminateErrorHandling) {
                        readyForNextProgram = false;
                        // Passing true as comError makes the retry skip stopDataCommunication.
                        AdpInterface.retryWriteToEcu(this.owner, this.line, true);
                    }
                    return;
                }
            } else {
                this.owner.setError("writeToECU", exc, true);
            }
            // Reached for errors other than communication errors and for communication errors that
            // canHandleError refuses.
            AdpInterface.getDialog(this.owner).onWriteToECUResult(false);
            return;
        } finally {
            AdpInterface.getDialog(this.owner).hideDialog();
            if (readyForNextProgram) {
                AdpInterface.isHandlingError = false;
                AdpInterface.getDialog(this.owner).setUserInput(false);
            }
        }
    }
}
