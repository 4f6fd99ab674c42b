package jaldavel.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalBackFunctionCallbackInterface;

import java.util.Hashtable;

/**
 * Same back forwarding as the first callback. It runs the outer mask's back and then calls
 * setAutomation with false.
 */
class Mask_obd1diagnosis_ScanModulesImpl$2 implements InternalBackFunctionCallbackInterface {

    final Mask_obd1diagnosis_ScanModulesImpl mask;

    Mask_obd1diagnosis_ScanModulesImpl$2(Mask_obd1diagnosis_ScanModulesImpl mask_obd1diagnosis_ScanModulesImpl) {
        mask = mask_obd1diagnosis_ScanModulesImpl;
    }

    @Override // AppServer.interface_logic.InternalBackFunctionCallbackInterface
    public void back(Session session, Hashtable preSetValues, XMLDisplayPluginContainer display) throws PDAppServerException {
        // The order matters. If the outer back throws, setAutomation is never called.
        mask.back(session, preSetValues, display);
        Mask_obd1diagnosis_ScanModulesImpl.setAutomation(mask, false);
    }
}
