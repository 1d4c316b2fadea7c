// Stand-in for androidx.paging:paging-rxjava3's PagingRx (not served here), as the app calls it:
// PagingRx.getFlowable(pager) and PagingRx.cachedIn(flowable, scope), on the served paging-common
// and kotlinx-coroutines-rx3.
package androidx.paging.rxjava3

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.asFlowable

object PagingRx {

    @JvmStatic
    fun <Key : Any, Value : Any> getFlowable(pager: Pager<Key, Value>): Flowable<PagingData<Value>> =
        pager.flow.asFlowable()

    @JvmStatic
    fun <T : Any> cachedIn(flowable: Flowable<PagingData<T>>, scope: CoroutineScope): Flowable<PagingData<T>> =
        flowable.asFlow().cachedIn(scope).asFlowable()
}
