package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/*********************************************************
     * Mask information for the ADP configuration mask.
     *********************************************************/
    class ACDiagnosisModuleApplication$17$1 extends PDMaskInformation {
        final ACDiagnosisModuleApplication$17 _parent;

        ACDiagnosisModuleApplication$17$1(ACDiagnosisModuleApplication$17 parent, Application application, String title, String description, int width, int height) {
            super(application, title, description, width, height);
            _parent = parent;
        }

        /**
         * The ADP configuration mask is requested by a class name string. Renaming
         * Mask_adp_configuration_newImpl will not update that string. No document or other data is
         * set on the mask.
         */
        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            PDMaskEquivalent mask_adp_configuration_newimpl =
                ACDiagnosisModuleApplication.getApplication(_parent._outer).getMask(session, 
                                                    "jaldavel.masks.Mask_adp_configuration_newImpl", instanceName);
            return mask_adp_configuration_newimpl;
        }
    }
