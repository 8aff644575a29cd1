/*
 * Probes the camera by opening it and writing back its own parameters; any exception means false.
 */
package com.belnelin.luliang.tools;

import android.hardware.Camera;

public class PermissionTool {
    public static boolean isCameraCanUse(){
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        }catch(Exception e){
            isCanUse = false;
        }

        // The camera is released whenever it was opened, so later opens can succeed.
        if(mCamera != null){
            mCamera.release();
        }
        return isCanUse;
    }
}
