/*
 * Builds one of four measurement masks, chosen by the document link: breakout box, probe,
 * oscilloscope or flight recorder. Each branch fetches its mask by class name for the session and
 * instance name. It passes the document only when the mask implements
 * InternalDocumentReceiverInterface, then registers the mask with setMaskCallback. Links are
 * compared exactly with equals, and an unmatched link returns null.
 */
package jaldavel.application;

import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.InternalDocumentReceiverInterface;

import jaldavel.masks.Mask_breakoutboxmaskImpl;
import jaldavel.masks.Mask_flightrecorderImpl;
import jaldavel.masks.Mask_oscilloscopemaskImpl;
import jaldavel.masks.Mask_probemaskImpl;

import java.util.Hashtable;

class ACDiagnosisModuleApplication$12 extends PDMaskInformation {
        final ACDiagnosisModuleApplication module;
        private final Application.DOCUMENT _document;

        ACDiagnosisModuleApplication$12(ACDiagnosisModuleApplication module, Application application,
                                        String title, String description, int width, int height, Application.DOCUMENT document) {
            super(application, title, description, width, height);
            this.module = module;
            _document = document;
        }

        @Override
        public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable hashtable,
                                                XMLDisplayPluginContainer xmldisplayplugincontainer) throws PDAppServerException {
            // Stays null unless one branch matches, and the caller then receives null.
            PDMaskEquivalent result = null;
            
            // Comparing from the literal means a null link gives false instead of a
            // NullPointerException, so a null link falls through to the null result.
            if("breakoutbox".equals(_document.getLink())) {
                // The cast to the concrete class fails with ClassCastException if getMask returns
                // another type.
                Mask_breakoutboxmaskImpl mask =
                        (Mask_breakoutboxmaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                                           "jaldavel.masks.Mask_breakoutboxmaskImpl",
                                                           instanceName);
                // A mask class that does not implement the interface is still registered and
                // returned, just without the document.
                if(mask instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                // In every branch, setMaskCallback gets the mask after setDocument has had its chance to
                // run. A new branch should follow the same order.
                ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);
                result = mask;
            }
            else if("probe".equals(_document.getLink())) {
                // Same steps as the breakout box branch, only the class name and cast differ.
                Mask_probemaskImpl mask =
                        (Mask_probemaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                                     "jaldavel.masks.Mask_probemaskImpl",
                                                     instanceName);
                if(mask instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);
                result = mask;
            }
            else if("oszilloscope".equals(_document.getLink())) {
                // The two literals join into the full class name, the same form the other branches
                // pass as one string.
                Mask_oscilloscopemaskImpl mask =
                        (Mask_oscilloscopemaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                "jaldavel.masks." +
                                "Mask_oscilloscopemaskImpl",
                                instanceName);
                if(mask instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                // The callback registration comes after the optional setDocument, as in the other
                // branches.
                ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);
                result = mask;
            }
            else if("flightrecorder".equals(_document.getLink())) {
                // As with the oscilloscope branch, the split literals form one class name for the
                // lookup.
                Mask_flightrecorderImpl mask =
                        (Mask_flightrecorderImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                "jaldavel.masks." +
                                "Mask_flightrecorderImpl",
                                instanceName);
                if(mask instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                ACDiagnosisModuleApplication.setMaskCallback(module, mask, _document, session, hashtable, xmldisplayplugincontainer);
                result = mask;
            }
            // Returns at most one mask, since the branches are exclusive.
            return result;
        }
    }
