package com.jakewharton.rxbinding2.view;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

/**
 * Static factory methods for creating observables for {@link View}.
 */
public final class RxView {
    /**
     * Create an observable which emits on {@code view} click events. The emitted value is
     * unspecified and should only be used as notification.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to {@code view}.
     * </p>
     */
    @CheckResult
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        // Rejects a null view when the observable is built, so the error surfaces at the call site
        // and not later on subscribe.
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
