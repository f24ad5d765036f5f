/*
 * Debug switches held as compile-time constants that each implementing class inherits.
 */
package priritia;

interface RTIDebug
{ 
	static final boolean DEBUG = false;	
	static final boolean DEBUG_T = false;
	static final boolean DEBUG_TIME = false;
	static final boolean DEBUG_TICK = false;
	static final boolean DEBUG1 = true;
}
