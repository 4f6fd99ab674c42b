package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.ConfigurationInfo;

import java.util.Hashtable;

/**
 * Configuration entry whose getMaskInfo builds a fresh mask information for the ADP configuration
 * mask on each call. It has an empty title and description and a size of 400 by 400.
 */
class ACDiagnosisModuleApplication$17 extends ConfigurationInfo {
        final ACDiagnosisModuleApplication _outer;

        ACDiagnosisModuleApplication$17(ACDiagnosisModuleApplication jaldavel_application, int id, String name) {
            super(id, name);
            _outer = jaldavel_application;
        }

        public PDMaskInformation getMaskInfo(Session session, Hashtable hashtable,
                                             XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            return new ACDiagnosisModuleApplication$17$1(this, ACDiagnosisModuleApplication.getApplication(_outer), "", "", 400, 400);
        }
    }
