/*
 * Serves time management for one federation execution. Each call first looks the federate up with
 * getJoinedFederateInfo, then hands the work to that federate's FederateInfo. Enabling or
 * disabling regulation or the constrained state also updates the execution's regulating or
 * constrained list. That update runs after the FederateInfo has changed, so a throw from the
 * FederateInfo leaves the lists untouched. LBTS is the one query the execution itself computes.
 * Tick reaches here from RTIAmb.tick with the caller's handle.
 */
package priritia;

import RTIcap.AsynchronousDeliveryAlreadyDisabled;
import RTIcap.AsynchronousDeliveryAlreadyEnabled;
import RTIcap.FederateNotExecutionMember;
import RTIcap.FederationTimeAlreadyPassed;
import RTIcap.InvalidFederationTime;
import RTIcap.RTIinternalError;
import RTIcap.TimeAdvanceAlreadyInProgress;
import RTIcap._Boolean;

import npacrti._TimeManagerInterfaceImplBase;

/**
 * Time management of one federation execution. The time logic sits in each federate's
 * FederateInfo; this servant finds the federate and keeps the execution's regulating and
 * constrained lists in step with it.
 */
public class TimeManager extends _TimeManagerInterfaceImplBase implements RTIDebug
{
    /**
     * The execution whose federates, lists and LBTS calculation this manager uses. It is fixed at
     * construction.
     */
    FederationExecution fedEx;

    public TimeManager(FederationExecution fedEx)
    {
        this.fedEx = fedEx;
    }

    public void enableTimeRegulation(double theFederateTime, double theLookahead, short theFederate)
        throws FederateNotExecutionMember, RTIinternalError
    {
        FederateInfo fi = fedEx.getJoinedFederateInfo(theFederate);
        // The new time and lookahead go to the FederateInfo before the federate is listed. The
        // list therefore holds the same FederateInfo object, already set up.
        fi.setTimeRegulation(theFederateTime, theLookahead);
        fedEx.addTimeRegulatingList(theFederate, fi);
    }

    public void disableTimeRegulation(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate).resetTimeRegulation();
        // Reset happens before removal. If the reset throws, the federate stays in the regulating
        // list.
        fedEx.removeTimeRegulatingList(theFederate);
    }

    public void enableTimeConstrained(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        FederateInfo fi = fedEx.getJoinedFederateInfo(theFederate);
        fi.setTimeConstrained();
        // The same FederateInfo instance goes into the constrained list, so later changes to it
        // are seen through the list too.
        fedEx.addTimeConstrainedList(theFederate, fi);
    }

    public void disableTimeConstrained(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate).resetTimeConstrained();
        // Mirrors enableTimeConstrained in reverse order: the state is cleared first, then the
        // list entry is removed.
        fedEx.removeTimeConstrainedList(theFederate);
    }

    public void timeAdvanceRequest(double theTime, short theFederate)
        throws TimeAdvanceAlreadyInProgress, FederationTimeAlreadyPassed, InvalidFederationTime,
               FederateNotExecutionMember, RTIinternalError
    {
        // Routes the request only. Checks such as an advance already in progress or a time already
        // passed are left to FederateInfo.advanceTime.
        fedEx.getJoinedFederateInfo(theFederate).advanceTime(theTime);
    }

    public void nextEventRequest(double theTime, short theFederate)
        throws TimeAdvanceAlreadyInProgress, FederationTimeAlreadyPassed, InvalidFederationTime,
               FederateNotExecutionMember, RTIinternalError
    {
        // Same routing as timeAdvanceRequest, but through advanceTimeToNextEvent.
        fedEx.getJoinedFederateInfo(theFederate).advanceTimeToNextEvent(theTime);
    }

    public void enableAsynchronousDelivery(short theFederate)
        throws AsynchronousDeliveryAlreadyEnabled, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate).setAsynchronousDelivery();
    }

    public void disableAsynchronousDelivery(short theFederate)
        throws AsynchronousDeliveryAlreadyDisabled, FederateNotExecutionMember, RTIinternalError
    {
        fedEx.getJoinedFederateInfo(theFederate).resetAsynchronousDelivery();
    }

    public double queryLBTS(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        // Computed by the execution rather than by the FederateInfo, with the asking federate's
        // FederateInfo passed in beside its handle.
        return fedEx.calculateLBTS(theFederate, fedEx.getJoinedFederateInfo(theFederate));
    }

    public double queryFederateTime(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        return fedEx.getJoinedFederateInfo(theFederate).getFederateTime();
    }

    public double queryMinNextEventTime(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        return fedEx.getJoinedFederateInfo(theFederate).minimumTSOOfNextEvent();
    }

    public void modifyLookahead(double theLookahead, short theFederate)
        throws FederateNotExecutionMember, RTIinternalError
    {
        // Only the FederateInfo is changed. The lists keep that object, so they see the new
        // lookahead without any list update.
        fedEx.getJoinedFederateInfo(theFederate).setLookahead(theLookahead);
    }

    public double queryLookahead(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        return fedEx.getJoinedFederateInfo(theFederate).getFederateLookahead();
    }

    /**
     * Delivers the federate's receive-order events; RTI_TRUE when at least one was delivered.
     */
    public _Boolean tick(short theFederate) throws FederateNotExecutionMember, RTIinternalError
    {
        // The result is passed straight back to RTIAmb.tick and on to the federate's tick loop.
        return fedEx.getJoinedFederateInfo(theFederate).tick();
    }
}
