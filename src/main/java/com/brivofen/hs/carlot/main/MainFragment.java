/*
 * Gives each main tab a shared base: title and icon fields set before the tab is shown, the host
 * activity cast in onAttach, a new Http for each fragment instance from onCreate, and the
 * visibility flag that feeds lazyLoad. Subclasses override lazyLoad and onClick, which do nothing
 * here.
 */
package com.brivofen.hs.carlot.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hs.http.Http;

/**
 * Base of the four main tabs. MainActivity reads the tab title and icons from here, and the
 * subclasses load their data lazily: lazyLoad runs when the pager makes the tab visible, and the
 * subclass returns early until its view exists (isPrepared) and it is visible (isVisible).
 */
public class MainFragment extends Fragment implements View.OnClickListener {

	private String title;
	private int iconId;
	private int leftIconId;

	/**
	 * The hosting activity, set in onAttach so it is there before onCreateView and lazyLoad.
	 */
	protected SimpleTitleActivity mAct;
	protected Http http;

	/**
	 * isPrepared is set by the subclass once its view is inflated; isVisible follows the pager's
	 * visible hint; mHasLoadedOnce is set by the subclass's lazyLoad so it runs only once.
	 */
	protected boolean isPrepared;
	protected boolean isVisible;
	protected boolean mHasLoadedOnce;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getIconId() {
		return iconId;
	}

	public void setLeftIconId(int leftIconId) {
		this.leftIconId = leftIconId;
	}

	public int getLeftIconId() {
		return leftIconId;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getActivity is already set once super.onAttach returns; the cast needs the host to be a
		// SimpleTitleActivity, or attaching throws ClassCastException.
		mAct = (SimpleTitleActivity) getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		http = new Http();
	}

	/**
	 * FragmentPagerAdapter calls this with true for the page shown and false for the others. The
	 * first page gets its hint before its view exists, so lazyLoad returns early there.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			// lazyLoad runs on every visible hint, so a subclass has to check mHasLoadedOnce
			// itself to avoid loading again each time the tab comes back.
			lazyLoad();
		} else {
			// The hidden case only clears the flag; no unload hook runs.
			isVisible = false;
		}
	}

	/**
	 * 延迟加载，子类重写
	 */
	protected void lazyLoad() {
	}

	/**
	 * The support library here has no Fragment.getContext(); the hosting activity is the context.
	 */
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void onClick(View v) {
	}
}
