/*
 * A queued callback that runs itself against a federate ambassador and reports a timestamp.
 */
package priritia;

import RTIcap.FederateAmbassador;

public interface RTIEvent
{
	public void execute(FederateAmbassador fedamb);
	public double getTimeStamp();
	public String toString();
}
