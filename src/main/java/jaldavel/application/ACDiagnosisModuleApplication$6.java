/*
 * Acts as an automation callback that responds only when the automation finishes. onFinished asks
 * CommunicationInterfaceApplication to run its transmit functions with the code 16 and two null
 * arguments, passing on the session, parameters and display plugin. User-input, information,
 * progress and registration notifications are accepted and ignored.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.CommunicationInterfaceApplication;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalMaskAutomationCallbackInterface;
import AppServer.interface_logic.InternalMaskAutomationInterface;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$6 implements InternalMaskAutomationCallbackInterface {
	
	final ACDiagnosisModuleApplication module;

	 ACDiagnosisModuleApplication$6(
		final ACDiagnosisModuleApplication module) {
		
		
		this.module = module;
	}

	public void onUserInputReceived(
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer display_plugin)
		throws PDAppServerException {
	}

	public void onUserInputRequired(
		String information,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer display_plugin)
		throws PDAppServerException {
	}

	public void onInformation(String inf_str,Session session,Hashtable params,XMLDisplayPluginContainer display_plugin) throws PDAppServerException {
	}

	/**
	 * The percentage and text are received but not stored or shown.
	 */
	public void onProgress(int progress_in_percents,String inf_str,Session session,Hashtable params,XMLDisplayPluginContainer display_plugin) throws PDAppServerException {
	}

	public void onFinished(Session session,Hashtable params,XMLDisplayPluginContainer display_plugin) throws PDAppServerException {
		// Runs on every call, so each finish notification triggers the transmit call again.
		CommunicationInterfaceApplication.callCommunicationInterfaceTransmitFunctions(16, null, null, session, params, display_plugin);
	}

	/**
	 * The automation interface handed over is not kept, so later calls cannot reach it.
	 */
	public void registerMaskAutomationInterface(
		InternalMaskAutomationInterface automationInterface,
		Session session,
		Hashtable params,
		XMLDisplayPluginContainer display_plugin)
		throws PDAppServerException {
	}
	
	
}
