package com.belnelin.luliang.ui.me;

import com.belnelin.luliang.ui.WelcomeGuide1Activity;

/**
 * First-run guide started by StartupActivity: the guide pager itself.
 */
public class guide extends WelcomeGuide1Activity {
}
