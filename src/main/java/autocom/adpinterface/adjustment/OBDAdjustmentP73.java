/*
 * Extends the adjustment run with a gateway-list row. runRow sends that row, decodes the reply
 * pairwise into a VAGGatewayList, records the coded or answering systems in a fresh
 * AdjustmentAutoIdResult, then shows the list as a matrix dialog followed by a button dialog.
 * Other rows go to the parent, and keep-alive tasks are made by KeepAliveTask2. Order matters:
 * autoIdResult must exist before createRACData, and defineColumns must run before getMatrix. The
 * nested helpers reach this object's state through the static getters.
 */
package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpException;
import autocom.adpinterface.AdpTools;
import autocom.adpinterface.CarInterface;
import autocom.adpinterface.OBDData;
import autocom.basic.AdpInterface;
import autocom.basic.AdpInterfaceCallback;
import autocom.dialog.Button;

import java.util.ArrayList;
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
	/**
	 * Resource ids: NAMES is the base for system names, and YES and NO are the texts of each
	 * status column.
	 */
	private static final int NAMES=15000;
	private static final int YES=0x3A3C;
	private static final int NO=0x3A3D;

	/**
	 * Replaced on every gateway-list row, so only the latest list's systems remain.
	 */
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
		// Case-insensitive test on the invert field, so "system:code" and "SYSTEM" both select the
		// gateway list.
		if (!row.getInvertStr().toUpperCase().contains("SYSTEM"))
			return super.runRow(row);
		String[] bytes=AdpTools.splitString(getAdapter(this).sendCommand(row.getStartkod()));
		// Tokens come in pairs of address and status byte; an odd trailing token is ignored, so 5
		// tokens give 2 systems.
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
			// Example: status 05 has bits 0 and 2 set, so the system is coded and has fault codes
			// stored but is not answering.
			int status=AdpTools.hexToInt(bytes[2*i+1]);
			list.systemHexIDs[i]=bytes[2*i];
			// Address byte 1A names the system with resource 15000 + 26 = 15026.
			list.systemNames[i]=resources.getResource(NAMES+AdpTools.hexToInt(bytes[2*i]));
			list.systemsCodeStatus[i]=(status & 1)!=0;
			list.systemsAvailableStatus[i]=(status & 2)!=0;
			list.systemsDtcPresentStatus[i]=(status & 4)!=0;
			list.systemsCodeStatusText[i]=resources.getResource(list.systemsCodeStatus[i] ? YES : NO);
			list.systemsAvailableStatusText[i]=resources.getResource(list.systemsAvailableStatus[i] ? YES : NO);
			list.systemsDtcPresentStatusText[i]=resources.getResource(list.systemsDtcPresentStatus[i] ? YES : NO);
		}
		// Created before createRACData, which adds systems only when a result exists.
		autoIdResult=new AdjustmentAutoIdResult();
		list.createRACData();
		// Success means at least one coded or answering system was found.
		list.success=!autoIdResult.isEmpty();
		// The title comes from field 3 (G) read as a decimal resource id. Confirmation field 1
		// shows every system; any other value shows only the recorded ones.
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
			// Transposes column-major data into row-major rows, so 3 columns of 5 entries become 5
			// rows of 3; an empty matrix gives no rows.
			String[][] rows=new String[matrix.length==0 ? 0 : matrix[0].length][matrix.length];
			for (int c=0;c<matrix.length;c++)
				for (int r=0;r<matrix[c].length;r++)
					rows[r][c]=matrix[c][r];
			callback.showMatrixDialog(true, true, title, subtitle, imageId, rows, header, null, null, null, null, new Button("#OK#"), 4, 0);
		}
	}

	static class AcFunctions {
		/**
		 * Function codes are instance constants from 0 to 11; function starts at NONE.
		 */
		final int NONE =0;
		final int DATALISTS_0 = 1;
		final int WRITE_TO_ECU = 2;
		final int ADJUSTMENTS = 3;
		final int ACTIVATIONS = 4;
		final int DATALISTS_1 = 5;
		final int DATALISTS_2 = 6;
		final int ERASE_DTC = 7;
		final int READ_DTC = 8;
		final int TEST = 9;
		final int AUTO_IDENTIFICATION = 10;
		final int INIT = 11;
		boolean wait = false;
		int function = 0;
		int sim = 0;
	}

	/**
	 * Parallel arrays indexed by system in the order of the gateway reply; runRow fills them
	 * before createRACData and showVagMatrix read them.
	 */
	static class VAGGatewayList {
		public String[] systems;
		public String[] systemNames;
		public String[] systemHexIDs;
		public boolean[] systemsCodeStatus;
		public String[] systemsCodeStatusText;
		public boolean[] systemsAvailableStatus;
		public String[] systemsAvailableStatusText;
		public boolean[] systemsDtcPresentStatus;
		public String[] systemsDtcPresentStatusText;
		public String[] code;
		public boolean success;

		private final OBDAdjustmentP73 adjustment;
		VAGGatewayList(OBDAdjustmentP73 adjustment) {
			this.adjustment = adjustment;
		}

		/**
		 * The kind of each displayed column, an index into the four status arrays; set by
		 * defineColumns.
		 */
		private int[] cols = null;
		/**
		 * These values are also the slots of the status arrays in collectAllData's systemInfo
		 * table.
		 */
		public static final int SYSTEM = 0;
		public static final int CODE = 1;
		public static final int AVAILABLE = 2;
		public static final int DTC = 3;

		/**
		 * Only systems flagged by code or availability status are recorded; nothing is added when no
		 * auto-identification result exists.
		 */
		public void createRACData() {
			for(int i=0;i<systemNames.length;i++) {
				if (systemsCodeStatus[i] || systemsAvailableStatus[i]) {
					if (OBDAdjustmentP73.getAutoIdResult(adjustment)!=null) {
						AdjustmentAutoIdResult.System autoIdSystem = OBDAdjustmentP73.getAutoIdResult(adjustment).new
								System();
						// The id is the address byte read back from hex, so "1A" gives 26.
						autoIdSystem.setSystemId(AdpTools.hexToInt(systemHexIDs[i]));
						autoIdSystem.setSystemName(systemNames[i]);
						autoIdSystem.setFaultCodePresent(systemsDtcPresentStatus[i]);
						OBDAdjustmentP73.getAutoIdResult(adjustment).addSystem(autoIdSystem);
					}
				}
			}
		}

		public void showVagMatrix(OBDData obd, String title, boolean allSystems) {
			// Column types come uppercased from the colon-separated invert string; headers are resource
			// ids in the min string.
			String[] cols = obd.getInvertStr().toUpperCase().split(":");
			defineColumns(cols);
			// The header count can differ from the column count; getMatrix then blanks every
			// header.
			String[] colHeaders = obd.getMinStr().split(":");
			for (int j=0;j<colHeaders.length;j++){
				// Each header must be a decimal resource id, otherwise NumberFormatException is
				// thrown.
				colHeaders[j] = OBDAdjustmentP73.getResources(adjustment).getResource(AdpTools.strToInt(colHeaders[j]));
			}
			// Any dialog already showing is hidden before the matrix is shown.
			OBDAdjustmentP73.getDialog(adjustment).hideDlg();

			String s = "";
			// Subtitle only when max is positive; otherwise an empty string.
			if (obd.getMax()>0)
				s = OBDAdjustmentP73.getResources(adjustment).getResource(obd.getMax());

			OBDAdjustmentP73.getDialog(adjustment).showMatrixDialog(title, s, getMatrix(colHeaders, allSystems), true, 0x0D);

			// The button dialog follows the matrix, with its text from resource 0x3A3B and no
			// button object passed.
			String strButton = OBDAdjustmentP73.getResources(adjustment).getResource(0x3A3B);
			OBDAdjustmentP73.getButtonDialog(adjustment).showDialog(false, false, title, 0x0D, strButton, null, null, null, null, null, 0, 0);
		}

		/**
		 * Unrecognised column names keep the default 0 and so show the SYSTEM column.
		 */
		private void defineColumns(String[] columnTypes) {
			cols = new int[columnTypes.length];
			for(int j=0;j<columnTypes.length;j++) {
				String colName = columnTypes[j];
				if (colName.equals("SYSTEM")) {
					cols[j] = SYSTEM;
				} else if (colName.equals("CODE")) {
					cols[j] = CODE;
				} else if (colName.equals("AVAILABLE")) {
					cols[j] = AVAILABLE;
				} else if (colName.equals("DTC")) {
					cols[j] = DTC;
				}
			}
		}

		/**
		 * All status arrays must be parallel to systemNames; rows is expected to hold the header row
		 * first.
		 */
		private String[][] collectAllData(ArrayList<String[]> rows, boolean allSystems) {
			String[][] systemInfo = new String[4][];
			systemInfo[SYSTEM] = systemNames;
			systemInfo[CODE] = systemsCodeStatusText;
			systemInfo[AVAILABLE] = systemsAvailableStatusText;
			systemInfo[DTC] = systemsDtcPresentStatusText;
			// Each system row takes column j's entry from the array that cols names, so cols {0,2}
			// gives the name and the availability text. Without allSystems the filter matches
			// createRACData's, so the rows kept are exactly the recorded systems.
			for (int i=0; i<systemNames.length; i++) {
				String[] r = new String[cols.length];
				for(int j=0;j<cols.length;j++) {
					r[j] = systemInfo[cols[j]][i];
				}
				if (allSystems || systemsCodeStatus[i] || systemsAvailableStatus[i])
					rows.add(r);
			}

			// Result is column-major: res[column][row]. Example: 3 columns, header plus 4 kept systems
			// give a 3 by 5 array.
			String[][] res = new String[cols.length][rows.size()];
			for (int i=0;i<rows.size();i++) {
				String[] r = rows.get(i);
				for(int j=0;j<r.length;j++) {
					res[j][i] = r[j];
				}
			}
			return res;
		}

		/**
		 * Requires defineColumns to have set cols. Headers are used only when their count matches the
		 * column count, else each is blank.
		 */
		private String[][] getMatrix(String[] colHeaders, boolean allSystems) {
			ArrayList<String[]> rows = new ArrayList<>();
			String[] columnHeaders = new String[cols.length];
			for(int i=0;i<cols.length;i++) {
				String header = " ";
				// Example: three columns with only two header ids give three blank headers.
				if (colHeaders.length == cols.length)
					header = colHeaders[i];
				columnHeaders[i] = header;
			}
			rows.add(columnHeaders);
			return collectAllData(rows, allSystems);
		}
	}
}
