package com.melrozo.yibayaoshi.bean;

/**
 * A school, college or speciality. index and show are the list's letter index and whether the row shows it.
 */
public class OptionBean {
    private String id;
    private String name;
    private String index;
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
