/*
 * Generic sink that receives one bean of type T through asyncHold.
 */
package com.fennetra.what.app.enter.interf;

public interface IAppCommonBeanHolder<T> {
    void asyncHold(T bean);
}
