/*
 * Listens for update events and forwards the attributes of a publishable RTIObject to the RTI
 * ambassador as an attribute update. updateOccurred asks the object for its attributes with change
 * detection off and sends only when the list is non-empty and the object holds an instance id; a
 * failed send is reported through ErrorReport instead of being thrown to the event source.
 */
package edu.lornevex;

import RTIcap.AttributeHandleValuePair;
import RTIcap.AttributeNotDefined;
import RTIcap.AttributeNotOwned;
import RTIcap.FederateNotExecutionMember;
import RTIcap.ObjectNotKnown;
import RTIcap.RTIambassador;
import RTIcap.RTIambassador1;
import RTIcap.RTIinternalError;
import RTIcap.RestoreInProgress;
import RTIcap.SaveInProgress;

import edu.UpdateEvent;
import edu.UpdateListener;
import edu.util.ErrorReport;

public class NWRTI implements UpdateListener {
    RTIambassador rtiAmb;

    public NWRTI(RTIambassador rtiamb) {
        rtiAmb = rtiamb;
    }

    public void updateOccurred(UpdateEvent e) {
        System.out.println(" NWRTI.updateOccurred() ");
        if (e.getSource() instanceof RTIObject && rtiAmb != null) {
            RTIObject o = (RTIObject) e.getSource();
            if (o.isPublishable()) {

                // The false flag is passed on to the subclass's getAttributes, which decides what
                // that flag selects.
                AttributeHandleValuePair[] updatedAttribs = o
                        .getUpdatedAttributes(false);
                // -1 is RTIObject's initial instance id, so objects never given one are skipped.
                if (updatedAttribs != null && updatedAttribs.length > 0
                        && o.getInstanceRTIid() > -1) {

                    try {
                        ((RTIambassador1) rtiAmb).updateAttributeValues(o
                                .getInstanceRTIid(), updatedAttribs, "");
                    } catch (ObjectNotKnown | AttributeNotDefined
                            | AttributeNotOwned | FederateNotExecutionMember
                            | SaveInProgress | RestoreInProgress
                            | RTIinternalError e1) {
                        ErrorReport.displayErrorMessage("update of "
                                + o.getInstanceRTIid() + " not sent: " + e1);
                    }

                }
            }
        } else {
            System.out.println(" NWRTI is not RTIObject "
                    + e.getSource().toString());
        }
    }

}
