/*
 * Offers an app update based on the VersionInfo given to the constructor. checkUpdate compares the
 * server's version code with the installed one, which it reads from the PackageManager. If the
 * server's code is higher, it builds and shows an AlertDialog whose positive button opens the
 * download URL with an ACTION_VIEW intent. The dialog is built only on that path, so mDialog stays
 * null until an update is found and is replaced by each later check that finds one.
 */
package com.brivofen.hs.carlot.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.hs.data.VersionInfo;

/**
 * 版本更新：把服务器的版本号与已安装的版本号比较，有新版本时提示用户去下载地址更新。
 */
public class UpdateManager {

    private Context mContext;
    private VersionInfo mVersionInfo;
    /**
     * 提示更新的对话框，没有新版本时为 null
     */
    public AlertDialog mDialog;

    public UpdateManager(Context context, VersionInfo versionInfo) {
        mContext = context;
        mVersionInfo = versionInfo;
    }

    /**
     * 检查更新。userAsked 为 true（设置页点击“当前版本”）时，已是最新版本也会提示；
     * 为 false（启动时自动检查）时只在有新版本时提示。
     */
    public void checkUpdate(boolean userAsked) {
        // A null VersionInfo counts as no update. The installed code falls back to 0 when it can't
        // be read, so any positive server code then shows the dialog; for example, server 12
        // against fallback 0.
        if (mVersionInfo != null && mVersionInfo.getVersionCode() > getVersionCode()) {
            showNoticeDialog();
        } else if (userAsked) {
            ToastUtil.show(mContext, "当前已是最新版本");
        }
    }

    /**
     * 已安装应用的版本号，读不到时为 0
     */
    private int getVersionCode() {
        try {
            // Flag 0 asks for no extra package details, since only versionCode is read.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本" + mVersionInfo.getVersionName());
        builder.setMessage(mVersionInfo.getVersionDesc());
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 用浏览器等打开下载地址
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mVersionInfo.getDownloadUrl()));
                mContext.startActivity(intent);
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // create() before show() leaves the public field holding the shown dialog, so it can be
        // dismissed from outside later.
        mDialog = builder.create();
        mDialog.show();
    }
}
