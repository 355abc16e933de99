package com.zenrivio.orion.core.auth;

import com.zenrivio.orion.core.util.Base64Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Some utility methods for dealing with user authentication.
 * Passwords are described here in terms of "salted hashes": the passphrase is
 * hashed together with a random 4-byte salt, and the salt is appended to the
 * resulting hash so that it can later be detached and used for validation.
 */
public class PasswordUtil
{

	/** The length of the salt in bytes. */
	public static final int SALT_LEN = 4;

	//------------------------------------------------------------------
	// Public methods
	//------------------------------------------------------------------

	/////////////////////////////////////////////////////////////////
	// General Use
	/////////////////////////////////////////////////////////////////

	/**
	 * Hashes a passphrase of arbitrary size with a randomly generated salt.  This salt
	 * can be retrieved via the method getSalt(byte[]);
	 *
	 * @param passphrase The passphrase to be hashed.
	 *
	 * @return Byte array containing the salted hash of the passphrase, the salt taking
	 * 			up the 4 right-most bytes.
	 */
	public static byte[] hashPassphrase(String passphrase) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// Generate the salted hash
		return hashPassphrase(passphrase, generateSalt());
	}


	/**
	 * Hashes a passphrase of arbitrary size.
	 * The value of salt is appended to the hash
	 *
	 * @param passphrase The passphrase to be hashed.
	 * @param salt The salt to mix the hash with.  Must be 4 bytes or exception.
	 *
	 * @return Byte array containing the salted hash of the passphrase, the salt taking
	 * 			up the 4 right-most bytes.
	 */
	public static byte[] hashPassphrase(String passphrase, byte[] salt) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// The returned result
		byte[] result = null;

		// Make sure the salt is the correct length.
		if( salt.length != SALT_LEN )
			throw new IllegalArgumentException( "salt must be four bytes long" );

		// We must place the salt in the right-most 4 bytes.
		// Here we call hash(key + salt).  The salt can be later obtained via a call to getSalt().
		MessageDigest m = MessageDigest.getInstance( "SHA1" );
		// The passphrase bytes go into the digest before the salt. validate recomputes in this
		// same order, so swapping them would make every stored hash fail to match. A null
		// passphrase throws NullPointerException here.
		m.update( passphrase.getBytes( "UTF8" ) );
		// digest(salt) adds the salt and then finishes, so the hash is SHA-1 over the passphrase
		// followed by the salt. That is 20 bytes, giving a 24-byte result. A new MessageDigest per
		// call keeps concurrent callers apart.
		byte[] hash = m.digest( salt );

		// Copy the hash and salt into the result array.
		result = new byte[hash.length + salt.length];
		// The hash comes first and the salt last. For SHA-1, bytes 0-19 hold the hash and bytes
		// 20-23 the salt, which is where getSalt looks.
		System.arraycopy(hash, 0, result, 0, hash.length);
		System.arraycopy(salt, 0, result, hash.length, salt.length);

		return result;
	}


	/**
	 * Hashes a passphrase of arbitrary size.
	 * The value of salt is appended to the hash.
	 *
	 * @param passphrase The passphrase to be hashed.
	 *
	 * @return String containing a Base64 encoding of the salted hash of the passphrase.
	 */
	public static String hashAndBase64Passphrase(String passphrase) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// A fresh random salt on each call means the same passphrase encodes differently every
		// time. Compare stored values only through validate.
		return bytesToBase64( hashPassphrase( passphrase ) );
	}


	/**
	 * Hashes a passphrase of arbitrary size.
	 * The value of salt is appended to the hash.
	 *
	 * @param passphrase The passphrase to be hashed.
	 * @param salt The salt to mix the hash with.
	 *
	 * @return String containing a Base64 encoding of the salted hash of the passphrase.
	 */
	public static String hashAndBase64Passphrase(String passphrase, byte[] salt) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		return bytesToBase64( hashPassphrase( passphrase, salt ) );
	}

	/**
	 * Convert the given Base64 string to a byte array.
	 *
	 * @param base64 String to convert.
	 *
	 * @return byte[] containing the decoded bytes.
	 */
	public static byte[] base64ToBytes(String base64) throws IOException
	{
		return Base64Util.decodeBuffer(base64);
	}


	/**
	 * Convert the given byte array to a Base64 string.
	 *
	 * @param input byte[] to be encoded.
	 *
	 * @return String containing the encoded bytes.
	 */
	public static String bytesToBase64(byte[] input)
	{
		return Base64Util.encodeBuffer(input);
	}


	/////////////////////////////////////////////////////////////////
	// Validation
	/////////////////////////////////////////////////////////////////

	/**
	 * Determines if a given passphrase is equivalent to an already salted hash.
	 *
	 * This method assumes that the salt is appended to the hash, as opposed to prepended.
	 */
	public static boolean validate(String passphrase, byte[] hash) throws NoSuchAlgorithmException, UnsupportedEncodingException
	{
		// Obtain the salt from the given hash, hash the given key
		// using the same salt, and compare for equality.
		return Arrays.equals( hashPassphrase( passphrase, getSalt( hash ) ), hash );
	}


	/**
	 * Determines if a given passphrase is equivalent to an already salted hash.
	 * This overloaded method takes a Base64 String argument instead of a byte[] array.
	 *
	 * This method assumes that the salt is appended to the hash, as opposed to prepended.
	 */
	public static boolean validate(String passphrase, String hash) throws IOException, NoSuchAlgorithmException, UnsupportedEncodingException
	{
		// The stored string must be the Base64 form of a hash with its salt appended.
		// Arrays.equals also compares lengths, so a decoded value longer than 4 bytes but not 24
		// returns false rather than throwing.
		return validate( passphrase, base64ToBytes( hash ) );
	}


	/**
	 * Method for obtaining the salt value from a salted hash array.
	 *
	 * This method assumes that the salt is appended to the hash, as opposed to prepended!
	 *
	 * @param hash The salted hash to obtain the salt from.
	 * @return The 4 bytes of the salt value from the array.
	 */
	public static byte[] getSalt( byte[] hash )
	{
		// Grab the last 4 bytes from the array.
		byte[] salt = null;

		// A length of exactly 4 would be a salt with no hash, so it is rejected along with
		// anything shorter.
		if( hash.length <= PasswordUtil.SALT_LEN )
			throw new IllegalArgumentException( "hashed passphrase has bad length:" + hash.length );

		salt = new byte[PasswordUtil.SALT_LEN];

		// Copies the last four bytes; for a 24-byte value these are indexes 20 to 23.
		System.arraycopy( hash, hash.length - PasswordUtil.SALT_LEN, salt, 0, PasswordUtil.SALT_LEN );
		return salt;
	}


	/**
	 * Generates a 4-byte random salt value for use in password hash/validation.
	 *
	 * @return A byte[] array containing the salt.
	 */
	public synchronized static byte[] generateSalt() throws NoSuchAlgorithmException
	{
		// The generator is created lazily under the class lock, so only one exists and nextBytes
		// calls never overlap. If getInstance throws, m_rand stays null and the next call tries
		// again.
		if(m_rand == null)
			m_rand = SecureRandom.getInstance("SHA1PRNG");

		// Create a new array to house the salt.  The salt is 4 bytes long,
		// or 1 integer.
		byte[] salt = new byte[PasswordUtil.SALT_LEN];

		// Each call fills a new array, so callers may keep or alter the salt without affecting
		// others.
		m_rand.nextBytes(salt);
		return salt;
	}

	//------------------------------------------------------------------
	// Members
	//------------------------------------------------------------------

	/** The random generator used to create the salt. */
	private static SecureRandom m_rand = null;
}
