/*
 * Builds the EOBD diagnosis mask for the eobd link. The session's EOBD_VIEW configuration
 * parameter chooses between two mask classes: 2 selects the mode mask, and every other value
 * selects the plain diagnosis mask. Both paths set the document and the stored diagnosis system on
 * the mask, then register it with setMaskCallback.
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
import jaldavel.masks.Mask_eobd_diagnosisImpl;
import jaldavel.masks.Mask_eobd_diagnosis_modeImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$14 extends PDMaskInformation {
        final ACDiagnosisModuleApplication module;
        private final Application.DOCUMENT _document;
        /**
         * The diagnosis system given to whichever EOBD mask is built. It is the same object for
         * both view types.
         */
        private final ACDiagnosisSystem _system;

        ACDiagnosisModuleApplication$14(ACDiagnosisModuleApplication module, Application application,
                                        String title, String description, int width, int height, Application.DOCUMENT document,
                                        ACDiagnosisSystem acdiagnosissystem) {
            super(application, title, description, width, height);
            this.module = module;
            _document = document;
            _system = acdiagnosissystem;
        }

        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            if("eobd".equals(_document.getLink())) {
                // The parameter falls back to the string 1 when no value is configured. For
                // example, with EOBD_VIEW unset, getInt receives 1, the test against 2 fails, and
                // the plain diagnosis mask is built.
                int eobdViewType = ACDiagnosisModuleApplication.getInt(ACDiagnosisModuleApplication.getApplication(module).getConfigurationParameter(session, "EOBD_VIEW", "1"));
                
                if(eobdViewType == 2) {
                    // The cast assumes getMask returns this class for the given name, or it throws
                    // ClassCastException.
                    Mask_eobd_diagnosis_modeImpl mask = (Mask_eobd_diagnosis_modeImpl) 
                            ACDiagnosisModuleApplication.getApplication(module).getMask(session, "jaldavel.masks.Mask_eobd_diagnosis_modeImpl", instanceName);
                    // The document and the system are set before setMaskCallback receives the mask.
                    mask.setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                    mask.setDiagnosisSystem(_system, session, hashtable, xmldisplayplugincontainer);
                    if(mask instanceof InternalDocumentReceiverInterface) {
                        ((InternalDocumentReceiverInterface) mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                    }
                    ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);
                    return mask;
                }
                // any other view type (default is 1)
                else {
                    // Same steps as the mode branch, so the two view types differ only in the mask
                    // class.
                    Mask_eobd_diagnosisImpl mask =
                            (Mask_eobd_diagnosisImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, "jaldavel.masks.Mask_eobd_diagnosisImpl", instanceName);
                    mask.setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                    mask.setDiagnosisSystem(_system, session, hashtable, xmldisplayplugincontainer);
                    if(mask instanceof InternalDocumentReceiverInterface) {
                        ((InternalDocumentReceiverInterface) mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                    }
                    ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);
                    return mask;
                }
            }
			// Any link other than eobd returns null before the configuration parameter is read.
			return null;
        }
    }
