/*
 * Shows a details mask that places labelled markers for the selected diagnosis system on a
 * position-indicator graphic. A system is stored through setDiagnosisSystem. show then looks up
 * the module application, picks one of two drawing methods by the system's subtype, and inserts
 * the mask layout whether or not anything was drawn. Each drawing method reads start and target
 * coordinates from a coordinate list and picks a cable from one of three ECU lists, chosen by the
 * device code. It then splits the system name into system and protocol text and draws three items.
 * Close events go to a registered mask callback.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDetailVariationInteface;
import AppServer.interface_logic.InternalMaskCallBackInterface;
import AppServer.interface_logic.InternalMaskInterface;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.Variation;

import jaldavel.application.ACDiagnosisModuleApplication;
import jaldavel.data.ACDiagnosisSystem;
import jaldavel.data.ACDiagnosisSystem_Blink;
import jaldavel.data.ACDiagnosisSystem_EOBD;
import jaldavel.data.ACDiagnosisSystem_Manual;
import jaldavel.data.ACDiagnosisSystem_OBD;

import java.util.Hashtable;

import wow.basic.diagnosis.Devices;

import wuerth_auto_comp.serverside.CarElectronicComponentPositionIndicator;
import wuerth_auto_comp.serverside.CarElectronicComponentPositionIndicatorInfo;

public class Mask_obd_protocol_detailsImpl extends Mask_obd_protocol_detailsStub implements InternalDetailVariationInteface, Devices, InternalMaskInterface {
    /**
     * Built once in the constructor and refilled on every draw.
     */
    private CarElectronicComponentPositionIndicator carElectronic;
	/**
	 * Null until setDiagnosisSystem runs; while null, show draws nothing, and both drawing methods
	 * dereference it without a check.
	 */
	private ACDiagnosisSystem system;
	
	/**
	 * Assigned at the start of show; the drawing methods read the device code through it, so they
	 * rely on show having run first.
	 */
	private ACDiagnosisModuleApplication myApp;
	/**
	 * Optional; onClose forwards only when this has been set.
	 */
	private InternalMaskCallBackInterface mask_callback;
	private InternalVariationCallbackInterface callback;
	private Variation variation;
	
    public Mask_obd_protocol_detailsImpl(Session s, String para_name) throws PDAppServerException {
        super(s, para_name);
		// The indicator is bound to this mask and to the session's real session ID.
		carElectronic = new CarElectronicComponentPositionIndicator(new CarElectronicComponentPositionIndicatorInfo(this, null, "indicator", "indicator", s.realSessionID));
    }

    @Override
    public void show(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
     	// Resolved on every show call before dispatch, so myApp is set before either drawing
     	// method reads it.
     	myApp=(ACDiagnosisModuleApplication)application.getRegisteredModuleApplication("jaldavel");

        if (system!=null){
			// OBD and EOBD share onOBD_SelectCar, and Blink and Manual share onBlink_SelectCar;
			// any other subtype draws nothing.
			if (system instanceof ACDiagnosisSystem_OBD)
	  			onOBD_SelectCar(session, preSetValues, display);
			else if (system instanceof ACDiagnosisSystem_Blink)
				onBlink_SelectCar(session, preSetValues, display);
			else if (system instanceof ACDiagnosisSystem_Manual)
				onBlink_SelectCar(session, preSetValues, display);
           		else if(system instanceof ACDiagnosisSystem_EOBD)
	                	onOBD_SelectCar(session, preSetValues, display);
        }
        // Runs whether or not a system was drawn above.
        display.insertMask(getMaskLayout());
    }
    
    public void onOBD_SelectCar(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
        PDAppServerListRow[] p1, p2, ecu;
        // 1000 stays as the position when no coordinate row is found for a point.
        int x1=1000, y1=1000, x2=1000, y2=1000;
        String ecu_no="", ecu_cable="", ecu_name = system.getEcu();
        // For any device code other than 124, four ECU image names collapse to "9j1962" for the
        // cable lookup; device 124 keeps the original name.
        if(myApp.getADPDevice(session)!=124){
        	if("9obd2".equals(ecu_name) || "9no610".equals(ecu_name) || "9obd2eobd".equals(ecu_name) || "9psaobd0".equals(ecu_name))
        		ecu_name = "9j1962";
        }
        //Startpunkt zeichnen
        WOW_AUTOCOMKoords.clearFilter();
        // The filter is cleared first so an earlier filter on the shared list cannot narrow this
        // lookup; the start point key comes from getPkt_x.
        WOW_AUTOCOMKoords.setFilter("PUNKT", PDAppServerList.FILTER_EQUAL, new String[] { system.getPkt_x() });
        p1 = WOW_AUTOCOMKoords.getBlockDataByIndex(0, -1, new String[] {"X","Y"});
        if (p1.length>0) {
            // Only the first matching row is used; each coordinate is scaled by 0.75 and truncated
            // by the int cast, e.g. an X of 333 gives 249.
            x1=(int)(0.75 * getInt(p1[0].row_data[0]));
            y1=(int)(0.75 * getInt(p1[0].row_data[1]));
        }
        
        //ZIelpunkt zeichnen
        WOW_AUTOCOMKoords.clearFilter();
        // The target point is found the same way, keyed by getPkt_xxd.
        WOW_AUTOCOMKoords.setFilter("PUNKT", PDAppServerList.FILTER_EQUAL, new String[] { system.getPkt_xxd() });
        p2 = WOW_AUTOCOMKoords.getBlockDataByIndex(0, -1, new String[] {"X","Y"});
        if (p2.length>0) {
            x2=(int)(0.75 * getInt(p2[0].row_data[0]));
            y2=(int)(0.75 * getInt(p2[0].row_data[1]));
        }
        
        //Kabel ermitteln
        if(124==myApp.getADPDevice(session)){
        	// Device 124 reads WOW_ECUList, 200 or 201 read WOW_ECUSnooperList, and any other code
        	// falls back to WOW_ECU186List; the device code is fetched again for each comparison.
        	WOW_ECUList.clearFilter();
        	WOW_ECUList.setFilter("ECU_IMAGE", PDAppServerList.FILTER_EQUAL, new String[] { ecu_name });
        	ecu = WOW_ECUList.getBlockDataByIndex(0, -1, new String[] {"ECU_NO","ECU_CABLE"});
        }
        else if(200==myApp.getADPDevice(session) || 201==myApp.getADPDevice(session)){
      	WOW_ECUSnooperList.clearFilter();
        	WOW_ECUSnooperList.setFilter("ECU_IMAGE", PDAppServerList.FILTER_EQUAL, new String[] { ecu_name });
        	ecu = WOW_ECUSnooperList.getBlockDataByIndex(0, -1, new String[] {"ECU_NO","ECU_CABLE"});
        }
        else{
        	WOW_ECU186List.clearFilter();
        	WOW_ECU186List.setFilter("ECU_IMAGE", PDAppServerList.FILTER_EQUAL, new String[] { ecu_name });
        	ecu = WOW_ECU186List.getBlockDataByIndex(0, -1, new String[] {"ECU_NO","ECU_CABLE"});
        }

        //Kabel zeichnen
        if (ecu.length>0) {
        	// Only the first ECU row counts; a cable "A" is shown as "(A)" after the number, and
        	// with no row both parts stay empty, so item 3 shows only the label and colon.
        	ecu_no=ecu[0].row_data[0];
        	if("".equals(ecu[0].row_data[1]))
        		ecu_cable = "";
        	else
        		ecu_cable = "(" + ecu[0].row_data[1] + ")";
        }
    	
        
        
    	String system_name = system.getSystemName();
        String system_info = system_name;
        String protocol_info = "";
    	int index;
    	// Splits at the first '-', so "Engine-ISO 9141" gives system "Engine" and protocol "ISO
    	// 9141"; later dashes stay in the protocol. With no dash, the whole name is the system
    	// info and item 2 shows just " >>> ".
    	if ((index=system_name.indexOf('-')) != -1) {
        	system_info = system_name.substring(0, index);
        	protocol_info = system_name.substring(index + 1);
        }

        // Clearing first keeps repeated show calls from stacking old items.
        carElectronic.clearItems();
        // Item 1 marks the start point with a 10x10 circle in colour 0000FF.
        carElectronic.addItem(1, application.getLabel("#system_info#") + ": " + system_info, application.getLabel("#system_info#") + ": " + system_info, "0000FF", "0000FF", x1, y1, "circle: width=10, height=10", "");
        // Item 2 shares the start point, in colour C0C0C0 and with no shape string.
        carElectronic.addItem(2, " >>> " + protocol_info, protocol_info, "C0C0C0", "C0C0C0", x1, y1, "", "");
        // Item 3 marks the target point with a circle in colour 00FF00.
        carElectronic.addItem(3, application.getLabel("#cable#") + ": " + ecu_no + " " + ecu_cable, application.getLabel("#cable#") + ": " + ecu_no + " " + ecu_cable, "00FF00", "00FF00", x2, y2, "circle: width=10, height=10", "");
        
        carElectronic.resize(CarElectronicComponentPositionIndicator.RESIZE_100);
        display.insertValue(carElectronic.show(preSetValues));
        // The draw mode is set after the value is inserted.
        display.setDrawMode("valueupdate");
    }    
    
    
    /**
     * Works like onOBD_SelectCar, except the device code is read once into adpv, a "NO CABLE
     * (manual)" number is replaced by a localized label, and the protocol item is drawn as a
     * circle.
     */
    public void onBlink_SelectCar(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
        PDAppServerListRow[] p1, p2, ecu;
        int x1=1000, y1=1000, x2=1000, y2=1000;
        String ecu_no="", ecu_cable="", ecu_name = system.getEcu();
        int adpv=myApp.getADPDevice(session);
        if(adpv!=124){
        	if("9obd2".equals(ecu_name) || "9no610".equals(ecu_name) || "9obd2eobd".equals(ecu_name) || "9psaobd0".equals(ecu_name))
        		ecu_name = "9j1962";
        }
        //Startpunkt zeichnen
        WOW_AUTOCOMKoords.clearFilter();
        WOW_AUTOCOMKoords.setFilter("PUNKT", PDAppServerList.FILTER_EQUAL, new String[] { system.getPkt_x() });
        p1 = WOW_AUTOCOMKoords.getBlockDataByIndex(0, -1, new String[] {"X","Y"});
        if (p1.length>0) {
            x1=(int)(0.75 * getInt(p1[0].row_data[0]));
            y1=(int)(0.75 * getInt(p1[0].row_data[1]));
        }
        
        //ZIelpunkt zeichnen
        WOW_AUTOCOMKoords.clearFilter();
        WOW_AUTOCOMKoords.setFilter("PUNKT", PDAppServerList.FILTER_EQUAL, new String[] { system.getPkt_xxd() });
        p2 = WOW_AUTOCOMKoords.getBlockDataByIndex(0, -1, new String[] {"X","Y"});
        if (p2.length>0) {
            x2=(int)(0.75 * getInt(p2[0].row_data[0]));
            y2=(int)(0.75 * getInt(p2[0].row_data[1]));
        }
       
        //Kabel ermitteln
        if(124==adpv){
        	WOW_ECUList.clearFilter();
        	WOW_ECUList.setFilter("ECU_IMAGE", PDAppServerList.FILTER_EQUAL, new String[] { ecu_name });
        	ecu = WOW_ECUList.getBlockDataByIndex(0, -1, new String[] {"ECU_NO","ECU_CABLE"});
        }
        else if(200==adpv || 201==adpv){
        	WOW_ECUSnooperList.clearFilter();
        	WOW_ECUSnooperList.setFilter("ECU_IMAGE", PDAppServerList.FILTER_EQUAL, new String[] { ecu_name });
        	ecu = WOW_ECUSnooperList.getBlockDataByIndex(0, -1, new String[] {"ECU_NO","ECU_CABLE"});
        }
        else{
        	WOW_ECU186List.clearFilter();
        	WOW_ECU186List.setFilter("ECU_IMAGE", PDAppServerList.FILTER_EQUAL, new String[] { ecu_name });
        	ecu = WOW_ECU186List.getBlockDataByIndex(0, -1, new String[] {"ECU_NO","ECU_CABLE"});
        }
        //Kabel zeichnen
        if (ecu.length>0) {
        	ecu_no=ecu[0].row_data[0];
        	if("".equals(ecu[0].row_data[1]))
        		ecu_cable = "";
        	else
        		ecu_cable = "(" + ecu[0].row_data[1] + ")";
        	// Only an exact match is replaced; the cable text was already built above and is
        	// unaffected.
        	if("NO CABLE (manual)".equals(ecu_no))
        		ecu_no = application.getLabel("#no_cable_manual#");
        	
        }
    	
        
        
    	String system_name = system.getSystemName();
        String system_info = system_name;
        String protocol_info = "";
    	int index;
    	if ((index=system_name.indexOf('-')) != -1) {
        	system_info = system_name.substring(0, index);
        	protocol_info = system_name.substring(index + 1);
        }

        carElectronic.clearItems();
        carElectronic.addItem(1, application.getLabel("#system_info#") + ": " + system_info, application.getLabel("#system_info#") + ": " + system_info, "0000FF", "0000FF", x1, y1, "circle: width=10, height=10", "");
        // Unlike the OBD drawing, this protocol item uses colour 0000FF and a circle at the same
        // point as item 1.
        carElectronic.addItem(2, " >>> " + protocol_info, protocol_info, "0000FF", "0000FF", x1, y1, "circle: width=10, height=10", "");
        carElectronic.addItem(3, application.getLabel("#cable#") + ": " + ecu_no + " " + ecu_cable, application.getLabel("#cable#") + ": " + ecu_no + " " + ecu_cable, "00FF00", "00FF00", x2, y2, "circle: width=10, height=10", "");
        
        carElectronic.resize(CarElectronicComponentPositionIndicator.RESIZE_100);
        display.insertValue(carElectronic.show(preSetValues));
        display.setDrawMode("valueupdate");
    }    
    
    @Override
    public void onClose(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
        // Without a registered callback, closing does nothing here.
        if (mask_callback!=null)
			mask_callback.onClose(session, preSetValues, display);
    }
    
    /**
     * Setzt das derzeitige ausgewählte Diagnosesystem.
     *
     */
	public void setDiagnosisSystem(ACDiagnosisSystem diagnosis_system, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		// Only the system is kept and nothing is redrawn; the next show call picks it up.
		this.system = diagnosis_system;
	}

	/**
     * Setzt den Callback und die Variation.
     *
     */
	public void setVariationCallback(Variation var, InternalVariationCallbackInterface callback, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		// Both values are stored as given.
		this.variation = var;
		this.callback = callback;
	}
	
	@Override
	public void setInternalMaskCallBackInterface(InternalMaskCallBackInterface mask_callback, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		// Replaces any callback registered earlier.
		this.mask_callback = mask_callback;
	}	
	
}
