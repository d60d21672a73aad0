/*
 * Runs suspend blocks at once on the calling thread, skipping the dispatcher, and hands the
 * outcome to a completion continuation. The four runUndispatched variants differ only in whether a
 * receiver is passed and whether the completion's thread-context elements are installed around the
 * first run. Each of them resumes completion directly when the block returns or throws without
 * suspending. The two runSuspendingBlock variants instead drive a ScopeCoroutine and give back
 * what a suspend function returns: COROUTINE_SUSPENDED, the unboxed final state, or a thrown
 * failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.support

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * 工具类，把一些经常操作的方法提取为工具方法
 */
object CoroutineRunners {

    /**
     * Thread-context elements of the completion's context are swapped in only for the synchronous
     * part of the block, up to its first suspension or its end.
     */
    @JvmStatic
    fun <T> runUndispatchedWithContext(block: suspend () -> T, completion: Continuation<T>) {
        // Debug probes may wrap completion here; every later resume goes to the returned
        // continuation, not the original.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            // With null as the second argument, updateThreadContext finds the context's elements
            // itself; the value it returns must be handed back to restoreThreadContext.
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(actualCompletion)
            } finally {
                // Runs even when the block throws before suspending, so the caller's thread is
                // left with its previous context.
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A synchronous throw fails the completion and returns, so unlike CoroutineLaunchers
            // the exception is not rethrown to the caller.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes completion itself later, so only an immediate value is
        // delivered here; a block that returns 5 without suspending leads to
        // resumeWith(success(5)) right away.
        if (value !== COROUTINE_SUSPENDED) {
            // The unchecked cast is needed because startCoroutineUninterceptedOrReturn returns
            // Any? so it can carry the suspension marker.
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    @JvmStatic
    fun <R, T> runUndispatchedWithReceiverAndContext(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * Same flow as runUndispatchedWithContext, but the block runs with whatever thread context the
     * caller already has.
     */
    @JvmStatic
    fun <T> runUndispatched(block: suspend () -> T, completion: Continuation<T>) {
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            block.startCoroutineUninterceptedOrReturn(actualCompletion)
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    @JvmStatic
    fun <R, T> runUndispatchedWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * completion is both the continuation the block resumes and the coroutine whose final state is
     * read, so a value only comes back once its children are done.
     */
    @JvmStatic
    fun <T, R> runSuspendingBlock(completion: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            // A synchronous throw becomes a CompletedExceptionally state, so it passes through
            // makeCompletingOnce like any normal result.
            CompletedExceptionally(e)
        }
        /**
         * block 已挂起时直接返回 COROUTINE_SUSPENDED；
         * 否则尝试完成协程：仍需等待子协程时同样返回 COROUTINE_SUSPENDED，
         * 异常结束时抛出（必要时恢复堆栈），正常结束时返回最终状态
         */
        return if (result === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            val state = completion.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN)
                COROUTINE_SUSPENDED
            else {
                if (state is CompletedExceptionally) {
                    val throwable = state.cause
                    // uCont is the caller's continuation; when stack-trace recovery is on and it
                    // is a stack frame, the thrown exception gains the caller's frames.
                    val frame = completion.uCont
                    throw if (RECOVER_STACK_TRACES && frame is CoroutineStackFrame) recoverFromStackFrame(throwable, frame) else throwable
                } else {
                    state.unboxState()
                }
            }
        }
    }

    /**
     * Follows runSuspendingBlock except for how a timeout raised by this same completion is
     * handled below.
     */
    @JvmStatic
    fun <T, R> runSuspendingBlockWithTimeout(
        completion: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, completion)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        return if (result === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            val state = completion.makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN)
                COROUTINE_SUSPENDED
            else {
                if (state is CompletedExceptionally) {
                    val e = state.cause
                    // 只有本协程自身的超时才不抛出，其余异常照常抛出
                    if (e !is TimeoutCancellationException || e.coroutine !== completion) {
                        val frame = completion.uCont
                        throw if (RECOVER_STACK_TRACES && frame is CoroutineStackFrame) recoverFromStackFrame(e, frame) else e
                    }
                    // After the scope's own timeout, an exception the block threw synchronously is
                    // still rethrown; otherwise the block's raw result is returned instead of the
                    // state, e.g. a block returning 7 after its scope timed out yields 7.
                    if (result is CompletedExceptionally) {
                        val throwable = result.cause
                        val frame = completion.uCont
                        throw if (RECOVER_STACK_TRACES && frame is CoroutineStackFrame) recoverFromStackFrame(throwable, frame) else throwable
                    }
                    result
                } else {
                    state.unboxState()
                }
            }
        }
    }

}
