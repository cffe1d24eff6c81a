/*
 * Rejects a null view up front, then wraps it in a click stream whose listener is installed on
 * each subscription.
 */
package com.valdatia.rx.view;

import android.view.View;

import com.valdatia.rx.internal.Preconditions;

import rx.Observable;

public final class ViewClickObservable {
    public static Observable<Void> clicks(View view) {
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create((Observable.OnSubscribe<Void>) new ClickOnSubscribe(view));
    }
}
