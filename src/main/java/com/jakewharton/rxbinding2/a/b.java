/*
 * Streams a TextView's text to an Observer on each text change. The subscribe method builds one
 * watcher that serves both as the subscription handle and as the view's TextWatcher. It passes
 * that watcher to onSubscribe first and only then registers it on the view, so the observer
 * already holds the handle before any text event can reach it. Disposing the watcher removes it
 * from the view.
 */
package com.jakewharton.rxbinding2.a;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;

final class b extends com.jakewharton.rxbinding2.a_2<CharSequence> {
  private final TextView CM;

  b(TextView view) {
    CM = view;
  }

  @Override protected void b(Observer<? super CharSequence> observer) {
    // Each subscription gets its own watcher, so several observers on one view are registered and
    // removed independently.
    a_2 disposable = new a_2(CM, observer);
    observer.onSubscribe(disposable);
    CM.addTextChangedListener(disposable);
  }

  @Override
  protected CharSequence jx() {
    return jy();
  }

  protected CharSequence jy() {
    return CM.getText();
  }

  static final class a_2 extends io.reactivex.a.a_2
      implements TextWatcher {
    private final TextView CM;
    private final Observer<? super CharSequence> observer;

    a_2(TextView view, Observer<? super CharSequence> observer) {
      this.CM = view;
      this.observer = observer;
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
        int after) {
      // Do nothing.
    }

    @Override public void onTextChanged(CharSequence charSequence, int start, int before,
        int count) {
      // Changes that arrive after disposal but before the listener is removed are dropped here.
      if (!isDisposed()) {
          observer.onNext(charSequence);
      }
    }

    @Override public void afterTextChanged(Editable editable) {
      // Do nothing.
    }

    @Override
    protected void jz() {
      // Runs on disposal and detaches this watcher so the view stops calling it.
      CM.removeTextChangedListener(this);
    }
  }
}
