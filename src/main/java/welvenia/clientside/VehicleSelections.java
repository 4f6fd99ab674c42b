package welvenia.clientside;

import autocom.objects.AutocomVehicleSelection;

/**
 * The vehicle selections that support automatic identification.
 */
class VehicleSelections
{
	// TODO issue 7
	AutocomVehicleSelection getSupportedModel(String vehicleSelection)
	{
		throw new UnsupportedOperationException("TODO issue 7");
	}
}
