/*
 * Mirrors each fragment lifecycle callback, from ATTACH to DETACH, as a FragmentEvent on a
 * BehaviorSubject, so bindToLifecycle can end Rx streams at the matching teardown event.
 * Start-side events are sent after the super call and teardown events before it. The resume,
 * pause, hidden-change and visible-hint callbacks are also reported to VdsAgent, and the class
 * carries that SDK's @Instrumented marker.
 */
package com.common.commonbase;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.subjects.BehaviorSubject;

@Instrumented
public class RxFragment extends Fragment {
  /**
   * Replays the latest event to new subscribers, so a binding made partway through the lifecycle
   * knows the current state.
   */
  private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

  public final <T> LifecycleTransformer<T> bindToLifecycle() {
    // RxLifecycle maps the latest event to its closing one, for example CREATE_VIEW to
    // DESTROY_VIEW and RESUME to PAUSE.
    return RxLifecycleAndroid.bindFragment(lifecycleSubject);
  }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.onNext(FragmentEvent.CREATE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
    // Sent from onViewCreated, after onCreateView has returned the view; a subclass that overrides
    // this method must call super for the event to fire.
    lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(FragmentEvent.START);
  }

  @Override
  public void onResume() {
      // VdsAgent is told before the super call on resume, and on pause before the PAUSE event is
      // sent.
      VdsAgent.onFragmentResume(this);
      super.onResume();
    lifecycleSubject.onNext(FragmentEvent.RESUME);
  }

  @Override
  public void onPause() {
      VdsAgent.onFragmentPause(this);
      lifecycleSubject.onNext(FragmentEvent.PAUSE);
    super.onPause();
  }

  @Override
  public void onStop() {
    lifecycleSubject.onNext(FragmentEvent.STOP);
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    lifecycleSubject.onNext(FragmentEvent.DESTROY);
    super.onDestroy();
  }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes from show and hide are reported after the superclass has handled
        // them.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
