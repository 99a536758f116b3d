/*
 * Shows nine ambient sounds as a two-column grid and plays the matching asset file through one
 * MediaPlayer when a tile is tapped. Each item's playing flag in musicList decides whether its
 * tile shows the play or the stop icon, so the click handler and the adapter share that state.
 * onCreateView must find the RecyclerView before onViewCreated builds the list and adapter. Hiding
 * or pausing the fragment pauses the player, and onDestroy releases it.
 */
package com.rallalio.supervise.ui.screenlock;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.supervise.R;
import com.rallalio.supervise.bean.MusicInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 这是播放音乐的fragment
public class ScreenMusicFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; the click handler changes its playing flags and then
     * refreshes the grid.
     */
    private List<MusicInfo> musicList;
    private MusicAdapter musicAdapter;
    // 音频播放相关
    private MediaPlayer player;

    public static ScreenMusicFragment newInstance() {
        ScreenMusicFragment fragment = new ScreenMusicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs here so recyclerView is set before onViewCreated calls initData.
        View view = inflater.inflate(R.layout.fragment_screen_music, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        musicList = new ArrayList<MusicInfo>();
        musicList.add(new MusicInfo("小雨",false,R.mipmap.xiaoyu));
        musicList.add(new MusicInfo("小河",false,R.mipmap.xiaohe));
        musicList.add(new MusicInfo("夏夜",false,R.mipmap.xiaye));
        musicList.add(new MusicInfo("蛙声",false,R.mipmap.washeng));
        musicList.add(new MusicInfo("鸟鸣",false,R.mipmap.niaoming));
        musicList.add(new MusicInfo("大海",false,R.mipmap.dahai));
        musicList.add(new MusicInfo("晨风",false,R.mipmap.chenfeng));
        musicList.add(new MusicInfo("蝉鸣",false,R.mipmap.chanming));
        musicList.add(new MusicInfo("柴火",false,R.mipmap.chaihuo));
        musicAdapter = new MusicAdapter(R.layout.screen_music_item, musicList);
        // Two columns, so the nine tiles fill five rows with the last row half full.
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(),2));
        recyclerView.setAdapter(musicAdapter);
        AssetManager assetManager = getActivity().getAssets();//获得assets资源管理器
        // One player is shared by every item, so at most one sound plays at a time. It is released
        // in onDestroy, or here when the view is created again.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();

        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The asset name comes from the display name, e.g. "小雨" opens "小雨.mp3" from
                // assets.
                String musicName = musicList.get(position).getMusicName();
                try {
                    AssetFileDescriptor assetFileDescriptor = assetManager.openFd(musicName + ".mp3");//获取assets目录下对应的mp3文件
                    // Every tap reloads the tapped file, even when the tap will pause it, so
                    // resuming a tile plays its sound from the start.
                    player.reset();
                    //使用MediaPlayer加载指定的声音文件。
                    player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),assetFileDescriptor.getLength());
                    assetFileDescriptor.close();
                    player.prepare();//准备声音
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Toggles only the tapped item and clears the rest, e.g. while item 0 plays a tap
                // on item 3 starts item 3 and sets item 0 to false; a second tap on item 3 finds
                // it playing, so it pauses.
                for (int i = 0; i < musicList.size(); i++) {
                    if (i == position) {
                        if (musicList.get(position).isPlaying()) {
                            musicList.get(position).setPlaying(false);
                            player.pause();
                        } else {
                            musicList.get(position).setPlaying(true);
                            player.start();
                        }
                    } else {
                        musicList.get(i).setPlaying(false);
                    }
                }
                // A full refresh, since up to two tiles change icon per tap.
                musicAdapter.notifyDataSetChanged();// 刷新
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.musicRecycleView);
    }

    private class MusicAdapter extends BaseQuickAdapter<MusicInfo, BaseViewHolder> {

        public MusicAdapter(int layoutResId, List<MusicInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MusicInfo musicInfo) {
            baseViewHolder.setText(R.id.musicName, musicInfo.getMusicName());
            baseViewHolder.setImageResource(R.id.musicBackGround, musicInfo.getImageResId());
            // The stop icon stands for "playing", the play icon for "not playing".
            if (musicInfo.isPlaying()) {
                baseViewHolder.setImageResource(R.id.playButton, R.mipmap.music_stop);
            } else {
                baseViewHolder.setImageResource(R.id.playButton, R.mipmap.music_paly);
            }
        }
    }

    /**
     * 将当前所有的音乐的播放状态置为未播放
     */
    private void resetListPlayState() {
        // Only the flags change here; the player itself is paused by the caller.
        for (int i = 0; i < musicList.size(); i++) {
            Log.e("ScreenMusic", "1212121");
            musicList.get(i).setPlaying(false);
            musicAdapter.notifyDataSetChanged();// 刷新
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses playback and clears every flag so no tile keeps its stop icon.
        if (hidden) {// Fragment隐藏是就要把所有的状态都设置成未播放状态
            player.pause();
            resetListPlayState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("ScreenMusic", "aaa");
        // Only the player is paused; the list flags stay as they are.
        player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player can't be reused; initData makes a new one on the next view
        // creation.
        player.release();
    }

}
