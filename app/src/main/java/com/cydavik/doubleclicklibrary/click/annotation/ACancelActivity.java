package com.cydavik.doubleclicklibrary.click.annotation;

/**
 * des: 添加不添加防重复点击的页面
 */
public @interface ACancelActivity {
    /**
     * AnnotationHelper reads this list from the first annotated method only.
     */
    Class[] activitys();
}
