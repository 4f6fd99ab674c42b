package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/*********************************************************
     * Mask information for the EOBD configuration mask.
     *********************************************************/
    class ACDiagnosisModuleApplication$18$1 extends PDMaskInformation {
        final ACDiagnosisModuleApplication$18 _parent;

        ACDiagnosisModuleApplication$18$1(ACDiagnosisModuleApplication$18 parent, Application application, String title, String description, int width, int height) {
            super(application, title, description, width, height);
            _parent = parent;
        }

        /**
         * The EOBD configuration mask is requested by a class name string. Renaming
         * Mask_eobd_configurationImpl will not update that string. No document or other data is
         * set on the mask.
         */
        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            PDMaskEquivalent mask_eobd_configurationimpl =
                ACDiagnosisModuleApplication.getApplication(_parent.module).getMask(session, 
                                                    "jaldavel.masks.Mask_eobd_configurationImpl", instanceName);

            return mask_eobd_configurationimpl;
        }
    }
