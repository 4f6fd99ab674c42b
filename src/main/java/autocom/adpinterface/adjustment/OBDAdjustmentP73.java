package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.dialog.Button;

import java.util.TimerTask;

/**
 * Adjustment function 73: the rows of OBDAdjustment, and a row whose invert field names matrix
 * columns (SYSTEM, CODE, AVAILABLE, DTC, separated by ':') reads the VAG gateway's list of systems.
 * Its reply holds per system the address byte and a status byte (bit 0 coded, bit 1 answering,
 * bit 2 fault codes stored); a system's name is resource 15000 plus its address. The coded or
 * answering systems go into the auto-identification result, and the list is shown as matrix: title
 * resource G, headers resources min, subtitle resource max, every system if the confirmation field
 * is 1. The row succeeds if a system was found.
 */
public class OBDAdjustmentP73 extends OBDAdjustment
{
	private static final int NAMES=15000;
	private static final int YES=0x3A3C;
	private static final int NO=0x3A3D;

	private AdjustmentAutoIdResult autoIdResult;
	private AdpInterface resources;
	private MatrixDialog dialog;
	private AdpInterfaceCallback buttonDialog;

	public OBDAdjustmentP73(CarInterface adapter, AdpInterface engine)
	{
		super(adapter, engine);
		resources=engine;
		buttonDialog=engine.getCallback();
		dialog=new MatrixDialog(buttonDialog);
	}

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

	@Override
	boolean runRow(OBDData row) throws AdpException
	{
		if (!row.getInvertStr().toUpperCase().contains("SYSTEM"))
			return super.runRow(row);
		String[] bytes=AdpTools.splitString(getAdapter(this).sendCommand(row.getStartkod()));
		int n=bytes.length/2;
		VAGGatewayList list=new VAGGatewayList(this);
		list.systemNames=new String[n];
		list.systemHexIDs=new String[n];
		list.systemsCodeStatus=new boolean[n];
		list.systemsCodeStatusText=new String[n];
		list.systemsAvailableStatus=new boolean[n];
		list.systemsAvailableStatusText=new String[n];
		list.systemsDtcPresentStatus=new boolean[n];
		list.systemsDtcPresentStatusText=new String[n];
		for (int i=0;i<n;i++)
		{
			int status=AdpTools.hexToInt(bytes[2*i+1]);
			list.systemHexIDs[i]=bytes[2*i];
			list.systemNames[i]=resources.getResource(NAMES+AdpTools.hexToInt(bytes[2*i]));
			list.systemsCodeStatus[i]=(status & 1)!=0;
			list.systemsAvailableStatus[i]=(status & 2)!=0;
			list.systemsDtcPresentStatus[i]=(status & 4)!=0;
			list.systemsCodeStatusText[i]=resources.getResource(list.systemsCodeStatus[i] ? YES : NO);
			list.systemsAvailableStatusText[i]=resources.getResource(list.systemsAvailableStatus[i] ? YES : NO);
			list.systemsDtcPresentStatusText[i]=resources.getResource(list.systemsDtcPresentStatus[i] ? YES : NO);
		}
		autoIdResult=new AdjustmentAutoIdResult();
		list.createRACData();
		list.success=!autoIdResult.isEmpty();
		list.showVagMatrix(row, resources.getResource(AdpTools.strToInt(row.getFaktor_G_Str())), "1".equals(row.getBekraftelsekod()));
		return list.success;
	}

	@Override
	TimerTask keepAliveTask(String cmd)
	{
		return new KeepAliveTask2(this, cmd);
	}

	/**
	 * The callback's dialogs as the gateway list uses them.
	 */
	static class MatrixDialog
	{
		private final AdpInterfaceCallback callback;

		MatrixDialog(AdpInterfaceCallback callback)
		{
			this.callback=callback;
		}

		void hideDlg()
		{
			callback.hideDialog();
		}

		/**
		 * Shows the matrix, given column by column, until the user closes it.
		 */
		void showMatrixDialog(String title, String subtitle, String[][] matrix, boolean header, int imageId)
		{
			String[][] rows=new String[matrix.length==0 ? 0 : matrix[0].length][matrix.length];
			for (int c=0;c<matrix.length;c++)
				for (int r=0;r<matrix[c].length;r++)
					rows[r][c]=matrix[c][r];
			callback.showMatrixDialog(true, true, title, subtitle, imageId, rows, header, null, null, null, null, new Button("#OK#"), 4, 0);
		}
	}
}
