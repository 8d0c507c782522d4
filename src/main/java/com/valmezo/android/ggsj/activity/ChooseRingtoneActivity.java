/*
 * Lets the user pick between the system notification sound and a custom new-order sound. The
 * choice is saved as "ringtone" ("1" for custom, "0" for system) and mirrored into SoundManager's
 * config flag isUseSysAudio. A MediaPlayer is prepared in onCreate from an android.resource URI.
 * It is played as a preview when the custom option is picked, stopped and re-prepared when
 * switching to system while it is playing, and released in onDestroy.
 */
package com.valmezo.android.ggsj.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.utils.CartingToDeliveryUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.voice.SoundManager;

import java.io.IOException;

/** 自定义提示音  */
public class ChooseRingtoneActivity extends BaseActivity {
    @BindView(R.id.custom_voice_checkbox)
    ImageView customVoiceCheckbox;// 自定义提示音选中按钮
    @BindView(R.id.custom_voice_lay)
    RelativeLayout customVoiceLay;// 自定义提示音布局
    @BindView(R.id.follow_system_checkbox)
    ImageView followSystemCheckbox;//跟随系统提示音选中按钮
    @BindView(R.id.follow_system_lay)
    RelativeLayout followSystemLay;// 跟随系统提示音布局
    private MediaPlayer player;
    private PreferenceUtils utils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ringtone);
        ButterKnife.bind(this);
        setTitle("新消息提示音");
        utils  = new PreferenceUtils(this);
        // Only the stored value "1" shows custom as selected; any other stored value shows the
        // system option.
        if(utils.get("ringtone").equals("1")){
            customVoiceCheckbox.setImageResource(R.mipmap.green_selected);
            followSystemCheckbox.setImageResource(R.mipmap.green_normal);
        }else {
            customVoiceCheckbox.setImageResource(R.mipmap.green_normal);
            followSystemCheckbox.setImageResource(R.mipmap.green_selected);
        }

        player = new MediaPlayer();
        //设置播放器的声音类型
        player.setAudioStreamType(SoundManager.getInstance().getConfig().streamType);
        //向MediaPlayer中传入一个文件，准备播放（格式：android.resource://[package]/[resource_id]）
        try
        {
            player.setDataSource(this, Uri.parse("android.resource://"+ GlobalContext.getInstance().getPackageName()+"/"+ CartingToDeliveryUtils.getInstance(null).newOrderVoice));
            player.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            player = new MediaPlayer();
            // MediaPlayer.create prepares the player itself and returns null on failure, which is
            // why playTakeOrderSound checks for null. The stream type set above does not apply to
            // this new instance.
            player = MediaPlayer.create(this, Uri.parse("android.resource://"+ GlobalContext.getInstance().getPackageName()+"/"+ CartingToDeliveryUtils.getInstance(null).newOrderVoice));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player only if it is playing, always releases it, then nulls the field so no
        // released player is reused.
        if(player!=null){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
        }
        player=null;
    }
    @OnClick({R.id.custom_voice_lay,R.id.custom_voice_checkbox,
            R.id.follow_system_lay,R.id.follow_system_checkbox})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.follow_system_lay://跟随系统默认
            case R.id.follow_system_checkbox:
                utils.save("ringtone","0");
                SoundManager.getInstance().getConfig().isUseSysAudio = true;
                customVoiceCheckbox.setImageResource(R.mipmap.green_normal);
                followSystemCheckbox.setImageResource(R.mipmap.green_selected);
                //停止正在播放的提示音并重新准备
                if(player != null && player.isPlaying()){
                    // After stop() the player must be prepared again before start() can be called,
                    // so the preview can play again if the user switches back to custom.
                    player.seekTo(0);
                    player.stop();
                    try
                    {
                        player.prepare();
                    }
                    catch (IOException e)
                    {
                            e.printStackTrace();
                    }
                }

                break;
            case R.id.custom_voice_lay://自定义提示音
            case R.id.custom_voice_checkbox:
                utils.save("ringtone","1");
                SoundManager.getInstance().getConfig().isUseSysAudio = false;
                customVoiceCheckbox.setImageResource(R.mipmap.green_selected);
                followSystemCheckbox.setImageResource(R.mipmap.green_normal);
                playTakeOrderSound();
                break;

            default:
                break;
        }

    }

    private void playTakeOrderSound() {
        // Does nothing if both creation attempts failed and the player is null; otherwise it
        // starts playback and sets full volume on both channels.
        if (player != null) {
            player.start();
            player.setVolume(1.0f, 1.0f);
        }
    }
}
