/*
 * Lists search results held in the shared static AyahActions.results, showing each match's ayah
 * text above its sura name and ayah number. The adapter keeps no copy of its own; every method
 * reads the current list, so what it shows depends on what that field holds when the list view
 * asks.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.AyahActions;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.HashMap;

public class SearchAdapter extends BaseAdapter {
    public class ViewHolder {
        public TextView ayaText;
        public TextView suraText;
    }

    @Override
    public int getCount() {
        // A null result list counts as empty, so the list shows no rows before any results are
        // set.
        return null == AyahActions.results ? 0 : AyahActions.results.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return AyahActions.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the ayah id of the match, not its position in the results.
        return AppUtils.toInt(AyahActions.results.get(position).get("id"));
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            LayoutInflater inflater = (LayoutInflater) AppUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.search_item, null);

            holder = new ViewHolder();

            holder.ayaText = view.findViewById(R.id.searchItem_textView_aya);
            holder.suraText = view.findViewById(R.id.searchItem_textView_sura);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HashMap<String, String> map = getItem(position);

        holder.ayaText.setText(map.get("a"));
        holder.suraText.setText(map.get("s") + " (الآية " + map.get("an") + ")");

        return view;
    }

}
