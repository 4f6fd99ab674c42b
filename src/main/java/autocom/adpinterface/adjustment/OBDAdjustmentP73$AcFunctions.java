package autocom.adpinterface.adjustment;

class AcFunctions {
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
