/*
 * Runs queued RTIMessage objects one at a time, oldest first, on a background thread that starts
 * as soon as the dispatcher is constructed.
 */
package priritia;

import java.util.Vector;

public class RTIMsgDispatcher extends Thread
{
    Vector msgVect=new Vector();
    Object msgVectLock=new Object();

    public RTIMsgDispatcher()
    {
        setPriority(Thread.NORM_PRIORITY-1);
        start();
    }

    /**
     * run holds this object's monitor except while inside wait(), so addRTIMsg can enter only when
     * the thread is waiting on an empty queue, and its notify then wakes it.
     */
    public synchronized void run()
    {
        try
        {
            while(true)
            {
                if(msgVect.size()==0)
                {
                    // wait for addRTIMsg, then check the queue again
                    wait();
                    continue;
                }
                RTIMessage msg=null;
                synchronized(msgVectLock)
                {
                    msg=(RTIMessage)msgVect.elementAt(0);
                    msgVect.removeElementAt(0);
                }
                if(msg!=null)
                {
                    try
                    {
                        // Exceptions from one message are swallowed so that a failing message does
                        // not end the loop and later messages still run.
                        msg.execute();
                    }
                    catch(Exception e)
                    {
                        // eat the exception
                    }
                    msg=null;
                }
            }
        }
        catch(InterruptedException e)
        {
            // done
        }
    }

    public synchronized void addRTIMsg(RTIMessage rtimsg)
    {
        synchronized(msgVectLock)
        {
            msgVect.addElement(rtimsg);
        }
        notify();
    }
}
