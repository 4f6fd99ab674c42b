package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;

import java.util.Hashtable;

/*********************************************************
     * Mask information for the AC configuration mask.
     *********************************************************/
    class ACDiagnosisModuleApplication$16$1 extends PDMaskInformation {
        final ACDiagnosisModuleApplication$16 _parent;
        
        ACDiagnosisModuleApplication$16$1(ACDiagnosisModuleApplication$16 parent, Application application, String title, String description, int width, int height) {
            super(application, title, description, width, height);
            _parent = parent;
        }

        /**
         * The AC configuration mask is requested by a class name string. Renaming
         * Mask_ac_configurationImpl will not update that string. No document or other data is set
         * on the mask.
         */
        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            PDMaskEquivalent mask_ac_configurationimpl =
                ACDiagnosisModuleApplication.getApplication(_parent._outer).getMask(session, 
                                                    "jaldavel.masks.Mask_ac_configurationImpl", instanceName);
            return mask_ac_configurationimpl;
        }
    }
