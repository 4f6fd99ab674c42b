/*
 * Activates the selected component group on a worker thread. Unless this run is a retry after a
 * communication error, it stops data communication. It then checks the ECU connection, runs the
 * ACTIVATIONS pre-commands and reads the group's start and stop commands. The second token of the
 * first start command picks the path: a token starting with "p" sends all commands to
 * obdAdjustment(73, ...), and any other token sends each command to activateComponent followed by
 * a delay. The result sets componentActivated and is reported through onActivatedComponent. A
 * communication error may be handed to retryActivate.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.OBDData;
import autocom.dialog.Button;

import wow.basic.diagnosis.ResourceIdentifier;

class AdpInterface$14 extends Thread {
    final AdpInterface owner;
    private final boolean comError;

    AdpInterface$14(AdpInterface adpInterface, boolean comError) {
        this.owner = adpInterface;
        this.comError = comError;
    }

    @Override
    public void run() {
        boolean readyForNextProgram = true;
        if (!this.comError) {
            this.owner.stopDataCommunication(2000, false);
        }
        try {
            AdpInterface.getDialog(this.owner).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
            if (!AdpInterface.checkEcuConnection(this.owner, false, false)) {
                // A lost connection becomes an AdpException, so it passes through the same catch
                // and the same isComError check as adapter failures.
                throw new AdpException(1012, "Communication lost");
            }
            if (!AdpInterface.runPreCmds(this.owner, this.owner.acFunction.ACTIVATIONS, 0)) {
                AdpInterface.getDialog(this.owner).hideDialog();
                String msg = this.owner.getResource(62);
                AdpInterface.getDialog(this.owner).showDialog(true, true, "", 0, msg, null, null, null, null, new Button("#ok#"), 4, 0);
                // The user has already seen message resource 62. The exception then goes to the
                // catch below, which hides the dialog and reports the component as not active.
                throw new AdpException(1003, msg);
            }
            ResourceIdentifier activeCmd = AdpInterface.getSysParams(this.owner).getCGroupStartCmd();
            ResourceIdentifier deactiveCmd = AdpInterface.getSysParams(this.owner).getCGroupStopCmd();
            // With no start command nothing is activated, and this path makes no
            // onActivatedComponent call.
            if (activeCmd != null) {
                String[] activeCmds;
                AdpInterface.getDialog(this.owner).debugMessage("--- activate: component='" + activeCmd.id + "'");
                AdpInterface.getLog(this.owner).put("[ACTIVATE COMPONENT] [" + activeCmd.id + "]", "");
                boolean activated = false;
                // The array form takes precedence. A single command is wrapped in a one-element
                // array, so the loops handle both forms the same way.
                if (activeCmd.sResources != null) {
                    activeCmds = activeCmd.sResources;
                } else {
                    activeCmds = new String[1];
                    activeCmds[0] = activeCmd.sResource;
                }
                // The first command must have at least two space-separated tokens. For example, "A
                // P5 B" gives "p5", which takes the P-function path.
                String function = AdpTools.splitString(activeCmds[0], " ")[1].toLowerCase();
                if (!function.startsWith("p")) {
                    this.owner.sendPreCmds(this.owner.acFunction.ACTIVATIONS, activeCmd.id);
                    // a non-zero confirmation code replaces the G factor as delay
                    boolean isGFaktor = false;
                    // This pre-scan is done once for all commands. If any command has a
                    // getBekraftelsekod value other than "0", every delay below uses that code
                    // instead of the G factor.
                    for (int k = 0; k < activeCmds.length; k++) {
                        AdpInterface.getDialog(this.owner).debugMessage("--- activate: cmd='" + activeCmds[k] + "'");
                        OBDData obdData = new OBDData(activeCmds[k], null);
                        if (!obdData.getBekraftelsekod().equals("0")) {
                            isGFaktor = true;
                            break;
                        }
                    }
                    try {
                        for (int i = 0; i < activeCmds.length; i++) {
                            if (AdpInterface.getAdp(this.owner).activateComponent(activeCmds[i]) != null) {
                                OBDData obdData2 = new OBDData(activeCmds[i], null);
                                // A G factor string of "3" gives a 3000 ms delay. When isGFaktor
                                // is set, a code of "5" gives 5000 ms.
                                int dSecs = AdpTools.strToInt(obdData2.getFaktor_G_Str()) * 1000;
                                if (isGFaktor) {
                                    dSecs = AdpTools.strToInt(obdData2.getBekraftelsekod()) * 1000;
                                }
                                AdpTools.delay(dSecs);
                                // activated reflects only the last command. If the last
                                // activateComponent returns null, activated ends false even when
                                // earlier commands returned a value.
                                activated = true;
                            } else {
                                activated = false;
                            }
                        }
                    } catch (AdpException adpex) {
                        // Error 3002 shows message 62 and marks the component as not activated
                        // instead of failing. Other codes are rethrown to the outer catch.
                        if (adpex.getErrCode() == 3002) {
                            String msg2 = this.owner.getResource(62);
                            AdpInterface.getDialog(this.owner).showDialog(true, true, "", 0, msg2, null, null, null, null, new Button("#ok#"), 4, 0);
                            activated = false;
                        } else {
                            throw adpex;
                        }
                    }
                } else {
                    AdpInterface.getDialog(this.owner).debugMessage("--- activate: P-function is used [Function]: " + function);
                    // For example, "p73" gives "73", which passes the numeric check. obdAdjustment
                    // always receives 73, not this number. A non-numeric value leaves activated
                    // false.
                    String pFuncNbr = function.substring(1).trim();
                    if (AdpTools.isNumeric(pFuncNbr)) {
                        activated = AdpInterface.getAdp(this.owner).obdAdjustment(73, activeCmds);
                    } else {
                        AdpInterface.getDialog(this.owner).debugMessage("*** activate: Number is not valid [Nbr]: " + pFuncNbr);
                    }
                }
                if (activated) {
                    // Without a stop command there is nothing to deactivate later, so
                    // componentActivated stays false and the dialog gets true. With a stop
                    // command, componentActivated becomes true and the dialog gets false.
                    if (deactiveCmd == null || (deactiveCmd.sResource == null && deactiveCmd.sResources == null)) {
                        this.owner.componentActivated = false;
                        AdpInterface.getDialog(this.owner).onActivatedComponent(true);
                    } else {
                        this.owner.componentActivated = true;
                        AdpInterface.getDialog(this.owner).onActivatedComponent(false);
                    }
                } else {
                    this.owner.componentActivated = false;
                    AdpInterface.getDialog(this.owner).onActivatedComponent(true);
                }
            }
            AdpInterface.getDialog(this.owner).debugMessage("--- Leaving start 'C'");
            AdpInterface.getDialog(this.owner).hideDialog();
        } catch (Exception exc) {
            AdpInterface.getDialog(this.owner).hideDialog();
            if (this.owner.isComError(exc)) {
                if (AdpInterface.canHandleError(this.owner, this.owner.acFunction.ACTIVATIONS)) {
                    if (!AdpInterface.terminateErrorHandling) {
                        // readyForNextProgram stays false, so the finally block does not clear
                        // isHandlingError or user input while the retry runs.
                        readyForNextProgram = false;
                        AdpInterface.retryActivate(this.owner, true);
                        return;
                    }
                    // When terminateErrorHandling is set, the thread gives up without a retry and
                    // reports the component as not active.
                    AdpInterface.getDialog(this.owner).onActivatedComponent(true);
                    return;
                }
                AdpInterface.getDialog(this.owner).onActivatedComponent(true);
                return;
            }
            // For errors other than communication errors, the error is recorded and the component
            // is reported as not active.
            this.owner.setError("activate: error", exc, true);
            AdpInterface.getDialog(this.owner).onActivatedComponent(true);
        } finally {
            if (readyForNextProgram) {
                AdpInterface.isHandlingError = false;
                AdpInterface.getDialog(this.owner).setUserInput(false);
            }
        }
    }
}
