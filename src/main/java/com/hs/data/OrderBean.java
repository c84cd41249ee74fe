/*
 * Holds one rule for ordering merchants, stored in the xUtils table OrderBean and keyed by the
 * string ordruleId; ordruleName is the text shown for it.
 */
package com.hs.data;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 商家排序规则
 */
@Table(name = "OrderBean")
public class OrderBean {

    /**
     * A String key, so ids compare as text: "1" and "01" are different rows.
     */
    @Id(column = "ordruleId")
    private String ordruleId;
    @Column(column = "ordruleName")
    private String ordruleName;

    public String getOrdruleId() {
        return ordruleId;
    }

    public void setOrdruleId(String ordruleId) {
        this.ordruleId = ordruleId;
    }

    public String getOrdruleName() {
        return ordruleName;
    }

    public void setOrdruleName(String ordruleName) {
        this.ordruleName = ordruleName;
    }

    @Override
    public String toString() {
        return "OrderBean{" +
                "ordruleId='" + ordruleId + '\'' +
                ", ordruleName='" + ordruleName + '\'' +
                '}';
    }

    public OrderBean() {
    }
}
