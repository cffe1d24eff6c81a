/*
 * Turns clicks on one view into an RxJava stream that emits null for each click. Subscribing must
 * happen on the main thread and installs a click listener. Unsubscribing clears the view's click
 * listener.
 */
package com.valdatia.rx.view;

import android.view.View;

import com.valdatia.rx.internal.Preconditions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class ClickOnSubscribe implements Observable.OnSubscribe<Void> {
    final View view;

    ClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {
        Preconditions.checkMainThread();

        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (!subscriber.isUnsubscribed()) {
                    // Drops clicks that arrive after unsubscribe but before the listener has been
                    // cleared.
                    subscriber.onNext(null);
                }
            }
        };

        // Replaces any listener already on the view, so a second subscription takes over its
        // clicks from the first.
        view.setOnClickListener(listener);

        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                view.setOnClickListener(null);
            }
        });
    }
}
