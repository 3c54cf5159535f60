// Stands in for androidx.activity's ActivityResult: a result code and its intent.
package androidx.activity.result

class ActivityResult(val resultCode: Int, val data: android.content.Intent?)
