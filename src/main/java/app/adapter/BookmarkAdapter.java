/*
 * Feeds a list view with bookmarked ayat: getCount counts the bookmarks table, getItem joins each
 * bookmark to its ayah record, and getView shows the ayah text above its sura name and ayah
 * number. Rows cache their two text views in a ViewHolder tag so recycled rows skip the lookups.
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
import app.common.DbQuery;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.HashMap;

public class BookmarkAdapter extends BaseAdapter {
    public class ViewHolder {
        public TextView ayaText;
        public TextView suraText;
    }

    @Override
    public int getCount() {
        return DbQuery.countFrom("bookmarks", "count(*)");
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        // Runs the full join on every call and takes the row at position, ordered by bookmark id.
        return DbQuery.getRows("select ayat.id, ayat.a, ayat.an, ayat.s from bookmarks inner join ayat on ayat.id=bookmarks.id order by bookmarks.id").get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reads the id column at position from a second bookmarks query, given "id" as its
        // ordering argument to match getItem's order.
        return AppUtils.toInt(DbQuery.getRowsWhereOrdered("bookmarks", "",
                "id").get(position).get("id"));
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            LayoutInflater inflater = (LayoutInflater) AppUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.bookmarks_item, null);

            holder = new ViewHolder();

            holder.ayaText = view.findViewById(R.id.bookmarksItem_textView_aya);
            holder.suraText = view.findViewById(R.id.bookmarksItem_textView_sura);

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
