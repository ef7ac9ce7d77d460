package com.raldavo.loop;

import android.os.Message;

import com.parse.fl;

import java.util.List;

class SurveyListCallback extends com.parse.n {
    final LoopActivity activity;

    SurveyListCallback(LoopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List list, fl exception) {
        if (list != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = list;
            activity.handler.sendMessage(msg);
        }
        else if (exception!=null) {
            if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())){
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
