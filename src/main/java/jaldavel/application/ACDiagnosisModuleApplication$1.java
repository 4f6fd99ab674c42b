/*
 * A background thread that fills the module's two database slots through the static accessors.
 * Each slot is checked and filled on its own, so a slot that is already set is kept and only an
 * empty slot gets a new database.
 */
package jaldavel.application;

import welvenia.clientside.ProtocolsInfoDB;
import welvenia.clientside.ResourcesDB;

/*
     * loads the protocol info and resource databases if they are not loaded yet
     */
    class ACDiagnosisModuleApplication$1 extends Thread {
        final ACDiagnosisModuleApplication module;
        
        ACDiagnosisModuleApplication$1(ACDiagnosisModuleApplication module) {
            this.module = module;
        }
        
        @Override
        public void run() {
            if( ACDiagnosisModuleApplication.getProtocolsInfo(module) == null) {
                // Both paths start from the root_dir system property. If root_dir is unset, the
                // concatenation yields a path that begins with the text null.
                ACDiagnosisModuleApplication.setProtocolsInfo(module, new ProtocolsInfoDB(System.getProperty("root_dir") + "/jaldavel/data/protocols_info"));
            }
            
            if( ACDiagnosisModuleApplication.getResources(module) == null) {
                ACDiagnosisModuleApplication.setResources(module, new ResourcesDB(System.getProperty("root_dir") + "/jaldavel/data/resources"));
            }
        }
    }
