package autocom.basic;

import autocom.adpinterface.AdpException;

import java.text.DecimalFormat;

/**
 * Periodically reads values from the adapter (breakoutbox)
 */
class BB_Thread extends Thread
{
	private int[] pins;
	private int[] channels;
	private int[] types;
	private int[] spezs;
	/**
	 * Running extremes per pin since the thread started; -1111 marks "no reading yet", so at most
	 * three pins fit, and a real reading of exactly -1111 counts as unset.
	 */
	private double[] min = {-1111, -1111, -1111};
	private double[] max = {-1111, -1111, -1111};
	protected DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * types, channels and spezs are read in parallel with pins and need at least pins.length
	 * entries.
	 */
	public BB_Thread( int[] types, int[] channels, int[] pins, int[] spezs )
	{
		this.pins = pins;
		this.types = types;
		this.channels = channels;
		this.spezs = spezs;
	}

	@Override
	public void run()
	{
		double mesurementValue;
		
		try
		{
			// If opening fails, the method returns before the finally block, so
			// onBreakOutBoxDeactivated is not called.
			openAdapter( getAdapterName(), true );
		}
		catch ( AdpException ex )
		{
			AdpInterface.this.setError( "", ex, true );
			return;
		}
		
		try
		{
			while ( !bb_terminate )
			{
				int pinsLen = pins.length;
				for ( int i = 0; i < pinsLen; i++ )
				{
					mesurementValue = 0;

					// voltage
					if ( types[i] == 1 )
					{
						try
						{
							mesurementValue = Tools.getDouble( breakoutbox.getVoltageValue( pins[i] ) );
						}
						catch ( Exception ex )
						{
							if ( isComError( ex ) )
							{
								boolean error = true;
								// After a recovered communication error, bb_terminate is cleared
								// so polling goes on, and continue skips recording and publishing
								// this pin for this pass.
								if ( handleComError() )
								{
									error = false;
									bb_terminate = false;
								}
								
								if ( !error )
									continue;
							}
							
							protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
						}
					}
					// resistance
					else if ( types[i] == 2 )
					{
						try
						{
							String res = breakoutbox.getResistanceValue( pins[i], spezs[i] );
							
							// "OL" becomes positive infinity, so this pin's max stays infinite
							// from then on.
							if ( "OL".equals( res ) )
								mesurementValue = Double.POSITIVE_INFINITY;
							else
								mesurementValue = Tools.getDouble( res );

						}
						catch ( Exception ex )
						{
							if ( isComError( ex ) )
							{
								boolean error = true;
								if ( handleComError() )
								{
									error = false;
									bb_terminate = false;
								}
								
								if ( !error )
									continue;
							}
							
							protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
						}
					}
					// frequency
					else if ( types[i] == 3 )
					{
						try
						{
							mesurementValue = Tools.getDouble( breakoutbox.getFrequencyValue( pins[i] ) );
						}
						catch ( Exception ex )
						{
							if ( isComError( ex ) )
							{
								boolean error = true;
								if ( handleComError() )
								{
									error = false;
									bb_terminate = false;
								}
								
								if ( !error )
									continue;
							}
							
							protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
						}
					}

					// pulse duty factor
					else if ( types[i] == 5 )
					{
						try
						{
							mesurementValue = Tools.getDouble( breakoutbox.getPulseDutyFactor( pins[i] ) );
						}
						catch ( Exception ex )
						{
							if ( isComError( ex ) )
							{
								boolean error = true;
								if ( handleComError() )
								{
									error = false;
									bb_terminate = false;
								}
								
								if ( !error )
									continue;
							}
							
							protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
						}
					}
					// pulse width
					else if ( types[i] == 4 )
					{
						try
						{
							mesurementValue = Tools.getDouble( breakoutbox.getPulseWidthValue( pins[i], spezs[i] ) );
						}
						catch ( Exception ex )
						{
							if ( isComError( ex ) )
							{
								boolean error = true;
								if ( handleComError() )
								{
									error = false;
									bb_terminate = false;
								}
								
								if ( !error )
									continue;
							}
							
							protocol.debugMessage( "........Error in breakoutbox (" +  ex.getMessage() + ")" );
						}
					}

					// Failed reads that are not recovered communication errors, and unknown types,
					// arrive here as 0, which is recorded and published.
					if ( (mesurementValue < min[i]) || min[i] == -1111 )
						min[i] = mesurementValue;
					if ( (mesurementValue > max[i]) || max[i] == -1111 )
						max[i] = mesurementValue;

					protocol.setMesurementSingleValue( channels[i], mesurementValue, min[i], max[i] );
				}
			}
			// Set only when the loop ends through bb_terminate, not when an exception escapes.
			bb_terminated = true;
		}
		finally
		{
			protocol.onBreakOutBoxDeactivated();
		}
	}
}
