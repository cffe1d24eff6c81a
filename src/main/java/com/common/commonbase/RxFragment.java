package com.common.commonbase;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.rxlifecycle.android.FragmentEvent;

/**
 * Base fragment that hands each lifecycle callback to lifecycleSubject and reports resume, pause,
 * hidden and visibility changes to VdsAgent.
 */
@Instrumented
public class RxFragment extends Fragment {
  private final rx.subjects.a_2<FragmentEvent> lifecycleSubject = rx.subjects.a_2.e();

  public final <T> com.trello.rxlifecycle.b<T> bindToLifecycle() {
    return com.trello.rxlifecycle.android.a_2.b(lifecycleSubject);
  }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.a(FragmentEvent.ATTACH);
    }

    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleSubject.a(FragmentEvent.CREATE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
    lifecycleSubject.a(FragmentEvent.CREATE_VIEW);
  }

  @Override
  public void onStart() {
    super.onStart();
    lifecycleSubject.a(FragmentEvent.START);
  }

  @Override
  public void onResume() {
      // VdsAgent is told before super.onResume(), and in onPause before the subject call.
      VdsAgent.onFragmentResume(this);
      super.onResume();
    lifecycleSubject.a(FragmentEvent.RESUME);
  }

  @Override
  public void onPause() {
      VdsAgent.onFragmentPause(this);
      // From pause onward the subject call comes before super. This mirrors attach, create, view
      // creation, start and resume, where it comes after super.
      lifecycleSubject.a(FragmentEvent.PAUSE);
    super.onPause();
  }

  @Override
  public void onStop() {
    lifecycleSubject.a(FragmentEvent.STOP);
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    lifecycleSubject.a(FragmentEvent.DESTROY_VIEW);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    lifecycleSubject.a(FragmentEvent.DESTROY);
    super.onDestroy();
  }

    @Override
    public void onDetach() {
        lifecycleSubject.a(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
