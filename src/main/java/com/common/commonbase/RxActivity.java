package com.common.commonbase;

import android.app.Activity;
import android.os.Bundle;

import com.trello.rxlifecycle.android.ActivityEvent;

import rx.b_2;

/**
 * Base activity that hands each lifecycle callback to lifecycleSubject. The call comes after super
 * for create, start and resume, and before super for pause, stop and destroy.
 */
public class RxActivity extends Activity {

  private final rx.subjects.a_2<ActivityEvent> lifecycleSubject =   rx.subjects.a_2.e();

  /**
   * This is an untyped overload. The event must be an ActivityEvent, or the cast throws
   * ClassCastException.
   */
  public com.trello.rxlifecycle.b bindUntilEvent(Object event) {
    return bindUntilEvent((ActivityEvent) event);
  }

  public final b_2<ActivityEvent> lifecycle() {
    return lifecycleSubject.b();
  }

  public final <T> com.trello.rxlifecycle.b<T> bindUntilEvent(ActivityEvent event) {
    return com.trello.rxlifecycle.c.a(lifecycleSubject, event);
  }

  public final <T> com.trello.rxlifecycle.b<T> bindToLifecycle() {
    return com.trello.rxlifecycle.android.a_2.a(lifecycleSubject);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.a(ActivityEvent.CREATE);
  }

  @Override protected void onStart() {
    super.onStart();
    lifecycleSubject.a(ActivityEvent.START);
  }

  @Override protected void onResume() {
    super.onResume();
    lifecycleSubject.a(ActivityEvent.RESUME);
  }

  @Override protected void onPause() {
    lifecycleSubject.a(ActivityEvent.PAUSE);
    super.onPause();
  }

  @Override protected void onStop() {
    lifecycleSubject.a(ActivityEvent.STOP);
    super.onStop();
  }

  @Override protected void onDestroy() {
    lifecycleSubject.a(ActivityEvent.DESTROY);
    super.onDestroy();
  }
}
