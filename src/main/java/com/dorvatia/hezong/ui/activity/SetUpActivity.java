/*
 * Settings screen that treats one file on external storage as the cache: it shows the file's size
 * and lets the user delete it. It also opens the about page, shows the version name with the
 * channel, and logs out through LoginHelper. initViewAfterOnCreate wires the click handlers and
 * creates loginHelper, and initDataAfterOnCreate sets cacheFile, which refreshCacheSize and both
 * delete handlers rely on. A confirmed logout calls imLogout, and the helper reports back through
 * onSuccess or onFail.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.about.AboutDorvatiaActivity;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.util.ChannelHelper;
import com.dorvatia.hezong.live.presenter.LoginHelper;
import com.dorvatia.hezong.view.LoginListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class SetUpActivity extends BaseActivity implements View.OnClickListener, LoginListener {

    /**
     * cacheSize holds the last byte count read by refreshCacheSize, and cacheSizeText holds its
     * formatted form.
     */
    long cacheSize;
    String cacheSizeText;

    @Bind(R.id.tv_cache)
    TextView tv_cache;

    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.btn_outlogin)
    Button btn_outlogin;
    @Bind(R.id.tv_top_title)
    TextView tv_top_title;
    @Bind(R.id.tv_topbar_title)
    TextView tv_topbartitle;
    @Bind(R.id.btn_back_new)
    Button btn_back_new;
    @Bind(R.id.rl_about_us)
    RelativeLayout rl_about_us;
    @Bind(R.id.rl_clean_cache)
    RelativeLayout rl_clean_cache;
    private File cacheFile;

    // 登录 接口
    private LoginHelper        loginHelper;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setup;
    }


    @Override
    public void initViewAfterOnCreate() {

        tv_top_title.setText("");
        tv_top_title.setTextColor(getResources().getColor(R.color.red));
        tv_topbartitle.setText("");

        btn_back_new.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        btn_outlogin.setOnClickListener(this);
        tv_top_title.setOnClickListener(this);
        rl_clean_cache.setOnClickListener(this);

        // This activity is passed as both the context and the LoginListener, so the helper's
        // results arrive in onSuccess and onFail below.
        loginHelper = new LoginHelper(this, this);
    }

    @Override
    public void initDataAfterOnCreate() {
        //获取外存目录
        String root = Environment.getExternalStorageDirectory() + "";
        // The cache is this single file at the root of external storage, and nothing else is
        // measured or deleted.
        cacheFile = new File(root + "/hello.txt");
        refreshCacheSize();


        // 获取应用版本信息
        String versionName = getPackageInfo2(this).versionName;
        int versionCode = getPackageInfo2(this).versionCode;
        // The label joins the version name and the channel with a comma, so version 1.0 with
        // channel c1 reads 1.0,c1. If getPackageInfo2 returns null after a failed lookup, reading
        // versionName above throws.
        tv_code.setText(versionName + "," + ChannelHelper.getChannel(this));
    }

    /**
     * Shows the file's formatted size when the file exists and clears the label otherwise. A read
     * error is printed and leaves the label unchanged.
     */
    public void refreshCacheSize(){
        if(cacheFile.exists()){
            try{
                cacheSize = getFileSize(cacheFile);
                cacheSizeText = formatVolume(cacheSize);
                tv_cache.setText(cacheSizeText);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else{
            tv_cache.setText("");

        }
    }



    /**
     * 计算单个文件占用空间
     */
    private long getFileSize(File f) throws IOException {
        // A missing file is created empty and 0 is returned. refreshCacheSize only calls this
        // method after exists() is true.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            size = fis.available();
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * 格式化占用空间
     */
    private String formatVolume(long size) {
        String tmpStr = "";
        if (size == 0) {   //这里是表示0字节的时候
            return tmpStr;
        }
        //这里保留两位小数
        DecimalFormat df = new DecimalFormat("#.00");
        // The bands are 1024, 1024² and 1024³ bytes, and each band divides by its own lower bound.
        if (size < 1024) {
            tmpStr = df.format((double) size) + "";
        } else if (size < 1048576) {
            tmpStr = df.format((double) size / 1024) + "";
        } else if (size < 1073741824) {
            tmpStr = df.format((double) size / 1048576) + "";
        } else {
            tmpStr = df.format((double) size / 1073741824) + "";
        }
        return tmpStr;
    }


    private static PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            // GET_CONFIGURATIONS only adds configuration data, and the version fields are filled
            // either way. Any exception is printed and null is returned.
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_clean_cache:
                // The file is deleted only after the user confirms the tip dialog. The size label
                // is then refreshed whether or not the delete took effect.
                showTipsDialog(getResources().getString(R.string.tip_text),getResources().getString(R.string.clean_cache),
                        new CallBackInterface() {
                            @Override
                            public void operation(boolean confirm) {
                                if(confirm){
                                    cacheFile.delete();
                                    if(cacheFile.exists()){
                                        Toast.makeText(SetUpActivity.this,"",Toast.LENGTH_SHORT).show();
                                        refreshCacheSize();
                                    }else{
                                        Toast.makeText(SetUpActivity.this,"",Toast.LENGTH_SHORT).show();
                                        refreshCacheSize();
                                    }
                                }
                            }
                        }, true);
                break;
            case R.id.rl_about_us:
                readyGo(AboutDorvatiaActivity.class, false);
                break;
            case R.id.btn_outlogin:
                // Logout also waits for confirmation, and its result comes back through onSuccess
                // or onFail.
                showTipsDialog(getResources().getString(R.string.tip_text), getResources().getString(R.string.outlogin), new CallBackInterface() {
                    @Override
                    public void operation(boolean confirm) {
                        if (confirm) {
                            // 注销
                            loginHelper.imLogout();
                        }
                    }
                }, true);
                break;
            case R.id.btn_back_new:
                finish();
                break;
            case R.id.tv_top_title:
                // Tapping the top title deletes the file at once, without the dialog used by
                // rl_clean_cache.
                cacheFile.delete();
                if(cacheFile.exists()){
                    Toast.makeText(SetUpActivity.this,"",Toast.LENGTH_SHORT).show();
                    refreshCacheSize();
                }else{
                    Toast.makeText(SetUpActivity.this,"",Toast.LENGTH_SHORT).show();
                    refreshCacheSize();
                }
                break;

        }

        // super.onClick runs after the local handling for every click, including after finish()
        // for the back button.
        super.onClick(v);
    }

    @Override
    public void onSuccess() {
        // Success reported by loginHelper opens LoginRegisterActivity.
        readyGo(LoginRegisterActivity.class, false);
    }

    /**
     * A failure is ignored and the screen stays as it is.
     */
    @Override
    public void onFail() {

    }
}
