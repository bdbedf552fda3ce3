package com.pelsaria.citypark.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * One app-wide event bus: screens subscribe to the events of a type, and unsubscribe drops
 * every subscription made.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private final PublishSubject<Object> bus = PublishSubject.create();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public static RxBus getInstance() {
        return instance;
    }

    public <T> void subscribe(Class<T> type, Consumer<T> consumer) {
        subscriptions.add(bus.ofType(type).subscribe(consumer));
    }

    public void unsubscribe() {
        subscriptions.clear();
    }
}
