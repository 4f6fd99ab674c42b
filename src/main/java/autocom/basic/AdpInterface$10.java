/*
 * Erases the blink fault codes on a worker thread. It connects to the owner's current ECU, sends
 * the protocol's erase command through the adapter, turns the space-separated reply into Code
 * objects and passes them to onBlinkFaultCodes(true, ...). On a communication error,
 * handleComError decides whether the whole operation restarts through eraseBlinkFaultCodes;
 * otherwise failure is reported with an empty code array. The finally block switches user input
 * off on every exit.
 */
package autocom.basic;

import java.util.ArrayList;

import wow.basic.diagnosis.Code;

class AdpInterface$10 extends Thread {
    final AdpInterface owner;

    AdpInterface$10(AdpInterface adpInterface) {
        this.owner = adpInterface;
    }

    @Override
    public void run() {
        AdpInterface.getDialog(this.owner).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
        String retStr = null;
        try {
            AdpInterface.connectEcu(this.owner, AdpInterface.getEcuName(this.owner), true);
            String erase_cmd = AdpInterface.getProtocol(this.owner).getEraseFaultCodeCmd();
            AdpInterface.getDialog(this.owner).debugMessage("eraseblink: =======================================================================================");
            AdpInterface.getDialog(this.owner).debugMessage("eraseblink: cmd='" + erase_cmd + "'");
            AdpInterface.getLog(this.owner).put("[ERASE BLINK FAULTCODES]", "");
            retStr = AdpInterface.getAdp(this.owner).eraseBlinkFaultCodes(erase_cmd);
            AdpInterface.getDialog(this.owner).debugMessage("eraseblink: value='" + retStr + "'");
            // The reply is split on spaces, so a reply of "a b" gives two tokens for toCodeList to
            // convert.
            ArrayList codes = AdpInterface.toCodeList(this.owner, Tools.getStringArray(retStr, " "));
            // The untyped list is copied into a typed array because onBlinkFaultCodes takes
            // Code[].
            Code[] faultcodes = new Code[codes.size()];
            int faultcodesLen = faultcodes.length;
            for (int i = 0; i < faultcodesLen; i++) {
                faultcodes[i] = (Code) codes.get(i);
            }
            AdpInterface.getDialog(this.owner).onBlinkFaultCodes(true, faultcodes);
            AdpInterface.getDialog(this.owner).hideDialog();
        } catch (Exception exc) {
            if (this.owner.isComError(exc)) {
                if (this.owner.handleComError()) {
                    // The restart runs the operation again, and returning skips the failure report
                    // so that the restart reports the outcome. The finally block still runs here.
                    this.owner.eraseBlinkFaultCodes();
                    return;
                }
            } else {
                this.owner.setError("eraseBlinkFaultCodes", exc, true);
            }
            // Reached for errors other than communication errors and for communication errors that
            // handleComError does not take over.
            AdpInterface.getDialog(this.owner).onBlinkFaultCodes(false, new Code[0]);
        } finally {
            AdpInterface.getDialog(this.owner).setUserInput(false);
        }
    }
}
