/*
 * Lists the 114 suras from the shared table AyahActions.surahData, showing each name with its
 * 1-based number and highlighting the sura that AyahActions.getSurahNumber() reports. Each row
 * reads one String array per position, whose index 1 holds the name.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.AyahActions;

import com.dravevio.tabariinterpretation.eltabary.R;

public class TafsirSuarAdapter extends BaseAdapter {
    public class ViewHolder {
        public RelativeLayout suarRoot;
        public TextView nameText;
        public TextView numberText;
    }

    @Override
    public int getCount() {
        // Fixed at 114, so surahData needs at least 114 entries or getItem fails on a later
        // position.
        return 114;
    }

    @Override
    public String[] getItem(int position) {
        return AyahActions.surahData[position];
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
            view = inflater.inflate(R.layout.tafsir_suar_item, null);

            holder = new ViewHolder();

            holder.suarRoot = view.findViewById(R.id.tafsirSuarItem_linearLayout_root);
            holder.nameText = view.findViewById(R.id.tafsirSuarItem_textView_name);
            holder.numberText = view.findViewById(R.id.sura_number);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String[] sura = getItem(position);

        // getSurahNumber() is 1-based: sura 2 highlights position 1; both branches set a colour so
        // recycled rows lose an old highlight.
        if (AyahActions.getSurahNumber() - 1 == position) {
            holder.suarRoot.setBackgroundColor(AppUtils.getActivity().getResources().getColor(R.color.selected_listview));
        } else {
            holder.suarRoot.setBackgroundColor(AppUtils.getActivity().getResources().getColor(R.color.transparent));
        }

        // Only index 1 of the row array is used here; e.g. position 0 shows "سورة " plus that
        // name, with number 1.
        holder.nameText.setText("سورة " + sura[1]);
        holder.numberText.setText(String.valueOf(position + 1));

        return view;
    }

}
