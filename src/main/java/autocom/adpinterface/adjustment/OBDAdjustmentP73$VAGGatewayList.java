package autocom.adpinterface.adjustment;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.OBDData;

import java.util.ArrayList;

class VAGGatewayList {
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

  private int[] cols = null;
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
    String[] colHeaders = obd.getMinStr().split(":");
    for (int j=0;j<colHeaders.length;j++){
      colHeaders[j] = OBDAdjustmentP73.getResources(adjustment).getResource(AdpTools.strToInt(colHeaders[j]));
    }
    OBDAdjustmentP73.getDialog(adjustment).hideDlg();

    String s = "";
    // Subtitle only when max is positive; otherwise an empty string.
    if (obd.getMax()>0)
      s = OBDAdjustmentP73.getResources(adjustment).getResource(obd.getMax());

    OBDAdjustmentP73.getDialog(adjustment).showMatrixDialog(title, s, getMatrix(colHeaders, allSystems), true, 0x0D);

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
      if (colHeaders.length == cols.length)
        header = colHeaders[i];
      columnHeaders[i] = header;
    }
    rows.add(columnHeaders);
    return collectAllData(rows, allSystems);
  }
}
