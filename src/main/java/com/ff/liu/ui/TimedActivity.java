/*
 * Lets the user pick a sleep timer: each option's click stores a type number from 0 to 6 under the
 * TIMEING_TYPE preference, marks its label and passes a time to timerService, and refreshList
 * reads the stored type back to mark the saved label. The custom option opens a TimedPopup whose
 * chosen time goes to startSleepTimer. onTimerUpdate shows the remaining time while it is above
 * zero.
 */
package com.ff.liu.ui;

import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;

import com.ff.liu.ui.dialog.TimedPopup;
import com.ff.ads.BaseListener;
import com.ff.ads.BaseMusicApplication;
import com.ff.ads.BaseMvpActivity;
import com.ff.ads.PrefsUtil;
import com.ff.ads.TimeFormatter;
import com.ff.ads.TimedLayoutBinding;
import com.ff.ads.TimedPresenter;
import com.lightmp3music.free.music.download.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class TimedActivity extends BaseMvpActivity<TimedPresenter> implements BaseListener, View.OnClickListener {

    public TimedLayoutBinding binding;

    @Override
    public void refreshList() {
        // Only sets a label and clears none, so the labels must already be clear, as they are
        // after onClick. A stored value outside 0 to 6 marks nothing, and a missing value defaults
        // to 0, the off label.
        switch(PrefsUtil.getInt(this,"TIMEING_TYPE",0)){
            case  0:{
                binding.offLabel.setSelected(true);
            }break;
            case  1:{
                binding.fiveMinLabel.setSelected(true);
            }break;
            case 2:{
                binding.tenMinLabel.setSelected(true);

            }break;
            case 3:{
                binding.fifteenMinLabel.setSelected(true);

            }break;
            case 4:{
                binding.thirtyMinLabel.setSelected(true);

            }break;
            case 5:{
                binding.hourLabel.setSelected(true);

            }break;
            case 6:{
                binding.customLabel.setSelected(true);

            }break;
        }
    }

    @Override
    public void attachView() {
        component.visitTimed(this);
    }

    @Override
    public View createContentView() {
        this.binding = TimedLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        binding.customOption.setOnClickListener(this);
        binding.offOption.setOnClickListener(this);
        binding.fiveMinOption.setOnClickListener(this);
        binding.tenMinOption.setOnClickListener(this);
        binding.fifteenMinOption.setOnClickListener(this);
        binding.thirtyMinOption.setOnClickListener(this);
        binding.hourOption.setOnClickListener(this);
    }

    @Override
    public void onTimerUpdate(long time) {
        super.onTimerUpdate(time);
        // Views are left alone once the activity is finishing.
        if(isFinishing()){
            return;
        }
        // A zero or negative time hides the countdown; INVISIBLE keeps its space in the layout.
        if(time>0){
            binding.countdownText.setText(TimeFormatter.format(time));
            binding.countdownText.setVisibility(View.VISIBLE);
        }else{
            binding.countdownText.setVisibility(View.INVISIBLE);

        }


    }

    public TimedPopup timedPopup;
    @Override
    public void onClick(View v) {
        // All seven labels are cleared first so that only the clicked option ends up selected; for
        // the custom option none stays selected until the popup returns.
        binding.fiveMinLabel.setSelected(false);
        binding.tenMinLabel.setSelected(false);
        binding.fifteenMinLabel.setSelected(false);
        binding.offLabel.setSelected(false);
        binding.thirtyMinLabel.setSelected(false);
        binding.hourLabel.setSelected(false);
        binding.customLabel.setSelected(false);
        switch (v.getId()) {
            case R.id.iu:{
                // The preference is written and the label selected before the service call, so
                // both stay in place even if setSleepTime throws a RemoteException, which is only
                // printed.
                PrefsUtil.putValue(BaseMusicApplication.getInstance(),"TIMEING_TYPE",0);

                binding.offLabel.setSelected(true);
                try {
                    // -1 is the value sent for type 0; the fixed options send 5*60=300, 600, 900,
                    // 1800 and 3600 for types 1 to 5.
                    timerService.setSleepTime(-1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }break;
            case R.id.ik:{
                PrefsUtil.putValue(BaseMusicApplication.getInstance(),"TIMEING_TYPE",1);

                binding.fiveMinLabel.setSelected(true);
                try {
                    timerService.setSleepTime(5*60);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }break;
            case R.id.ih:{
                PrefsUtil.putValue(BaseMusicApplication.getInstance(),"TIMEING_TYPE",2);

                binding.tenMinLabel.setSelected(true);
                try {
                    timerService.setSleepTime(10*60);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }break;
            case R.id.ii:{
                PrefsUtil.putValue(BaseMusicApplication.getInstance(),"TIMEING_TYPE",3);

                binding.fifteenMinLabel.setSelected(true);
                try {
                    timerService.setSleepTime(15*60);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }break;

            case R.id.ij:{
                PrefsUtil.putValue(BaseMusicApplication.getInstance(),"TIMEING_TYPE",4);

                binding.thirtyMinLabel.setSelected(true);
                try {
                    timerService.setSleepTime(30*60);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }break;
            case R.id.il:{
                PrefsUtil.putValue(BaseMusicApplication.getInstance(),"TIMEING_TYPE",5);

                binding.hourLabel.setSelected(true);
                try {
                    timerService.setSleepTime(60*60);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }break;

            case R.id.ip:{
                // The popup and its listener are created once, and later clicks only show it
                // again.
                if(this.timedPopup == null){
                    this.timedPopup =new TimedPopup(this);
                    this.timedPopup.setListener((time)->{
                        this.startSleepTimer(time);
                    });
                }
                this.timedPopup.show();

            }break;
        }

    }

    private void startSleepTimer(long time) {
        // Zero means nothing was chosen: no service call, no preference write, and the saved
        // choice's label is selected again.
        if(time==0){
            refreshList();
            return;
        }
        try {
            timerService.setSleepTime(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Type 6 is stored after the service call; a RemoteException there is printed and does not
        // stop the write.
        PrefsUtil.putValue(BaseMusicApplication.getInstance(),"TIMEING_TYPE",6);

        binding.customLabel.setSelected(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch to the detection hook, then dispatches normally.
        DetectTouchUtils.activityOnTouch("butterknife", event);
        return super.dispatchTouchEvent(event);
    }
}
