package com.telranex.common;

import java.math.BigDecimal;

public class StringUtil {

	/**
	 * Makes a String into a byte [] with a C style "\0" terminated String.
	 * 
	 * @param s
	 *            The String to be converted.
	 * @return byte array of the String.
	 */
	public static byte[] javaToCString(String s) {

		if (s == null) {
			return null;
		}

		byte[] inBytes = s.getBytes();
		byte[] outBytes = new byte[inBytes.length + 1];

		// step 1 copy string into byte array
		System.arraycopy(inBytes, 0, outBytes, 0, inBytes.length);

		// terminating 0 is automatically set
		// all elements automatically zeroed out by JRE.
		return outBytes;
	}

	/**
	 * Packs the Strings into one byte array of fixed 128 byte slots, one slot
	 * per String, each padded with zeros.
	 */
	public static byte[] javaArrayToCString(String[] s) {

		if (s == null) {
			return null;
		}

		// Each String gets a 128-byte slot at offset 128 * i; only Strings of 127 bytes or fewer
		// keep a zero terminator. A null element throws NullPointerException.
		byte[] finalArray = new byte[128 * s.length];

		int i = 0;
		for (String str : s) {
			// getBytes uses the platform default charset, so bytes can outnumber chars.
			byte[] temp = str.getBytes();
			System.arraycopy(temp, 0, finalArray, 128 * i, temp.length);
			i++;
		}
		return finalArray;
	}

	/**
	 * Creates a byte [] holding the first count bytes of the input.
	 * Useful for reading in a fixed size buffer, but only using part of it.
	 * 
	 * @param in
	 *            The byte array to create the new byte array of size count
	 *            from.
	 * @param count
	 *            The quantity of bytes to read from the input.
	 * @return The byte array created.
	 */
	public static byte[] createByteArrayByCount(byte[] in, int count) {

		// count must lie between 0 and in.length, or creation or copy throws.
		byte[] b = new byte[count];
		System.arraycopy(in, 0, b, 0, count);

		return b;
	}

	/**
	 * Creates one byte array from four (4) byte arrays along with the correct
	 * offsets based on the counts given. Correctly inserts a line separator
	 * to separate the values.
	 * 
	 * @param in
	 *            The fully filled byte array to create the new byte array of
	 *            from.
	 * @param in1
	 *            The fully filled byte array to create the new byte array of
	 *            from.
	 * @param in2
	 *            The fully filled byte array to create the new byte array of
	 *            from.
	 * @param in3
	 *            The fully filled byte array to create the new byte array of
	 *            from.
	 * @param count1
	 *            The quantity of bytes to read from the first input.
	 * @param count2
	 *            The quantity of bytes to read from the second input.
	 * @return The combined byte array created.
	 */
	public static byte[] createCombinedByteArrayByCount(byte[] in, byte[] in1,
			byte[] in2, byte[] in3, int count1, int count2) {

		String newline = System.getProperty("line.separator");

		// Layout is in, newline, count1 bytes of in2, newline, in1, newline, count2 bytes of in3;
		// the last 3 bytes stay zero. With "\n", in=4, in1=2, count1=5, count2=3 gives 20 bytes.
		byte[] b = new byte[in.length + in1.length + count1 + count2
				+ newline.length() + newline.length() + newline.length() + 3];

		int initPos = 0;

		System.arraycopy(in, 0, b, initPos, in.length);
		initPos = in.length;

		// Copying newline.length() bytes assumes one byte per separator char, as holds for "\n"
		// and "\r\n".
		System.arraycopy(newline.getBytes(), 0, b, initPos, newline.length());
		initPos += newline.length();

		System.arraycopy(in2, 0, b, initPos, count1);
		initPos += count1;

		System.arraycopy(newline.getBytes(), 0, b, initPos, newline.length());
		initPos += newline.length();

		System.arraycopy(in1, 0, b, initPos, in1.length);
		initPos += in1.length;

		System.arraycopy(newline.getBytes(), 0, b, initPos, newline.length());
		initPos += newline.length();

		System.arraycopy(in3, 0, b, initPos, count2);

		return b;
	}

	/**
	 * Replaces null characters in a byte array with spaces and returns the
	 * resultant in a String format. It is useful to get an output String in
	 * Java that makes visual sense, i.e. a whole screen full or a SMART page
	 * print show.
	 * 
	 * @param in
	 *            The byte array to replace nulls.
	 * @return The String created.
	 */
	public static String cleanStringWithNoNulls(byte[] in) {
		int i;
		// Rewrites the caller's array in place.
		for (i = 0; i < in.length; i++) {
			if (in[i] == 0) {
				in[i] = (byte) ' ';
			}
		}
		return new String(in);
	}

	/**
	 * Returns the string created when converting a C-Style null terminated
	 * String to a Java String.
	 * 
	 * @param s
	 *            the String to be converted.
	 * @return the Java String.
	 */
	public static String cStringToJava(byte[] s) {

		if (s == null) {
			return null;
		}

		int nulIndex;

		// step 1 find \0 in s
		nulIndex = findNul(s);

		// no terminator: use the whole array
		if (nulIndex < 0) {
			nulIndex = s.length;
		}

		byte[] b = new byte[nulIndex];

		// copy everything BEFORE null
		System.arraycopy(s, 0, b, 0, nulIndex);

		return new String(b);
	}

	/**
	 * Finds the '\0' (NUL) character in a byte array.
	 * 
	 * @param s
	 *            the byte array to search.
	 * @return index of searched for char or -1 if none.
	 */
	private static int findNul(byte[] s) {
		int i;
		for (i = 0; i < s.length; i++) {
			if (s[i] == 0) {
				return i;
			}
		}
		return -1;
	}

	public static long calculateCapacityInSectors(int GB, int sectorsize) {

		BigDecimal bigdec = new BigDecimal(GB);
		BigDecimal multiply = new BigDecimal(2).pow(30);

		bigdec = bigdec.multiply(multiply);
		// Exact division: a non-terminating quotient, as with a sectorsize of 0 or 3, throws
		// ArithmeticException. 1 GB at 512-byte sectors gives 2097152.
		bigdec = bigdec.divide(new BigDecimal(sectorsize));

		return bigdec.longValue();

	}

	public static String driveSizeInGB(long sectors, int sectorsize) {

		BigDecimal bigdec = new BigDecimal(sectors);
		BigDecimal multiply = new BigDecimal(2).pow(30);

		// Dividing by a power of two always terminates; toBigInteger then truncates, so 3145728
		// sectors of 512 bytes yields "1".
		bigdec = bigdec.divide(multiply);
		bigdec = bigdec.multiply(new BigDecimal(sectorsize));

		return "" + bigdec.toBigInteger();

	}
}
