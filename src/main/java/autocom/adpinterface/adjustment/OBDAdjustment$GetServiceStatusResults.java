package autocom.adpinterface.adjustment;

/**
 * Bundles a status code, its text and hex form, plus a success flag.
 */
class GetServiceStatusResults {
  public int status;
  public String txt;
  public String hexVal;
  public boolean success;
  public GetServiceStatusResults(int status, String txt, String hexVal, boolean success) {
    this.status = status;
    this.txt = txt;
    this.hexVal = hexVal;
    this.success = success;
  }
}
