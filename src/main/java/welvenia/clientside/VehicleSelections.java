/*
 * Reads the selection list when constructed and checks each request against it by a linear scan.
 */
package welvenia.clientside;

import autocom.objects.AutocomVehicleSelection;

import java.util.List;

/**
 * The vehicle selections that support automatic identification, read from
 * root_dir/jaldavel/data/vehicle_selections with one selection ("brand-model-year") a line.
 */
class VehicleSelections
{
	private List<String[]> supported=OBDLookup.readRows("vehicle_selections");

	/**
	 * The selection if it is listed, otherwise null.
	 */
	AutocomVehicleSelection getSupportedModel(String vehicleSelection)
	{
		for (String[] row : supported)
			if (row[0].equals(vehicleSelection))
				return new AutocomVehicleSelection();
		return null;
	}
}
