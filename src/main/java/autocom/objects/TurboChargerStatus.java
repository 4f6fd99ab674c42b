/*
 * The three outcomes a turbocharger test can report to the user interface.
 */
package autocom.objects;

public enum TurboChargerStatus
{
	THREAD_INTERRUPTION,
	PASSED,
	FAILED
}
