/*
 * Holds one interaction parameter's handle, name, transport type and order type. It also owns a
 * ParameterWatcher built with a back reference to it, which keeps the parameter's subscribers and
 * publishers.
 */
package priritia;

import RTIcap.OrderType;
import RTIcap.TransportType;

public class ParameterInfo implements RTIDebug
{
	short theHandle;
	String theName;
	TransportType trans;
	OrderType order;
	ParameterWatcher paramWatcher;
	/**
	 * Not set by the constructor; ParameterNaming.addParameter assigns it right after creating the
	 * object.
	 */
	InteractionRecord interaction; // the interaction class the parameter belongs to
	
	public ParameterInfo(short pId, String pName, TransportType t, OrderType o)
	{
		theHandle = pId;
		theName = pName;
		trans = t;
		order = o;
		paramWatcher = new ParameterWatcher(this);
	}
	
	public ParameterWatcher getParameterWatcher()
	{
		return paramWatcher;
	}
	
	public short getHandle()
	{
		return theHandle;
	}
	
	public String getName()
	{
		return theName;
	}
	
	public TransportType getTransportType()
	{
		return trans;
	}
	
	public OrderType getOrderType()
	{
		return order;
	}
	
	public void setTransportType(TransportType t)
	{
		trans=t;
	}
	
	public void setOrderType(OrderType o)
	{
		order = o;
	}
}
