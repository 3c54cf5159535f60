// Stands in for Play services' task listeners (success, failure, cancellation).
package com.google.android.gms.tasks

interface OnSuccessListener { fun onSuccess(result: Any?) }
interface OnFailureListener { fun onFailure(e: Exception) }
interface OnCanceledListener { fun onCanceled() }
