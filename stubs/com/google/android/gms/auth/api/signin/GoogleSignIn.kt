// Stand-in for Google sign-in: hands back only the account a test or the start sets (its identity token built from it), else the sign-in ends cancelled.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.util.Base64
import org.json.JSONObject

class GoogleSignInAccount(val email: String, val displayName: String?, val photoUrl: String?) {
    /** The identity token: header.claims.signature, the claims base64url JSON (email, name, picture). */
    val idToken: String
        get() {
            val claims = JSONObject().put("email", email).put("name", displayName).put("picture", photoUrl).toString()
            return "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"
        }
}

/** Task<GoogleSignInAccount>: the account, or why there is none. */
class SignInTask(val result: GoogleSignInAccount?, val exception: Exception?) {
    fun isSuccessful() = result != null
}

object GoogleSignIn {
    const val ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"

    /** The account the sign-in hands back; the start sets it with -Dsignin.account=email,name[,photo]. Null ends the sign-in cancelled. */
    @JvmStatic var account: GoogleSignInAccount? = System.getProperty("signin.account")?.split(",")?.let {
        GoogleSignInAccount(it[0], it.getOrNull(1), it.getOrNull(2))
    }

    /** What the sign-in screen answers: OK with the account, or cancelled. */
    @JvmStatic fun signInResult(): Pair<Int, Intent?> = account?.let {
        Activity.RESULT_OK to Intent().putExtra("email", it.email).putExtra("name", it.displayName).putExtra("photo", it.photoUrl)
    } ?: (Activity.RESULT_CANCELED to null)

    @JvmStatic fun getSignedInAccountFromIntent(data: Intent?): SignInTask {
        val email = data?.getStringExtra("email") ?: return SignInTask(null, IllegalStateException("No account in the sign-in result"))
        return SignInTask(GoogleSignInAccount(email, data.getStringExtra("name"), data.getStringExtra("photo")), null)
    }
}
