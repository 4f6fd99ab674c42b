package autocom.adpinterface.adjustment;

/**
 * Holds a left and right string pair; the constructor is private.
 */
class StatusObj {
  String left;
  String right;
  private StatusObj(String left, String right) {
    this.left = left;
    this.right = right;
  }
}
