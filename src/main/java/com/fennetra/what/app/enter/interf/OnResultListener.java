/*
 * Outcome callback: onSuccess carries the result bean, onFailure carries nothing.
 */
package com.fennetra.what.app.enter.interf;

public interface OnResultListener<T> {

    void onSuccess(T bean);

    void onFailure();

}
