/*
 * Holds the drive test values that getDriveTestResult splits from the DTREAD reply.
 */
package autocom.adpinterface;

/**
 * Values the device recorded during a drive test, one per measurement command.
 */
public class DriveTestResult
{
	public String[] data;
}
