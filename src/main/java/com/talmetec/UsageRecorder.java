/*
 * Background thread that makes one UsageAgent call, chosen by the numeric action code given at
 * construction. Any exception is logged and swallowed, so none reaches the caller. Codes 1, 2, 3,
 * 4, 6 and 8 map to activity, event, launch, error, session end and session start; any other code
 * does nothing.
 */
package com.talmetec;

import android.content.Context;
import android.util.Log;

public final class UsageRecorder extends Thread
{
        private Context context;
        private int actionType;
        private String eventName = "";
        private String eventLabel = "";

        UsageRecorder(Context context, int actionType)
        {
            this.context = context;
            this.actionType = actionType;
        }

        /**
         * This constructor always sets code 2, so run sends an event carrying this label.
         */
        UsageRecorder(Context context, String eventLabel)
        {
            this.context = context;
            this.actionType = 2;
            this.eventLabel = eventLabel;
        }

    @Override
    public final void run()
     {
        try
        {
            switch (this.actionType)
            {
                case 1:
                    UsageAgent.reportActivity(this.context, this.eventName);
                    break;
                case 2:
                    UsageAgent.reportEvent(this.context, this.eventName, this.eventLabel);
                    break;
                case 3:
                    UsageAgent.reportLaunch(this.context);
                    break;
                case 4:
                    // The error report gets a null record here, while CommandRunner passes the
                    // cached record.
                    UsageAgent.reportError(this.context, null);
                    break;
                case 6:
                    UsageAgent.endSession(this.context);
                    break;
                case 8:
                    UsageAgent.startSession(this.context);
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            Log.e("MobileAgent", "Exception occurred when recording usage.");
            e.printStackTrace();
        }
    }
}
