/*
 * Launcher activity that picks the first screen: the shop centre when KernelManager already holds
 * a shop, otherwise the login screen.
 */
package com.meldelin.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelin.R;
import com.meldelin.kernel.KernelManager;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a recreation the fragment manager restores its fragments itself, and adding one
        // again would stack a duplicate.
        if (null == savedInstanceState) {
            // 已登录的商家直接进入商家中心
            if (null != KernelManager._GetObject().getShopInfo()) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, FragmentBusinessCenter.create()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, FragmentLogin.create()).commit();
            }
        }
    }
}
