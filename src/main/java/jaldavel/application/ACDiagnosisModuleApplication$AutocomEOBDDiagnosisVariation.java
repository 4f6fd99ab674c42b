package jaldavel.application;

import AppServer.basic.ModuleManager;
import AppServer.basic.PDAppServerException;
import AppServer.basic.Session;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.Variation;

import jaldavel.data.ACDiagnosisSystem_EOBD;
import jaldavel.masks.Mask_eobd_diagnosisImpl;
import jaldavel.masks.Mask_eobd_diagnosis_modeImpl;
import jaldavel.masks.Mask_obd_protocol_detailsImpl;

import java.util.Hashtable;

import wow.basic.communication.SerialPortInfo;

/**
 * This is a simple "variation" (meaning Module-specific action)
 * which shows the eobd diagnosis mask. We need to create a new
 * eobd diagnosis mask to set the correct system (for the correct variation).
 *
 * To create this variation we need to specify the device- and port-informations as well
 * as which information should be appended to the description.
 */
class AutocomEOBDDiagnosisVariation extends Variation
{
    private int device = 0;
    /**
     * Zero selects the in-application EOBD masks; any other value makes getDataMask start an
     * external program and return no mask.
     */
    private int type = 0;
    private SerialPortInfo[] ports = new SerialPortInfo[0];

    public AutocomEOBDDiagnosisVariation(String desc, String info, int device, SerialPortInfo[] ports, AUTOCOM_SYSTEM_INFO data, int type)
    {
        super(desc, info, data);
        this.device = device;
        this.ports = ports;
        this.type = type;
        // Set after super() so this value replaces whatever the base constructor left in
        // preselectable.
        preselectable = false;
    }

    /**
     * The mask is only looked up when the framework asks for an instance, so type, device and
     * ports are read at that moment.
     */
    public PDMaskInformation getDataMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        return new PDMaskInformation(moduleName, "", ((AUTOCOM_SYSTEM_INFO)data).getSystemName(), 400, 400)
        {
            public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
            {
                if (type == 0)
                {
                    if (((AUTOCOM_SYSTEM_INFO)data).system instanceof ACDiagnosisSystem_EOBD)
                    {
                        // EOBD_VIEW defaults to "1"; only the value 2 forces the mode mask,
                        // whatever modules are installed.
                        int view = getInt(moduleName.getConfigurationParameter(session, "EOBD_VIEW", "1"));
                        if (view == 2)
                        {
                            Mask_eobd_diagnosis_modeImpl mask = (Mask_eobd_diagnosis_modeImpl)moduleName.getMask(session, "jaldavel.masks.Mask_eobd_diagnosis_modeImpl", instanceName);
                            mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
                            mask.setDiagnosisParameter(device, ports);
                            return mask;
                        }
                        else if (ModuleManager.isModuleAvailiable("bmw_emission_data_module"))
                        {
                            Mask_eobd_diagnosis_modeImpl mask = (Mask_eobd_diagnosis_modeImpl)moduleName.getMask(session, "jaldavel.masks.Mask_eobd_diagnosis_modeImpl", instanceName);
                            mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
                            mask.setDiagnosisParameter(device, ports);
                            return mask;
                        }
                        else
                        {
                            Mask_eobd_diagnosisImpl mask = (Mask_eobd_diagnosisImpl)moduleName.getMask(session, "jaldavel.masks.Mask_eobd_diagnosisImpl", instanceName);
                            mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
                            mask.setDiagnosisParameter(device, ports);
                            return mask;
                        }
                    }
                }
                else
                {
                    try
                    {
                        // A failure to start the program is only printed, and the caller still
                        // receives null.
                        Runtime.getRuntime().exec("mini_eobd.exe");
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }


                // Null also comes back when type is 0 but the system is not an EOBD system.
                return null;
            }

        };
    }

    /**
     * Protocol details exist only for EOBD systems; any other system yields no mask.
     */
    public PDMaskInformation getDetailMask(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
    {
        return new PDMaskInformation(moduleName, "", ((AUTOCOM_SYSTEM_INFO)data).getSystemName(), 400, 400)
        {
            public PDMaskEquivalent getMaskInstance(String instanceName, Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer) throws PDAppServerException
            {
                if (((AUTOCOM_SYSTEM_INFO)data).system instanceof ACDiagnosisSystem_EOBD)
                {
                    Mask_obd_protocol_detailsImpl mask = (Mask_obd_protocol_detailsImpl)moduleName.getMask(session, "jaldavel.masks.Mask_obd_protocol_detailsImpl", instanceName);
                    mask.setDiagnosisSystem(((AUTOCOM_SYSTEM_INFO)data).system, session, params, xmlContainer);
                    return mask;
                }

                return null;
            }

        };
    }

    public int getDevice()
    {
        return device;
    }

    /**
     * Returns the array passed to the constructor, not a copy, so changes reach this variation.
     */
    public SerialPortInfo[] getPorts()
    {
        return ports;
    }
}
