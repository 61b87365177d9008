package es.dornebex.ice.knx.wizard;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password-based AES encryption of whole files, the format of the .azi file: a random salt and
 * IV, then the file encrypted with AES/GCM under a key derived from the password with PBKDF2.
 * GCM authenticates the content, so a wrong password or a file of another kind fails to decrypt.
 */
public class AESCrypt {

	/**
	 * Any mode other than Cipher.ENCRYPT_MODE takes the decrypt path, so decrypt is this same
	 * method with DECRYPT_MODE.
	 */
	private static final int SALT_LENGTH = 16;
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;
	private static final int KEY_BITS = 256;
	private static final int ITERATIONS = 65536;

	private final char[] password;

	public AESCrypt(String password) {
		// A null password throws NullPointerException here, before any file is touched.
		this.password = password.toCharArray();
	}

	/**
	 * Encrypts (Cipher.ENCRYPT_MODE) or decrypts (Cipher.DECRYPT_MODE) the file from into the
	 * file to.
	 */
	public void encrypt(int mode, String from, String to) throws IOException, GeneralSecurityException {
		// The whole file is read into memory and written out in one piece.
		byte[] in = Files.readAllBytes(Paths.get(from));
		byte[] out;
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		if (mode == Cipher.ENCRYPT_MODE) {
			// A fresh salt and IV for every file give a new key and nonce each time the same
			// password is used.
			SecureRandom random = new SecureRandom();
			byte[] salt = new byte[SALT_LENGTH];
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(salt);
			random.nextBytes(iv);
			cipher.init(mode, key(salt), new GCMParameterSpec(TAG_BITS, iv));
			// For GCM encryption the output size is the input plus the 16-byte tag, so a 100-byte
			// file gives 16 + 12 + 116 = 144 bytes with no slack.
			out = ByteBuffer.allocate(SALT_LENGTH + IV_LENGTH + cipher.getOutputSize(in.length))
					.put(salt).put(iv).put(cipher.doFinal(in)).array();
		} else {
			// 44 bytes (salt, IV and tag) is the shortest valid file, which is what an empty
			// plaintext encrypts to.
			if (in.length < SALT_LENGTH + IV_LENGTH + TAG_BITS / 8) {
				throw new GeneralSecurityException("Not an encrypted file: " + from);
			}
			// The salt stored in the first 16 bytes re-derives the same key, and the next 12 bytes
			// are the IV.
			cipher.init(mode, key(Arrays.copyOf(in, SALT_LENGTH)),
					new GCMParameterSpec(TAG_BITS, in, SALT_LENGTH, IV_LENGTH));
			// A failed tag check throws here, so no output file is written.
			out = cipher.doFinal(in, SALT_LENGTH + IV_LENGTH, in.length - SALT_LENGTH - IV_LENGTH);
		}
		Files.write(Paths.get(to), out);
	}

	public void decrypt(String from, String to) throws IOException, GeneralSecurityException {
		encrypt(Cipher.DECRYPT_MODE, from, to);
	}

	private SecretKeySpec key(byte[] salt) throws GeneralSecurityException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
		byte[] key = factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, KEY_BITS)).getEncoded();
		return new SecretKeySpec(key, "AES");
	}
}
