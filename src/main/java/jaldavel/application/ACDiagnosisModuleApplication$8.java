/*
 * Supplies the vehicle scan mask for a document fixed at construction. Each getMaskInstance call
 * fetches the mask from the module's application for the session and instance name, then attaches
 * the document. Unlike the module-scan setups, it sets no scan data and registers no mask
 * callback.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import jaldavel.masks.Mask_obd1diagnosis_VehicleScanImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$8 extends PDMaskInformation {
	final ACDiagnosisModuleApplication module;

	ACDiagnosisModuleApplication$8(
		final ACDiagnosisModuleApplication module,
		final Application application,
		final String maskName,
		final String shortName,
		final int width,
		final int height,
		final Application.DOCUMENT document) {
		super(application, maskName, shortName, width, height);
		this.module = module;
		this.document = document;
		
	}
	private final Application.DOCUMENT document;

	@Override
	public PDMaskEquivalent getMaskInstance(
		String instanceName,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xml_display_plugin)
		throws PDAppServerException {
		// The cast assumes getMask returns the named class; any other type throws
		// ClassCastException.
		Mask_obd1diagnosis_VehicleScanImpl scan_mask= (Mask_obd1diagnosis_VehicleScanImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_obd1diagnosis_VehicleScanImpl.class.getName(), instanceName);
		// The document is the only state handed to this mask.
		scan_mask.setDocument(this.document, session, params, xml_display_plugin);
		return scan_mask;
	}
}
