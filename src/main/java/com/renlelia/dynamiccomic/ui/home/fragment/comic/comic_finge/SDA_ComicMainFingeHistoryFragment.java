/*
 * Shows the user's watch history in a three-column grid and opens the detail player for a tapped
 * entry. fetchData shows the loading layout, registers for EventBus and asks ComicDataManager for
 * the shared data. An event with what 2000001 then copies the manager's recentList into the
 * adapter. If the results or recentList are null, the adapter keeps whatever it held before, and
 * the empty-state layout reflects that. playDrama converts a drama bean into the player's data
 * objects and starts the detail contract through detailLauncher.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic.comic_finge;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.base.customview.SDA_GridSpacingItemDecoration;
import com.renlelia.dynamiccomic.ui.drama.play.SDA_DramaComicDetailVideoActivityResultContract;
import com.renlelia.dynamiccomic.ui.home.adapter.comic.SDA_ComicItemFingeAddcitionAdapter;
import com.onlinenovel.base.bean.model.drama.SDA_DramaBean;
import com.onlinenovel.base.bean.model.drama.SDA_UserRelateResults;
import com.onlinenovel.base.ui.NMBaseFragment;
import com.onlinenovel.base.ui.adapter.BaseRecycleAdapter;

import utils.DisplayUtil;

import manager.ComicDataManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SDA_ComicMainFingeHistoryFragment extends NMBaseFragment {
    public List<SDA_DramaBean> dramaList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Created with the fragment, before bindView, so both the click listener and the event handler
     * always find an adapter.
     */
    public SDA_ComicItemFingeAddcitionAdapter adapter = new SDA_ComicItemFingeAddcitionAdapter(false, false);
    /**
     * registerForActivityResult has to be called while the fragment is being created, which a
     * field initializer satisfies. Results are routed to onDetailResult.
     */
    public ActivityResultLauncher<SDA_DramaComicDetailVideoActivityResultContract.Input> detailLauncher =
            registerForActivityResult(new SDA_DramaComicDetailVideoActivityResultContract(), SDA_ComicMainFingeHistoryFragment::onDetailResult);

    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_main_finge_item, mContentLayout, true);

        recyclerView = inflate.findViewById(R.id.rc_home_recyclerview);
        // The 3 columns here must match spanCount in the decoration below; change both together.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        int spanCount = 3; // 每行3个项
        int spacing = DisplayUtil.dpToPx(context, 15); // 15dp，转换为像素
        SDA_GridSpacingItemDecoration itemDecoration = new SDA_GridSpacingItemDecoration(spanCount, spacing, spacing);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter hands back untyped items, so each one is cast to the drama bean it
                // was filled with.
                playDrama((SDA_DramaBean) adapter.getData().get(position));
            }
        });
    }

    @Override
    public void fetchData() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Registered before the request is sent, so a quickly posted completion event still
        // reaches onEventBus.
        EventBus.getDefault().register(this);
        ComicDataManager.getInstance().requestFingeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onEventBus(Message message) {
        switch (message.what) {
            // This event is shared with the follow fragment; this handler reads only recentList
            // from the same results.
            case 2000001:  //观看历史
                mLoadingLayout.setVisibility(View.GONE);
                SDA_UserRelateResults userRelateResults = ComicDataManager.getInstance().getUserRelateResults();
                // Unlike the follow fragment, a null results object or a null recentList leaves
                // the current grid unchanged instead of clearing it.
                if (userRelateResults != null) {
                    if (userRelateResults.recentList != null) {
                        // A fresh copy keeps the adapter's data separate from the manager's list.
                        List<SDA_DramaBean> list = new ArrayList<>();
                        list.addAll(userRelateResults.recentList);
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Evaluated on every 2000001 event, even when the data was left as it was.
                mNoDataLayout.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);

                break;
        }

    }

    public final void playDrama(SDA_DramaBean drama) {
        if (drama != null) {
            // Without the registered launcher there is no way to start the detail screen, so the
            // tap is dropped.
            if (detailLauncher == null) {
                return;
            }
            VideoItem videoItem = VideoItem.createUrlItem(drama.url, drama.dramaCover);
            videoItem.title = drama.dramaName;
            EpisodeVideo episodeVideo = new EpisodeVideo();
            episodeVideo.vid = videoItem.getVid();
            episodeVideo.coverUrl = videoItem.getCover();
            episodeVideo.videoUrl = videoItem.getUrl();
            DramaInfo dramaInfo = new DramaInfo();
            dramaInfo.dramaTitle = videoItem.getTitle();
            dramaInfo.description = videoItem.getTitle();
            dramaInfo.totalEpisodeNumber = drama.seriesNumAll;
            dramaInfo.coverUrl = videoItem.getCover();
            dramaInfo.dramaId = drama.drama_id + "";
            EpisodeInfo episodeInfo = new EpisodeInfo();
            episodeInfo.dramaInfo = dramaInfo;
            episodeVideo.episodeInfo = episodeInfo;

            // Attaches the episode object to the video item under the "extra_base_video" key.
            videoItem.putExtra("extra_base_video", episodeVideo);

            List<DramaInfo> dramaList = new ArrayList<>();
            dramaList.add(dramaInfo);

            // Converts the 1-based seriesNum into a 0-based start index. For example, 3 gives 2,
            // and a value of 0 or less gives 0.
            int position = drama.seriesNum > 0 ? drama.seriesNum - 1 : 0;
            SDA_DramaComicDetailVideoActivityResultContract.Input input = new SDA_DramaComicDetailVideoActivityResultContract.Input(
                    DramaItem.createByDramaInfos(dramaList),
                    position,
                    false
            );

            detailLauncher.launch(input);
        }
    }

    /**
     * Receives the detail result. The body is empty, so nothing here reacts to the player closing.
     */
    public static void onDetailResult(SDA_DramaComicDetailVideoActivityResultContract.Output output) {

    }
}
