/*
 * Runs one adjustment or test session for a single group on its own thread. It stops the data
 * stream unless a communication error is being handled, then restarts communication and loads the
 * group's commands, data lists and type string from group data. It sends the pre-commands, runs
 * the mode chosen by the type, sends the post-commands and can record a test case. The static
 * AdpInterface flags ad_running and ad_terminated are shared with other code: the polling modes
 * run until ad_terminated becomes true. The outcome reaches the UI through onAdjustmentResult,
 * except when a retry takes over.
 */
package autocom.basic;

import autocom.adpinterface.AdpTools;
import autocom.adpinterface.OBDContainer;
import autocom.adpinterface.TestData;

import wow.basic.diagnosis.ResourceIdentifier;
import wow.basic.diagnosis.SerialDataList;

class AdpInterface$24 extends Thread {
	/**
	 * Owner whose communicator, group data, UI and adjustment log do all the work; this thread
	 * only drives the sequence.
	 */
	final AdpInterface adpInterface;
	/**
	 * When true, the stop of data communication before reconnecting is skipped.
	 */
	private final boolean comError;
	/**
	 * A value of 1 selects the A-group getters and the ADJUSTMENTS pre/post function; any other
	 * value selects the T-group getters and TEST.
	 */
	private final int protoType;
	/**
	 * Group index passed to every group data getter and written into the debug and adjustment log
	 * lines.
	 */
	private final int group;
	/**
	 * Passed unchanged to queryNextAdjustValue in the polling modes and to retryAdjustment on a
	 * retry.
	 */
	private final boolean reverse;

	/**
	 * Only stores the arguments; all communication happens in run() on this thread.
	 */
	AdpInterface$24(AdpInterface adpInterface, boolean comError, int protoType, int group, boolean reverse) {
		this.adpInterface = adpInterface;
		this.comError = comError;
		this.protoType = protoType;
		this.group = group;
		this.reverse = reverse;
	}

	@Override
	public void run() {
		// Result reported in finally: 11 when true, 12 when false; only the polling loops and the
		// obdAdjustment branches set it to true.
		boolean ret  = false;
		// Stays true unless a retry is handed off; finally uses it to decide whether to clean up
		// the UI and report a result.
		boolean done = true;
		// The outer try/finally makes the early return after a failed start and every caught
		// exception still pass through the reporting block below.
		try {

			try {
				if (!comError) {
					adpInterface.stopDataCommunication(4000,false);
				}

				// The dialog shown here is hidden on every path that reaches finally with done
				// still true, so a failure does not leave it on screen.
				adpInterface.getUi().showDialog(false, false, 50005,null, null, null,null, null,0,0);

				Thread.sleep(500);						

				// On a failed start the run ends here with ret false, so finally reports
				// onAdjustmentResult(12).
				if (!adpInterface.startCommunication(false, false)) {
					adpInterface.getUi().hideDialog();
					AdpInterface.ad_running = false;
					AdpInterface.ad_terminated = true;
				    return;
				}

				// Placeholders only; both branches below overwrite every one of these locals
				// before use.
				String valueType = "NA";
                String firstALine = "NA";						
				ResourceIdentifier aCmds = null; 
		        SerialDataList[] datalists = (SerialDataList[])null; 
		        String[] startCmds = (String[])null;
		        String[] endCmds = (String[])null;

		        int prePostFunction = 0;
	 			
				if (protoType == 1) {
					
					// Lower-casing lets a type such as "P1" match the lower-case comparisons
					// below.
					valueType	= adpInterface.getGroupData().getAGroupType(group).toLowerCase();
					firstALine	= adpInterface.getGroupData().getAGroupIdLine(group).sResource;
					aCmds		= adpInterface.getGroupData().getAGroupCmdsAll(group);
					datalists	= adpInterface.getGroupData().getAGroupDatalists(group);
					startCmds	= adpInterface.getGroupData().getAGroupPreCmds(group);
					endCmds		= adpInterface.getGroupData().getAGroupPostCmds(group);
                    // prePostFunction later selects which delays and maximum waits apply to the
                    // pre- and post-commands.
                    prePostFunction = adpInterface.acFunction.ADJUSTMENTS;
					
				} else  {
 					  			
					valueType	= adpInterface.getGroupData().getTGroupType(group).toLowerCase();
					firstALine  = adpInterface.getGroupData().getTGroupIdLine(group).sResource;
 					aCmds		= adpInterface.getGroupData().getTGroupCmdsAll(group);
 					datalists   = adpInterface.getGroupData().getTGroupDatalists(group);
 					startCmds   = adpInterface.getGroupData().getTGroupPreCmds(group);
     				endCmds     = adpInterface.getGroupData().getTGroupPostCmds(group);
     				prePostFunction = adpInterface.acFunction.TEST;
     					
				}
				
				// Registers the chosen function with the owner before any pre-command is sent.
				adpInterface.setPrePostFunction(prePostFunction,-1);

				adpInterface.getUi().debugMessage("adjustment: =======================================================================================");
				adpInterface.getUi().debugMessage("adjustment:    " + firstALine);						
				adpInterface.getUi().debugMessage("adjustment: type='" + valueType + "'");						
				
				// The value is empty; only the key carries the group and type for the adjustment
				// log.
				adpInterface.getAdjustmentLog().put("[ADJUSTMENT] [" + group + " / " + valueType + "]","");

				adpInterface.getUi().setUserInput(false);

				adpInterface.getUi().debugMessage("adjustment: start='" + group +"'");
				for (String s : startCmds)
					adpInterface.getUi().debugMessage("               " + s);

				// Waits and delays are looked up for this exact pre-command list under the chosen
				// function and passed with it in one call.
				int[] tWaits  = adpInterface.getPrePostMaxWaitAnswer(prePostFunction,startCmds);
				int[] tDelays = adpInterface.getPrePostDelays(prePostFunction,startCmds);
				adpInterface.getCommunicator().sendPreOrPostCmds(startCmds,tDelays,tWaits);

				// An empty or "p0" type polls values repeatedly until a query fails or other code
				// sets ad_terminated.
				if ("".equals(valueType) || ("p0".equals(valueType))) {
					// ad_terminated is reset before the loop; otherwise a value left over from an
					// earlier run would skip the loop at once.
					AdpInterface.ad_running = true;
					AdpInterface.ad_terminated = false;

					adpInterface.getUi().hideDialog();

					adpInterface.getUi().debugMessage("adjustment: read='" + group +"'");
					
					for (int i=0; i<datalists.length; i++)
						adpInterface.getUi().debugMessage("               " + datalists[i].cmd);

					adpInterface.getUi().setUserInput(false);

					// One container is reused for every query of the loop rather than built per
					// value.
					OBDContainer cObd = new OBDContainer(adpInterface.getCommunicator(),false);
					while (!AdpInterface.ad_terminated) {
						
						// A false return from the query ends the loop by setting the same flag
						// other code can set.
						if (!adpInterface.queryNextAdjustValue(cObd,datalists,reverse))
							AdpInterface.ad_terminated = true;

						// The 50 ms pause paces the queries; the "p1"/"p2" loop below has no such
						// pause.
						Thread.sleep(50);	 
					}
					
 				    AdpInterface.ad_running = false;
 				    ret = true;
 				    System.gc();
					
				} else if ("p1".equals(valueType) || ("p2".equals(valueType))) {
					
					adpInterface.getUi().hideDialog();	 
					
					AdpInterface.ad_running = true;
					AdpInterface.ad_terminated = false;	 						

					adpInterface.getUi().debugMessage("adjustment: read='" + group +"'");
					
					for (int i=0; i<datalists.length; i++)
						adpInterface.getUi().debugMessage("               " + datalists[i].cmd);

					adpInterface.getUi().setUserInput(false);

					// For example, with two pre-commands the first query gets 2 and every later
					// query gets -1.
					int preCmdCnt = startCmds.length;	 						
					OBDContainer cObd = new OBDContainer(adpInterface.getCommunicator(),false);
					while (!AdpInterface.ad_terminated) {
						
						if (!adpInterface.queryNextAdjustValue(cObd,datalists,reverse,preCmdCnt))
							AdpInterface.ad_terminated = true;

	 					// With no pre-commands preCmdCnt stays 0 on every call.
	 					if (startCmds.length>0)
							preCmdCnt = -1; // pre-commands only count for the first query
 				
					}
					
 				    AdpInterface.ad_running = false;
 				    ret = true;
 				    System.gc();
					
				} else {						

					// Every other type makes at most one obdAdjustment call. The call number is
					// the digits after "p", so "p4" gives 4 and "p927" gives 927.
					adpInterface.getUi().debugMessage("adjustment: read='" + group +"'");
					for (String s : aCmds.sResources)
						adpInterface.getUi().debugMessage("               " + s);

					if ("p3".equals(valueType)) { // p3 also sends the read-fault-code commands
						
						// "p3" passes the group commands combined with the read-fault-code
						// commands from group data; the other types pass only the group commands.
						String[] cmdsAll = AdpTools.concatArrays(aCmds.sResources,adpInterface.getGroupData().getReadFaultCodeCmdAll().sResources);
						ret = adpInterface.getCommunicator().obdAdjustment(3, cmdsAll);			

 					} else if ("p4".equals(valueType)) {
						
 						// Each branch sets ret from the single call. A type that matches no
 						// branch, such as "p76", makes no call, leaves ret false and still sends
 						// the end commands below.
 						ret = adpInterface.getCommunicator().obdAdjustment(4, aCmds.sResources);			

					} else
	 				if ("p5".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(5, aCmds.sResources);			

	 				} else
	 				if ("p6".equals(valueType)) {
	 				
	 					ret = adpInterface.getCommunicator().obdAdjustment(6, aCmds.sResources);			

	 				} else
	 				if ("p7".equals(valueType)) {
	 				
	 					ret = adpInterface.getCommunicator().obdAdjustment(7, aCmds.sResources);			

	 				} else
	 				if ("p8".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(8, aCmds.sResources);			

	 				} else
	 				if ("p9".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(9, aCmds.sResources);			

	 				} else
	 				if ("p10".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(10, aCmds.sResources);			

	 				} else
	 				if ("p11".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(11, aCmds.sResources);			

	 				} else
	 				if ("p12".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(12, aCmds.sResources);			

	 				} else
	 				if ("p13".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(13, aCmds.sResources);			

	 				} else
	 				if ("p14".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(14, aCmds.sResources);			

	 				} else
	 				if ("p15".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(15, aCmds.sResources);			

	 				} else
	 				if ("p16".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(16, aCmds.sResources);			
	 					
	 				} else
	 				if ("p17".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(17, aCmds.sResources);
	 					
	 				} else
	 				if ("p18".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(18, aCmds.sResources);			
	 					
					} else
	 				if ("p19".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(19, aCmds.sResources);			
	 					
	 				} else
	 				if ("p20".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(20, aCmds.sResources);			

	 				} else
	 				if ("p21".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(21, aCmds.sResources);			
	 					
	 				} else
	 				if ("p22".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(22, aCmds.sResources);			
	 					
	 				} else
	 				if ("p23".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(23, aCmds.sResources);			
	 					
					} else
	 				if ("p24".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(24, aCmds.sResources);			
	 					
	 				} else
						if ("p25".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(25, aCmds.sResources);			
	 					
	 				} else
					if ("p26".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(26, aCmds.sResources);			
					
	 				} else
					if ("p27".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(27, aCmds.sResources);			
	 					
	 				} else
					if ("p28".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(28, aCmds.sResources);			
	 					
					} else
	 				if ("p29".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(29, aCmds.sResources);			

					} else
	 				if ("p30".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(30, aCmds.sResources);			
	 					
	 				} else
	 				if ("p31".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(31, aCmds.sResources);			
	 					
	 				} else
					if ("p32".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(32, aCmds.sResources);			
	 					
	 				} else
	 				if ("p33".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(33, aCmds.sResources);			
	 					
	 				} else
	 				if ("p34".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(34, aCmds.sResources);			
	 					
	 				} else
	 				if ("p35".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(35, aCmds.sResources);			
	 					
					} else
	 				if ("p36".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(36, aCmds.sResources);			
	 					
	 				} else
	 				if ("p37".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(37, aCmds.sResources);			

					} else
	 				if ("p38".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(38, aCmds.sResources);			

	 				} else
	 				if ("p39".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(39, aCmds.sResources);			

					} else
					if ("p40".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(40, aCmds.sResources);			

	 				} else
	 				if ("p41".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(41, aCmds.sResources);			

	 				} else
	 				if ("p42".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(42, aCmds.sResources);			

	 				} else	
	 				if ("p43".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(43, aCmds.sResources);			

					} else	
	 				if ("p44".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(44, aCmds.sResources);			

					} else	
					if ("p45".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(45, aCmds.sResources);			
	 					
					} else
					if ("p46".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(46, aCmds.sResources);			
	 					
					} else
					if ("p47".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(47, aCmds.sResources);			
						
	 				} else
					if ("p48".equals(valueType)) {
					
						ret = adpInterface.getCommunicator().obdAdjustment(48, aCmds.sResources);			

					} else
	 				if ("p49".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(49, aCmds.sResources);			
	 					
	 				} else
	 				if ("p50".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(50, aCmds.sResources);			
	 					
	 				} else
	 				if ("p51".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(51, aCmds.sResources);			
	 					
	 				} else
	 				if ("p52".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(52, aCmds.sResources);			
	 					
	 				} else
	 				if ("p53".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(53, aCmds.sResources);			
	 					
	 				} else
	 				if ("p54".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(54, aCmds.sResources);			
	 					
	 				} else
	 				if ("p55".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(55, aCmds.sResources);			
	 					
 					} else
	 				if ("p56".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(56, aCmds.sResources);			
	 					
	 				} else
	 				if ("p57".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(57, aCmds.sResources);			
	 					
	 				} else
					if ("p58".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(58, aCmds.sResources);			
	 					
	 				} else
	 				if ("p59".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(59, aCmds.sResources);			
	 					
 					} else
	 				if ("p60".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(60, aCmds.sResources);			
	 					
	 				} else
	                   	if ("p61".equals(valueType)) {
							
	                   		ret = adpInterface.getCommunicator().obdAdjustment(61, aCmds.sResources);		

						} else
	                   	if ("p62".equals(valueType)) {
							
	                   		ret = adpInterface.getCommunicator().obdAdjustment(62, aCmds.sResources);		

						} else
					if ("p63".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(63, aCmds.sResources);			

					} else
						if ("p64".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(64, aCmds.sResources);			

					} else
	 				if ("p65".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(65, aCmds.sResources);			
	 					
 					} else
	 				if ("p66".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(66, aCmds.sResources);			
	 					
	 				} else
	 				if ("p66".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(66, aCmds.sResources);			
	 					
	 				} else
					if ("p67".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(67, aCmds.sResources);			
	 					
	 				} else
	 				if ("p68".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(68, aCmds.sResources);		
	 					
	 				} else
					if ("p69".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(69, aCmds.sResources);		
	 					
	 				} else
	 				if ("p70".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(70, aCmds.sResources);			
	 					
	 				} else
	 				if ("p71".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(71, aCmds.sResources);			
	 					
					} else
						if ("p72".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(72, aCmds.sResources);			
	 					
					} else
						if ("p73".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(73, aCmds.sResources);			
	 					
					} else
						if ("p74".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(74, aCmds.sResources);			
	 					
					} else
						if ("p75".equals(valueType)) {
	 					
	 					ret = adpInterface.getCommunicator().obdAdjustment(75, aCmds.sResources);			
	 					
	 				} else
	 				if ("p927".equals(valueType)) {
	 					
	 					// Last branch of the chain; a type outside the listed names falls through
	 					// here with no call.
	 					ret = adpInterface.getCommunicator().obdAdjustment(927, aCmds.sResources);			
	 					
					}

				}

				// Post-commands are sent after every mode, polling or single-call, using the same
				// pre/post function as the start commands.
				adpInterface.getUi().debugMessage("adjustment: end='" + group +"'");

				for (String s : endCmds)
					adpInterface.getUi().debugMessage("               " + s);

				tWaits = adpInterface.getPrePostMaxWaitAnswer(prePostFunction,endCmds);
				tDelays = adpInterface.getPrePostDelays(prePostFunction,endCmds);
				adpInterface.getCommunicator().sendPreOrPostCmds(endCmds, tDelays,tWaits);

				// Recording has its own try, so a failure here only prints a line and does not
				// turn a finished adjustment into a reported error.
				try {
					if (adpInterface.getCommunicator().getRecordTest()) {
						TestData td = adpInterface.getCommunicator().getTestData();
						td.protocolName = adpInterface.getGroupData().getProtocolName();
						// Holds the id line followed by every group command; for example, three
						// commands give length 4: first line, then commands 0 to 2.
						td.protocolLines = new String[aCmds.sResources.length + 1];
						td.protocolLines[0] = firstALine;
						for (int n=0; n< aCmds.sResources.length;n++)
							td.protocolLines[n+1] = aCmds.sResources[n];
						
						// For a type such as "p12", strToInt receives "12"; an empty type is
						// skipped by the length check.
						if (valueType.length() > 0 && valueType.substring(0,1).equalsIgnoreCase("p"))
							td.pFuncNr = AdpTools.strToInt(valueType.substring(1));

						// The stored result is the same ret that finally reports to the UI.
						td.pFuncResult = ret;
						adpInterface.getCommunicator().setTestData(td);
				}
				} catch (Exception ex) {
					
					System.out.println("CarInterface.obdAdjustment: Recording test case failed!");
				}						

			} catch (Exception ex) {
				// Communication errors may be retried; any other exception is reported through
				// setError and the run ends as failed.
				if (adpInterface.isComError(ex)) {	
					
					// A retry happens only if the current function allows it and neither a
					// termination nor an end of error handling has been requested.
					if (adpInterface.isRetryAllowed(adpInterface.acFunction.function)
							&& !AdpInterface.ad_terminated && !AdpInterface.terminateErrorHandling) {
					
						// Clearing done makes finally skip the UI reset and the result callback,
						// which would otherwise report a failure before the retry finishes.
						done = false;
						adpInterface.retryAdjustment(group,reverse,protoType,true);
						// the retry reports the result itself
						return;
						
					}
					
				} else
					adpInterface.setError("adjustment: error", ex, true);

			    // Reached for a non-communication error, or for a communication error whose retry
			    // was refused; either way the result reported is 12.
			    AdpInterface.ad_running = false;
			    ret = false;
		    
			}
		} finally {
			// Runs after success, failure, the early return on a failed start and exceptions, but
			// not after a handed-off retry.
			if (done) {
				// Clears the shared error-handling flag together with the running flag before the
				// result is reported.
				AdpInterface.isHandlingError = false;
				adpInterface.getUi().setUserInput(false);
				AdpInterface.ad_running = false;
				adpInterface.getUi().hideDialog();
				// Exactly one result callback per run: 11 when ret is true, 12 otherwise.
				if (ret)
					adpInterface.getUi().onAdjustmentResult(11);
				else
					adpInterface.getUi().onAdjustmentResult(12);
			}
		}
    }
}
