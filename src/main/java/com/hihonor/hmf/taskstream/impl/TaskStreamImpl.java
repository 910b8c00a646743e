/*
 * Buffers stream events until one observer subscribes, then dispatches them in order. next, error,
 * complete and setDisposable each append an ExecuteResult to the queue under lock and call drain.
 * Once an observer is set, drain polls every entry and passes it to dispatch, which runs it on the
 * observer's executor and reads the observer again at run time. error and complete set terminated,
 * so later next, error and complete calls are dropped. disposeStream clears the queue and the
 * observer, so pending and in-flight events then meet a null observer and do nothing.
 */
package com.hihonor.hmf.taskstream.impl;

import com.hihonor.hmf.tasks.TaskExecutors;
import com.hihonor.hmf.taskstream.Consumer;
import com.hihonor.hmf.taskstream.Disposable;
import com.hihonor.hmf.taskstream.ExecuteResult;
import com.hihonor.hmf.taskstream.Observer;
import com.hihonor.hmf.taskstream.TaskStream;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;

public class TaskStreamImpl<TResult> implements TaskStream<TResult> {
    public final Object lock = new Object();
    /**
     * Raw FIFO of ExecuteResult: events are added at the tail and polled from the head, keeping
     * emission order.
     */
    public Deque queue = new ArrayDeque();
    public Executor executor;
    public Observer observer;

    /**
     * terminated stops further emits; disposed additionally makes setDisposable dispose what it
     * receives at once.
     */
    public boolean terminated;
    public boolean disposed;
    /**
     * Wrapper returned by the consumer-based subscribe; setDisposable forwards the upstream
     * Disposable into it.
     */
    public LambdaDisposable disposable;

    public class LambdaDisposable implements Disposable {
        public Disposable disposable;

        public void setDisposable(Disposable d) {
            synchronized (TaskStreamImpl.this.lock) {
                this.disposable = d;
            }
        }

        @Override
        public void dispose() {
            // The stream is cleared first so no further events reach the consumer, and only then
            // is the upstream Disposable released.
            disposeStream();
            synchronized (TaskStreamImpl.this.lock) {
                if (this.disposable != null) {
                    this.disposable.dispose();
                }
            }
        }
    }


    @Override
    public void subscribe(Observer observer) {
        subscribeOn(observer, TaskExecutors.observerExecutor());
    }

    @Override
    public Disposable subscribe(final Consumer<TResult> consumer) {
        // Created before subscribing, because onSubscribe can run as soon as drain dispatches a
        // queued SubscribeExecuteResult and must find it set.
        disposable = new LambdaDisposable();
        subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                TaskStreamImpl.this.disposable.setDisposable(disposable);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception exception) {
            }

            @Override
            public void onNext(Object object) {
                try {
                    // Consumer exceptions are swallowed so they do not escape into the executor;
                    // completion and errors are ignored in this form.
                    consumer.accept((TResult) object);
                    return;
                }
                catch (Exception e) {
                    return;
                }
            }
        });
        return disposable;
    }

    @Override
    public Disposable subscribe(final Consumer<TResult> nextConsumer, final Consumer<Exception> errorConsumer) {
        disposable = new LambdaDisposable();
        subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                TaskStreamImpl.this.disposable.setDisposable(disposable);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Exception exception) {
                try {
                    // Exceptions from the error consumer are swallowed in the same way.
                    errorConsumer.accept(exception);
                    return;
                }
                catch (Exception e) {
                    return;
                }
            }

            @Override
            public void onNext(Object object) {
                try {
                    nextConsumer.accept((TResult) object);
                    return;
                }
                catch (Exception e) {
                    return;
                }
            }
        });
        return disposable;
    }

    public final void subscribeOn(final Observer observer, Executor executor) {
        synchronized (lock) {
            // Subscribing the same observer again does nothing; a different one is rejected.
            if (this.observer != null) {
                if (observer != this.observer) {
                    throw new IllegalStateException("An observer has already been subscribed on this TaskStream");
                }
            } else {
                this.observer = observer;
                this.executor = executor;
                lock.notifyAll();
                // Flushes events that were queued before anyone subscribed.
                drain();
            }
        }
    }

    /** Delivers the result to the current observer on the given executor. */
    public final void dispatch(final TaskStreamImpl taskstreamImpl, final ExecuteResult executeResult, final Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The observer is fetched when the runnable runs, not when it was queued, so a
                // disposal in between drops the event.
                executeResult.execute(taskstreamImpl.getObserver());
            }
        });
    }

    public void disposeStream() {
        synchronized (lock) {
            // Idempotent; terminated is set too, so emits after disposal are ignored.
            if (!disposed) {
                terminated = true;
                disposed = true;
                queue.clear();
                this.observer = null;
                this.executor = null;
                lock.notifyAll();
            }
        }
    }

    public Observer getObserver() {
        synchronized (lock) {
            return observer;
        }
    }

    public final void complete() {
        synchronized (lock) {
            // First terminal event wins; for example, complete after error adds nothing.
            if (!terminated) {
                terminated = true;
                queue.add(new CompleteExecuteResult());
                lock.notifyAll();
                drain();
            }
        }
    }

    public final void error(Exception exception) {
        synchronized (lock) {
            if (!terminated) {
                terminated = true;
                queue.add(new ExceptionExecuteResult(exception));
                lock.notifyAll();
                drain();
            }
        }
    }

    public final void next(Object result) {
        synchronized (lock) {
            // Values emitted after a terminal event are dropped.
            if (!terminated) {
                queue.add(new NextExecuteResult(result));
                lock.notifyAll();
                drain();
            }
        }
    }

    public final void setDisposable(Disposable disposable) {
        synchronized (lock) {
            if (disposed) {
                // Already disposed: the new Disposable is released immediately instead of queued.
                disposable.dispose();
            } else {
                if (this.disposable != null) {
                    this.disposable.setDisposable(disposable);
                }
                // Not guarded by terminated, so a Disposable is still queued after completion.
                queue.add(new SubscribeExecuteResult(disposable));
                lock.notifyAll();
                drain();
            }
        }
    }

    /** Dispatches all queued results once an observer has subscribed. */
    public final void drain() {
        synchronized (lock) {
            // Without an observer, events stay queued until subscribeOn drains them; the loop only
            // submits them to the executor.
            if (this.observer != null) {
                while (true) {
                    ExecuteResult executeResult = (ExecuteResult) queue.poll();
                    if (executeResult == null) {
                        break;
                    }
                    try {
                        dispatch(this, executeResult, this.executor);
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
