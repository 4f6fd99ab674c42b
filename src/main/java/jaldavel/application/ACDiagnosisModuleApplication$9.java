/*
 * Builds a scan mask for one of two scan kinds chosen by the document link, "scan_all_rac" or
 * "scan_engine_rac", and returns null for any other link. Each kind pairs a fixed button caption
 * with a scan definition created as an inner instance of the module. With is_vehicle_scan left
 * false, the module-scan mask is built. It receives the caption, the definition's data, the found
 * systems and the document, and then has its callback registered.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import jaldavel.masks.Mask_obd1diagnosis_ScanModulesImpl;
import jaldavel.masks.Mask_obd1diagnosis_VehicleScanImpl;

import java.util.Hashtable;
import java.util.Vector;

class ACDiagnosisModuleApplication$9 extends PDMaskInformation {
	final ACDiagnosisModuleApplication module;

	ACDiagnosisModuleApplication$9(
		final ACDiagnosisModuleApplication module,
		final Application application,
		final String maskName,
		final String shortName,
		final int width,
		final int height,
		final Application.DOCUMENT document,
		final Vector systems) {
		super(application, maskName, shortName, width, height);
		this.module = module;
		this.document = document;
		this.systems = systems;
		
	}
	private final Application.DOCUMENT document;
	/**
	 * Stored as given, so later changes to the vector reach new masks. Every element must be an
	 * AUTOCOM_SYSTEM_INFO, or toArray throws ArrayStoreException.
	 */
	private final Vector systems;

	@Override
	public PDMaskEquivalent getMaskInstance(
		String instanceName,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xml_display_plugin)
		throws PDAppServerException {
		boolean is_vehicle_scan = false;
		ACDiagnosisModuleApplication.ScanDefinitionBase scan;
		// A fixed caption is passed to the mask as is, not looked up as a label key.
		String scan_button_str= "";
		// For example, "scan_engine_rac" yields the caption "Scan EMS" and the engine scan
		// definition.
		if ("scan_all_rac".equals(this.document.getLink())){
			scan_button_str= "Scan All";
			scan= module.new ScanDefinition_RAC_FullScan();
		} else if ("scan_engine_rac".equals(this.document.getLink())) {
			scan_button_str= "Scan EMS";
			scan= module.new ScanDefinition_RAC_EngineScan();
		} else {
			// No mask is requested for any other link, including null.
			return null;
		}
		if (is_vehicle_scan){
			Mask_obd1diagnosis_VehicleScanImpl scan_mask= (Mask_obd1diagnosis_VehicleScanImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_obd1diagnosis_VehicleScanImpl.class.getName(), instanceName);
			scan_mask.setDocument(this.document, session, params, xml_display_plugin);
			return scan_mask;
		} else {
			Mask_obd1diagnosis_ScanModulesImpl scan_mask= (Mask_obd1diagnosis_ScanModulesImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_obd1diagnosis_ScanModulesImpl.class.getName(), instanceName);
			// Follows the same setup sequence as the label-based scan mask, so masks from both
			// kinds of link are configured alike.
			scan_mask.setDiagnosisButtons(scan_button_str, session, params, xml_display_plugin);
			scan_mask.setDiagnosisCategories(scan.getTypes(), session, params, xml_display_plugin);
			scan_mask.setDiagnosisCategoryHeadlines(scan.getHeadlines(), session, params, xml_display_plugin);
			scan_mask.setDiagnosisDatalists(scan.getDatalists(), session, params, xml_display_plugin);
			scan_mask.setDiagnosisGrouping(scan.getNotGroupedSystems(), session, params, xml_display_plugin);
			//Fill the mask with information about the found systems
			scan_mask.setDiagnosisSystems((ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[]) this.systems.toArray(new ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[0]), session, params, xml_display_plugin);
			// The definition decides whether default datalists are turned on.
			scan_mask.enableDiagnosisDefaultDatalists(scan.enableDefaultDatalists(), session, params, xml_display_plugin);
			scan_mask.setDocument(this.document, session, params, xml_display_plugin);
			// Registered last, so the callback is attached to a mask that already holds its data
			// and document.
			ACDiagnosisModuleApplication.setMaskCallback(module, scan_mask, this.document,session, params, xml_display_plugin);
			return scan_mask;
		}
	}
}
