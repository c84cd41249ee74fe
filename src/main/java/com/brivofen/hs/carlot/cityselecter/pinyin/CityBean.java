/*
 * Maps one city row to the "Citys" table through xUtils annotations, with each field bound to a
 * column of the same name and _id as the key column. Getters and setters only move values, and
 * nothing here derives the pinyin fields from the name.
 */
package com.brivofen.hs.carlot.cityselecter.pinyin;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 城市实体类
 */
@Table(name = "Citys")
public class CityBean {
	/**
	 * The key column is the only public field, so it can be set directly as well as through
	 * set_id.
	 */
	@Id(column = "_id")
	public int _id;
	@Column(column = "name")
	private String name;
	@Column(column = "sortLetters")
	private String sortLetters;  //显示数据拼音的首字母
	@Column(column = "namepingyin")
	private String namepingyin;    //全拼
	@Column(column = "namespell")
	private String namespell;      //简拼

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getNamepingyin() {
		return namepingyin;
	}

	public void setNamepingyin(String namepingyin) {
		this.namepingyin = namepingyin;
	}

	public String getNamespell() {
		return namespell;
	}

	public void setNamespell(String namespell) {
		this.namespell = namespell;
	}

	@Override
	public String toString() {
		// Lists the four text fields and leaves out _id, so two rows with equal text print the
		// same.
		return "CityBean{" +
				"name='" + name + '\'' +
				", sortLetters='" + sortLetters + '\'' +
				", namepingyin='" + namepingyin + '\'' +
				", namespell='" + namespell + '\'' +
				'}';
	}
}
