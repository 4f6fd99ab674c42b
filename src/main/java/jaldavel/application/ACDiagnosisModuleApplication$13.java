/*
 * Builds the connector location mask for two link values. Both get the same mask class, and the
 * only difference that reaches the mask is the document passed to it.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentReceiverInterface;

import jaldavel.masks.Mask_ac_connector_locationImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$13 extends PDMaskInformation {
        final ACDiagnosisModuleApplication module;
        private final Application.DOCUMENT _document;

        ACDiagnosisModuleApplication$13(ACDiagnosisModuleApplication module, Application application,
                                        String title, String description, int width, int height, Application.DOCUMENT document) {
            super(application, title, description, width, height);
            this.module = module;
            _document = document;
        }

        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            PDMaskEquivalent result = null;
            
            // Either link leads to identical setup. Comparing from the literals keeps a null link
            // from throwing, and it falls through to null.
            if("connector_position".equals(_document.getLink()) 
                    || "connector_position_manual".equals(_document.getLink())) {
                // The cast assumes getMask returns this class, or it fails with
                // ClassCastException.
                Mask_ac_connector_locationImpl mask =
                        (Mask_ac_connector_locationImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                "jaldavel.masks.Mask_ac_connector_locationImpl",
                                instanceName);
                // Unlike the measurement masks, setMaskCallback is not called for this mask.
                if(mask instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                // The mask is returned with or without a document, depending on whether it
                // implements the interface.
                result = mask;
            }
			// Links other than the two connector values return null.
			return result;
        }
    }
