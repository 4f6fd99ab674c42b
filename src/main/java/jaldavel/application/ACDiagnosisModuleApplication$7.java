/*
 * Builds the module-scan mask for one of three scan kinds chosen by the document link, filled with
 * the scan definition's data and the systems found before construction. The link picks both a scan
 * definition, created as an inner instance of the module, and a label key for the button group.
 * The mask is then fetched by class name, configured step by step, and has its callback registered
 * last. An unknown link yields null.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import jaldavel.masks.Mask_obd1diagnosis_ScanModulesImpl;

import java.util.Hashtable;
import java.util.Vector;

class ACDiagnosisModuleApplication$7 extends PDMaskInformation {
	final ACDiagnosisModuleApplication module;

	ACDiagnosisModuleApplication$7(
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
	 * The reference is stored as given, so systems added to the vector by its owner later show up
	 * in masks built afterwards. Every element must be an AUTOCOM_SYSTEM_INFO, or the toArray call
	 * below throws ArrayStoreException.
	 */
	private final Vector systems;

	@Override
	public PDMaskEquivalent getMaskInstance(
		String instanceName,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xml_display_plugin)
		throws PDAppServerException {
		ACDiagnosisModuleApplication.ScanDefinitionBase scan;
		String group_title= "";
		// For example, "scan_short" yields the "#short_scan#" label key and the short scan
		// definition, and "scan_normal" yields the long ones.
		if ("scan_normal".equals(this.document.getLink())){
			group_title= "#long_scan#";
			// The qualified new creates the definition as an inner object bound to this module
			// instance.
			scan= module.new ScanDefinition_WOW_FullScan();
		} else if ("scan_short".equals(this.document.getLink())) {
			group_title= "#short_scan#";
			scan= module.new ScanDefinition_WOW_ShortScan();
		} else if ("scan_service".equals(this.document.getLink())) {
			group_title= "#service_scan#";
			scan= module.new ScanDefinition_WOW_ServiceScan();
		} else {
			// Returns before getMask, so no mask is created for an unknown or null link.
			return null;
		}
		Mask_obd1diagnosis_ScanModulesImpl scan_mask= (Mask_obd1diagnosis_ScanModulesImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_obd1diagnosis_ScanModulesImpl.class.getName(), instanceName);
		// The caption is looked up by label key, so its text comes from the application's labels
		// rather than from a fixed string.
		scan_mask.setDiagnosisButtons(ACDiagnosisModuleApplication.getApplication(module).getLabel(group_title), session, params, xml_display_plugin);
		// Setup order: buttons, then the scan definition data, the found systems, the default
		// datalists, the document, and finally setMaskCallback.
		scan_mask.setDiagnosisCategories(scan.getTypes(), session, params, xml_display_plugin);
		scan_mask.setDiagnosisCategoryHeadlines(scan.getHeadlines(), session, params, xml_display_plugin);
		scan_mask.setDiagnosisDatalists(scan.getDatalists(), session, params, xml_display_plugin);
		// Systems listed by the definition as not grouped are handed over separately, so the mask
		// can show them outside their categories.
		scan_mask.setDiagnosisGrouping(scan.getNotGroupedSystems(), session, params, xml_display_plugin);
		//Fill the mask with information about the found systems
		scan_mask.setDiagnosisSystems((ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[]) this.systems.toArray(new ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[0]), session, params, xml_display_plugin);
		// Whether default datalists are enabled is left to the scan definition chosen above.
		scan_mask.enableDiagnosisDefaultDatalists(scan.enableDefaultDatalists(), session, params, xml_display_plugin);
		scan_mask.setDocument(this.document, session, params, xml_display_plugin);
		ACDiagnosisModuleApplication.setMaskCallback(module, scan_mask, this.document,session, params, xml_display_plugin);
		return scan_mask;
	}
}
