/*
 * Supplies every ayah with its tafsir to the main list, one row per ayah id, with share, copy and
 * bookmark buttons. getView looks up the joined ayah and tafsir row for position + 1, stores the
 * ayah id in button tags and picks the bookmark icon from the bookmarks table. Click listeners are
 * attached once when a row is inflated and read their data from view tags, so a recycled row acts
 * on the ayah it currently shows.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.AyahActions;
import app.common.DbQuery;

import com.dravevio.tabariinterpretation.eltabary.R;

import java.util.HashMap;

public class MainAdapter extends BaseAdapter {
    public class ViewHolder {
        public TextView ayaText, suraText, tafsirText;
        public LinearLayout shareButton, bookmarkButton, copyButton;
        public ImageView bookmarkIcon;
    }

    @Override
    public int getCount() {
        // Fixed row count; ayah ids are taken to run from 1 to this value, one list position per
        // id.
        return 6236;
    }

    /**
     * Position 0 queries ayat.id=1 and position 6235 queries id 6236; the id is concatenated as an
     * integer into the query text.
     */
    @Override
    public HashMap<String, String> getItem(int position) {
        // Ayah id, sura name, ayah number, ayah text and tafsir text
        return DbQuery.getRow("select ayat.id, ayat.s, ayat.an, ayat.a, tafsir.t from ayat inner join tafsir on ayat.id=tafsir.id where ayat.id=" + (position + 1));
    }

    @Override
    public long getItemId(int position) {
        return position + 1;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (null == view) {
            LayoutInflater inflater = (LayoutInflater) AppUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.main_item, null);

            holder = new ViewHolder();

            holder.suraText = view.findViewById(R.id.mainItem_textView_sura);
            holder.ayaText = view.findViewById(R.id.mainItem_textView_aya);
            holder.tafsirText = view.findViewById(R.id.mainItem_textView_tafsir);
            holder.shareButton = view.findViewById(R.id.mainItem_linearLayout_share);
            holder.bookmarkButton = view.findViewById(R.id.mainItem_linearLayout_bookmark);
            holder.bookmarkIcon = view.findViewById(R.id.mainItem_imageView_bookmark);
            holder.copyButton = view.findViewById(R.id.mainItem_linearLayout_copy);

            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AyahActions.shareAyah(v.getTag().toString());
                }
            });

            holder.bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag here is the bookmark icon, not an id, so toggleBookmark receives the
                    // ImageView whose own tag carries the ayah id.
                    AyahActions.toggleBookmark((ImageView) v.getTag());
                }
            });

            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AyahActions.copyAyah(v.getTag().toString());
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HashMap<String, String> map = getItem(position);
        int ayahId = AppUtils.toInt(map.get("id"));

        // Tags are rewritten on every bind, because the listeners set above stay attached to this
        // row view whichever ayah it shows next.
        holder.shareButton.setTag(map.get("id"));
        holder.bookmarkIcon.setTag(map.get("id"));
        holder.bookmarkButton.setTag(holder.bookmarkIcon);

        // Both branches set the icon so a recycled row does not keep the previous ayah's bookmark
        // state.
        if (DbQuery.countById("bookmarks", "count(*)", ayahId) > 0) {
            holder.bookmarkIcon.setImageResource(R.drawable.icon_bookmark_active);
        } else {
            holder.bookmarkIcon.setImageResource(R.drawable.icon_bookmark_inactive);
        }

        holder.copyButton.setTag(map.get("id"));

        // The sura header is shown only above the first ayah of a sura
        if (AppUtils.toInt(map.get("an")) == 1) {
            holder.suraText.setVisibility(View.VISIBLE);
            holder.suraText.setText("سورة " + map.get("s"));
        } else {
            // GONE removes the header's space too; resetting it here hides a header left over from
            // a recycled first-ayah row.
            holder.suraText.setVisibility(View.GONE);
        }

        holder.ayaText.setText(map.get("a") + " (الآية " + map.get("an") + ")");
        holder.tafsirText.setText(map.get("t"));

        return view;
    }

}
