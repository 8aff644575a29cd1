// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechUtility), which no registry serves.
// There is no speech engine here, so there is nothing to set up with the app's settings string.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
