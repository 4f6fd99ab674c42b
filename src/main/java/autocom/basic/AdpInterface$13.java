/*
 * Prepares a component activation for one group on a worker thread. It selects the group in the
 * system parameters. For C types other than 20, it checks whether the group has a usable stop
 * command and, when the group has a message ID, asks the user to confirm in a titled dialog. The
 * outcome goes to onPreparedActivation with the success flag, the type-20 flag and whether a stop
 * button should be enabled.
 */
package autocom.basic;

import autocom.dialog.Button;

import wow.basic.diagnosis.ResourceIdentifier;

class AdpInterface$13 extends Thread {
    final AdpInterface owner;
    private final int group;

    AdpInterface$13(AdpInterface adpInterface, int group) {
        this.owner = adpInterface;
        this.group = group;
    }

    @Override
    public void run() {
        boolean vag = false;
        ResourceIdentifier ri;
        boolean enableStopButton = false;
        // This must come first, because every later getCGroup... read depends on the selected
        // group.
        AdpInterface.getSysParams(this.owner).setCGroup(this.group);
        if (AdpInterface.getSysParams(this.owner).getCType() == 20) {
            vag = true;
        }
        if (!vag) {
            ResourceIdentifier stopCmds = AdpInterface.getSysParams(this.owner).getCGroupStopCmd();
            // The stop button is enabled only for a non-empty single command or a non-empty
            // command array. For example, sResource "" with sResources null keeps it disabled.
            if (!(stopCmds == null || ((stopCmds.sResource == null || stopCmds.sResource.length() <= 0) && (stopCmds.sResources == null || stopCmds.sResources.length <= 0)))) {
                enableStopButton = true;
            }
            int msgID = 0;
            ri = AdpInterface.getSysParams(this.owner).getCGroupMessageID();
            if (ri != null) {
                msgID = ri.iResource;
            }
            // A missing message resource or an ID of 0 skips the confirmation. Without a part ID
            // the title stays "".
            if (msgID != 0) {
                String title = "";
                ri = AdpInterface.getSysParams(this.owner).getCGroupPartID();
                if (ri != null) {
                    title = this.owner.getResource(ri.iResource);
                }
                // An answer of 4 counts as cancel and reports failure.
                if (AdpInterface.getDialog(this.owner).showDialog(true, true, title, 0, this.owner.getResource(msgID), null, null, null, new Button("#OK#"), new Button("#CANCEL#"), 3, 0).input == 4) {
                    AdpInterface.getDialog(this.owner).onPreparedActivation(false, vag, enableStopButton);
                    return;
                }
            }
        }
        // Type 20 always reaches this line with the stop button disabled.
        AdpInterface.getDialog(this.owner).onPreparedActivation(true, vag, enableStopButton);
    }
}
