/*
 * Publishes each activity lifecycle callback as an ActivityEvent on a BehaviorSubject, so
 * transformers from bindToLifecycle or bindUntilEvent can end a stream at the matching event.
 * CREATE, START and RESUME are sent after the super call, and PAUSE, STOP and DESTROY before it.
 * Subscribers therefore see the teardown events before the activity leaves that state.
 */
package com.common.commonbase;

import android.app.Activity;
import android.os.Bundle;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class RxActivity extends Activity {

  /**
   * A BehaviorSubject replays the latest event to new subscribers, so a binding made later learns
   * the current state.
   */
  private final BehaviorSubject<ActivityEvent> lifecycleSubject =   BehaviorSubject.create();

  /**
   * Untyped overload; an argument that is not an ActivityEvent throws a ClassCastException.
   */
  public LifecycleTransformer bindUntilEvent(Object event) {
    return bindUntilEvent((ActivityEvent) event);
  }

  public final Observable<ActivityEvent> lifecycle() {
    return lifecycleSubject.asObservable();
  }

  public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
    return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
  }

  public final <T> LifecycleTransformer<T> bindToLifecycle() {
    // RxLifecycle picks the closing event from the latest one; for example, a stream bound after
    // RESUME ends at PAUSE, and one bound after CREATE ends at DESTROY.
    return RxLifecycleAndroid.bindActivity(lifecycleSubject);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(ActivityEvent.CREATE);
  }

  @Override protected void onStart() {
    super.onStart();
    lifecycleSubject.onNext(ActivityEvent.START);
  }

  @Override protected void onResume() {
    super.onResume();
    lifecycleSubject.onNext(ActivityEvent.RESUME);
  }

  @Override protected void onPause() {
    lifecycleSubject.onNext(ActivityEvent.PAUSE);
    super.onPause();
  }

  @Override protected void onStop() {
    lifecycleSubject.onNext(ActivityEvent.STOP);
    super.onStop();
  }

  @Override protected void onDestroy() {
    lifecycleSubject.onNext(ActivityEvent.DESTROY);
    super.onDestroy();
  }
}
