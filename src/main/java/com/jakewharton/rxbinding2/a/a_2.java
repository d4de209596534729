package com.jakewharton.rxbinding2.a;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import android.widget.TextView;

/** Static factory methods for text-change observables on a {@link TextView}. */
public final class a_2 {
  /**
   * Create an observable of character sequences for text changes on {@code view}.
   */
  @CheckResult @NonNull
  public static com.jakewharton.rxbinding2.a_2<CharSequence> b(@NonNull TextView view) {
    com.jakewharton.rxbinding2.internal.a_2.f(view, "view == null");
    // A new observable per call; it adds no listener until b(Observer) runs.
    return new b(view);
  }


}
