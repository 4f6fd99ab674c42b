/*
 * Stand-in for the host platform's list of diagnosis device ids (wow library).
 */
package wow.basic.diagnosis;

public interface Devices
{
	int DEVICE_124=124;
	int DEVICE_200=200;
	int DEVICE_201=201;
	int DEVICE_SIMULATOR=999;
}
