// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechError), which no registry serves.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
