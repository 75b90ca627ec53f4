/*
 * Computes file checksums with the MessageDigest algorithm named by each constant and renders them
 * as uppercase hex. checksum streams the file through the digest in 4096-byte chunks. checksumStr
 * converts that result with bytesToHex and returns null when hashing fails.
 */
package ru.brinora.common_android.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import ru.brinora.common_base.Timber;

public enum HashGenerator {
	MD5("MD5"),
	SHA1("SHA1"),
	SHA256("SHA-256"),
	SHA512("SHA-512");

	HashGenerator(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	private final String name;

	private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

	public byte[] checksum(final File file) {
		try (
			final InputStream inputStream = new FileInputStream(file)
		) {
			final MessageDigest digest = MessageDigest.getInstance(getName());
			final byte[] buf = new byte[4096];
			int n = inputStream.read(buf);
			// read returns -1 at end of file, which ends the loop. An empty file gives the digest
			// of no bytes.
			while (n > 0) {
				digest.update(buf, 0, n);
				n = inputStream.read(buf);
			}
			return digest.digest();
		} catch (final Exception e) {
			Timber.e(e);
			return null;
		}
	}

	public static String bytesToHex(final byte[] bytes) {
		final char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			// Masking turns the signed byte into 0..255. For example, -1 becomes 255, which is
			// written as "FF".
			int v = bytes[j] & 0xFF;
			// The high nibble comes first, so 0x3C gives "3C" and the output is twice the input
			// length.
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	public String checksumStr(final File file) {
		final byte[] checksum = checksum(file);
		if (checksum == null) return null;
		return bytesToHex(checksum);
	}
}
