/*
 * Callback interface with one method, onChanged, taking and returning nothing.
 */
package com.lorvedor.hospital.inter;

public interface IListViewDataObserver {
    /*
     * 当数据有变化通过该接口作用于UI
     */
    public void onChanged();

}
