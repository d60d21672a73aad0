/*
 * Volume dialog with two seek bars: one mirrors and sets the system music stream volume, the other
 * sets the VoiceService volume when microphone permission is granted. createDialog must run before
 * show, because it builds the dialog, gets the AudioManager and receiver, and seeds both bars.
 * show then registers the volume-change receiver, requests RECORD_AUDIO and displays the dialog;
 * dismiss, the back key and cancelling each unregister the receiver. Media volume moves both ways:
 * drags write the stream, and volume broadcasts update the bar. A voice progress of zero is
 * reported to an optional OnVoiceOpenListener as closed, and any other value as open.
 */
package com.nearme.play.view.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.theme1.com.color.support.b.a.c_2;
import com.nearme.play.R;
import com.nearme.play.common.model.business.voice.AgEventHandler;
import com.nearme.play.common.util.DialogUtil;
import com.nearme.play.common.util.permission.PermissionCallback;
import com.nearme.play.common.util.permission.PermissionHelper;
import com.nearme.play.feature.service.ServiceManager;
import com.nearme.play.feature.service.voice.VoiceService;
import com.nearme.play.framework.util.ThreadHelper;
import log.Logger2;
import com.brivozo.widget.NearSeekBar;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.List;

public class GameAdjustVolumeDialog {
    private static String TAG = GameAdjustVolumeDialog.class.getSimpleName();

    private Context mContext;
    private com.heytap.nearx.theme1.com.color.support.b.a.c_2 nearSimpleAlertDialog;
    private NearSeekBar mMediaSeekBar;
    private AudioManager audioManager;
    private VolumeReceiver volumeReceiver;
    private PermissionHelper mPermissionHelper;
    private NearSeekBar mVoiceSeekBar;
    /**
     * These are defaults only; createDialog overwrites them with the current stream volume and
     * half of the voice bar's maximum.
     */
    private int mCurMediaSeekbarProgress = 8;
    private int mCurVoiceSeekbarProgress = 127;
    /**
     * Set by the permission callbacks; voice bar moves reach VoiceService only while this is true.
     */
    private boolean isPermitVoice;
    /**
     * Mirrors the last open or close reported to the listener, and stays unchanged when no
     * listener is set.
     */
    private boolean isVoiceOpen;

    private OnVoiceOpenListener mOnVoiceOpenListener;

    /**
     * Moves each callback onto the UI thread and drops it if the dialog is no longer showing, so
     * doHandleExtraCallback only runs while the dialog is visible.
     */
    private AgEventHandler agEventHandler = new AgEventHandler() {

        @Override
        public void onExtraCallback(final int type, final Object... data) {
            Logger2.debug(TAG, "onExtraCallback ");
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!nearSimpleAlertDialog.isShowing()) {
                        return;
                    }
                    doHandleExtraCallback(type, data);
                }
            });
        }

    };


    public GameAdjustVolumeDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Any exception during setup is logged and swallowed, so a failure leaves the later fields
     * unset. The context must be a FragmentActivity for the PermissionHelper cast to succeed.
     */
    public void createDialog() {
        try {
            initView();
            nearSimpleAlertDialog.setCancelable(true);
            nearSimpleAlertDialog.setCanceledOnTouchOutside(true);
            // Cancelling by back or an outside tap only unregisters the receiver; dismiss() does
            // the same for explicit closes.
            nearSimpleAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    unRegisterBroadcast();
                }
            });
            audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            volumeReceiver = new VolumeReceiver();
            mPermissionHelper = new PermissionHelper((FragmentActivity) mContext);

            // The bar's range is the stream's own 0..max, so each progress step maps to one volume
            // step.
            mCurMediaSeekbarProgress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mMediaSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            mMediaSeekBar.setProgress(mCurMediaSeekbarProgress);

            mVoiceSeekBar.setMax(255);
            // Integer half of 255, which is 127; the permission callbacks in show() may move it
            // afterwards.
            mCurVoiceSeekbarProgress = mVoiceSeekBar.getMax()/2;
            mVoiceSeekBar.setProgress(mCurVoiceSeekbarProgress);

            Logger2.debug(TAG, " dialog onCreate initial media progress = " + mCurMediaSeekbarProgress + " voice progress = " + mCurVoiceSeekbarProgress);
        } catch (Exception e) {
            Logger2.debug(TAG, " dialog onCreate initial exception = " + e.toString());
        }

    }

    /**
     * The system sends this action when a stream volume changes, so receiving it keeps the media
     * bar in step with volume changes made outside the bar.
     */
    private void registerBoardcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mContext.registerReceiver(volumeReceiver, intentFilter);
    }

    public void unRegisterBroadcast() {
        // Does nothing before createDialog has created the receiver.
        if (volumeReceiver != null) {
            mContext.unregisterReceiver(volumeReceiver);
        }
    }

    /**
     * The receiver is registered first so that volume changes made while the dialog is up are
     * seen; the permission callbacks then set the voice bar.
     */
    public void show() {
        registerBoardcast();
        checkVoiceVolumePermission();
        nearSimpleAlertDialog.show();
    }

    public void dismiss() {
        unRegisterBroadcast();
        nearSimpleAlertDialog.dismiss();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        c_2.a_2 builder = new c_2.a_2(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_adjust_volume_layout, null);
        nearSimpleAlertDialog = builder.b(view).a();
        mMediaSeekBar = (NearSeekBar) view.findViewById(R.id.seekbar_media);
        mMediaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurMediaSeekbarProgress = progress;
                // Only user drags write the stream. The setProgress call in VolumeReceiver arrives
                // with fromUser false, so a broadcast cannot loop back into another volume write.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    Logger2.debug(TAG, "media seek bar progress changed by scroll, cur =" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Writes the stream as soon as a touch starts; flags of 0 mean no system volume
                // panel is shown.
                mCurMediaSeekbarProgress = seekBar.getProgress();
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurMediaSeekbarProgress, 0);
                Logger2.debug(TAG, "media seek bar onStartTrackingTouch cur = " + mCurMediaSeekbarProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger2.debug(TAG, "media seek bar onStopTrackingTouch");
            }
        });

        mVoiceSeekBar = (NearSeekBar) view.findViewById(R.id.seekbar_voice_call);
        mVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCurVoiceSeekbarProgress = progress;
                // Every progress change, including ones made by code, reports open or close to the
                // listener again.
                syncGameVoiceSwitch();
                if (fromUser) {
                    // Without microphone permission the bar still moves and the listener is still
                    // told, but VoiceService is not called.
                    if(isPermitVoice){
                        ServiceManager.get(VoiceService.class).setVolume(mCurVoiceSeekbarProgress);
                    }
                    Logger2.debug(TAG, "voice seek bar progress changed by scroll, cur =" + mCurVoiceSeekbarProgress + " is permit voice = " +isPermitVoice);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mCurVoiceSeekbarProgress = seekBar.getProgress();
                syncGameVoiceSwitch();

                if(isPermitVoice){
                    ServiceManager.get(VoiceService.class).setVolume(mCurVoiceSeekbarProgress);
                }
                Logger2.debug(TAG, "voice seek bar onStartTrackingTouch cur = " + mCurVoiceSeekbarProgress+ " is permit voice ="+ isPermitVoice);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger2.debug(TAG, "voice seek bar onStopTrackingTouch");
            }
        });

        nearSimpleAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Volume key events other than ACTION_DOWN, such as key up, are consumed here so
                // that each press changes the volume only once.
                if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                        && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        Logger2.info(TAG, "adjust volume dialog dismiss");
                        return true;
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        // Only the stream is changed here; the bar catches up through the
                        // volume-change broadcast handled by VolumeReceiver.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                        int curDown = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        Logger2.info(TAG, "media seek bar progress changed by key down event =" + curDown);
                        return true;
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                        int curUp = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        Logger2.info(TAG, "media seek bar progress changed by key up event, cur =" + curUp);
                        return true;
                    // Other keys return false and are left to the dialog's default handling.
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * It reads STREAM_MUSIC instead of the intent extras, so the bar always shows the music volume
     * whichever stream changed.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                //同步系统媒体音量到进度条
                int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mMediaSeekBar.setProgress(cur);
                mCurMediaSeekbarProgress = cur;
                Logger2.debug(TAG, "media seek bar progress changed by key, cur =" + cur);
            }
        }
    }

    /**
     * Only type 8 is handled, and its first data item is read as an array of per-user volume info.
     * A single entry with uid 0 is logged as the local user, otherwise each entry's uid and volume
     * are logged; no state or view changes.
     */
    private void doHandleExtraCallback(int type, Object... data) {
        switch (type) {
            case 8:
                Logger2.debug(TAG, "doHandleExtraCallback ");
                IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos = (IRtcEngineEventHandler.AudioVolumeInfo[]) data[0];
                if (audioVolumeInfos.length == 1 && audioVolumeInfos[0].uid == 0) {
                    Logger2.debug(TAG, "local user ");
                } else {
                    for (int i = 0, audioVolumeInfoslength = audioVolumeInfos.length; i < audioVolumeInfoslength; i++) {
                        IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo = audioVolumeInfos[i];
                        int peerUid = audioVolumeInfo.uid;
                        int peerVolume = audioVolumeInfo.volume;
                        Logger2.debug(TAG, "第 i 个 audioVolumeInfo peerUid = " + peerUid + " peerVolume = " + peerVolume);
                    }
                }
                break;
        }
    }

    public OnVoiceOpenListener getOnVoiceOpenListener() {
        return mOnVoiceOpenListener;
    }

    public void setOnVoiceOpenListener(OnVoiceOpenListener onVoiceOpenListener) {
        mOnVoiceOpenListener = onVoiceOpenListener;
    }

    /**
     * Only updates the field; the bar and VoiceService pick up the value when onGranted runs in a
     * later show().
     */
    public void setCurVoiceVolume(int vol){
        mCurVoiceSeekbarProgress = vol;
    }

    public int getCurVoiceVolume(int vol){
        return mCurVoiceSeekbarProgress;
    }

    /**
     * RECORD_AUDIO gates the voice bar. On grant, the stored progress goes to the bar, the
     * listener and VoiceService. On denial, progress is forced to 0 and reported as closed. On the
     * rationale path, the bar is zeroed and an explanation dialog is shown, but isPermitVoice
     * keeps its old value.
     */
    private void checkVoiceVolumePermission(){
        mPermissionHelper.requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                isPermitVoice = true;

                mVoiceSeekBar.setProgress(mCurVoiceSeekbarProgress);
                syncGameVoiceSwitch();

                ServiceManager.get(VoiceService.class).setVolume(mCurVoiceSeekbarProgress);

            }

            @Override
            public void onDenied(List<String> list) {
                isPermitVoice = false;
                mCurVoiceSeekbarProgress = 0;
                mVoiceSeekBar.setProgress(mCurVoiceSeekbarProgress);
                syncGameVoiceSwitch();
            }

            @Override
            public void onShouldShowRationale(List<String> permissions) {
                mCurVoiceSeekbarProgress = 0;
                mVoiceSeekBar.setProgress(mCurVoiceSeekbarProgress);
                DialogUtil.showRationale((Activity) mContext,"麦克风");
            }
        }, "android.permission.RECORD_AUDIO");
    }

    /**
     * Progress 0 means closed and any other value means open. For example, dragging from 40 down
     * to 0 fires onVoiceClose, and each change back above 0 fires onVoiceOpen again.
     */
    private void syncGameVoiceSwitch() {
        if (mOnVoiceOpenListener != null) {
            if (mCurVoiceSeekbarProgress == 0) {
                isVoiceOpen = false;
                mOnVoiceOpenListener.onVoiceClose();
                Logger2.debug(TAG, "onVoiceClose");
            }else {
                mOnVoiceOpenListener.onVoiceOpen();
                isVoiceOpen = true;
                Logger2.debug(TAG, "onVoiceOpen");
            }
        }
    }

    /**
     * Driven by syncGameVoiceSwitch on every voice progress change, so implementations can receive
     * repeated calls with an unchanged state.
     */
    public interface OnVoiceOpenListener {
        public void onVoiceOpen();
        public void onVoiceClose();
    }

    /**
     * Returns false before createDialog has built the dialog, as well as while the dialog is
     * hidden.
     */
    public boolean isShowing(){
        if(nearSimpleAlertDialog != null && nearSimpleAlertDialog.isShowing()){
            return true;
        }
        return false;
    }

}
