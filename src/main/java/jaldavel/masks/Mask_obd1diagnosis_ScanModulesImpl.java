/*
 * Records every scan setting as text for ACMask to list, and keeps the automation callback and
 * flag as live state. show installs a back function on the display. Going back then calls back(),
 * which reports to the automation callback only while the flag is set; the flag is cleared
 * afterwards, so a later back does not report again. setMaskAutomationCallback has to run before
 * back for the callback to fire.
 */
package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;
import AppServer.interface_logic.InternalMaskAutomationCallbackInterface;

import jaldavel.application.ACDiagnosisModuleApplication;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Mask that scans the vehicle's modules: its buttons, the system groups with their headlines,
 * the datalists, the systems and the scan type it was given. Going back ends an automated scan.
 */
public class Mask_obd1diagnosis_ScanModulesImpl extends ACMask {
	/**
	 * Null until setMaskAutomationCallback runs; back uses it only while automation is true.
	 */
	private InternalMaskAutomationCallbackInterface automation_callback;
	private boolean automation;

	public Mask_obd1diagnosis_ScanModulesImpl(Session s, String para_name) throws PDAppServerException {
		super(s, para_name);
	}

	public void setDiagnosisButtons(String button, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("buttons", button);
	}

	public void setDiagnosisCategories(int[][] types, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		// deepToString prints nested rows, so {{1,2},{3}} is stored as "[[1, 2], [3]]" rather than
		// as two array references.
		given("categories", Arrays.deepToString(types));
	}

	public void setDiagnosisCategoryHeadlines(String[] headlines, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("headlines", Arrays.toString(headlines));
	}

	public void setDiagnosisDatalists(int[] datalists, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("datalists", Arrays.toString(datalists));
	}

	public void setDiagnosisGrouping(int[] notGroupedSystems, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("not grouped", Arrays.toString(notGroupedSystems));
	}

	public void setDiagnosisSystems(ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[] systems, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		// Only the system names are kept. Once given stores the Vector, its toString gives text
		// like "[A, B]". A null array throws in the loop.
		Vector<String> names = new Vector<String>();
		for (ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO system : systems)
			names.add(system.getSystemName());
		given("systems", names);
	}

	public void enableDiagnosisDefaultDatalists(boolean enable, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("default datalists", enable);
	}

	public void setScanType(int type, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		given("scan type", type);
	}

	/**
	 * Sets the callback of an automated scan and whether the scan runs automated.
	 */
	public void setMaskAutomationCallback(InternalMaskAutomationCallbackInterface automation_callback, boolean automation, Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		this.automation_callback = automation_callback;
		this.automation = automation;
		// The flag is also recorded for the listing; the callback itself is not listed.
		given("automation", automation);
	}

	@Override
	public void show(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		// The back function is installed after the inherited show, and again on every call, so
		// each showing of this mask has it.
		super.show(session, preSetValues, display);
		// The back function runs this mask's back and then clears automation.
		display.setBackFunction(new InternalBackFunctionCallbackInterface() {
			@Override
			public void back(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
				// The order matters. If the outer back throws, automation is never cleared.
				Mask_obd1diagnosis_ScanModulesImpl.this.back(session, preSetValues, display);
				automation = false;
			}
		});
	}

	/**
	 * Package-private and reached through the back function. With automation false it does
	 * nothing, so the callback only has to exist once automation is true.
	 */
	void back(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
		if (automation)
			automation_callback.onFinished(session, preSetValues, display);
	}
}
