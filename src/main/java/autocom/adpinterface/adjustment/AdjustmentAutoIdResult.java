/*
 * Collects the systems an auto identification found. System is an inner class, so each instance is
 * created through a result object with result.new System() and filled by its setters.
 */
package autocom.adpinterface.adjustment;

import java.util.ArrayList;

/**
 * The systems found by an auto identification.
 */
public class AdjustmentAutoIdResult
{
	private final ArrayList<System> systems=new ArrayList<>();

	public void addSystem(System system)
	{
		systems.add(system);
	}

	public boolean isEmpty()
	{
		return systems.isEmpty();
	}

	public class System
	{
		private int systemId;
		private String systemName;
		private boolean faultCodePresent;

		public void setSystemId(int systemId)
		{
			this.systemId=systemId;
		}

		public void setSystemName(String systemName)
		{
			this.systemName=systemName;
		}

		public void setFaultCodePresent(boolean faultCodePresent)
		{
			this.faultCodePresent=faultCodePresent;
		}
	}
}
