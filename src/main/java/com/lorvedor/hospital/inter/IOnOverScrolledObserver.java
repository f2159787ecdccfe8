package com.lorvedor.hospital.inter;

/*
 * 图片效果的回调接口
 */
public interface IOnOverScrolledObserver {
    /**
     * 
     * 滑动时图片效果实现
     * 
     * @param scrollX
     *            以开始滑动位置为水平轴，滑动之后的位置数值
     * @param scrollY
     *            以开始滑动位置为垂直轴，滑动之后的位置数值
     */
    public void onOverScrolled(int scrollX, int scrollY);

    /**
     * 
     * 
     * 滑动开始时的特殊效果，作为onOverScrolled的补充方法
     * 
     * @param left
     *            以开始滑动位置为水平轴，滑动之后的位置数值
     * @param top
     *            以开始滑动位置为垂直轴，滑动之后的位置数值
     * @param oldLeft
     *            之前的位置的水平轴计数
     * @param oldTop
     *            之前的位置的垂直轴计数
     */
    void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}
