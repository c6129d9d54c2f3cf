package com.cydavik.doubleclicklibrary.click.annotation;

/**
 * des: 设置点击事件
 */
public @interface AClickListener {

    Class activity();
    /**
     * This one listener class is applied to every id listed.
     */
    Class lisenner();
    int[] ids();

}
