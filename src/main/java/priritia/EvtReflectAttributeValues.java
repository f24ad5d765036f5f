package priritia;

import RTIcap.AttributeHandleValuePair;
import RTIcap.AttributeNotKnown;
import RTIcap.EventRetractionHandle;
import RTIcap.FederateAmbassador;
import RTIcap.FederateInternalError;
import RTIcap.FederateOwnsAttributes;
import RTIcap.InvalidFederationTime;
import RTIcap.ObjectNotKnown;

import org.omg.CORBA.SystemException;

/**
 * this class is to queue a reflectAttributeValues event
 */
public class EvtReflectAttributeValues implements RTIEvent,RTIDebug{
	/** the object ID */
	int ObjectID;
	/** vector of attributes to be updates */
	AttributeHandleValuePair[] attribs;
	/** time stamp of the event */
	double timeStamp;
	/** tag */
	String tag;
	/** event retract handle */
	EventRetractionHandle evtRetract;
/****************************PUBLIC METHODS**********************************************/

	/**
	 * Event constructor.
	 * @param	oID			id of the object that has to be updated
	 * @param	a 			attributes to be updated
	 * @param 	t 			tag
	 */
	public EvtReflectAttributeValues(int oID, AttributeHandleValuePair[] a, String t)
	{

		this.ObjectID = oID;
		// A timestamp of -1 marks the event as untimed, so execute() delivers it without time and
		// without a retraction handle.
		this.timeStamp = -1;	
		this.evtRetract = null;			
		this.attribs = a;		
		this.tag = t;
	}
	/**
	 * Event constructor.
	 * @param	oID			id of the object that has to be updated
	 * @param	a 			attributes to be updated
	 * @param 	t 			tag
	 * @param	er 			event retraction handle
	 * @param 	ts 			timestamp
	 */
	public EvtReflectAttributeValues(int oID, AttributeHandleValuePair[] a, String t,EventRetractionHandle er, double ts)
	{
		this.ObjectID = oID;
		this.timeStamp = ts;	
		this.evtRetract = er;		
		this.attribs = a;		
		this.tag = t;

	}
	/** 
	 * Returns event's timestamp.
	 * @return double timestamp
	 */
	public double getTimeStamp()
	{
		return timeStamp;
	}
	/** 
	 * Execute the event, reflecting the attribute values on the ambassador,
	 * with time when the timestamp is not negative. Errors are ignored.
	 */
	public void execute(FederateAmbassador theAmbassador)
	{
		try {
			// Any timestamp from 0 on takes the timed path; the -1 of an untimed event does not.
			if (timeStamp>=0)
				theAmbassador.reflectAttributeValuesWithTime(ObjectID,attribs,timeStamp,tag,evtRetract);
			else
				theAmbassador.reflectAttributeValues(ObjectID,attribs,tag);
		} catch (ObjectNotKnown e) {
		} catch (AttributeNotKnown e) {
		} catch (FederateInternalError e) {
		} catch (InvalidFederationTime e) {
		} catch (FederateOwnsAttributes e) {
		} catch (SystemException x) {
		}
	}
	/**
	 * Returns a string with the information about event
	 * @return String with info
	 */
	public String toString()
	{

			String s = new String(" reflectAttributeValuesWithTime oId :"+ObjectID);
			// attribs must not be null. An empty array prints only the object id.
			if (attribs.length>0 )
			{
				s = s +" a : ";
				for (int j=0;j<attribs.length;j++)
					s = s + ","+attribs[j].handle+" "+toHexStr(attribs[j].value) ;
				return s;
			} else
			return s;
		}
	/**
	 * Convert bytes to hex string
	 * @param	b	bytes 
	 * @return String with hex representation
	 */
	final String toHexStr(byte[] b)
	{
		String s=new String();
		byte h,l;
		char[] ch=new char[2];
		for(int i=0;i<b.length;i++)
		{	
			// The mask after the shift keeps negative bytes in 0..15. For example, byte -85 (0xAB)
			// gives h = 10 and l = 11, which print as "ab".
			h = (byte)((b[i] >> 4) & 0x0f);
			l = (byte)(b[i] & 0x0f);
			if (h<10) ch[0] = (char)(h+'0');
				else ch[0] = (char)(h-10+'a');
			if (l<10) ch[1] = (char)(l+'0');
				else ch[1] = (char)(l-10+'a');
			// Each byte adds exactly two lowercase hex digits, so the result is twice the array
			// length. An empty array gives an empty result.
			s+=new String(ch);		
		}
		return s;
	}
}
