/*
 * Builds a two-column grid in code and gives the adapter its page source and read parameters from
 * the intent. It then asks the CMS for the module's news: results replace the adapter's data, and
 * failures show a toast. The request client is kept so that onDestroy can cancel it.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drabetro.cloud.adapters.ReadmeVideoNewsAdapter;
import com.drabetro.cloud.entities.ReadmeNewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nortato.util.GridSpacingDecoration;
import com.nortato.util.ToastUtils2;

/**
 * 视频资讯一个栏目的全部资讯（栏目的"更多"打开）：栏目由extra "module_menu_id"和"content_id"指定，从CMS取得，
 * 排成两列的格子，点一条打开详情页；标题是extra "title"
 */
public class ReadmeVideoNewsActvity extends AppCompatActivity {

    private OpenCmsClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        ReadmeVideoNewsAdapter adapter = new ReadmeVideoNewsAdapter(intent.getStringExtra("pageSource"));
        // A missing "readIdList" passes null, and missing menu ids pass 0.
        adapter.setReadParams(intent.getStringArrayListExtra("readIdList"), intent.getIntExtra("menu_id", 0),
                intent.getIntExtra("share_menu_site_id", 0));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The first argument matches the two grid columns above; change both together.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 10.0F, true, false));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // A missing "module_menu_id" requests module 0.
        client = CTMediaCloudRequest.getInstance().requestReadmeVideoNews(intent.getIntExtra("module_menu_id", 0),
                intent.getStringExtra("content_id"), ReadmeNewsItemEntity.class, new CmsSubscriber<ReadmeNewsItemEntity>(this) {
                    @Override
                    public void onSuccess(ReadmeNewsItemEntity data) {
                        // Replaces the adapter's data with the returned list.
                        adapter.setNewData(data.getLists());
                    }

                    @Override
                    public void onFailure(String message) {
                        // The failure message is shown as it comes from the subscriber.
                        ToastUtils2.show(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // client is assigned in onCreate, so there is no null check here.
        client.cancelRequests();
        super.onDestroy();
    }
}
