/*
 * Shows the ayah texts held in the shared array AyahActions.ayaTexts as numbered rows,
 * highlighting the row for AyahActions.ayaNumber. Positions map to ayah numbers by adding one, in
 * getItemId and in the number label alike; the row count is the array length, so the array must be
 * set before the list is drawn.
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

public class TafsirAyatAdapter extends BaseAdapter {
    public class ViewHolder {
        public RelativeLayout ayaRoot;
        public TextView ayaText;
        public TextView numberText;
    }

    @Override
    public int getCount() {
        return AyahActions.ayaTexts.length;
    }

    @Override
    public String getItem(int position) {
        // Returns the raw ayah string from the array; no database access happens in this adapter.
        return AyahActions.ayaTexts[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are 1-based ayah numbers within the array, e.g. position 0 gives id 1.
        return position + 1;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (null == view) {
            LayoutInflater inflater = (LayoutInflater) AppUtils.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.tafsir_ayat_item, null);

            holder = new ViewHolder();

            holder.ayaRoot = view.findViewById(R.id.tafsirAyatItem_relativeLayout_root);
            holder.ayaText = view.findViewById(R.id.tafsirAyatItem_textView_aya);
            holder.numberText = view.findViewById(R.id.tafsirAyatItem_textView_num);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String aya = getItem(position);

        // ayaNumber is 1-based: ayaNumber 5 highlights position 4. Both branches set a color because
        // recycled rows keep the old background.
        if (AyahActions.ayaNumber - 1 == position) {
            holder.ayaRoot.setBackgroundColor(AppUtils.getActivity().getResources().getColor(R.color.selected_listview));
        } else {
            holder.ayaRoot.setBackgroundColor(AppUtils.getActivity().getResources().getColor(R.color.transparent));
        }

        holder.ayaText.setText(aya);
        // Evaluated left to right, so position 4 gives 5 before string conversion and the label
        // reads "5", not "41".
        holder.numberText.setText(position + 1 + "");

        return view;
    }

}
