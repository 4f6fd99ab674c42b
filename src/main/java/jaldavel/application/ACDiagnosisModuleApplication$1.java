package jaldavel.application;

import welvenia.clientside.ProtocolsInfoDB;
import welvenia.clientside.ResourcesDB;

/*
     * loads the protocol info and resource databases if they are not loaded yet
     */
    class ACDiagnosisModuleApplication$1 extends Thread {
        final ACDiagnosisModuleApplication _outer;
        
        ACDiagnosisModuleApplication$1(ACDiagnosisModuleApplication jaldavel_application) {
            _outer = jaldavel_application;
        }
        
        @Override
        public void run() {
            // Each database is built only while its slot is still null, so running this thread
            // again keeps whatever is already loaded.
            if( ACDiagnosisModuleApplication.getProtocolsInfo(_outer) == null) {
                // Both paths hang off the root_dir system property; if it is unset, the path
                // starts with the text null.
                ACDiagnosisModuleApplication.setProtocolsInfo(_outer, new ProtocolsInfoDB(System.getProperty("root_dir") + "/jaldavel/data/protocols_info"));
            }
            
            if( ACDiagnosisModuleApplication.getResources(_outer) == null) {
                ACDiagnosisModuleApplication.setResources(_outer, new ResourcesDB(System.getProperty("root_dir") + "/jaldavel/data/resources"));
            }
        }
    }
