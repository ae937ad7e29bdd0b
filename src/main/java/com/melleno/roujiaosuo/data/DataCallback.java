/*
 * Receives either a successful result of type T or a failure reason string.
 */
package com.melleno.roujiaosuo.data;

public interface DataCallback<T> {

    public void onSuccess(T result);

    public void onError(String reason);
}
