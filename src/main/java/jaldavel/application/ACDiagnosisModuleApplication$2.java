/*
 * Supplies mask information for a protocol details mask tied to one diagnosis system fixed at
 * construction. Each getMaskInstance call fetches the mask from the module's application for the
 * session and instance name. It then hands the stored system to the mask, along with the request
 * context, before returning it.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import jaldavel.data.ACDiagnosisSystem;
import jaldavel.masks.Mask_obd_protocol_detailsImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$2 extends PDMaskInformation {
	final ACDiagnosisModuleApplication module;

	ACDiagnosisModuleApplication$2(
		final ACDiagnosisModuleApplication module,
		final Application application,
		final String maskName,
		final String shortName,
		final int width,
		final int height,
		final ACDiagnosisSystem system) {
		super(application, maskName, shortName, width, height);
		this.module = module;
		this.system = system;
		
	}
	/**
	 * Set once in the constructor, so every mask instance this object produces receives the same
	 * system.
	 */
	private final ACDiagnosisSystem system;

	@Override
	public PDMaskEquivalent getMaskInstance(
		String instanceName,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xml_display_plugin)
		throws PDAppServerException {
		// The cast assumes getMask returns an instance of the named class; any other type throws
		// ClassCastException here.
		Mask_obd_protocol_detailsImpl mask= (Mask_obd_protocol_detailsImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_obd_protocol_detailsImpl.class.getName(), instanceName);
		// The system is attached before the return, so the caller never gets a mask without its
		// system.
		mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);

		return mask;
	}
}
