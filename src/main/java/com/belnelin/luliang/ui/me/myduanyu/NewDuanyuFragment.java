/*
 * Loads the phrase list for one category and shows it in a ListView; a tap stores the chosen
 * phrase's name in preferences and closes NewMyDuanyuActivity. The category id arrives in the
 * arguments under TAG. onCreateView reads it and starts the request. Gson parses the reply's data
 * into DuanyuMsg objects for DuanyuAdapter. A status other than 0 shows the server's resmsg, and a
 * read or parse error shows a generic notice.
 */
package com.belnelin.luliang.ui.me.myduanyu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.DuanyuMsg;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class NewDuanyuFragment extends Fragment {

    /**
     * Used here only as the argument key for the category id; NewMyDuanyuActivity puts the id
     * under this same key.
     */
    public static final String TAG = "BalanceFragment";
    private String typeId;
    private DuanyuAdapter adapter;
    private List<DuanyuMsg> list;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duanyu, null);
        listView = view.findViewById(R.id.fragment_listview);
        // The arguments must hold this key before the view is created, because obtainDuanyu calls
        // equals on typeId right away.
        typeId = getArguments().getString(TAG);
        Log.d("xxclssid",""+typeId);
        obtainDuanyu();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DuanyuMsg msg = (DuanyuMsg) parent.getItemAtPosition(position);
                // The choice leaves only through this "carapp"/"duanyu" preference entry; nothing
                // is returned to the hosting activity before it is finished.
                PreferenceHelper.write(getActivity(),"carapp","duanyu",msg.name);
                ActivityStack.create().finishActivity(NewMyDuanyuActivity.class);
            }
        });

        return view;
    }

    private void obtainDuanyu() {
        String url ;
        // The "全部" entry maps to an empty parameter, ".../getPhraseList?typeId=". Any other id is
        // appended as is, for example "?typeId=3".
        if (typeId.equals("全部")){
            url = UrlTools.obtainUrl("api/home/getPhraseList") + "?typeId=";
        }else {
             url = UrlTools.obtainUrl("api/home/getPhraseList") + "?typeId=" + typeId;
        }


        AsyncHttpClient client = new AsyncHttpClient();
        client.get(getActivity(), url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String string = new String(responseBody, "UTF-8");
                    LogUtils.d("xxshopS", string);
                    JSONObject outMessage = new JSONObject(
                            new String(responseBody, "UTF-8"));
                    // The body must be a JSON object with an int status; getString on data also
                    // yields the text of a JSON array, which Gson then parses.
                    if (outMessage.getInt("status") == 0) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<DuanyuMsg>>() {
                        }.getType();
                        list = gson.fromJson(outMessage.getString("data"), type);
                        // Only a non-empty list gets an adapter; an empty one leaves the ListView
                        // as it was.
                        if (list.size() > 0) {
                            adapter = new DuanyuAdapter(getActivity(),list);
                            listView.setAdapter(adapter);
                        }


                    } else {
                        Toast.makeText(getActivity(), outMessage.getString("resmsg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Nothing to tell once the fragment has left its screen.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "服务异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
