package autocom.adpinterface.adjustment;

/**
 * Pairs a string with a success flag so both return together.
 */
class GetTextResults {
  public String s;
  public boolean success;
  public GetTextResults(String s, boolean success) {
    this.s = s;
    this.success = success;
  }
}
