/*
 * Base activity for screens with a shared title bar. onCreate inflates the layout id that the
 * subclass returns from setContentView(), keeps the Application cast to MyApplication, creates an
 * Http client, then calls initView. Subclasses override initView and must call super first,
 * because it creates the progress dialog and finds the title views that every setter uses. The
 * left slot shows either an image or a text label, and the string fields are preference keys
 * shared by subclasses.
 */
package com.brivofen.hs.carlot.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.http.Http;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.view.CustomProgressViewDialog;

public abstract class SimpleTitleActivity extends FragmentActivity implements View.OnClickListener {
	
	protected TextView tvTitle, tvBlack;
	protected ImageView ivRight, ivBlack;
	protected RelativeLayout mSimpleRela;
	protected Http http;
	
	public MyApplication mApp;
	public CustomProgressViewDialog dialog;
	
	public String MAPLOCATIONLONG = "longing";
	public String MAPLOCATION = "location" ;
	public String MAPLOCATIONLAT = "lating" ;
	public String USERINFO = "userinfo" ;
	public String GUILDE = "guilde";
	public String GUILDESTATE = "guilde_state" ;
	public String USERID = "userid";
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inner call is the abstract int-returning method; its layout id goes to the
		// framework's setContentView(int).
		setContentView(setContentView());
		// Throws ClassCastException if the manifest's application class is not MyApplication.
		mApp = (MyApplication) getApplication();
		http = new Http();
		// The dialog, views and http all exist before initView runs, so subclasses can use them
		// there.
		initView();
	}
	
	public abstract int setContentView();
	
	protected void initView(){
		dialog = CustomProgressViewDialog.createDialog(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivBlack = (ImageView) findViewById(R.id.iv_black);
		tvBlack = (TextView) findViewById(R.id.tv_black);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		mSimpleRela = (RelativeLayout) findViewById(R.id.simple_rela);
		
		// All three title clicks go to onClick, which subclasses override; the base switch only
		// has a default branch.
		ivBlack.setOnClickListener(this);
		tvBlack.setOnClickListener(this);
		ivRight.setOnClickListener(this);
	}
	
	/**
	 * 设置页面隐藏
	 * */
	public void setRelaGone()
	{
		mSimpleRela.setVisibility(View.GONE);
	}
	/**
	 * 设置背景颜色
	 * */
	public void setTitleBgColor(int color)
	{
		mSimpleRela.setBackgroundColor(color);
		// The title text is forced to black whatever background color is passed.
		tvTitle.setTextColor(getResources().getColor(R.color.black));
	}
	/**
	 * 有返回按钮
	 * */
	public void setLeft(int id)
	{
		ivBlack.setVisibility(View.VISIBLE);
		tvBlack.setVisibility(View.GONE);
		ivBlack.setImageDrawable(getResources().getDrawable(id));
	}
	/**
	 * 设置SimpRela可见性
	 * @param type：可见性类型
	 */
	public void setSimpleVisible(int type){
		mSimpleRela.setVisibility(type);
	}
	/**
	 * 设置左上角文本
	 * @param str:左上角文本
	 */
	public void setTvLeft(String str){
		ivBlack.setVisibility(View.GONE);
		tvBlack.setVisibility(View.VISIBLE);
		tvBlack.setText(str);
	}
	
	public void setDealCityName(String str){
		ivBlack.setVisibility(View.GONE);
		tvBlack.setVisibility(View.VISIBLE);
		// Keeps the first 4 characters and appends "...", so "Guangzhou" shows "Guan..."; a
		// 4-character name shows unchanged, and a null str throws NullPointerException.
		if(str.length()>4)
		{
			str = str.substring(0, 4);
			tvBlack.setText(str+"...");
		}else
		{
			tvBlack.setText(str);
		}
		
		
	}
	
	/**
	 * 设置中间TextTilte的文本内容
	 * @param str:内容
	 */
	public void setTitle(String str){
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(str);
	}
	
	/**
	 * 设置中间TextTilte的文本内容
	 * @param rid:内容
	 */
	@Override
	public void setTitle(int rid){
		// Unlike the String overload, this does not make the title visible.
		tvTitle.setText(rid);
	}
	
	/**
	 * 设置中间TextTilte隐藏
	 */
	public void setTitleGone(){
		tvTitle.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 设置右上角ImageView的图片
	 * @param rid:资源id
	 */
	public void setIvRight(int rid){
		// The value -1 goes straight to setImageResource instead of being looked up through
		// getDrawable.
		if(rid==-1){
			ivRight.setImageResource(rid);
		}
		else{
			ivRight.setImageDrawable(getResources().getDrawable(rid));
		}
	}
	
	@Override
	public  void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	/**
	 * Activity 跳转
	 * @param classs:跳转页面
	 */
	protected void startActivity(Class<?> classs){
		Intent intent = new Intent();
		// An explicit Intent with this activity as the context, started through the framework's
		// startActivity(Intent).
		intent.setClass(this, classs);
		startActivity(intent);
	}
}
