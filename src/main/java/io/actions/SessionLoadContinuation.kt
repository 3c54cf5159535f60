/*
 * Runs several three-argument suspending blocks in one class, with payload and receiver carrying
 * each block's inputs from invoke to invokeSuspend. Case 4 logs a stored-session read error and
 * emits a MutablePreferences to a collector. Cases 0 and 1 run a StateUpdateLambda against a
 * holder's scope cast to DragScope. Cases 2, 3 and 5 add a loaded page of items to a view model,
 * either by writing its state directly or by launching ElementListUpdater. invoke always unpacks
 * its arguments into a new instance and calls invokeSuspend on it directly.
 */
package io.actions

import android.util.Log
import androidx.compose.foundation.gestures.DragScope
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.viewModelScope
import com.evnovik.typography.ui.home.tabs.elementTab.ElementTypeVm
import com.evnovik.typography.ui.home.tabs.profileTab.ProfileTabVm
import com.evnovik.typography.ui.singleCategoryTemplate.SingleCategoryVm
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// One class backs several suspending blocks; caseId selects which one runs.
class ProfileNotificationRoute2 : SuspendBlock, Function3<Any?, Any?, Any?, Any?> {
  /**
   * Step number in cases 0, 1 and 4; in cases 2, 3 and 5 it holds the page instead.
   */
  var label: Int = 0
  /**
   * Fixed per instance; the arity constructor always sets 4.
   */
  val caseId: Int
  /**
   * Collector in case 4, scope holder in cases 0 and 1, the loaded list in cases 2, 3 and 5.
   */
  var payload: Any? = null
  /**
   * Throwable in case 4, StateUpdateLambda in cases 0 and 1, the view model in cases 2, 3 and 5.
   */
  var receiver: Any? = null

  /**
   * caseId is fixed at 4, so the caller must set payload and receiver after construction, as
   * invoke does.
   */
  constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
    caseId = 4
  }

  constructor(source: ScopeHolder, block: StateUpdateLambda, completion: Continuation<Any?>?, caseId: Int) : super(3, completion) {
    this.caseId = caseId
    payload = source
    receiver = block
  }

  constructor(vm: BaseViewModel, completion: Continuation<Any?>?, caseId: Int) : super(3, completion) {
    this.caseId = caseId
    receiver = vm
  }

  /**
   * Every branch binds a new instance to p3 as its completion. Cases 2, 3 and 5 ignore
   * invokeSuspend's return value and always return Unit.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (caseId) {
        4 -> {
            val collector = p1 as SessionDataCollector
            val e = p2 as Throwable
            val completion = p3 as Continuation<Any?>
            val instance = ProfileNotificationRoute2(3, completion).also { it.payload = collector; it.receiver = e }
            return instance.invokeSuspend(Unit)
        }
        1 -> {
            val completion = p3 as Continuation<Any?>
            val block = receiver as StateUpdateLambda
            // Reuses this instance's payload and lambda, so this object must hold a BillingHelper
            // payload, or the cast throws.
            return ProfileNotificationRoute2(this.payload as BillingHelper, block, completion, 1).invokeSuspend(Unit)
        }
        0 -> {
            val completion = p3 as Continuation<Any?>
            val block = receiver as StateUpdateLambda
            return ProfileNotificationRoute2(this.payload as AlertsViewModel, block, completion, 0).invokeSuspend(Unit)
        }
        3 -> {
            val list = p1 as List<*>
            // Example: p2 = 2 creates an instance with label 2, which invokeSuspend later reads
            // back as page 2.
            val page = (p2 as Number).toInt()
            val completion = p3 as Continuation<Any?>
            val instance = ProfileNotificationRoute2(receiver as ProfileTabVm, completion, 3)
            instance.payload = list
            // For cases 2, 3 and 5, label carries the int argument as the page.
            // invokeSuspend never reads it as a step number.
            instance.label = page
            val done = Unit
            instance.invokeSuspend(done)
            return done
        }
        2 -> {
            val list = p1 as List<*>
            val page = (p2 as Number).toInt()
            val completion = p3 as Continuation<Any?>
            val instance = ProfileNotificationRoute2(receiver as ElementTypeVm, completion, 2)
            instance.payload = list
            instance.label = page
            val done = Unit
            instance.invokeSuspend(done)
            return done
        }
        else -> {
            val list = p1 as List<*>
            val page = (p2 as Number).toInt()
            val completion = p3 as Continuation<Any?>
            val instance = ProfileNotificationRoute2(receiver as SingleCategoryVm, completion, 5)
            instance.payload = list
            instance.label = page
            val done = Unit
            instance.invokeSuspend(done)
            return done
        }
    }
  }

  /**
   * Only cases 0, 1 and 4 can return COROUTINE_SUSPENDED; the other cases finish in one pass.
   */
  override fun invokeSuspend(result: Any?): Any? {
    when {
      caseId == 4 -> {
          val token = COROUTINE_SUSPENDED
          when {
              label == 0 -> {
                  ResultSupport.throwOnFailure(result)
                  val collector = payload as SessionDataCollector
                  Log.e("FirebaseSessionsRepo", "Error reading stored session data.", this.receiver as Throwable)
                  val loadResult = MutablePreferences(true)
                  // The collector is already held in a local, so the field can be cleared before
                  // the emit suspends.
                  payload = null
                  label = 1
                  // A failed read still emits a MutablePreferences(true) to the collector instead
                  // of rethrowing the stored Throwable.
                  if (collector.emit(loadResult, this) == token) return token
              }
              label == 1 -> ResultSupport.throwOnFailure(result)
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
          }
      }
      caseId == 1 -> {
          val token = COROUTINE_SUSPENDED
          if (label == 0) {
              ResultSupport.throwOnFailure(result)
              val state = payload as BillingHelper
              // Throws ClassCastException if the holder's scope is not a DragScope.
              val dragScope = state.scope as DragScope
              label = 1
              // If the call suspends, the resume comes back with label 1, which only checks the
              // result.
              if (callSuspend(this) { (this.receiver as StateUpdateLambda).invoke(dragScope) } == token) return token
          } else if (label == 1) {
              ResultSupport.throwOnFailure(result)
          } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      // Same steps as case 1, but with an AlertsViewModel holder.
      caseId == 0 -> {
          val token = COROUTINE_SUSPENDED
          if (label == 0) {
              ResultSupport.throwOnFailure(result)
              val state = payload as AlertsViewModel
              val dragScope = state.scope as DragScope
              label = 1
              if (callSuspend(this) { (this.receiver as StateUpdateLambda).invoke(dragScope) } == token) return token
          } else if (label == 1) {
              ResultSupport.throwOnFailure(result)
          } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      caseId == 3 -> {
          ResultSupport.throwOnFailure(result)
          val list = payload as List<*>
          val page = label
          val vm = this.receiver as ProfileTabVm
          // This first result is discarded; merged uses a second call.
          vm.currentState()
          val merged = vm.currentState().items.plus(list)
          val empty = list.isEmpty()
          // Example: items [a, b], list [c] and page 3 give items [a, b, c] at page 3 with the
          // fifth argument false. An empty list keeps the items and sets it true.
          val next = TabUiState(page, null, merged, false, empty)
          vm.state.value = next
      }
      caseId == 2 -> {
          ResultSupport.throwOnFailure(result)
          val list = payload as List<*>
          val page = label
          val vm = this.receiver as ElementTypeVm
          // This case does not write state itself; it passes vm, list and page to an
          // ElementListUpdater launched in the view model's scope.
          CoroutineLauncher.launch(vm.viewModelScope, null, 0, ElementListUpdater(vm, list, page, null), 3)
      }
      else -> {
          ResultSupport.throwOnFailure(result)
          val list = payload as List<*>
          val page = label
          val vm = this.receiver as SingleCategoryVm
          vm.currentState()
          val merged = vm.currentState().items.plus(list)
          val empty = list.isEmpty()
          val next = TabUiState(page, null, merged, false, empty)
          vm.state.value = next
      }
    }
    return Unit
  }
}
