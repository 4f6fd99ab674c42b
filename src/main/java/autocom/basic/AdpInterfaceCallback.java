/*
 * Connects the diagnosis engine to its front end in both directions: the on… and set… methods push
 * fault codes, datalist values, adjustment and activation states and turbocharger readings
 * outward, while the get… and showDialog methods pull texts, protocol data, vehicle data and user
 * choices back in. In the shown code, SystemParameters turns resource numbers into text through
 * getResource. TurboChargerController logs through debugMessage, names its rows through
 * getResource and hands the last group's values to the array form of setParallelDatalistValue.
 */
package autocom.basic;

import autocom.dialog.Button;
import autocom.dialog.Input;
import autocom.dialog.InputResult;
import autocom.obd.ISSResults;
import autocom.obd.LookupCode;
import autocom.objects.OBDProtocol;
import autocom.objects.TurboChargerStatus;
import autocom.objects.TurboChargerTestResult;

import java.util.List;

import se.autocom.vinlink.entity.BrandCodeType;
import se.autocom.vinlink.entity.Engine;
import se.autocom.vinlink.entity.ModelCode;
import se.autocom.vinlink.entity.ModelCodesMapper;

import wow.basic.diagnosis.Code;
import wow.basic.diagnosis.ParallelDataList;
import wow.basic.diagnosis.SerialDataList;

/**
 * What the engine reports to and asks of its user interface.
 */
public interface AdpInterfaceCallback
{
	void onDeviceInformation(DeviceInformation device_info);
	void setStatus(int status_id);
	/**
	 * SystemParameters calls this only for a nonzero resource number and leaves the text null
	 * otherwise. TurboChargerController calls it for the number in field 7 of every turbocharger
	 * row.
	 */
	String getResource(int resource_id);
	LookupCode[] getLookupOBDCodes(String formula_id,String codes[]);
	void onSerialFaultCodes(boolean erase,Code[] faultcodes);
	void onScanSystemResult(boolean deactivate_component,Code[] faultcodes,SerialDataList datalist[]);
	void onActivatedComponent(boolean end);
	void onPreparedAdjustment(int adjust_type,int mask_id);
	void onAdjustmentResult(int adjust_result);
	void onAdjustmentValues(SerialDataList[] values);
	void onPrepareDatalist(boolean receiving,int maskid,String name);
	void onDatalistValues(SerialDataList[] values);
	void onDeactivatedComponent();
	void onWriteToECUResult(boolean result);
	boolean refineProtocolByISI(boolean end,String protocol);
	void refineProtocolBySystem(String identification_string);
	void onBlinkFaultCodes(boolean success,Code[] codes);
	void setDriveTestResult(ParallelDataList[] test_result);
	void setMesurementSingleValue(int field_id,double value,double min,double max);
	void setParallelDatalistValue(ParallelDataList datalist);
	/**
	 * TurboChargerController calls this array form once per test, with the values of the final
	 * group, just before it marks the test finished.
	 */
	void setParallelDatalistValue(ParallelDataList[] datalists);
	void setParallelResult(boolean end,int error_code);
	void debugMessage(String string);
	void writeErrorLog();
	void onActivatedVAGComponent(boolean writeback,Code parameters,boolean changed,int old_values);
	void onPreparedDatalists();
	void onDatalistStopped();
	void onPreparedActivation(boolean activation,boolean advanced_activation,boolean top_display_showing);
	void onBreakOutBoxDeactivated();
	void setUserInput(boolean allowed);
	void hideDialog();
	/**
	 * The returned InputResult carries the pressed button in input. The overload below takes an
	 * explicit caption, image and message where this one takes a template id.
	 */
	InputResult showDialog(boolean block,boolean auto_hide,int template_id,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id);
	InputResult showDialog(boolean block,boolean auto_hide,String caption,int imageID,String message,Input inputs,Button swing_button1,Button swing_button2,Button swing_button3,Button swing_button4,int default_button,int help_id);
	void showMatrixDialog(boolean block,boolean auto_hide,String caption,String message,int imageID,String inputs[][],boolean header,autocom.dialog.Input icons,autocom.dialog.Button swing_button1,autocom.dialog.Button swing_button2,autocom.dialog.Button swing_button3,autocom.dialog.Button swing_button4,int default_button,int help_id);
	void onISSPerformed(ISSResults iss_result);
	int getInstalledDeviceId();
	/**
	 * The returned object's getData line is in the ';'-separated key=value form that
	 * ProtocolParameters and SystemParameters parse.
	 */
	OBDProtocol getProtocolData(String name);
	List<String> getVariantEngineNames(String variant);
	List<ModelCode> getModelsByModelCodeAndBrandId(int brandId, String modelCode);
	List<String> getVinEngineNames(BrandCodeType brandCode, String vin);
	Engine getEngineForModel(Integer modelCodeId, String engineCode);
	List<ModelCodesMapper> getModelCodesMappers(Integer modelCodeId);
	void updateTurboChargerRPM_TEMP_Bar(int[] values);
	/**
	 * TurboChargerController itself sets only PASSED or FAILED in a TurboChargerTestResult;
	 * THREAD_INTERRUPTION is never set there.
	 */
	void onTurboChargerTestFinished(TurboChargerStatus status, TurboChargerTestResult result);
}
