/*
 * A null argument always yields "", because instanceof is false for null, and any other object is
 * returned unchanged.
 */
package com.belnelin.luliang.tools;

public class NullUtils {
    public static Object noNullHandle(Object obj){
        if (obj == null){
            if (obj instanceof Integer)
            {
                return 0;
            }
            if (obj instanceof String)
            {
                return "";
            }
            if (obj instanceof Double)
            {
                return 0.0;
            }
            if (obj instanceof Boolean)
            {
                return false;
            }
            return "";
        }else {
            return obj;
        }
    }

}
