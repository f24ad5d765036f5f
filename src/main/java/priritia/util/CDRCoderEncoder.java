package priritia.util;

/**
 * CORBA CDR encoding of a long (Java int): four octets, most significant first (big-endian).
 */
public class CDRCoderEncoder
{
	public static byte[] toByte(int value)
	{
		byte[] b = new byte[4];
		b[0] = (byte)(value >>> 24);
		b[1] = (byte)(value >>> 16);
		b[2] = (byte)(value >>> 8);
		b[3] = (byte) value;
		return b;
	}

	/**
	 * Reads the int from the first four octets; a shorter array is not a CDR long.
	 */
	public static int extractInt(byte[] b)
	{
		if (b == null || b.length < 4)
			throw new IllegalArgumentException("CDR long needs 4 octets");
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16)
			| ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}
}
