/*
 * Builds the VIN decoder mask without checking the document link, so every call fetches and
 * returns the mask. The document is passed on only through the optional interface.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentReceiverInterface;

import jaldavel.masks.Mask_vin_decoderImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$15 extends PDMaskInformation {
        final ACDiagnosisModuleApplication module;
        private final Application.DOCUMENT _document;

        ACDiagnosisModuleApplication$15(ACDiagnosisModuleApplication module, Application application,
                                        String title, String description, int width, int height, Application.DOCUMENT document) {
            super(application, title, description, width, height);
            this.module = module;
            _document = document;
        }

        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            // Unlike the link-checking builders, there is no branch that returns null here.
            PDMaskEquivalent result = null;             
            // If getMask returns null, the cast succeeds, the instanceof test is false, and null
            // is returned.
            Mask_vin_decoderImpl mask =
                (Mask_vin_decoderImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session, "jaldavel.masks.Mask_vin_decoderImpl", instanceName);
            // The document is set only if the mask implements InternalDocumentReceiverInterface.
            // setMaskCallback is never called for this mask.
            if(mask instanceof InternalDocumentReceiverInterface) {
                ((InternalDocumentReceiverInterface)  mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
            }
            // The same mask object the lookup produced is returned, after the optional
            // setDocument.
            result = mask;            
            return result;
        }
    }
