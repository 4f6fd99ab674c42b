package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;

import java.util.Hashtable;

/**
 * Back callback for the scan-modules mask. It forwards to the outer mask's back and then calls
 * setAutomation with false.
 */
class Mask_obd1diagnosis_ScanModulesImpl$1 implements InternalBackFunctionCallbackInterface {

    final Mask_obd1diagnosis_ScanModulesImpl mask;

    Mask_obd1diagnosis_ScanModulesImpl$1(Mask_obd1diagnosis_ScanModulesImpl mask_obd1diagnosis_ScanModulesImpl) {
        mask = mask_obd1diagnosis_ScanModulesImpl;
    }

    @Override // AppServer.interface_logic.InternalBackFunctionCallbackInterface
    public void back(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
        // The outer back handling runs first. setAutomation with false runs only if that call returns
        // without throwing.
        mask.back(session, preSetValues, display);
        Mask_obd1diagnosis_ScanModulesImpl.setAutomation(mask, false);
    }
}
