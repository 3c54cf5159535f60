// Stands in for the obfuscated ActivityResultContract group EtTVeJ (3: StartActivityForResult of the sign-in intent).
package com.facebook.internal

class EtTVeJ(val kind: Int)
