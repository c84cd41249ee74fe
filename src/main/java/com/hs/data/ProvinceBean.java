/*
 * Holds one province used in licence plates, stored in the xUtils table ProvinceBean with the int
 * pId as key, pAbb as the short form and pName as the full name.
 */
package com.hs.data;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 车牌省份：pAbb 为简称
 */
@Table(name = "ProvinceBean")
public class ProvinceBean {

    /**
     * pId, pAbb and pName are also the column names, so the table schema follows these field
     * names.
     */
    @Id(column = "pId")
    private int pId;
    @Column(column = "pAbb")
    private String pAbb;
    @Column(column = "pName")
    private String pName;

    public int getPId() {
        return pId;
    }

    public void setPId(int pId) {
        this.pId = pId;
    }

    public String getPAbb() {
        return pAbb;
    }

    public void setPAbb(String pAbb) {
        this.pAbb = pAbb;
    }

    public String getPName() {
        return pName;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

    @Override
    public String toString() {
        return "ProvinceBean{" +
                "pId=" + pId +
                ", pAbb='" + pAbb + '\'' +
                ", pName='" + pName + '\'' +
                '}';
    }

    public ProvinceBean() {
    }
}
