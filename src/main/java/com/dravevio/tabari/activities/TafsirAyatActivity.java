package com.dravevio.tabari.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.TafsirAyatAdapter;
import app.common.AyahActions;
import app.common.DbQuery;

import com.dravevio.tabariinterpretation.eltabary.R;

public class TafsirAyatActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tafsir_ayat);

        // Set the title of page.
        TextView title = findViewById(R.id.tafsirAyat_textView_title);
        // The sura name ("s" column) saved by the main screen's scroll listener.
        title.setText("سورة " + AyahActions.surahName);

        // Set listview
        ListView ayahList = findViewById(R.id.tafsirAyat_listView);
        ayahList.setAdapter(new TafsirAyatAdapter());
        // Scroll to start ayah
        ayahList.setSelection(AyahActions.getScrollStart(AyahActions.ayaNumber));
        // Go to selected aya
        ayahList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position + 1 is the ayah number within the current surah. Its global id is looked up
            // by sn and an, then minus one gives the main list row.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get ayah id
                int ayahId = DbQuery.countFieldWhere("ayat", "id", "sn=" + AyahActions.getSurahNumber() + " and an=" + (position + 1));
                // Scroll to ayah
                AyahActions.ayaList.setSelection(ayahId - 1);
                // Go back
                finish();
            }
        });
    }
}
