/*
 * A configuration entry whose getMaskInfo builds a new anonymous mask information on each call,
 * sized 400 by 400 with an empty title and description. Its getMaskInstance looks up the ADP
 * configuration mask by class name for the given session and instance name.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$17 extends ConfigurationInfo {
        final ACDiagnosisModuleApplication module;

        /**
         * id and name are passed to ConfigurationInfo unchanged.
         */
        ACDiagnosisModuleApplication$17(ACDiagnosisModuleApplication module, int id, String name) {
            super(id, name);
            this.module = module;
        }

        public PDMaskInformation getMaskInfo(Session session, Hashtable hashtable,
                                             XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            /*********************************************************
             * Mask information for the ADP configuration mask.
             *********************************************************/
            return new PDMaskInformation(ACDiagnosisModuleApplication.getApplication(module), "", "", 400, 400) {
                @Override
                public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                        XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
                    // The mask is returned as fetched: no document is set and setMaskCallback is
                    // not called, unlike the diagnosis mask builders.
                    return ACDiagnosisModuleApplication.getApplication(module).getMask(session, 
                                                            "jaldavel.masks.Mask_adp_configuration_newImpl", instanceName);
                }
            };
        }
    }
