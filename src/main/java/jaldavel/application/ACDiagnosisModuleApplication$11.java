/*
 * Builds the scan-module mask for the gateway scan link only. The mask gets a fixed scan type, the
 * stored AC systems and the document, and is then passed to setMaskCallback. Any other link yields
 * null.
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

class ACDiagnosisModuleApplication$11 extends PDMaskInformation {
        final ACDiagnosisModuleApplication module;
        private final Application.DOCUMENT _document;
        private final Vector _ac_systems;

        ACDiagnosisModuleApplication$11(ACDiagnosisModuleApplication module, Application application,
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
            if("gateway_scan".equals(_document.getLink())) {
                // scan type of the gateway scan
                int scanType = 4;
                // The cast assumes getMask returns this class for the given class name, or it
                // fails with ClassCastException.
                Mask_obd1diagnosis_ScanModulesImpl mask =
                    (Mask_obd1diagnosis_ScanModulesImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, "jaldavel.masks.Mask_obd1diagnosis_ScanModulesImpl", instanceName);
                // Unlike the scan definition layouts, no categories, datalists or grouping are set
                // here. setMaskCallback runs whatever the start mode is.
                mask.setScanType(scanType, session, hashtable, xmldisplayplugincontainer);
                // The typed toArray throws ArrayStoreException if the Vector holds anything other
                // than AUTOCOM_SYSTEM_INFO. An empty Vector gives a zero-length array.
                mask.setDiagnosisSystems((ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[]) _ac_systems.toArray(new ACDiagnosisModuleApplication.AUTOCOM_SYSTEM_INFO[0]), session, hashtable, xmldisplayplugincontainer);
                // The document is set before setMaskCallback receives the mask, the same order the
                // other mask builders keep.
                mask.setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);

                return mask;
            } else {
                // The literal is compared against the link, so a null link also ends up here
                // rather than throwing.
                return null;
            }
        }
    }
