/*
 * Runtime method annotation that binds one listener class to every listed view id within the given
 * activity class.
 */
package com.cydavik.doubleclicklibrary.click.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * des: 设置点击事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AClickListener {

    Class activity();
    Class lisenner();
    int[] ids();

}
