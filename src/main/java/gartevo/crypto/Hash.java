package gartevo.crypto;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {
    /**
     * Generates a hash code for the specified input text
     *
     * @param text    Text to hash
     * @param algorithm Hash algorithm name (MD5, SHA-256 ...)
     * @param encoding  UTF-8, UTF16 ...
     * @return Hex encoded hash code of the text
     * @throws NoSuchAlgorithmException     Hash algorithm not defined
     * @throws UnsupportedEncodingException
     */
    public static String getHash(String text, String algorithm, String encoding)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        // An unknown algorithm name throws NoSuchAlgorithmException.
        md = MessageDigest.getInstance(algorithm);
        md.reset();
        // A null text throws NullPointerException, and an unknown encoding throws
        // UnsupportedEncodingException.
        byte[] buffer = text.getBytes(encoding);
        md.update(buffer);

        byte[] digest = md.digest();
        // Signum 1 reads the digest as unsigned, so a first byte of 0x80 or higher does not
        // produce a negative number.
        BigInteger bigInt = new BigInteger(1, digest);

        // Leading zero bytes vanish in the number, and the format pads them back to two hex
        // digits per digest byte: 32 for MD5, 64 for SHA-256.
        return String.format("%0" + (digest.length * 2) + "x", bigInt);

    }

    /**
     * Generates MD5 hash code for the specified input text
     *
     * @param text      Text to code into MD5 string
     * @param encoding Text encoding java name (UTF-8, UTF16 ...)
     * @return MD5 code of the text
     * @throws UnsupportedEncodingException
     */
    public static String getMD5(String text, String encoding) throws UnsupportedEncodingException {
        String result = null;
        try {
            // Returns null if MD5 is unavailable. Encoding errors still propagate.
            result = getHash(text, "MD5", encoding);
        } catch (NoSuchAlgorithmException e) {
        }

        return result;

    }

    /**
     * Generates SHA256 hash code for the specified input text
     *
     * @param text      Text to code into SHA256 string
     * @param encoding Text encoding java name (UTF-8, UTF16 ...)
     * @return SHA256 code of the text
     * @throws UnsupportedEncodingException
     */
    public static String SHA256(String text, String encoding) throws UnsupportedEncodingException {
        String result = null;
        try {
            result = getHash(text, "SHA-256", encoding);
        } catch (NoSuchAlgorithmException e) {
        }

        return result;
    }

    /**
     * Generate UTF-8 encoded MD5 hash code for the specified text
     *
     * @param text Assci text to convert to MD5
     * @return MD5 hash code
     */
    public static String getMD5UTF8(String text) {
        String result = null;
        try {
            // Any exception, including a null text, yields null instead of a hash.
            result = getHash(text, "MD5", "UTF-8");
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Generate UTF-8 encoded SHA256 hash code for the specified text
     *
     * @param text Assci text to convert to SHA256
     * @return SHA256 hash code
     */

    public static String getSHA256UTF8(String text) {
        String result = null;
        try {
            result = getHash(text, "SHA-256", "UTF-8");
        } catch (Exception e) {
        }

        return result;
    }
}
