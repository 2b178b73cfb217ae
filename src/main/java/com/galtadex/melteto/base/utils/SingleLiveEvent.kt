package com.galtadex.melteto.base.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData that hands each value it is given to its observers once (a message, not a state). */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val _pending = AtomicBoolean(false)

    /**
     * All observers share one pending flag, so with several observers only the first to run gets
     * each value.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (_pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        // Set before super, because super dispatches to active observers within this call.
        _pending.set(true)
        super.setValue(value)
    }
}
