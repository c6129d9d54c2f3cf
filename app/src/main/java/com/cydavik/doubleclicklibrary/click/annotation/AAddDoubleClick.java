package com.cydavik.doubleclicklibrary.click.annotation;

/**
 * Des: 添加防重复点击事件
 */
public @interface AAddDoubleClick {
    Class activity();
    /**
     * Each id here takes the delay at the same index in times.
     */
    int[] addIds();
    long[] times();
}
