package io.actions

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The two parts of the pro payload key, read from the app's settings (they ship empty). */
object PayloadKeys {
    fun init(prefix: String, suffix: String) { PayloadKeyPrefix.value = prefix; PayloadKeySuffix.value = suffix }
}
object PayloadKeyPrefix { var value = ""; fun get() = value }
object PayloadKeySuffix { var value = ""; fun get() = value }

/** Opens a sealed pro payload with its key; without a key (or payload) it fails. */
class PayloadCipher(val kind: Int) {
    fun decrypt(payload: String?, key: String): String {
        check(key.isNotEmpty()) { "No payload key" }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
        return String(cipher.doFinal(Base64.getDecoder().decode(payload!!)))
    }
}
