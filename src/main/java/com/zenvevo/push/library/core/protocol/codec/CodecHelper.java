/*
 * Static wrappers that build an EncryptHelper from the given secret on each call and encode or
 * decode a byte array with it.
 */
package com.zenvevo.push.library.core.protocol.codec;

import com.zenvevo.push.library.core.protocol.crypto.EncryptHelper;

class CodecHelper {

	static byte[] encode2(String secret, byte[] sourceByte) {
		EncryptHelper eh = new EncryptHelper(secret);
		return eh.encode(sourceByte);
	}

	static byte[] decode2(String secret, byte[] sourceByte) {
		EncryptHelper eh = new EncryptHelper(secret);
		return eh.decode(sourceByte);
	}

}
