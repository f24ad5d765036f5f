/*
 * Broadcasts update events to registered listeners through the generic message broadcaster, using
 * the fixed method name updateOccurred. The constructor passes a normal thread priority and 3 to
 * the superclass, then starts it. fireUpdate does nothing beyond logging when no listener is
 * registered.
 */
package edu;

import edu.garlator.GenericMessage;
import edu.garlator.GenericMessageBroadcaster;
import edu.util.ErrorReport;

public class UpdateBroadcaster  extends GenericMessageBroadcaster{

    public UpdateBroadcaster(){
        super( Thread.NORM_PRIORITY, 3);
         start();
    }

    public void addUpdateListener(UpdateListener l){
        addListener(l);
    }
    public void removeUpdateListener(UpdateListener l) {
        removeListener(l);
    }
    protected void fireUpdate(Object src) {
        if(getNumberOfListeners()>0){
            UpdateEvent e = new UpdateEvent(src);
             System.out.println("broadcasting updateOccurred");
            try{

                // The message takes its target type and object from the first listener. An
                // IllegalArgumentException from the broadcast is shown through ErrorReport instead
                // of propagating.
                broadcastGenericMessage(new GenericMessage(getFirstListener().getClass(),getFirstListener(), "updateOccurred", new Object[] {e}));
            }catch(IllegalArgumentException ex){
                ErrorReport.displayErrorMessage(ex.getMessage());
            }
        }else{
             System.out.println("No-one listenning");
        }
    }

    protected void fireUpdate() {
         fireUpdate(this);
    }
}
