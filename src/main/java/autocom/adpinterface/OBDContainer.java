package autocom.adpinterface;

/**
 * Datalist query state on a communicator.
 */
public class OBDContainer
{
	public OBDContainer(CarInterface adp, boolean reverse)
	{
		// TODO issue 6: the state the datalist queries read
	}
}
