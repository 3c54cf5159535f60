/*
 * Sends the UTM source to the home view model's repository and logs the returned result at info
 * level.
 */
package io.actions

import android.util.Log

import com.evnovik.typography.ui.home.HomeVm

class UpdateUtmSource(
    val vm: HomeVm,
    val utmSource: String,
) {
    suspend operator fun invoke() {
        val result = vm.repository.updateUtmSource(utmSource)
        Log.i("ComposeHomeVm", "updateUtmSourceApuResult: $result")
    }
}
