/*
 * Mutable holder for one selectable item that carries either a numeric ypId or a ypUrl string,
 * plus an icon, a type code, flags and a yl value. The two four-argument constructors differ only
 * in which of these two source fields they set.
 */
package com.rallalio.supervise.bean;

public class TypeEntity {
    public String name;
    public int ypId;
    public int icon;
    public String ypUrl;
    public boolean isVip;
    /**
     * Field initializers run before every constructor body, so yl starts at 50 whichever
     * constructor is used.
     */
    public int yl = 50;
    public int soundPoolId;
    public boolean isSelect;
    public int typeItem;

    public TypeEntity() {
    }

    public TypeEntity(String name, int ypId, int icon, int typeItem) {
        this.name = name;
        this.ypId = ypId;
        this.icon = icon;
        this.typeItem = typeItem;
    }

    public TypeEntity(String name, String ypUrl, int icon, int typeItem) {
        this.name = name;
        this.ypUrl = ypUrl;
        this.icon = icon;
        this.typeItem = typeItem;
    }
}
