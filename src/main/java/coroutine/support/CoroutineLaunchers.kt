/*
 * Launches coroutines through the cancellable dispatch path: each launcher obtains a continuation,
 * wraps it with the context's interceptor, and resumes it with Unit. A throwable raised during
 * that start goes to resumeWithException, so the completion receives the failure and the caller
 * also gets the exception on its own stack.
 */
package coroutine.support

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

@OptIn(InternalCoroutinesApi::class)
object CoroutineLaunchers {

     // 以异常结束 completion 后继续向上抛出
     @JvmStatic
     private fun resumeWithException(completion:Continuation<*>, exception:Throwable){
         completion.resumeWith(Result.failure(exception))
         throw exception
     }

    @JvmStatic
    fun <T>startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
         try {
             block.createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(
                 Result.success(Unit)
             )
         }catch (e:Throwable){
             resumeWithException(completion,e)
         }
    }
    @JvmStatic
    fun <R ,T> startCoroutineWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
        onCancellation: ((Throwable) -> Unit)? = null){
        try {
            // onCancellation, when given, is passed on to resumeCancellableWith together with the
            // Unit result.
            block.createCoroutineUnintercepted(receiver,completion).intercepted().resumeCancellableWith(
                Result.success(Unit),onCancellation)
        }catch (e:Throwable){
            resumeWithException(completion,e)
        }
    }
    @JvmStatic
    fun startCoroutineInterceptedUnit(block: Continuation<Unit>, completion: Continuation<*>){
        try {
            // block is already a created continuation, so only interception and resumption happen
            // here.
            block.intercepted().resumeCancellableWith(Result.success(Unit))
        }catch (e:Throwable){
            resumeWithException(completion,e)
        }
    }
}
