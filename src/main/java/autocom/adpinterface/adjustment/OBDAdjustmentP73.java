package autocom.adpinterface.adjustment;

import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;

/**
 * Adjustment function 73 (VAG gateway list and auto identification).
 */
public class OBDAdjustmentP73
{
	// TODO issue 5: set with the adjustment
	private AdjustmentAutoIdResult autoIdResult;
	private AdpInterface resources;
	private MatrixDialog dialog;
	private AdpInterfaceCallback buttonDialog;

	static AdjustmentAutoIdResult getAutoIdResult(OBDAdjustmentP73 p)
	{
		return p.autoIdResult;
	}

	static AdpInterface getResources(OBDAdjustmentP73 p)
	{
		return p.resources;
	}

	static MatrixDialog getDialog(OBDAdjustmentP73 p)
	{
		return p.dialog;
	}

	static AdpInterfaceCallback getButtonDialog(OBDAdjustmentP73 p)
	{
		return p.buttonDialog;
	}

	static class MatrixDialog
	{
		void hideDlg()
		{
			// TODO issue 5
			throw new UnsupportedOperationException("TODO issue 5");
		}

		void showMatrixDialog(String title, String subtitle, String[][] matrix, boolean header, int imageId)
		{
			// TODO issue 5
			throw new UnsupportedOperationException("TODO issue 5");
		}
	}
}
