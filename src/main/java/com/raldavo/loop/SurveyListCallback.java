/*
 * Turns a Parse survey query result into messages for the activity's handler: code 0 with the list
 * on success, code 1 when loading failed.
 */
package com.raldavo.loop;

import android.os.Message;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SurveyListCallback implements FindCallback<ParseObject> {
    final LoopActivity activity;

    SurveyListCallback(LoopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List list, ParseException exception) {
        // Any non-null list, even an empty one, is sent as success; with neither a list nor an
        // exception nothing is sent.
        if (list != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = list;
            activity.handler.sendMessage(msg);
        }
        else if (exception!=null) {
            // A cache miss, which the network result follows, counts only while offline.
            if (exception.getCode() != ParseException.CACHE_MISS || !AppUtils.isNetworkAvailable(activity.getApplicationContext())){
                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
