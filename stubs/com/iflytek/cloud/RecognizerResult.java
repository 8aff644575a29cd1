// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.RecognizerResult), which no registry serves:
// one piece of dictation result, as the engine's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
