/*
 * Tracks which federates subscribe to and publish one parameter, each table keyed by federate
 * handle and holding its FederateAmbassador. broadcast delivers the parameter from a registered
 * publisher to the other subscribers.
 */
package priritia;

import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.InteractionClassNotKnown;
import RTIcap.InteractionParameterNotKnown;
import RTIcap.ParameterHandleValuePair;

import java.util.Enumeration;
import java.util.Hashtable;

public class ParameterWatcher implements RTIDebug
{
	ParameterInfo father;
	Hashtable subscribers, publishers;

	public ParameterWatcher(ParameterInfo p)
	 {
		subscribers = new Hashtable();
		publishers = new Hashtable();
	 	father = p;
	}
	
	public void subscribe(FederateAmbassador fed, short theFederate)
	{
		// Subscribing again with the same handle replaces the stored ambassador.
		subscribers.put(new Short(theFederate), fed);
	}
	
	public void unsubscribe(short theFederate)
	{
		subscribers.remove(new Short(theFederate));
	}
	
	public void publish(short theFederate)
	{
		Enumeration e = subscribers.keys();
		while(e.hasMoreElements())
		{
			Short fhandle = (Short) e.nextElement();
			FederateAmbassador fedamb = (FederateAmbassador) subscribers.get(fhandle);
			if(fedamb != null)
			{
				if(fhandle.shortValue() != theFederate)
				{
				}
			}
		}
	}
	
	public void register_publisher(FederateAmbassador fed, short theFederate)
	{
		// Only the first registration for a handle is kept; later ones leave the stored ambassador
		// unchanged.
		if( publishers.get(new Short(theFederate)) == null)
		{
			publishers.put(new Short(theFederate), fed);
		} 
	}
	
	public void deregister_publisher(short theFederate)
	{
		if( publishers.get(new Short(theFederate)) != null)
		{
			publishers.remove(new Short(theFederate));
		}
	}
	
	/**
	 * Does nothing unless the sender is a registered publisher. Otherwise it wraps the value in a
	 * one-element array and calls receiveInteraction on every subscriber except the sender.
	 * Exceptions from one subscriber are swallowed so the rest are still reached.
	 */
	public void broadcast(ParameterHandleValuePair param, double endTime, String theTag, FederateAmbassador fed, short theFederate)
	{
		if( publishers.get(new Short(theFederate)) == null)
		{
			return;
		}

		ParameterHandleValuePair[] params = new ParameterHandleValuePair[1];
		params[0] = param;
		
		Enumeration e = subscribers.keys();
		while(e.hasMoreElements())
		{
			Short fhandle = (Short) e.nextElement();
			FederateAmbassador fedamb = (FederateAmbassador) subscribers.get(fhandle);
			if(fedamb != null)
			{
				if(fhandle.shortValue() != theFederate)
				{
					try
					{
						// Relies on father.interaction having been set by
						// ParameterNaming.addParameter.
						fedamb.receiveInteraction( father.interaction.getId(), params, theTag); 
					}
					catch(InteractionParameterNotKnown pint){}
					catch(FederateInternalError fint){}
					catch(InteractionClassNotKnown cint){}
				}
			}
		}
	}
	
}
