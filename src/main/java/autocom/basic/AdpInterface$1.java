/*
 * Runs on a worker thread to find a control unit that answers: it optionally asks the user to go
 * on, then tries each entry of the owner's ECU name list in order until one connects, and stores
 * that unit's serial number and OBD firmware version. The result is reported as a dialog status: 7
 * when the user cancels, 1 on success and 2 when no entry connected. Error codes 6000 and 6001
 * close the adapter and go to the owner's open-failure handling instead.
 */
package autocom.basic;

import autocom.adpinterface.AdpException;
import autocom.dialog.Button;

class AdpInterface$1 extends Thread {
    final AdpInterface owner;
    private final boolean withUserInteraction;
    private final boolean withUserInteractionOnError;

    AdpInterface$1(AdpInterface adpInterface, boolean withUserInteraction, boolean withUserInteractionOnError) {
        this.owner = adpInterface;
        this.withUserInteraction = withUserInteraction;
        this.withUserInteractionOnError = withUserInteractionOnError;
    }

    @Override
    public void run() {
        boolean bRet = false;
        if (this.withUserInteraction) {
            AdpInterface.getDialog(this.owner).hideDialog();
            // An answer of 4 counts as cancel, so the thread ends with status 7 before any
            // connection attempt.
            int selection = AdpInterface.getDialog(this.owner).showDialog(true, true, 50001, null, null, null, new Button("#NEXT#"), new Button("#CANCEL#"), 3, 0).input;
            if (selection == 4) {
                AdpInterface.getDialog(this.owner).setStatus(7);
                return;
            }
        }
        // This progress dialog stays up during the search and is hidden either on the abort path
        // or after the loop.
        AdpInterface.getDialog(this.owner).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
        int i = 0;
        int cLen = AdpInterface.getEcuNames(this.owner).length;
        while (i < cLen) {
            try {
                AdpInterface.connectEcu(this.owner, AdpInterface.getEcuNames(this.owner)[i], false);
                DeviceInformation devInfo = AdpInterface.getDeviceInformation(this.owner);
                AdpInterface.saveDeviceInformation(this.owner, devInfo.getSerialNumber(), devInfo.getFirmwareVersionOBD());
                // bRet becomes true only when both the connect and the device information read
                // succeed. The break stops at the first unit that answers: with names [A, B, C]
                // and B answering, C is never tried.
                bRet = true;
                break;
            } catch (AdpException adpex) {
                // these errors abort the search instead of trying the next entry
                if (adpex.getErrCode() == 6000 || adpex.getErrCode() == 6001) {
                    this.owner.closeAdp(false, true);
                    AdpInterface.getDialog(this.owner).hideDialog();
                    this.owner.setError("openAdp", adpex, true);
                    AdpInterface.handleOpenFailure(this.owner, true);
                    return;
                }
            }
            // Any other AdpException is ignored and the next name is tried. An empty name list
            // skips the loop and ends in status 2.
            i++;
        }
        AdpInterface.getDialog(this.owner).hideDialog();
        if (bRet) {
            AdpInterface.getDialog(this.owner).setStatus(1);
        } else if (this.withUserInteractionOnError) {
            AdpInterface.getDialog(this.owner).showDialog(true, true, 50008, null, null, null, null, new Button("#ok#"), 4, 0);
            AdpInterface.getDialog(this.owner).setStatus(2);
        } else {
            AdpInterface.getDialog(this.owner).setStatus(2);
        }
    }
}
