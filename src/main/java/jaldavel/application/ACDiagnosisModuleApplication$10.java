/*
 * Builds the scan-module mask for one of four scan documents. The document link picks a scan
 * definition, an inner instance of the module. Its types, headlines, datalists and ungrouped
 * systems go into the mask, along with the stored AC systems and the document. The scanGearbox
 * variable becomes a boolean mask parameter. Callbacks are registered only when the start mode
 * property is normal or unset.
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

class ACDiagnosisModuleApplication$10 extends PDMaskInformation {
        final ACDiagnosisModuleApplication module;
        private final Application.DOCUMENT _document;
        /**
         * Raw Vector that must hold only AUTOCOM_SYSTEM_INFO elements. The typed toArray call in
         * getMaskInstance throws ArrayStoreException for any other element.
         */
        private final Vector _ac_systems;

        ACDiagnosisModuleApplication$10(ACDiagnosisModuleApplication module, Application application,
                                        String title, String description, int width, int height, Application.DOCUMENT document,
                                        Vector ac_systems) {
            super(application, title, description, width, height);
            this.module = module;
            _document = document;
            _ac_systems = ac_systems;
        }

        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            // Placeholders only: every branch that does not return overwrites both before they are
            // used.
            ACDiagnosisModuleApplication.ScanDefinitionBase scan = null;
            String name = "";
            
            // Only these four link values are served. Any other link returns null before a mask is
            // fetched, so scan is never null below. The name goes to
            // setDiagnosisButtons.
            if("audatex_ecu_status_scan".equals(_document.getLink())) {
                scan = module.new ScanDefinition_Audatex_ECUStatusAndErrorResetScan();
                name = "ECU status and error reset";
            } else if("audatex_authentication_scan".equals(_document.getLink())) {
                scan = module.new ScanDefinition_Audatex_AuthenticationAssistorScan();
                name = "AuthenticationAssistor";
            } else if("audatex_airbag_scan".equals(_document.getLink())) {
                scan = module.new ScanDefinition_Audatex_SafteyCheckerScan();
                name = "Safety Checker";
            } else if("audatex_maintenance_scan".equals(_document.getLink())) {
                scan = module.new ScanDefinition_Audatex_MaintenanceScan();
                name = "Maintenance";
            }
            else {
                return null;
            }
            // The cast assumes getMask returns this class for the given class name. Any other
            // object fails here with ClassCastException, before any setter runs.
            Mask_obd1diagnosis_ScanModulesImpl mask =
                (Mask_obd1diagnosis_ScanModulesImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, "jaldavel.masks.Mask_obd1diagnosis_ScanModulesImpl", instanceName);
            mask.setDiagnosisButtons(name, session, hashtable, xmldisplayplugincontainer);
            // Types, headlines, datalists and grouping all come from the one scan definition
            // chosen above, so the four calls stay consistent with each other.
            mask.setDiagnosisCategories(scan.getTypes(), session, hashtable, xmldisplayplugincontainer);
            mask.setDiagnosisCategoryHeadlines(scan.getHeadlines(), session, hashtable, xmldisplayplugincontainer);
            mask.setDiagnosisDatalists(scan.getDatalists(), session, hashtable, xmldisplayplugincontainer);
            mask.setDiagnosisGrouping(scan.getNotGroupedSystems(), session, hashtable, xmldisplayplugincontainer);
            // An empty Vector gives a zero-length array, not null, so the mask always receives an
            // array.
            mask.setDiagnosisSystems((ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[]) _ac_systems.toArray(new ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[0]), session, hashtable, xmldisplayplugincontainer);
            mask.enableDiagnosisDefaultDatalists(scan.enableDefaultDatalists(), session, hashtable, xmldisplayplugincontainer);
            mask.setDocument(_document, session, hashtable, xmldisplayplugincontainer);
            // true is passed as the fallback argument. Whatever comes back is cast to Boolean, so
            // a stored value of another type fails with ClassCastException.
            Boolean scanGearbox = (Boolean)getVariable("scanGearbox", new Boolean(true));
            mask.addMaskBoolParam("scanGearbox", scanGearbox);
            
            // only done in the normal start mode
            if("normal".equals(System.getProperty("myargsstart_mode", "normal"))) {
                // With the property absent, getProperty returns the default normal, so both
                // callbacks are registered. Any other mode value skips both, and the mask is
                // returned without them.
                ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);
                ACDiagnosisModuleApplication.setAutomationCallback(module, mask, true, session, hashtable, xmldisplayplugincontainer);
            }
            return mask;
        }
    }
