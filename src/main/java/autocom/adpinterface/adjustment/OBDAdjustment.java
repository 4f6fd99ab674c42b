package autocom.adpinterface.adjustment;

import autocom.adpinterface.CarInterface;

/**
 * Runs an adjustment function on the communicator.
 */
public class OBDAdjustment
{
	// TODO issue 5: set with the adjustment
	private CarInterface adapter;

	static CarInterface getAdapter(OBDAdjustment adjustment)
	{
		return adjustment.adapter;
	}
}
