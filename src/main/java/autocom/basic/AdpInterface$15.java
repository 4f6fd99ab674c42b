/*
 * Deactivates a component on a worker thread. A sim of 0 or more first selects that group; a
 * negative sim keeps the group already selected. The group's stop commands go to obdAdjustment(73,
 * ...) when the second token of the first command starts with "p", or one by one to stopComponent
 * otherwise. Unless a retry takes over, the finally block clears isHandlingError and
 * componentActivated, switches off user input and calls onDeactivatedComponent. This happens even
 * after errors or with an empty command list.
 */
package autocom.basic;

import autocom.adpinterface.AdpTools;

class AdpInterface$15 extends Thread {
    final AdpInterface owner;
    /**
     * The group index to select; a value of -1 or less keeps the current group.
     */
    private final int sim;

    AdpInterface$15(AdpInterface adpInterface, int sim) {
        this.owner = adpInterface;
        this.sim = sim;
    }

    @Override
    public void run() {
        boolean readyForNextProgram = true;
        try {
            AdpInterface.getDialog(this.owner).debugMessage("--- deactivate: Sim: " + this.sim);
            if (this.sim > -1) {
                AdpInterface.getSysParams(this.owner).setCGroup(this.sim);
            }
            AdpInterface.getDialog(this.owner).debugMessage("deactivate select: =======================================================================================");
            String[] cSCmds = AdpInterface.getSysParams(this.owner).getCSCmds();
            AdpInterface.getDialog(this.owner).debugMessage("--- deactivate: cSCmds.length: " + cSCmds.length);
            // With no stop commands nothing is sent, but the finally block still reports the
            // component as deactivated.
            if (cSCmds.length > 0) {
                String function = AdpTools.splitString(cSCmds[0], " ")[1].toLowerCase();
                if (function.startsWith("p")) {
                    int dLen = cSCmds.length;
                    for (int i = 0; i < dLen; i++) {
                        AdpInterface.getDialog(this.owner).debugMessage("--- deactivate: cmd='" + cSCmds[i] + "'");
                    }
                    AdpInterface.getDialog(this.owner).debugMessage("--- deactivate: P-function is used [Function]: " + function);
                    String pFuncNbr = function.substring(1).trim();
                    // This is the same numeric check used for activation. obdAdjustment is always
                    // called with 73, not with the parsed number.
                    if (AdpTools.isNumeric(pFuncNbr)) {
                        AdpInterface.getDialog(this.owner).debugMessage("--- deactivate: Calling P73");
                        AdpInterface.getAdp(this.owner).obdAdjustment(73, cSCmds);
                    } else {
                        AdpInterface.getDialog(this.owner).debugMessage("*** deactivate: Number is not valid [Nbr]: " + pFuncNbr);
                    }
                } else {
                    int dLen2 = cSCmds.length;
                    for (int i2 = 0; i2 < dLen2; i2++) {
                        AdpInterface.getDialog(this.owner).debugMessage("--- deactivate: cmd='" + cSCmds[i2] + "'");
                        AdpInterface.getAdp(this.owner).stopComponent(cSCmds[i2]);
                    }
                    // The log entry is written only on the stopComponent path.
                    AdpInterface.getLog(this.owner).put("[DEACTIVATE COMPONENT]", "");
                }
            }
        } catch (Exception exc) {
            AdpInterface.getDialog(this.owner).debugMessage("*** deactivate Exception: " + exc.getMessage());
            if (this.owner.isComError(exc)) {
                if (AdpInterface.canHandleError(this.owner, this.owner.acFunction.ACTIVATIONS)) {
                    // Returning here still runs the finally block with readyForNextProgram true,
                    // so the component is reported as deactivated.
                    if (AdpInterface.terminateErrorHandling) {
                        return;
                    }
                    readyForNextProgram = false;
                    // The retry calls deactivateComponent_new again with the same sim, so the same
                    // group is selected again.
                    this.owner.deactivateComponent_new(this.sim);
                    return;
                }
                // A communication error that canHandleError refuses skips setError, but the
                // finally block still reports the component as deactivated.
                return;
            }
            this.owner.setError("deactivate: error", exc, true);
        } finally {
            if (readyForNextProgram) {
                AdpInterface.isHandlingError = false;
                this.owner.componentActivated = false;
                AdpInterface.getDialog(this.owner).setUserInput(false);
                AdpInterface.getDialog(this.owner).onDeactivatedComponent();
            }
        }
    }
}
