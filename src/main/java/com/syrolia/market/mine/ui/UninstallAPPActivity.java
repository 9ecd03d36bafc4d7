package com.syrolia.market.mine.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.syrolia.market.R;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/** The apps the user installed (not system apps, not this one), each with a button to uninstall it. */
public class UninstallAPPActivity extends BaseActivity {
    private AppAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.market_activity_uninstall;
    }

    @Override
    public void initPresenter() {
        mRxManager.on(MarketReceiver.APP_REMOVED_EVENT, new Consumer<String>() {
            @Override
            public void accept(String packageName) {
                loadApps();
            }
        });
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_uninstall_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_uninstall_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppAdapter();
        list.setAdapter(adapter);
        loadApps();
    }

    private void loadApps() {
        PackageManager pm = getPackageManager();
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(getPackageName())) {
                apps.add(info);
            }
        }
        adapter.clear();
        adapter.addAll(apps);
    }

    class AppAdapter extends AbstractAdapter<PackageInfo, AppHolder> {
        @Override
        protected AppHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return new AppHolder(parent);
        }

        @Override
        protected void onBindItemHolder(AppHolder holder, int position) {
            holder.setData(get(position));
        }
    }

    class AppHolder extends AbstractViewHolder<PackageInfo> {
        private final ImageView icon;
        private final TextView name;
        private PackageInfo app;

        AppHolder(ViewGroup parent) {
            super(parent, R.layout.market_uninstall_app_item);
            icon = (ImageView) itemView.findViewById(R.id.iv_uninstall_app_icon);
            name = (TextView) itemView.findViewById(R.id.tv_uninstall_app_name);
            itemView.findViewById(R.id.bt_uninstall_app).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName)));
                }
            });
        }

        @Override
        public void setData(PackageInfo data) {
            app = data;
            PackageManager pm = getPackageManager();
            icon.setImageDrawable(data.applicationInfo.loadIcon(pm));
            name.setText(data.applicationInfo.loadLabel(pm));
        }
    }
}
