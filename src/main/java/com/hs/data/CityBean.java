package com.hs.data;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 城市
 */
@Table(name = "CityBean")
public class CityBean {

    @Id(column = "cCode")
    private String cCode;
    @Column(column = "cId")
    private int cId;
    @Column(column = "cName")
    private String cName;
    @Column(column = "cPinying")
    private String cPinying;
    @Column(column = "cPy")
    private String cPy;
    @Column(column = "cSname")
    private String cSname;
    @Column(column = "pCode")
    private String pCode;

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcPinying() {
        return cPinying;
    }

    public void setcPinying(String cPinying) {
        this.cPinying = cPinying;
    }

    public String getcPy() {
        return cPy;
    }

    public void setcPy(String cPy) {
        this.cPy = cPy;
    }

    public String getcSname() {
        return cSname;
    }

    public void setcSname(String cSname) {
        this.cSname = cSname;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "cCode='" + cCode + '\'' +
                ", cId=" + cId +
                ", cName='" + cName + '\'' +
                ", cPinying='" + cPinying + '\'' +
                ", cPy='" + cPy + '\'' +
                ", cSname='" + cSname + '\'' +
                ", pCode='" + pCode + '\'' +
                '}';
    }

    public CityBean() {
    }
}
