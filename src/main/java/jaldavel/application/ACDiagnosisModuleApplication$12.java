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

/**
 * Mask information for four measurement masks, picked by the document link: breakoutbox, probe,
 * oszilloscope and flightrecorder. The link must match the spelling oszilloscope exactly. An
 * unmatched link fetches no mask and returns null.
 */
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
            PDMaskEquivalent pdmaskequivalent = null;
            
            if("breakoutbox".equals(_document.getLink())) {
                Mask_breakoutboxmaskImpl mask_breakoutboxmaskimpl =
                        (Mask_breakoutboxmaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                                           "jaldavel.masks.Mask_breakoutboxmaskImpl",
                                                           instanceName);
                // The document is set only if the mask class implements
                // InternalDocumentReceiverInterface. Otherwise the mask is still returned, just
                // without it.
                if(mask_breakoutboxmaskimpl instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask_breakoutboxmaskimpl).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                // In every branch, setMaskCallback gets the mask after setDocument has had its chance to
                // run. A new branch should follow the same order.
                ACDiagnosisModuleApplication.setMaskCallback(module, mask_breakoutboxmaskimpl, _document, session, hashtable, xmldisplayplugincontainer);
                pdmaskequivalent = mask_breakoutboxmaskimpl;
            }
            else if("probe".equals(_document.getLink())) {
                Mask_probemaskImpl mask_probemaskimpl =
                        (Mask_probemaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                                     "jaldavel.masks.Mask_probemaskImpl",
                                                     instanceName);
                if(mask_probemaskimpl instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask_probemaskimpl).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                ACDiagnosisModuleApplication.setMaskCallback(module, mask_probemaskimpl, _document, session, hashtable, xmldisplayplugincontainer);
                pdmaskequivalent = mask_probemaskimpl;
            }
            else if("oszilloscope".equals(_document.getLink())) {
                // The class name is split over two literals. getMask receives the joined string,
                // so a rename of the mask class must update both parts.
                Mask_oscilloscopemaskImpl mask_oscilloscopemaskimpl =
                        (Mask_oscilloscopemaskImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                "jaldavel.masks." +
                                "Mask_oscilloscopemaskImpl",
                                instanceName);
                if(mask_oscilloscopemaskimpl instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask_oscilloscopemaskimpl).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                ACDiagnosisModuleApplication.setMaskCallback(module, mask_oscilloscopemaskimpl, _document, session, hashtable, xmldisplayplugincontainer);
                pdmaskequivalent = mask_oscilloscopemaskimpl;
            }
            else if("flightrecorder".equals(_document.getLink())) {
                Mask_flightrecorderImpl mask_flightrecorderimpl =
                        (Mask_flightrecorderImpl) ACDiagnosisModuleApplication.getApplication(module).getMask(session,
                                "jaldavel.masks." +
                                "Mask_flightrecorderImpl",
                                instanceName);
                if(mask_flightrecorderimpl instanceof InternalDocumentReceiverInterface) {
                    ((InternalDocumentReceiverInterface) mask_flightrecorderimpl).setDocument(_document, session, hashtable, xmldisplayplugincontainer);
                }
                ACDiagnosisModuleApplication.setMaskCallback(module, mask_flightrecorderimpl, _document, session, hashtable, xmldisplayplugincontainer);
                pdmaskequivalent = mask_flightrecorderimpl;
            }
            // Stays null when no branch matched.
            return pdmaskequivalent;
        }
    }
