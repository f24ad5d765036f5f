/*
 * Supplies empty bodies for the federate-ambassador callbacks, so a concrete subclass only
 * overrides the ones it handles. Each method here does nothing, returns normally and throws none
 * of its declared exceptions. The throws clauses still let overriding methods report those errors.
 * No state is kept and no call order is enforced at this level.
 */
package edu;

import RTIcap.AttributeAcquisitionWasNotCancelled;
import RTIcap.AttributeAcquisitionWasNotRequested;
import RTIcap.AttributeAlreadyOwned;
import RTIcap.AttributeDivestitureWasNotRequested;
import RTIcap.AttributeNotKnown;
import RTIcap.AttributeNotOwned;
import RTIcap.AttributeHandleValuePair;
import RTIcap.AttributeNotPublished;
import RTIcap.CouldNotDiscover;
import RTIcap.CouldNotRestore;
import RTIcap.EnableTimeConstrainedWasNotPending;
import RTIcap.EnableTimeRegulationWasNotPending;
import RTIcap.EventNotKnown;
import RTIcap.EventRetractionHandle;
import RTIcap.FederateInternalError;
import RTIcap.FederateOwnsAttributes;
import RTIcap.FederationTimeAlreadyPassed;
import RTIcap.InteractionClassNotKnown;
import RTIcap.InteractionClassNotPublished;
import RTIcap.InteractionParameterNotKnown;
import RTIcap.InvalidFederationTime;
import RTIcap.ObjectClassNotKnown;
import RTIcap.ObjectClassNotPublished;
import RTIcap.ObjectNotKnown;
import RTIcap.ParameterHandleValuePair;
import RTIcap.Region;
import RTIcap.RegionNotKnown;
import RTIcap.SpecifiedLabelDoesNotExist;
import RTIcap.ThresholdSetHolder;
import RTIcap.TimeAdvanceWasNotInProgress;
import RTIcap.UnableToPerformSave;
import RTIcap._FederateAmbassadorImplBase;

public abstract class BaseFedAmb extends _FederateAmbassadorImplBase {

    /**
     * Synchronization-point callbacks ignore their label strings, so registration success or
     * failure and the announce and synchronized notices have no effect unless overridden.
     */
    public void synchronizationPointRegistrationSucceeded(String s) throws FederateInternalError {
    };

    public void synchronizationPointRegistrationFailed(String s) throws FederateInternalError {
    };

    public void announceSynchronizationPoint(String s, String t) throws FederateInternalError {
    };

    public void federationSynchronized(String s) throws FederateInternalError {
    };

    /**
     * Save callbacks do nothing; this body never throws UnableToPerformSave, so it reports no
     * inability to save and writes no state.
     */
    public void initiateFederateSave(String s) throws UnableToPerformSave, FederateInternalError {
    };

    public void federationSaved() throws FederateInternalError {
    };

    public void federationNotSaved() throws FederateInternalError {
    };

    /**
     * Restore callbacks ignore their label and short arguments; initiateFederateRestore never
     * throws SpecifiedLabelDoesNotExist or CouldNotRestore, and it loads no state.
     */
    public void requestFederationRestoreSucceeded(String s) throws FederateInternalError {
    };

    public void requestFederationRestoreFailed(String s) throws FederateInternalError {
    };

    public void federationRestoreBegun() throws FederateInternalError {
    };

    public void initiateFederateRestore(String s, short s1) throws SpecifiedLabelDoesNotExist,
        CouldNotRestore, FederateInternalError {
    };

    public void federationRestored() throws FederateInternalError {
    };

    public void federationNotRestored() throws FederateInternalError {
    };

    /**
     * Registration and interaction on/off controls for a class handle are ignored, so nothing is
     * started or stopped unless a subclass overrides these.
     */
    public void startRegistrationForObjectClass(short s) throws ObjectClassNotPublished,
        AttributeNotPublished, FederateInternalError {
    };

    public void stopRegistrationForObjectClass(short s) throws ObjectClassNotPublished,
        AttributeNotPublished, FederateInternalError {
    };

    public void turnInteractionsOn(short s) throws InteractionClassNotPublished,
        FederateInternalError {
    };

    public void turnInteractionsOff(short s) throws InteractionClassNotPublished,
        FederateInternalError {
    };

    /**
     * Update start/stop requests pass a class handle and an attribute-handle array; neither is
     * read, so a null or empty array is harmless here.
     */
    public void startUpdates(short c, short[] s) throws ObjectClassNotPublished,
        AttributeNotPublished, FederateInternalError {
    };

    public void stopUpdates(short c, short[] s) throws ObjectClassNotPublished,
        AttributeNotPublished, FederateInternalError {
    };

    /**
     * Incoming interactions, with or without a time value, are dropped: the parameter pairs, time,
     * tag string and retraction handle are all left unread.
     */
    public void receiveInteractionWithTime(short c, ParameterHandleValuePair[] p, double dt, String
        s, EventRetractionHandle e) throws InteractionClassNotKnown,
            InteractionParameterNotKnown, InvalidFederationTime,
            FederateInternalError {
    };

    public void receiveInteraction(short c, ParameterHandleValuePair[] p, String s) throws
        InteractionClassNotKnown, InteractionParameterNotKnown, FederateInternalError {
    };

    /**
     * Scope changes are ignored; the object handle and attribute array are not checked, so unknown
     * handles raise no ObjectNotKnown.
     */
    public void attributesInScope(int c, short[] s) throws ObjectNotKnown, AttributeNotKnown,
        FederateInternalError {
    };

    public void attributesOutOfScope(int i, short[] s) throws ObjectNotKnown, AttributeNotKnown,
        FederateInternalError {
    };

    /**
     * Ownership callbacks from here through attributeIsOwnedByRTI only receive notices; none
     * changes an ownership record, since none is kept.
     */
    public void requestAttributeOwnershipAssumption(int i, short[] s, String str) throws ObjectNotKnown,
        AttributeNotKnown, AttributeAlreadyOwned, AttributeNotPublished,
        FederateInternalError {
    };

    public void attributeOwnershipDivestitureNotification(int i, short[] s) throws ObjectNotKnown,
        AttributeNotKnown, AttributeNotOwned,
        AttributeDivestitureWasNotRequested,
        FederateInternalError {
    };

    public void attributeOwnershipAcquisitionNotification(int i, short[] s) throws ObjectNotKnown,
        AttributeNotKnown, AttributeAcquisitionWasNotRequested,
        AttributeAlreadyOwned, AttributeNotPublished,
        FederateInternalError {
    };

    public void attributeOwnershipUnavailable(int i, short[] s) throws
        ObjectNotKnown, AttributeNotKnown, AttributeAlreadyOwned,
        AttributeAcquisitionWasNotRequested, FederateInternalError {
    };

    public void requestAttributeOwnershipRelease(int i, short[] s, String msg) throws
        ObjectNotKnown, AttributeNotKnown, AttributeNotOwned,
        FederateInternalError {
    };

    public void confirmAttributeOwnershipAcquisitionCancellation(int i, short[] s) throws
        ObjectNotKnown, AttributeNotKnown, AttributeAlreadyOwned,
        AttributeAcquisitionWasNotCancelled,
        FederateInternalError {
    };

    public void informAttributeOwnership(int i, short s1, short s2) throws
        ObjectNotKnown, AttributeNotKnown, FederateInternalError {
    };

    public void attributeIsNotOwned(int i, short s) throws ObjectNotKnown,
        AttributeNotKnown, FederateInternalError {
    };

    public void attributeIsOwnedByRTI(int i, short s) throws ObjectNotKnown,
        AttributeNotKnown, FederateInternalError {
    };

    /**
     * A retraction request is ignored, so no already processed event is undone.
     */
    public void requestRetraction(EventRetractionHandle e) throws
        EventNotKnown, FederateInternalError {
    };

    /**
     * The region and threshold holder are left untouched, so the holder keeps whatever value it
     * had on entry.
     */
    public void changeThresholds(Region r, ThresholdSetHolder s) throws
        RegionNotKnown, FederateInternalError {
    };

    /**
     * Discovered objects are not recorded; a subclass that wants local copies must override this
     * and the reflect callbacks.
     */
    public void discoverObjectInstance(int i, short c) throws CouldNotDiscover,
        ObjectClassNotKnown, InvalidFederationTime, FederateInternalError {
    };

    /**
     * Attribute reflections are discarded, whether or not they carry a time value.
     */
    public void reflectAttributeValuesWithTime(int i, AttributeHandleValuePair[] a, double dt,
        String s, EventRetractionHandle e) throws ObjectNotKnown, AttributeNotKnown,
            FederateOwnsAttributes, InvalidFederationTime, FederateInternalError {
    };

    public void reflectAttributeValues(int i, AttributeHandleValuePair[] a, String s) throws
        ObjectNotKnown, AttributeNotKnown, FederateOwnsAttributes, FederateInternalError {
    };

    /**
     * Requests to provide values or turn instance updates on or off send nothing back.
     */
    public void provideAttributeValueUpdate(int i, short[] s) throws ObjectNotKnown,
        AttributeNotKnown, AttributeNotOwned, FederateInternalError {
    };

    public void turnUpdatesOnForObjectInstance(int i, short[] s) throws ObjectNotKnown,
        AttributeNotOwned, FederateInternalError {
    };

    public void turnUpdatesOffForObjectInstance(int i, short[] s) throws ObjectNotKnown,
        AttributeNotOwned, FederateInternalError {
    };

    /**
     * Time callbacks ignore the enabled or granted time, so no local clock advances unless
     * overridden.
     */
    public void timeRegulationEnabled(double t) throws InvalidFederationTime,
        EnableTimeRegulationWasNotPending, FederateInternalError {
    };

    public void timeConstrainedEnabled(double t) throws InvalidFederationTime,
        EnableTimeConstrainedWasNotPending, FederateInternalError {
    };

    public void timeAdvanceGrant(double t) throws InvalidFederationTime,
        TimeAdvanceWasNotInProgress, FederationTimeAlreadyPassed, FederateInternalError {
    };
}
