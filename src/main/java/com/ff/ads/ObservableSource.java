/*
 * A functional interface for a source that delivers its items to an RxJava Observer passed to
 * subscribe.
 */
package com.ff.ads;

import io.reactivex.Observer;

@FunctionalInterface
public interface ObservableSource<T> {
	void subscribe(Observer<? super T> observer);
}
