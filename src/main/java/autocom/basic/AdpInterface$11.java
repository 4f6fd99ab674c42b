/*
 * Resets the blink service on a worker thread. It connects to the current ECU, sends the same
 * erase command that is used for blink fault codes (logged under a reset heading), then shows a
 * confirmation dialog. A communication error is retried through resetBlinkService only when
 * handleComError agrees; other errors go to setError. The finally block switches user input off on
 * every path.
 */
package autocom.basic;

import autocom.dialog.Button;

class AdpInterface$11 extends Thread {
    final AdpInterface owner;

    AdpInterface$11(AdpInterface adpInterface) {
        this.owner = adpInterface;
    }

    @Override
    public void run() {
        AdpInterface.getDialog(this.owner).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
        try {
            AdpInterface.connectEcu(this.owner, AdpInterface.getEcuName(this.owner), true);
            String erase_cmd = AdpInterface.getProtocol(this.owner).getEraseFaultCodeCmd();
            AdpInterface.getDialog(this.owner).debugMessage("resetblink: =======================================================================================");
            AdpInterface.getDialog(this.owner).debugMessage("resetblink: cmd='" + erase_cmd + "'");
            AdpInterface.getLog(this.owner).put("[RESET BLINK SERVICE]", "");
            // The reply is not used. Success means only that no exception was thrown.
            AdpInterface.getAdp(this.owner).eraseBlinkFaultCodes(erase_cmd);
            AdpInterface.getDialog(this.owner).hideDialog();
            AdpInterface.getDialog(this.owner).showDialog(true, true, 50017, null, null, null, null, new Button("#OK#"), 4, 0);
        } catch (Exception exc) {
            if (this.owner.isComError(exc)) {
                if (this.owner.handleComError()) {
                    this.owner.resetBlinkService();
                    return;
                }
                // A communication error that is not handled ends the thread without setError, so
                // this thread shows no error for it.
                return;
            }
            this.owner.setError("resetblink", exc, true);
        } finally {
            AdpInterface.getDialog(this.owner).setUserInput(false);
        }
    }
}
