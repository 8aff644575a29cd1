/*
 * Shows a three-level province, city and area picker built from three linked wheels, and hands the
 * chosen path to a callback as one string. areaDialog copies the name lists into static fields.
 * updateCities and updateAreas then refill the lower wheels whenever a higher one moves, so a
 * province change cascades down to city and area. The current names live in static fields shared
 * by the listeners and the confirm button, so only the latest dialog's state is live.
 */
package com.belnelin.luliang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;

import java.util.Map;

import com.belnelin.luliang.views.wheelview.OnWheelChangedListener;
import com.belnelin.luliang.views.wheelview.WheelView;
import com.belnelin.luliang.views.wheelview.adapter.ArrayWheelAdapter;

public class AreaDialog {

    /**
     * Static so updateCities and updateAreas can reach them; each areaDialog call replaces them
     * with its own wheels.
     */
    public static WheelView mProvince;
    public static WheelView mCity;
    public static WheelView mArea;

    /**
     * Province names in wheel order: index i of the province wheel shows mProvinceDatas[i], so the
     * array must hold at least one entry.
     */
    public static String[] mProvinceDatas;
    public static Map<String, String> mProvinceName_Id;
    /**
     * Province name to its city names, read with mCurrentProviceName as the key.
     */
    public static Map<String, String[]> mCitisDatasMap;
    public static Map<String, String> mCityName_Id;
    /**
     * City name to its area names, keyed by the city name alone.
     */
    public static Map<String, String[]> mAreaDatasMap;
    public static Map<String, String> mAreaName_Id;

    /**
     * Names currently under each wheel, set by the update methods and the area listener and joined
     * on confirm.
     */
    public static String mCurrentProviceName;
    public static String mCurrentCityName;
    public static String mCurrentAreaName="";

    public static String chose = "";

    public static void areaDialog(final Context context, String[] mProvinceDatas, Map<String, String> mProvinceName_Id, Map<String, String[]> mCitisDatasMap, Map<String, String> mCityName_Id,
                                  Map<String, String[]> mAreaDatasMap, Map<String, String> mAreaName_Id, int which, final InterfaceBack handler){
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_citychose,null);

        final RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        final RelativeLayout rl_confirm = view.findViewById(R.id.rl_confirm);

        mProvince = view.findViewById(R.id.id_province);
        mCity = view.findViewById(R.id.id_city);
        mArea = view.findViewById(R.id.id_area);

        // These must be stored before the first updateCities call below, which reads the static
        // fields rather than the parameters.
        AreaDialog.mProvinceDatas = mProvinceDatas;
        AreaDialog.mProvinceName_Id = mProvinceName_Id;
        AreaDialog.mCitisDatasMap = mCitisDatasMap;
        AreaDialog.mCityName_Id = mCityName_Id;
        AreaDialog.mAreaDatasMap = mAreaDatasMap;
        AreaDialog.mAreaName_Id = mAreaName_Id;

        //初始化滚轮
        mProvince.setViewAdapter(new ArrayWheelAdapter<>(context, mProvinceDatas));
        // Only the province wheel gets its adapter here; the city and area adapters come from the
        // update calls.
        mProvince.setVisibleItems(6);

        mCity.setVisibleItems(6);

        mArea.setVisibleItems(6);

        //点击省
        updateCities(context);
        updateAreas(context);
        // updateCities also refills the area wheel, so this listener needs nothing more.
        mProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                updateCities(context);
            }
        });

        //点击城市
        mCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                updateAreas(context);
            }
        });

        //点击区域
        mArea.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // Area names are looked up under the current city, which updateAreas keeps in step
                // with the city wheel; a city with no area list shows one empty entry.
                String[] areas = AreaDialog.mAreaDatasMap.get(mCurrentCityName);
                mCurrentAreaName = areas == null ? "" : areas[newValue];
            }
        });

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        // Neither back nor an outside touch closes the dialog; only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The content spans the full display width and wraps its height.
        int width = wm.getDefaultDisplay().getWidth();
        dialog.setContentView(view,new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: province A, city B and area C give "A--B--C"; an empty level leaves two
                // dashes side by side.
                chose = mCurrentProviceName + "--" + mCurrentCityName + "--" + mCurrentAreaName;
                handler.onResponse(chose);
                dialog.dismiss();
            }
        });
        // The wheels are static: let them go once the dialog closes (unless a newer dialog holds
        // them by then), so they keep no screen alive.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mProvince == view.findViewById(R.id.id_province)) {
                    mProvince = mCity = mArea = null;
                }
            }
        });

        Window window = dialog.getWindow();
        // which picks the placement: 0 top, 1 center, 2 bottom, 3 fixed offsets of x 10 and y 100,
        // and any other value center.
        switch (which){
            case 0:
                window.setGravity(Gravity.TOP);       //此处可以设置dialog显示的位置

                break;

            case 1:
                window.setGravity(Gravity.CENTER);

                break;

            case 2:
                window.setGravity(Gravity.BOTTOM);

                break;

            case 3:
                // wl is the window's own attribute object; the offsets take effect through
                // setAttributes at the end of this case.
                WindowManager.LayoutParams wl = window.getAttributes();
                //根据x，y坐标设置窗口需要显示的位置
                dialog.onWindowAttributesChanged(wl);
                wl.x = 10;//x小于0左移，大于0右移
                wl.gravity=Gravity.TOP;
                wl.y = 100;//y小于0上移，大于0下移
                Log.d("xx",""+wl.y);

                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(wl);

                break;

            default:

                window.setGravity(Gravity.CENTER);

                break;
        }

    }

    public static void updateAreas(Context context)
    {
        // Reads the city wheel index, which is 0 right after updateCities. Example: cities {X, Y}
        // with the wheel on 1 make Y current.
        int pCurrent = mCity.getCurrentItem();
        // A province with no city list shows one empty entry (see updateCities).
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        mCurrentCityName = cities == null ? "" : cities[pCurrent];
        String[] areas = mAreaDatasMap.get(mCurrentCityName);

        // A missing list becomes one empty entry, so the wheel is never blank and areas[0] below
        // is in range.
        if (areas == null) {
            areas = new String[]{""};
        }
        mArea.setViewAdapter(new ArrayWheelAdapter<>(context, areas));
        // The area wheel restarts at its first item, and the name is set here to match it.
        mArea.setCurrentItem(0);
        mCurrentAreaName = areas[0];

    }

    public static void updateCities(Context context)
    {
        // Throws if the index is past the end of mProvinceDatas, so an empty province array fails
        // here.
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mCity.setViewAdapter(new ArrayWheelAdapter<>(context, cities));
        // The city resets to the first entry before updateAreas reads it, so the areas match the
        // top city of a new province.
        mCity.setCurrentItem(0);
        updateAreas(context);
    }
}
