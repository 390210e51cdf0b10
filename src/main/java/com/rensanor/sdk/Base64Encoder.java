package com.rensanor.sdk;

import java.io.IOException;

/**
 * Standard Base64 with the alphabet A-Z, a-z, 0-9, '+', '/' and '=' padding, without line breaks.
 */
public final class Base64Encoder {

    private static final char ALPHABET[];
    private static final byte DECODE_TABLE[];
    static {
        ALPHABET = new char[64];
        int i = 0;
        char j;
        for(j = 'A'; j <= 'Z'; j++)
            ALPHABET[i++] = j;

        for(j = 'a'; j <= 'z'; j++)
            ALPHABET[i++] = j;

        for(j = '0'; j <= '9'; j++)
            ALPHABET[i++] = j;

        ALPHABET[i++] = '+';
        ALPHABET[i++] = '/';
        // Maps an ASCII code to its 6-bit value; codes outside the alphabet stay -1.
        DECODE_TABLE = new byte[128];
        for(int k = 0; k < DECODE_TABLE.length; k++)
            DECODE_TABLE[k] = -1;

        for(i = 0; i < ALPHABET.length; i++)
            DECODE_TABLE[ALPHABET[i]] = (byte)i;

    }

    public Base64Encoder()
    {
    }

    static String encode(byte data[])
        throws IOException
    {
        return new String(encodeBytes(data, 0, data.length));
    }

    private static char[] encodeBytes(byte data[], int off, int len)
    {
        // number of output characters before padding
        int unpaddedLength = ((len << 2) + 2) / 3;
        // Output is rounded up to a multiple of 4; for 5 bytes unpaddedLength is 7, the buffer is 8
        // and the last character is '='.
        char outBuff[] = new char[((len + 2) / 3) * 4];
        int i = off;
        int pos = 0;
        int end = off + len;
        int b0;
        int b1;
        int b2;
        while (i < end)
        {
            b0 = data[i++] & 0xff;
            // Missing bytes of the last group count as 0; positions at or past unpaddedLength
            // become '='.
            b1 = i < end ? data[i++] & 0xff : 0;
            b2 = i < end ? data[i++] & 0xff : 0;
            int k0 = b0 >>> 2;
            int k1 = (b0 & 3) << 4 | b1 >>> 4;
            int k2 = (b1 & 0xf) << 2 | b2 >>> 6;
            int k3 = b2 & 0x3f;
            outBuff[pos++] = ALPHABET[k0];
            outBuff[pos++] = ALPHABET[k1];
            outBuff[pos] = pos < unpaddedLength ? ALPHABET[k2] : '=';
            pos++;
            outBuff[pos] = pos < unpaddedLength ? ALPHABET[k3] : '=';
            pos++;
        }

        return outBuff;
    }
}
