// Stand-in for RxJava 1's internal OnSubscribeToMap under its shrunk name: emits one map of the source's
// items by key.
package e.d.a;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public final class s<T, K, V> implements e.b_2.a_2<Map<K, V>> {

    private final Observable<T> source;
    private final Func1<? super T, ? extends K> keySelector;
    private final Func1<? super T, ? extends V> valueSelector;

    public s(Observable<T> source, Func1<? super T, ? extends K> keySelector,
             Func1<? super T, ? extends V> valueSelector) {
        this.source = source;
        this.keySelector = keySelector;
        this.valueSelector = valueSelector;
    }

    @Override
    public void call(e.h_2<? super Map<K, V>> subscriber) {
        source.<K, V>toMap(keySelector, valueSelector).unsafeSubscribe(subscriber);
    }
}
