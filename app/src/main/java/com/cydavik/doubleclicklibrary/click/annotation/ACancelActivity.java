/*
 * Runtime method annotation listing activity classes; AnnotationHelper returns those from the
 * first annotated method it finds.
 */
package com.cydavik.doubleclicklibrary.click.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * des: 添加不添加防重复点击的页面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ACancelActivity {
    Class[] activitys();
}
