/*
 * Runtime method annotation read by AnnotationHelper: for one activity, addIds and times are
 * index-paired view ids and delays.
 */
package com.cydavik.doubleclicklibrary.click.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Des: 添加防重复点击事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AAddDoubleClick {
    Class activity();
    int[] addIds();
    long[] times();
}
