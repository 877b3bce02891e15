/*
 * Runs as a WorkManager job and shows a locally scheduled push. It reloads the PushDataCache file,
 * finds the entry stored under this job's id and posts its title and description through
 * LoongcheerSAActivity.sendNotification. It always reports success, so a missing entry or a read
 * failure is not retried.
 */
package com.velbedor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.Map;

import org.cocos2dx.lua.LoongcheerSAActivity;

public class PushWorker extends Worker {
    public PushWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    @NonNull
    public Result doWork() {
        Log.d("PushWorker", "doWork");
        Context context = getApplicationContext();
        try {
            Map map = PushDataCache.getSingleton().readFile(context);
            // An entry is shown only if it was saved under getId().toString(); other entries are
            // left alone.
            if(!map.isEmpty() && map.containsKey(getId().toString())){
                PauseAction pushfile = (PauseAction)map.get(getId().toString());
                Intent intent = new Intent(context, LoongcheerSAActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("TimePush", "00000111100000");
                // Request code 0 and the same activity match the PendingIntent made in
                // PushFirebaseMessagingService, since extras are not compared, so
                // FLAG_UPDATE_CURRENT puts this TimePush extra on the shared one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                Log.d("PushWorker", "push:"+pushfile.getTitle()+","+pushfile.getDes());
                LoongcheerSAActivity.sendNotification(pushfile.getTitle(),pushfile.getDes(),pendingIntent);
            }
        }catch (IOException ex){
            Log.e("PushWorker", "readPushFile is filed");
        }

        return Result.success();
    }

}
