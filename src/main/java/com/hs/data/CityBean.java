package com.hs.data;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 城市：字段与热门城市相同（cCode 为主键），缓存在自己的表里
 */
@Table(name = "CityBean")
public class CityBean extends CityHotBean {
}
