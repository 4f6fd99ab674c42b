/*
 * Chooses and prepares the diagnosis mask that matches the runtime type of the system given at
 * construction. The tests run in a fixed order: blink, manual, OBD, EOBD, parallel, then the
 * "flightrecorder" document link. The first match wins, so a system that passes two of the type
 * tests gets the earlier mask. Each chosen mask is fetched by class name from the module's
 * application and prepared before setMaskCallback runs. When nothing matches, the method returns
 * null.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentReceiverInterface;

import jaldavel.data.ACDiagnosisSystem;
import jaldavel.data.ACDiagnosisSystem_Blink;
import jaldavel.data.ACDiagnosisSystem_EOBD;
import jaldavel.data.ACDiagnosisSystem_Manual;
import jaldavel.data.ACDiagnosisSystem_OBD;
import jaldavel.data.ACDiagnosisSystem_Parallel;
import jaldavel.masks.Mask_blink_HelpImpl;
import jaldavel.masks.Mask_blinkdiagnosismaskImpl;
import jaldavel.masks.Mask_eobd_diagnosisImpl;
import jaldavel.masks.Mask_eobd_diagnosis_modeImpl;
import jaldavel.masks.Mask_flightrecorderImpl;
import jaldavel.masks.Mask_obd1diagnosismaskImpl;
import jaldavel.masks.Mask_obd1diagnosismask_VAGImpl;
import jaldavel.masks.Mask_parallel_container_maskImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$4 extends PDMaskInformation {
	final ACDiagnosisModuleApplication module;

	ACDiagnosisModuleApplication$4(
		final ACDiagnosisModuleApplication module,
		final Application application,
		final String maskName,
		final String shortName,
		final int width,
		final int height,
		final ACDiagnosisSystem system,
		final Application.DOCUMENT document) {
		super(application, maskName, shortName, width, height);
		this.module = module;
		this.system = system;
		this.document = document;
		
	}
	/**
	 * Decides the branch; a null system fails every instanceof test, so only the document link is
	 * checked.
	 */
	private final ACDiagnosisSystem system;
	/**
	 * Passed to each mask and to setMaskCallback; the last branch also reads its link.
	 */
	private final Application.DOCUMENT document;

	@Override
	public PDMaskEquivalent getMaskInstance(
		String instanceName,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer xml_display_plugin)
		throws PDAppServerException {
		if (this.system instanceof ACDiagnosisSystem_Blink) {
			// Blink systems get the blink diagnosis mask.
			Mask_blinkdiagnosismaskImpl mask= (Mask_blinkdiagnosismaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_blinkdiagnosismaskImpl.class.getName(), instanceName);
			mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);
			// The runtime interface check passes the document only to masks that implement
			// InternalDocumentReceiverInterface.
			if (mask instanceof InternalDocumentReceiverInterface){
				((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
			}
			// In every branch, setMaskCallback is called just before the return, after the system and
			// document are set.
			ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

			return mask;
		} else if (this.system instanceof ACDiagnosisSystem_Manual) {
			// Manual systems get the blink help mask class, prepared the same way as the blink
			// mask.
			Mask_blink_HelpImpl mask= (Mask_blink_HelpImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_blink_HelpImpl.class.getName(), instanceName);
			mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);
			if (mask instanceof InternalDocumentReceiverInterface){
				((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
			}
			ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

			return mask;
		} else if (this.system instanceof ACDiagnosisSystem_OBD) {
			// Case-sensitive prefix test: a protocol name of "9vag" or any name starting with it
			// selects the VAG mask, while "9VAG" does not. A null protocol name throws
			// NullPointerException here.
			if (this.system.getProt_name().startsWith("9vag")){
				Mask_obd1diagnosismask_VAGImpl mask= (Mask_obd1diagnosismask_VAGImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_obd1diagnosismask_VAGImpl.class.getName(), instanceName);
				mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);
				// For both OBD masks, setDocument is called on the concrete mask type as well as
				// through the interface check below.
				mask.setDocument(this.document, session, params, xml_display_plugin);
				if (mask instanceof InternalDocumentReceiverInterface){
					((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
				}
				ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

				return mask;
			} else {
				// Every OBD protocol name without the prefix ends here.
				Mask_obd1diagnosismaskImpl mask= (Mask_obd1diagnosismaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_obd1diagnosismaskImpl.class.getName(), instanceName);
				mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);
				mask.setDocument(this.document, session, params, xml_display_plugin);
				if (mask instanceof InternalDocumentReceiverInterface){
					((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
				}
				ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

				return mask;
			}
		} else if (this.system instanceof ACDiagnosisSystem_EOBD) {
			// The "EOBD_VIEW" parameter defaults to "1" and is converted by getInt. Only the value
			// 2 selects the mode mask; any other value, including the default, selects the
			// standard EOBD diagnosis mask.
			int eobd_view= ACDiagnosisModuleApplication.getInt(ACDiagnosisModuleApplication.getApplication(module).getConfigurationParameter(session, "EOBD_VIEW", "1"));
			if (eobd_view == 2){
				Mask_eobd_diagnosis_modeImpl mask= (Mask_eobd_diagnosis_modeImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_eobd_diagnosis_modeImpl.class.getName(), instanceName);
				mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);
				// Only the two EOBD masks get the device and ports from the module for the current
				// session.
				mask.setDiagnosisParameter(module.getADPDevice(session), module.getADPPorts(session));
				if (mask instanceof InternalDocumentReceiverInterface){
					((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
				}
				ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

				return mask;
			} else {
				// For example, EOBD_VIEW set to 1 or 3 ends here.
				Mask_eobd_diagnosisImpl mask= (Mask_eobd_diagnosisImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_eobd_diagnosisImpl.class.getName(), instanceName);
				mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);
				// Device and ports are fetched from the module for this session on every call, not
				// stored on this object.
				mask.setDiagnosisParameter(module.getADPDevice(session), module.getADPPorts(session));
				if (mask instanceof InternalDocumentReceiverInterface){
					((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
				}
				ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

				return mask;
			}
		} else if (this.system instanceof ACDiagnosisSystem_Parallel) {
			// Parallel systems get a container mask, which also receives the document directly
			// before the interface check.
			Mask_parallel_container_maskImpl mask= (Mask_parallel_container_maskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_parallel_container_maskImpl.class.getName(), instanceName);
			mask.setDiagnosisSystem(this.system, session, params, xml_display_plugin);
			mask.setDocument(this.document, session, params, xml_display_plugin);
			if (mask instanceof InternalDocumentReceiverInterface){
				((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
			}
			ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

			return mask;
		} else if ("flightrecorder".equals(this.document.getLink())){
			// Reached only when no system type matched; unlike the other branches, this mask is
			// given no diagnosis system.
			Mask_flightrecorderImpl mask= (Mask_flightrecorderImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, jaldavel.masks.Mask_flightrecorderImpl.class.getName(), instanceName);
			if (mask instanceof InternalDocumentReceiverInterface){
				((InternalDocumentReceiverInterface)mask).setDocument(this.document, session, params, xml_display_plugin);
			}
			ACDiagnosisModuleApplication.setMaskCallback(module, mask, this.document,session, params, xml_display_plugin);

			return mask;
		}
		// Reached when the system matches none of the five types and the link is not
		// "flightrecorder"; no mask is created.
		return null;
	}
}
