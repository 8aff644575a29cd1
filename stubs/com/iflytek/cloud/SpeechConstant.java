// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechConstant), which no registry serves:
// the parameter keys this app sets.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String CLOUD_GRAMMAR = "cloud_grammar";
    public static final String SUBJECT = "subject";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
}
