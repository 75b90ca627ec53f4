/*
 * Provides Base64 conversion for StandardCryptoUtilAESBase through Android's Base64 class, with
 * NO_WRAP so encoded strings contain no line breaks.
 */
package ru.brinora.common_android.tools;

import android.util.Base64;

import ru.brinora.common_base.utils.StandardCryptoUtilAESBase;

public final class StandardCryptoUtilAES extends StandardCryptoUtilAESBase {

	public String encodeToString(byte[] chars) {
		return Base64.encodeToString(chars, Base64.NO_WRAP);
	}

	@Override
	public byte[] decode(String input) {
		return Base64.decode(input, Base64.NO_WRAP);
	}
}
