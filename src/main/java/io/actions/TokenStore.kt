/*
 * Keeps the session token in private preferences named "user"; init must run first, or reads give
 * null and writes do nothing.
 */
package io.actions

import android.content.Context
import android.content.SharedPreferences

/** Keeps the backend login token of the signed-in user. */
object TokenStore {
    private var preferences: SharedPreferences? = null

    fun init(context: Context) {
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getToken(): String? = preferences?.getString("token", null)

    /**
     * A null token removes the key, so isLoggedIn turns false.
     */
    fun setToken(token: String?) {
        preferences?.edit()?.putString("token", token)?.apply()
    }
}
