/*
 * Groups integer codes for diagnostic functions, from NONE (0) to TEST (9), with a
 * current-function value that starts at NONE.
 */
package autocom.basic;

class AcFunctions{
	//@see AdpInterface.acFunction
	final int NONE=0;
	final int DATALISTS_0=1;
	final int WRITE_TO_ECU=2;
	final int ADJUSTMENTS=3;
	final int ACTIVATIONS=4;
	final int DATALISTS_1=5;
	final int DATALISTS_2=6;
	final int ERASE_DTC=7;
	final int READ_DTC=8;
	final int TEST=9;
	
	boolean wait = false;
	int function = NONE;
	int sim=0;
	
}
