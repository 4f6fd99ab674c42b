/*
 * Prepares an adjustment for a group on a background thread. Protocol type 1 reads the group's
 * form and message from the A-group parameters, and any other type reads them from the T-group
 * parameters. A non-zero message resource is first shown with OK and Cancel, and input 4 sends -1
 * to the dialog and stops. Otherwise a waiting dialog is shown and the lower-cased form decides
 * the code passed to onPreparedAdjustment: p0, p1 and p2 give 0, 1 and 2; p3 to p75 and p927 give
 * 3; any other form only hides the dialog.
 */
package autocom.basic;

import autocom.dialog.Button;
import autocom.dialog.InputResult;

import wow.basic.diagnosis.ResourceIdentifier;

class AdpInterface$22 extends Thread {
	final AdpInterface adpInterface;
	private final int _protocolType;
	private final int _group;

	AdpInterface$22(AdpInterface adpInterface, int _protocolType1, int _group1) {
		super();
		this.adpInterface = adpInterface;
		_protocolType = _protocolType1;
		_group = _group1;
	}

	public void run() {
		String adjustForm;
		ResourceIdentifier message;
		if (_protocolType == 1) {
			adjustForm = AdpInterface.getSysParams(adpInterface).getAGroupType(_group).toLowerCase();
			message = AdpInterface.getSysParams(adpInterface).getAMessageID(_group);
		} else {
			adjustForm = AdpInterface.getSysParams(adpInterface).getTGroupType(_group).toLowerCase();
			message = AdpInterface.getSysParams(adpInterface).getTMessageID(_group);
		}
		// An iResource of 0 means there is no message, so the prompt is skipped.
		if (message.iResource != 0) {
			InputResult ir = AdpInterface.getDialog(adpInterface).showDialog(
				true,
				true,
				"",
				0,
				message.sResource,
				null,
				null,
				null,
				new Button("#OK#"),
				new Button("#CANCEL#"),
				3,
				0
			);
			// With input 4, -1 is sent instead of a form code and the waiting dialog is never
			// shown.
			if (ir.input == 4) {
				AdpInterface.getDialog(adpInterface).onPreparedAdjustment(-1, _group);
				return;
			}
		}
		// The waiting dialog shown here is hidden again by every branch below.
		AdpInterface.getDialog(adpInterface).showDialog(false, false, 50005, null, null, null, null, null, 0, 0);
		// The form was lower-cased above, so a form of "P2" matches "p2".
		if ("p0".equals(adjustForm)) {
			AdpInterface.getDialog(adpInterface).onPreparedAdjustment(0, _group);
			AdpInterface.getDialog(adpInterface).hideDialog();
		} else
		if ("p1".equals(adjustForm)) {
			AdpInterface.getDialog(adpInterface).onPreparedAdjustment(1, _group);
			AdpInterface.getDialog(adpInterface).hideDialog();
		} else
		if ("p2".equals(adjustForm)) {
			AdpInterface.getDialog(adpInterface).onPreparedAdjustment(2, _group);
			AdpInterface.getDialog(adpInterface).hideDialog();
		} else
		if ("p3".equals(adjustForm) || "p4".equals(adjustForm) || "p5".equals(adjustForm)
				|| "p6".equals(adjustForm) || "p7".equals(adjustForm) || "p8".equals(adjustForm)
				|| "p9".equals(adjustForm) || "p10".equals(adjustForm) || "p11".equals(adjustForm)
				|| "p12".equals(adjustForm) || "p13".equals(adjustForm) || "p14".equals(adjustForm)
				|| "p15".equals(adjustForm) || "p16".equals(adjustForm) || "p17".equals(adjustForm)
				|| "p18".equals(adjustForm) || "p19".equals(adjustForm) || "p20".equals(adjustForm)
				|| "p21".equals(adjustForm) || "p22".equals(adjustForm) || "p23".equals(adjustForm)
				|| "p24".equals(adjustForm) || "p25".equals(adjustForm) || "p26".equals(adjustForm)
				|| "p27".equals(adjustForm) || "p28".equals(adjustForm) || "p29".equals(adjustForm)
				|| "p30".equals(adjustForm) || "p31".equals(adjustForm) || "p32".equals(adjustForm) || "p33".equals(adjustForm)
				|| "p34".equals(adjustForm) || "p35".equals(adjustForm) || "p36".equals(adjustForm)
				|| "p37".equals(adjustForm) || "p38".equals(adjustForm) || "p39".equals(adjustForm)
				|| "p40".equals(adjustForm) || "p41".equals(adjustForm) || "p42".equals(adjustForm)
				|| "p43".equals(adjustForm) || "p44".equals(adjustForm) || "p45".equals(adjustForm)
				|| "p46".equals(adjustForm) || "p47".equals(adjustForm) || "p48".equals(adjustForm)
				|| "p49".equals(adjustForm) || "p50".equals(adjustForm) || "p51".equals(adjustForm)
				|| "p52".equals(adjustForm) || "p53".equals(adjustForm) || "p54".equals(adjustForm)
				|| "p55".equals(adjustForm) || "p56".equals(adjustForm) || "p57".equals(adjustForm)
				|| "p58".equals(adjustForm) || "p59".equals(adjustForm) || "p60".equals(adjustForm)
				|| "p61".equals(adjustForm) || "p62".equals(adjustForm) || "p63".equals(adjustForm)
				|| "p64".equals(adjustForm) || "p65".equals(adjustForm) || "p66".equals(adjustForm)
				|| "p67".equals(adjustForm) || "p68".equals(adjustForm) || "p69".equals(adjustForm)
				|| "p70".equals(adjustForm) || "p71".equals(adjustForm) || "p72".equals(adjustForm)
				|| "p73".equals(adjustForm) || "p74".equals(adjustForm) || "p75".equals(adjustForm)
				|| "p927".equals(adjustForm)) {
			// In this branch the dialog is hidden before the notification, while for p0 to p2 it
			// is hidden after.
			AdpInterface.getDialog(adpInterface).hideDialog();
			AdpInterface.getDialog(adpInterface).onPreparedAdjustment(3, _group);
		} else {
			// An unlisted form such as "p76" gets no onPreparedAdjustment call at all.
			AdpInterface.getDialog(adpInterface).hideDialog();
		}
		return;
	}
}
